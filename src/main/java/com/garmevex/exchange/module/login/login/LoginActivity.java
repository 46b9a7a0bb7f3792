/*
 * Hosts the login screen: on creation it reuses a LoginFragment it can already find or builds one
 * from the intent extras, and it closes itself whenever it resumes with the user already logged
 * in.
 */
package com.garmevex.exchange.module.login.login;

import android.os.Bundle;

import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.util.LoginUtils;

/**
 * 登录
 */
public class LoginActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginFragment loginFragment = findFragment(LoginFragment.class);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newFragment(getIntent().getExtras());
            addFragment(loginFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to this activity after a login made elsewhere
        // also closes it.
        if (LoginUtils.isLoggedIn()) {
            finish();
        }
    }
}
