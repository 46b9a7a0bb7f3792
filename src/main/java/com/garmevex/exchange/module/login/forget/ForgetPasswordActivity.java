/*
 * Hosts the forgot-password fragment and, each time the screen is created, shows a tip with the
 * password remark text.
 */
package com.garmevex.exchange.module.login.forget;

import android.os.Bundle;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.util.TipUtil;

public class ForgetPasswordActivity extends TitleBaseActivity {

    String mWithDrawalRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgetPasswordFragment fragment = findFragment(ForgetPasswordFragment.class);
        // On recreation the fragment may already be restored, so it is added only when none is
        // found; this keeps two copies from stacking.
        if (fragment == null) {
            addFragment(ForgetPasswordFragment.newFragment());
        }

        mWithDrawalRemark = mRes.getString(R.string.txt_password_drawal_remark_title);
        TipUtil.showTip(this, mWithDrawalRemark, 100);
    }
}
