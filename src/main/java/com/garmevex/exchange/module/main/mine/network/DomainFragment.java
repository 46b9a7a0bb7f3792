/*
 * Shows a radio list of API domains read from SPUtil and switches to the one the user checks.
 * initDomainUI turns the stored comma-separated host list into DomainBean entries with labels and
 * https URLs, sorts them by label, then rebuilds the group with a divider and a radio button per
 * entry, pre-checking the one RetrofitUtil reports as current. Checking another button calls
 * resetTargetDomain, which passes the URL to RetrofitUtil, shows a toast and finishes the hosting
 * activity.
 */
package com.garmevex.exchange.module.main.mine.network;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.DomainBean;
import com.garmevex.exchange.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DomainFragment extends TitleBaseFragment {
    private Unbinder mButterKnife;
    @BindView(R.id.radio_group) RadioGroup radioGroup;
    private List<DomainBean> domainList=new ArrayList<>();
    private Context mContext;
    private int countChinaDomain=1;
    private int countAbroadDomain=1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_domain,null);
        titleValue = mContext.getResources().getString(R.string.txt_setting_domain_switch);
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this,view);
        initDomainUI();
    }
    public void initDomainUI(){
        // The list and the label counter are reset so a repeated call rebuilds from scratch
        // instead of appending.
        domainList.clear();
        countChinaDomain=1;
        String domains_string= SPUtil.getInstance()
                .getString("zbg_domain","www.exchange.example");
            String[] domains=domains_string.split(",");
        if (domains.length == 1 && domains[0].contains("www.exchange.example")) {
            DomainBean bean=new DomainBean(mRes.getString(R.string.txt_domain_china_desc),"https://www.exchange.example");
            domainList.add(bean);
        }else{
            for(int i=0;i<domains.length;i++){
                // Numbering starts at 1 and the counter is reset at the start of each call.
                String desc=mRes.getString(R.string.txt_domain_desc)+countChinaDomain;
                countChinaDomain=countChinaDomain+1;
                DomainBean bean=new DomainBean(desc,"https://"+domains[i]);
                domainList.add(bean);
             }
        }
        // Orders by label string with compareTo, so display order follows the labels rather than
        // the stored order.
        Collections.sort(domainList,(domainBean1, domainBean2) -> domainBean1.getDomainDesc().compareTo(domainBean2.getDomainDesc()));
        // Drops earlier buttons and dividers so a rebuild does not duplicate them.
        radioGroup.removeAllViews();
        for(int i=0;i<domainList.size();i++){
            LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(mContext, 0.5f));
            View lineVertical = new View(mContext);
            radioGroup.addView(lineVertical);
            lineVertical.setLayoutParams(verticalParams);
            lineVertical.setBackgroundColor(mRes.getColor(R.color.contract_vertical_line_color));
            final DomainBean bean=domainList.get(i);
            LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(mContext, 50f));
            RadioButton radioButton = new RadioButton(mContext);
            radioGroup.addView(radioButton);
            radioButton.setLayoutParams(radioButtonParams);
            radioButton.setButtonDrawable(R.drawable.asset_check_boxstyle);
            int padding = DeviceUtil.dp2px(mContext, 10f);
            radioButton.setPadding(padding, padding, padding, padding);
            radioButton.setText(bean.getDomainDesc());
            if (RetrofitUtil.getCurrDomain().contains(bean.getDomainUrl())) {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if(isChecked){
                    resetTargetDomain(bean.getDomainUrl());
                }
            });
        }
    }
    /**
     * Finishing the host activity closes the whole screen instead of returning to the previous
     * fragment.
     */
    public void resetTargetDomain(String domainUrl){
        RetrofitUtil.updateAllDomain(domainUrl);
        toast(getResources().getString(R.string.txt_setting_domain_switch_hint) + domainUrl);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mButterKnife.unbind();
    }
}
