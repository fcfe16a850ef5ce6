/*
 * Starts LoginProxyActivity and takes the activity it asks to start. It builds that activity by
 * class name from the intent and prints the visible view tree as indented text, one line for each
 * check box, button, non-empty text or image.
 */
package com.ixlevel.clip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevel.clip.proxy.LoginProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and prints the auth page that LoginProxyActivity brings up.
 * Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        Robolectric.buildActivity(LoginProxyActivity.class).setup();
        // getNextStartedActivity gives null when nothing was started, as happens for a logged-in
        // user, and the next line then throws NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("LoginProxyActivity started " + next.getComponent().getClassName());
        // The class is loaded by name, so whichever page the proxy chose, the auth page or
        // LoginActivity, is built with the very intent that started it.
        Activity page = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(page.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden icons
        // leave no line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox is tested first because it is itself a Button subclass and would otherwise
        // print as a button.
        if (view instanceof CheckBox) {
            System.out.println(indent + "[check box] " + (((CheckBox) view).isChecked() ? "ticked" : "not ticked"));
        } else if (view instanceof Button || view.hasOnClickListeners()) {
            System.out.println(indent + "[button] " + (view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "[image]");
        }
        // Each child is printed two spaces deeper, after its parent's own line.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
