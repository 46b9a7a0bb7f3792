/*
 * Shows the advanced network settings with two rows: one opens the domain picker, the other clears
 * cookies. setListener, called after binding in onViewCreated, wires both rows, and each acts only
 * when ClickUtils.checkedClick returns true.
 */
package com.garmevex.exchange.module.main.mine.network;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.util.CookieUtil;
import com.garmevex.exchange.util.VersionUtil;

public class NetworkFragment extends TitleBaseFragment{
    private Unbinder mButterKnife;
    private static final String TAG="NetworkFragment";
    @BindView(R.id.ll_domain_name) LinearLayout ll_domain_name;
    @BindView(R.id.tv_domain_name) TextView tv_domain_name;
    @BindView(R.id.ll_cache_name) LinearLayout ll_cache_name;
    @BindView(R.id.tv_web_cache_name) TextView tv_web_cache_name;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       this.mContext=context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_network,null);
        titleValue = mContext.getResources().getString(R.string.txt_setting_senior);
        initTitle();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this,view);
        setListener();
    }

    private void setListener(){

        ll_domain_name.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                if (VersionUtil.isSupportManualChangeDomain()) {
                    // Casts the context to NetworkActivity, so this fragment must be hosted there;
                    // the lookup keeps a second DomainFragment from being placed while one exists.
                    DomainFragment domainFragment = ((NetworkActivity)mContext).findFragment(DomainFragment.class);
                    if (domainFragment == null) {
                        ((NetworkActivity)mContext).replaceFragment(new DomainFragment());
                    }
                } else {
                    // When VersionUtil says manual domain change is unsupported, only this toast
                    // is shown.
                    toast(mRes.getString(R.string.txt_version_error));
                }
            }
        });

        ll_cache_name.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                // The success toast follows without checking any result from CookieUtil.
                CookieUtil.removeAllCookie(mContext);
                toast(mRes.getString(R.string.txt_setting_clear_cache_success));
            }
        });
    }

    @Override
    public void onDestroyView() {
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
