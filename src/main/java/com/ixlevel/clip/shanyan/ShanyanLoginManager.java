/*
 * Drives the one-key login SDK through a stored phase: initialise, pre-fetch the phone number,
 * then open the authorisation page. Each successful SDK callback advances phase and re-enters
 * onLoginPhase to start the next step. init(Context) must run first, because every step reads the
 * stored application context. The caller passes a listener to oneKeyLogin and hears about errors,
 * a switch to another login method and the start of server login. The token goes to LoginManager,
 * whose result reaches observers through LoginObservable, and the phase persists on the singleton
 * so a later call resumes where an earlier one stopped.
 */
package com.ixlevel.clip.shanyan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlevel.clip.R;
import com.ixlevel.clip.ui.person.activity.LoginActivity;
import com.ixlevel.core.preference.user.UserManager;
import com.ixlevel.core.utils.SizeUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.library.logincore.LoginManager;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginType;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * 闪验 一键登录管理类
 */
public class ShanyanLoginManager {
    private static final String TAG = ShanyanLoginManager.class.getSimpleName();
    private static ShanyanLoginManager instance;
    private static final byte[] lock = new byte[0];
    /**
     * Application context stored by init(Context); it is null until then and is used to start
     * activities and inflate the custom view.
     */
    Context context;

    /**
     * The numeric order matters because onLoginPhase compares phase with <, so each failed value
     * sits just below its success value and gets retried. For example, phase 4 (pre-load failed)
     * is below 5, so the next call runs getPhoneInfo again, and phase 1 runs init again.
     */
    private static final int PHASE_INIT = 0;  //初始化
    private static final int PHASE_INIT_FAILED = 1; //初始化失败
    private static final int PHASE_INIT_SUCCESS = 2; //初始化成功
    private static final int PHASE_PRE_LOAD = 3; //预加载
    private static final int PHASE_PRE_LOAD_FAILED = 4; //预加载失败
    private static final int PHASE_PRE_LOAD_SUCCESS = 5; //预加载成功
    private static final int PHASE_AUTH = 6; //授权登录

    /**
     * Written from SDK callbacks and read by onLoginPhase; it starts at 0, the same value as
     * PHASE_INIT.
     */
    private int phase;
    /**
     * Replaced on each oneKeyLogin call and read when a callback fires, so only the most recent
     * caller is notified; it may be null.
     */
    OnOneKeyLoginErrorListener listener;

    private ShanyanLoginManager() {
    }

    public static ShanyanLoginManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ShanyanLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * With checkPrivacy true this only warms up: it initialises and, if no user is logged in,
     * pre-fetches the number, without opening any page or calling the listener. With false it
     * resumes the phase chain toward the authorisation page.
     */
    public void oneKeyLogin(boolean checkPrivacy, @Nullable OnOneKeyLoginErrorListener listener) {
        this.listener = listener;
        if (checkPrivacy) {
            // Reset before init, so an onLoginPhase call during initialisation lands in the init
            // branch again instead of skipping ahead.
            phase = PHASE_INIT;
            OneKeyLoginManager.getInstance().init(context.getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    if (code == 1022) {
                        Log.d(TAG, "getInitStatus: 成功");
                        phase = PHASE_INIT_SUCCESS;
                        if (!UserManager.getInstance().isLogin()) {
                            getPhoneInfoOnly();
                        }
                    } else {
                        phase = PHASE_INIT_FAILED;
                        Log.d(TAG, "getInitStatus: 失败");
                    }
                }
            });
        } else {
            onLoginPhase();
        }
    }

    private void onLoginPhase() {
        // When a user is already logged in, nothing runs and the listener gets no callback.
        if (UserManager.getInstance().isLogin()) {
            return;
        }
        // For example, after a warm-up whose pre-fetch succeeded, phase is 5 and this call goes
        // straight to auth; after a failed warm-up init, phase is 1 and init runs again.
        if (phase < PHASE_INIT_SUCCESS) {
            init();
        } else if (phase < PHASE_PRE_LOAD_SUCCESS) {
            getPhoneInfo();
        } else if (phase < PHASE_AUTH) {
            auth();
        }
    }

    private void init() {
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // 1022 is treated as success here, and the chain then continues into the pre-fetch
                // step through onLoginPhase.
                if (code == 1022) {
                    phase = PHASE_INIT_SUCCESS;
                    onLoginPhase();
                } else {
                    phase = PHASE_INIT_FAILED;
                    Log.e(TAG, ErrorHandler.getInstance().getMsg(code));
                    if (listener != null) {
                        listener.onError(code, result);
                    }
                }

            }
        });
    }


    private void getPhoneInfo() {
        // Unlike getPhoneInfoOnly, a success here continues on to auth and a failure is reported
        // to the listener.
        phase = PHASE_PRE_LOAD;
        //预取号
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (code == 1022) {
                    phase = PHASE_PRE_LOAD_SUCCESS;
                    onLoginPhase();
                } else {
                    phase = PHASE_PRE_LOAD_FAILED;
                    Log.e(TAG, ErrorHandler.getInstance().getMsg(code));
                    if (listener != null) {
                        listener.onError(code, result);
                    }
                }
            }
        });
    }

    /**
     * Warm-up variant that records the outcome only in phase, so a later onLoginPhase call can go
     * straight to auth; it neither continues the chain nor notifies the listener.
     */
    private void getPhoneInfoOnly() {
        phase = PHASE_PRE_LOAD;
        //预取号
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (code == 1022) {
                    phase = PHASE_PRE_LOAD_SUCCESS;
                    Log.d(TAG, "getPhoneInfoStatus: success");
                } else {
                    phase = PHASE_PRE_LOAD_FAILED;
                    Log.e(TAG, ErrorHandler.getInstance().getMsg(code));
                }
            }
        });
    }

    private void auth() {
        // Everything up to setAuthThemeConfig configures the page that openLoginAuth then opens.
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setDialogTheme(true, 300, 533, 0, 0, false);
        //设置协议
        if ("com.easyfun.kadian".equals(context.getPackageName())) {
            // The agreement link depends on the package name: one specific package gets a web
            // page, and every other package gets the bundled asset file.
            builder.setAppPrivacyOne("使用协议", "https://terms.example/service.html");
        } else {
            builder.setAppPrivacyOne("使用协议", "file:///android_asset/agreement.html");
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Places the custom row of alternative login buttons centred at the bottom, 96dp above the
        // edge, converted through SizeUtils.dp2px.
        layoutParams.bottomMargin = SizeUtils.dp2px(context, 96.0F);

        //创建view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_other_login, null);
        // The view is inflated with a null parent, so these params are what size and position it
        // inside the page.
        view.setLayoutParams(layoutParams);

        //设置不显示华为
        view.findViewById(R.id.iv_huawei).setVisibility(View.GONE);
        //    微信登录
        view.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is required because context is the application context,
                // not an activity; the intent also carries "wechat" under the auto_login extra.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("auto_login", "wechat");
                context.startActivity(intent);
                // Closes the SDK page before telling the listener, which in LoginProxyActivity
                // finishes its host activity.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                if (listener != null) {
                    listener.onOtherLoginClick();
                }
            }
        });
        //    登录页面
        view.findViewById(R.id.tv_other_loign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the WeChat path, but without the auto_login extra.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                if (listener != null) {
                    listener.onOtherLoginClick();
                }
            }
        });
        builder.addCustomView(view, false, false, null);
        builder.setAppPrivacyColor(Color.WHITE, Color.parseColor("#6d96de"));
        builder.setNumberColor(Color.WHITE);
        builder.setNavTextColor(Color.WHITE);
        builder.setLogBtnImgPath(context.getDrawable(R.drawable.bg_one_key_login_btn));
        builder.setLogBtnTextColor(Color.parseColor("#786cf3"));
        builder.setCheckBoxWH(18, 18);
        builder.setPrivacySmhHidden(true);
        builder.setPrivacyText("登陆即同意", "\n以及", "", "", "");
        builder.setNavReturnImgPath(context.getDrawable(R.drawable.icon_back));
        builder.setUncheckedImgPath(context.getDrawable(R.drawable.check_box_uncheck));
        builder.setCheckedImgPath(context.getDrawable(R.drawable.check_box_checked));
        builder.setSloganTextColor(Color.WHITE);
        try {
            // Uses the app's own icon as the logo; if the icon can't be loaded, no logo is set.
            builder.setLogoImgPath(context.getPackageManager().getApplicationIcon(context.getPackageName()));
        } catch (Throwable ignore) {
        }
        builder.setAuthBGImgPath(context.getDrawable(R.drawable.bg_one_key_login));
        OneKeyLoginManager.getInstance().setAuthThemeConfig(builder.build());

        // The first listener reports whether the page opened, and any code other than 1000 goes to
        // the listener as an error. The second listener reports the user's login attempt on that
        // page.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (code != 1000) {
                    Log.e(TAG, ErrorHandler.getInstance().getMsg(code));
                    if (listener != null) {
                        listener.onError(code, result);
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (code == 1000) {
                    try {
                        //获取token，走接入方的登录流程
                        Map<String, String> params = new HashMap<>();
                        // On 1000 the result JSON carries the token; optString gives an empty
                        // string when the token is absent, and that empty value is still passed
                        // on.
                        params.put("token", new JSONObject(result).optString("token"));
                        if (listener != null) {
                            // Called before the server request so the host can show a waiting
                            // state until LoginObservable reports the outcome.
                            listener.onServerLogin();
                        }
                        LoginManager.getInstance().login(LoginType.ONE_KEY_LOGIN, params);
                    } catch (Throwable e) {
                        // Any throw, from JSON parsing or from login itself, becomes a failed
                        // ONE_KEY_LOGIN notice, so observers still get a result and can close.
                        LoginObservable.getInstance().notifyChange(LoginType.ONE_KEY_LOGIN, false, "登陆失败");
                    }
                } else {
                    // Other codes, such as 1011 when the user backs out, go to the listener's
                    // onError.
                    Log.e(TAG, ErrorHandler.getInstance().getMsg(code));
                    if (listener != null) {
                        listener.onError(code, result);
                    }
                }
            }
        });
    }


    /**
     * Callbacks for the single caller stored in listener; none of them reports a successful login,
     * which arrives through LoginObservable instead.
     */
    public interface OnOneKeyLoginErrorListener {
        public void onOtherLoginClick();

        public void onServerLogin();

        public void onError(int code, String result);
    }
}
