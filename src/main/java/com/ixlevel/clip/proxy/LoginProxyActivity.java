/*
 * Hosts the one-key login flow in an invisible activity. onCreate sets a transparent layout and
 * asks ShanyanLoginManager to run its phases up to the SDK's authorisation page, then reacts to
 * the manager's callbacks. Login results arrive through LoginObservable, which this activity joins
 * in onStart and leaves in onDestroy, and any result closes the activity. A progress dialog covers
 * the wait between getting the token and getting the server login result.
 */
package com.ixlevel.clip.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixlevel.clip.shanyan.ShanyanLoginManager;
import com.ixlevel.clip.ui.person.activity.LoginActivity;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginObserver;
import com.library.logincore.LoginType;

/**
 * 登陆代理界面
 */
public class LoginProxyActivity extends Activity implements LoginObserver {
    private static final String TAG = LoginProxyActivity.class.getSimpleName();
    /**
     * Created on the first show and then reused; it is only touched on the UI thread, through the
     * two helper methods below.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        // Registering routes two things to onLoginUpdate: the outcome of LoginManager.login, and
        // the failure notice the manager posts when token handling throws.
        LoginObservable.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginObservable.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        // The content is transparent and empty, so only the SDK's own authorisation page is
        // visible while this activity sits underneath it.
        frameLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setContentView(frameLayout);

        // Passing false skips the warm-up path and drives the manager from its current phase
        // toward the authorisation page.
        ShanyanLoginManager.getInstance().oneKeyLogin(false, new ShanyanLoginManager.OnOneKeyLoginErrorListener() {
            @Override
            public void onOtherLoginClick() {
                Log.d(TAG, "onOtherLoginClick: ");
                // The manager has already started LoginActivity and closed the SDK page, so only
                // this host still needs closing.
                finish();
            }

            @Override
            public void onServerLogin() {
                // The dialog can't be cancelled, so it stays until onLoginUpdate dismisses it.
                showProgressDialog("正在登陆", "", false);
            }

            @Override
            public void onError(int code, String message) {
                // 1011 is the code ErrorHandler lists for the user backing out of the page, so
                // only then is no fallback opened; every other error, including init and pre-fetch
                // failures, opens the full LoginActivity.
                if (code != 1011) {
                    startActivity(new Intent(LoginProxyActivity.this, LoginActivity.class));
                }
                finish();
            }
        });
    }

    protected void showProgressDialog(final String title, final String message, final boolean cancelable) {
        // Posted to the UI thread so callbacks can call it from any thread; any exception while
        // showing the dialog is swallowed.
        runOnUiThread(() -> {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(LoginProxyActivity.this);
                }
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            } catch (Throwable throwable) {

            }
        });
    }

    protected void dismissProgressDialog() {
        runOnUiThread(() -> {
            try {
                // Guarded because onLoginUpdate can arrive when the dialog was never shown, for
                // example when token parsing throws before onServerLogin is called.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Throwable throwable) {

            }
        });
    }


    @Override
    public void onLoginUpdate(LoginType type, boolean success, String message) {
        // Success and failure both dismiss the dialog and close the activity; only success shows a
        // toast, and the message argument is not used.
        if (success) {
            Toast.makeText(this, "登陆成功，请继续操作吧~", Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
        finish();
    }
}
