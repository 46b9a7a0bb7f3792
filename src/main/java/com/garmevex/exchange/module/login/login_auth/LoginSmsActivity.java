/*
 * Hosts LoginSmsFragment, created with no arguments, as its only content.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.os.Bundle;

import com.garmevex.exchange.base.TitleBaseActivity;

/**
 * 短信验证码登录
 */
public class LoginSmsActivity extends TitleBaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginSmsFragment loginSmsFragment = findFragment(LoginSmsFragment.class);
        // Skips the add when a restored instance already holds the fragment, avoiding a duplicate.
        if (null == loginSmsFragment) {
            addFragment(LoginSmsFragment.newFragment(null));
        }
    }

}
