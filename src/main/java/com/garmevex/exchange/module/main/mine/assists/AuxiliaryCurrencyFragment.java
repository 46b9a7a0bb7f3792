/*
 * Lets the user pick the auxiliary currency from CNY, USD and BTC, kept under the preference key
 * "locale_assist". Once the view exists, the stored code (USD by default) checks the matching
 * radio button. Each button then writes its own code as soon as it becomes checked, so the choice
 * is saved with no confirm step. The code read at start is kept in oldAssist, and on destroy a
 * changed value sends module message 600 through ModuleManager.
 */
package com.garmevex.exchange.module.main.mine.assists;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

/**
 * 辅助货币fragment
 */
public class AuxiliaryCurrencyFragment extends TitleBaseFragment {

    /**
     * Set in onAttach; onCreateRootView needs it to read the title string.
     */
    private Context mContext;
    private Unbinder mButterKnife;
    @BindView(R.id.rb_cny)
    RadioButton rbCny;
    @BindView(R.id.rb_usd)
    RadioButton rbUsd;
    @BindView(R.id.rb_btc)
    RadioButton rbBtc;
    /**
     * Baseline read in initData; onDestroy compares the stored value against it.
     */
    private String oldAssist;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited mView and titleValue are filled in before initTitle() runs.
        mView = inflater.inflate(R.layout.fragment_auxiliary_currency, null);
        titleValue = mContext.getResources().getString(R.string.show_assist_currency);
        initTitle();

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initData, which uses rbCny, rbUsd and rbBtc straight away.
        mButterKnife = ButterKnife.bind(this, view);

        initData();
    }

    private void initData() {
        oldAssist = SPUtil.getInstance().getString("locale_assist", "USD");
        // Any code other than USD or CNY falls through to BTC; for example, a stored "EUR" checks
        // rbBtc.
        if (oldAssist.equals("USD")) {
            rbUsd.setChecked(true);
        } else if (oldAssist.equals("CNY")) {
            rbCny.setChecked(true);
        } else {
            rbBtc.setChecked(true);
        }

        // The listeners are attached after the initial setChecked call, so showing the stored
        // choice does not write it again. Only the button that becomes checked writes; unchecking
        // is ignored.
        rbCny.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SPUtil.getInstance().putString("locale_assist", "CNY");
            }
        });

        rbUsd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SPUtil.getInstance().putString("locale_assist", "USD");
            }
        });

        rbBtc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SPUtil.getInstance().putString("locale_assist", "BTC");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound radio button fields once the view is gone.
        mButterKnife.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a real change sends the message. For example, opening with USD, picking CNY and
        // then USD again leaves both values equal, so nothing is sent.
        if (!oldAssist.equals(SPUtil.getInstance().getString("locale_assist", "USD"))) {
            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(600, null));
        }
    }
}
