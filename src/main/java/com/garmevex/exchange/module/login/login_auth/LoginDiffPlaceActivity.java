/*
 * Hosts the off-site login check by attaching one LoginDiffPlaceFragment and passing it the intent
 * extras.
 */
package com.garmevex.exchange.module.login.login_auth;

import android.os.Bundle;

import com.garmevex.exchange.base.TitleBaseActivity;

/**
 * Description: 异地登录验证
 */
public class LoginDiffPlaceActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDiffPlaceFragment loginDiffPlaceFragment = findFragment(LoginDiffPlaceFragment.class);
        // The fragment is added only when none is found, so a restored fragment does not get a
        // second copy beside it.
        if(loginDiffPlaceFragment == null){
            addFragment(LoginDiffPlaceFragment.newFragment(getIntent().getExtras()));
        }
    }
}
