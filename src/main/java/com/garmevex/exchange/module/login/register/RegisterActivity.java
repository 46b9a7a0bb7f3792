/*
 * Hosts the registration screen, adding a new RegisterFragment only when findFragment returns
 * none, so an existing instance is not added twice.
 */
package com.garmevex.exchange.module.login.register;

import android.os.Bundle;

import com.garmevex.exchange.base.TitleBaseActivity;

public class RegisterActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up first so that a fragment already present in the activity is kept instead of
        // being added a second time.
        RegisterFragment registerFragment = findFragment(RegisterFragment.class);
        if (registerFragment == null) {
            addFragment(RegisterFragment.newFragment());
        }
    }
}
