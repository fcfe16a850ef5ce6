package com.ixlevel.clip.ui.person.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixlevel.clip.R;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
