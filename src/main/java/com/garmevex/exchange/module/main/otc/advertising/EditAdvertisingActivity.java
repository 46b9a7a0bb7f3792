/*
 * Hosts the advertisement editor by putting NewAdvertisingMainFragment, built from the
 * OtcTradeBean.TradeBean passed as the "bean" extra, into fl_container.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;

/**
 * 编辑广告
 */
public class EditAdvertisingActivity extends TitleBaseActivity {
    private Context mContext;
    private Unbinder mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_advertising);
        mContext = this;
        mButterKnife = ButterKnife.bind(this);

        titleValue = getResources().getString(R.string.txt_otc_edit_advertising);
        initBackAndTitle();
        // Without a "bean" extra no fragment is added and the container stays empty.
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            OtcTradeBean.TradeBean bean = (OtcTradeBean.TradeBean) getIntent().getSerializableExtra("bean");
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved. The trade-off is that this fragment change may be lost if the activity is
            // restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, NewAdvertisingMainFragment.newFragment(bean)).commitAllowingStateLoss();
        }
    }
}
