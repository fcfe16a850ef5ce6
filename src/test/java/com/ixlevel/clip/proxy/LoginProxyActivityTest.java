/*
 * Drives LoginProxyActivity under Robolectric. openProxy builds the proxy and returns the intent
 * it started, and openAuthPage checks that this intent targets the one-key auth page and builds
 * the page from it. The tests cover a one-key login, going back, a failed prefetch with fallback
 * to LoginActivity, a refused login while the proxy is stopped, the other-login entries, and a
 * user who is already logged in.
 */
package com.ixlevel.clip.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;


import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.ixlevel.clip.R;
import com.ixlevel.clip.shanyan.ShanyanLoginManager;
import com.ixlevel.clip.ui.person.activity.LoginActivity;
import com.ixlevel.core.preference.user.UserManager;
import com.library.logincore.LoginManager;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginObserver;
import com.library.logincore.LoginType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginProxyActivityTest {
    private Application app;
    /**
     * Set by openProxy, so tests can check whether the proxy finished after something happened on
     * the page.
     */
    private ActivityController<LoginProxyActivity> proxy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent openProxy() {
        proxy = Robolectric.buildActivity(LoginProxyActivity.class).setup();
        // Each call takes the intent off Robolectric's queue, so a later call sees only activities
        // started after it. The result is null when the proxy started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity openAuthPage() {
        Intent intent = openProxy();
        assertEquals(AuthPageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthPageActivity.class, intent).setup().get();
    }

    @Test
    public void oneKeyLoginLogsInAndFinishesProxy() {
        Activity page = openAuthPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_other_loign).getVisibility());
        assertTrue(findText(page.getWindow().getDecorView(), "登陆即同意使用协议"));

        ((CheckBox) findByType(page.getWindow().getDecorView(), CheckBox.class)).setChecked(true);
        // findByType returns the first Button in tree order. The CheckBox is also a Button, but it
        // sits in the agreement row after the login button, so the login button is the one
        // clicked. The box is ticked first because the page otherwise refuses the tap with a
        // toast.
        findByType(page.getWindow().getDecorView(), Button.class).performClick();

        // The whole login is expected to finish inside the click: the progress dialog has already
        // closed, a session is stored, the success toast was shown, and both the proxy and the
        // page are finishing.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在登陆", shadowOf(dialog).getTitle());
        assertFalse(dialog.isShowing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("登陆成功，请继续操作吧~", ShadowToast.getTextOfLatestToast());
        assertTrue(proxy.get().isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnAuthPageOnlyFinishesProxy() {
        Activity page = openAuthPage();
        // Going back reports code 1011 to the login listener. Only the proxy should finish, and no
        // other screen, such as LoginActivity, should open.
        page.onBackPressed();
        assertTrue(proxy.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void prefetchFailureFallsBackToLoginActivityThenRetries() {
        // As at an app start with no SIM ready: the warm-up prefetch fails.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ShanyanLoginManager.getInstance().oneKeyLogin(true, null);
        // After the failed prefetch, the proxy is expected to fall back to LoginActivity and
        // finish itself.
        assertEquals(LoginActivity.class.getName(), openProxy().getComponent().getClassName());
        assertTrue(proxy.get().isFinishing());

        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // OneKeyLoginManager opens the auth page only after a successful getPhoneInfo, so reaching
        // it now shows the proxy prefetches again rather than keeping the earlier failure.
        assertEquals(AuthPageActivity.class.getName(), openProxy().getComponent().getClassName());
    }

    @Test
    public void refusedLoginFinishesStoppedProxyWithoutToast() {
        openAuthPage();
        // The proxy is paused and stopped first, so the result arrives while it is not in front.
        proxy.pause().stop();
        List<Boolean> results = new ArrayList<>();
        LoginObserver observer = (type, success, message) -> results.add(success);
        LoginObservable.getInstance().register(observer);

        // An empty token is expected to be refused. The test's observer is removed before the
        // second call, so only the first result is recorded, while the proxy still hears both.
        LoginManager.getInstance().login(LoginType.ONE_KEY_LOGIN, Collections.singletonMap("token", ""));
        LoginObservable.getInstance().unregister(observer);
        LoginManager.getInstance().login(LoginType.ONE_KEY_LOGIN, Collections.singletonMap("token", ""));

        assertEquals(Collections.singletonList(false), results);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(proxy.get().isFinishing());
        // A refused login must finish even a stopped proxy, and must show no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void otherLoginIconsOpenLoginActivity() {
        Activity page = openAuthPage();
        assertEquals(View.GONE, page.findViewById(R.id.iv_huawei).getVisibility());
        // The WeChat icon must start LoginActivity with auto_login set to wechat, so WeChat login
        // begins there at once, and it must close both the page and the proxy.
        page.findViewById(R.id.iv_wechat).performClick();
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("wechat", wechat.getStringExtra("auto_login"));
        assertTrue(page.isFinishing());
        assertTrue(proxy.get().isFinishing());

        // openAuthPage builds a new proxy and replaces the field, so the checks below concern this
        // second proxy.
        page = openAuthPage();
        // The text link opens LoginActivity without the extra, so the user chooses a login method
        // there.
        page.findViewById(R.id.tv_other_loign).performClick();
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("auto_login"));
    }

    @Test
    public void loggedInUserGetsNoAuthPage() {
        // A stored non-empty session counts as logged in, so the proxy is expected to start
        // nothing.
        UserManager.getInstance().setSession("session");
        assertNull(openProxy());
    }

    /**
     * Depth-first search, parent before children, where the first match wins. It gives null when
     * no view in the tree is an instance of the given type.
     */
    private static View findByType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean findText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the string, ignoring case, so a
        // longer agreement line still counts.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
