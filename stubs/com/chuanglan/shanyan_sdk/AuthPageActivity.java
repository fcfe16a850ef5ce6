/*
 * Builds the auth page from the manager's ShanYanUIConfig and registers itself as the manager's
 * open page until it is destroyed. It reports 1000 to the login listener when the login button is
 * tapped with the agreement box ticked, and 1011 when the user goes back.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

/**
 * Part of the stand-in for the one-key login SDK: the auth page that OneKeyLoginManager opens,
 * built from its ShanYanUIConfig.
 */
public class AuthPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.authPage = this;
        ShanYanUIConfig c = manager.config;
        if (c.dialogTheme) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = dp(c.dialogWidth);
            attributes.height = dp(c.dialogHeight);
            attributes.x = dp(c.dialogOffsetX);
            attributes.y = dp(c.dialogOffsetY);
            attributes.gravity = c.dialogBottom ? Gravity.BOTTOM : Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }
        RelativeLayout root = new RelativeLayout(this);
        root.setBackground(c.authBGImg);

        LinearLayout navBar = new LinearLayout(this);
        navBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageDrawable(c.navReturnImg);
        back.setContentDescription("返回");
        back.setOnClickListener(v -> onBackPressed());
        navBar.addView(back, dp(40), dp(40));
        navBar.addView(text("一键登录", c.navTextColor));
        root.addView(navBar, ViewGroup.LayoutParams.MATCH_PARENT, dp(48));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView logo = new ImageView(this);
        logo.setImageDrawable(c.logoImg);
        body.addView(logo, dp(64), dp(64));
        body.addView(text(maskedNumber(), c.numberColor));
        body.addView(text("认证服务由运营商提供", c.sloganTextColor));
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setTextColor(c.logBtnTextColor);
        login.setBackground(c.logBtnImg);
        body.addView(login, dp(240), dp(44));

        LinearLayout agreementRow = new LinearLayout(this);
        agreementRow.setGravity(Gravity.CENTER);
        CheckBox box = new CheckBox(this);
        StateListDrawable boxImg = new StateListDrawable();
        boxImg.addState(new int[]{android.R.attr.state_checked}, c.checkedImg);
        boxImg.addState(new int[0], c.uncheckedImg);
        box.setButtonDrawable(null);
        box.setBackground(boxImg);
        agreementRow.addView(box, dp(c.checkBoxWidth), dp(c.checkBoxHeight));
        String name = c.privacySmhHidden ? c.privacyName : "《" + c.privacyName + "》";
        SpannableStringBuilder line = new SpannableStringBuilder(c.privacyTexts[0]).append(name);
        line.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebView page = new WebView(AuthPageActivity.this);
                page.loadUrl(c.privacyUrl);
                Dialog dialog = new Dialog(AuthPageActivity.this);
                dialog.setContentView(page);
                dialog.show();
            }
        }, line.length() - name.length(), line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The texts between names belong to further agreements, which this stand-in does not have.
        line.append(c.privacyTexts[4]);
        TextView agreement = text(line, c.privacyBaseColor);
        agreement.setLinkTextColor(c.privacyLinkColor);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementRow.addView(agreement);
        body.addView(agreementRow);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = dp(56);
        root.addView(body, bodyParams);

        login.setOnClickListener(v -> {
            if (!box.isChecked()) {
                Toast.makeText(this, "请先勾选同意" + name, Toast.LENGTH_SHORT).show();
                return;
            }
            // In this stub the token is a random UUID made on the device, unlike the real SDK,
            // which gets the login token from the carrier over the network.
            manager.loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + UUID.randomUUID() + "\"}");
            if (manager.finishAfterLogin) {
                finish();
            }
        });
        if (c.customView != null) {
            root.addView(c.customView);
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OneKeyLoginManager.getInstance().loginListener.getOneKeyLoginStatus(1011, "用户取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (OneKeyLoginManager.getInstance().authPage == this) {
            OneKeyLoginManager.getInstance().authPage = null;
        }
    }

    /**
     * The device's own number with its middle hidden, where the app may read it.
     */
    private String maskedNumber() {
        try {
            String number = getSystemService(TelephonyManager.class).getLine1Number();
            return number == null || number.length() < 7 ? "" : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        } catch (SecurityException e) {
            return "";
        }
    }

    private TextView text(CharSequence text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
