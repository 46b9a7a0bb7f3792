/*
 * Hosts the advertising form. It fetches the full sale-zone list, picks the starting zone and
 * places a NewAdvertisingFragment for that zone in fl_container. Arguments come either from a
 * trade type with a preselected coin, or from an existing trade bean whose territory chooses the
 * zone. When the child reports a zone change, the index is stored and setFragment replaces the
 * child with a fresh one; the same rebuild also happens each time this fragment becomes visible
 * again. setSaleCurrency changes the coin carried into later rebuilds.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;

import java.util.ArrayList;
import java.util.List;

public class NewAdvertisingMainFragment extends TitleBaseFragment {
    private static final String TAG = "NewAdvertisingMainFragment";
    private Unbinder mButterKnife;
    private Context mContext;
    /**
     * setFragment does nothing while this is -1.
     */
    private int mTradeType=-1;
    private OtcTradeBean.TradeBean mTradeBean = null;
    /**
     * The same list instance is passed to every child; getSaleZoneList clears and refills it.
     */
    private ArrayList<String> mSaleZoneList = new ArrayList<>();
    private int mSaleZoneIndex = 0;
    /**
     * Passed to the child unchanged. A null here fails the child's non-empty check, so the child
     * keeps its "--" default and opens on its first page.
     */
    private String mSaleCurrency = null;


    public static NewAdvertisingMainFragment newFragment(int type,String tradeCoin){
        NewAdvertisingMainFragment newAdvertisingFragment = new NewAdvertisingMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TRADE_TYPE",type);
        bundle.putString("TRADE_COIN",tradeCoin);
        newAdvertisingFragment.setArguments(bundle);

        return newAdvertisingFragment;
    }

    /**
     * The trade type is taken from the bean, so the bean must not be null.
     */
    public static NewAdvertisingMainFragment newFragment(OtcTradeBean.TradeBean bean){
        NewAdvertisingMainFragment newAdvertisingFragment = new NewAdvertisingMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TRADE_TYPE",bean.getTradeType());
        bundle.putSerializable("bean",bean);
        newAdvertisingFragment.setArguments(bundle);

        return newAdvertisingFragment;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_advertising_main, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Read with getInt's default of 0, so -1 remains only when there are no arguments.
            mTradeType = bundle.getInt("TRADE_TYPE");
            if(bundle.get("bean") != null){
                mTradeBean = (OtcTradeBean.TradeBean)bundle.getSerializable("bean");
            }
            if (!TextUtils.isEmpty(bundle.getString("TRADE_COIN"))) {
                mSaleCurrency = bundle.getString("TRADE_COIN");
            }
            // The zone request starts only when arguments exist, so without them no child is ever
            // placed.
            getSaleZoneList();
        }
    }

    /**
     * 获取交易区间列表
     */
    private void getSaleZoneList() {
        // Zone keys are uppercased so they can be compared with the bean's uppercased territory. A
        // null reply keeps the previous list, and an empty reply skips setFragment.
        RemoteManager.getInstance().getAllSaleZoneList(this, new OnSimpleResponse<List<OtcSaleZoneBean>>() {
            @Override
            public void onSuccess(List<OtcSaleZoneBean> list) {
                if (list == null) {
                    return;
                }
                mSaleZoneList.clear();
                for (OtcSaleZoneBean bean : list) {
                    mSaleZoneList.add(bean.getKey().toUpperCase());
                }
                // Both branches end in setFragment. With a bean, the last zone equal to its
                // territory sets the index first; if none matches, the index keeps its previous
                // value, 0 at first.
                if(!mSaleZoneList.isEmpty() && mTradeBean !=null){
                    for (int i = 0; i < mSaleZoneList.size(); i++) {
                        if(mSaleZoneList.get(i).equals(mTradeBean.getSalesTerritory().toUpperCase())){
                            mSaleZoneIndex = i;
                        }
                    }

                    setFragment();

                } else if (!mSaleZoneList.isEmpty() ) {


                    setFragment();
                }
            }



            @Override
            public void onFailed(ResMsg resMsg) {
                // toastError comes from the base class and shows the server's failure message
                // using mRes.
                toastError(mRes, resMsg);
            }

            @Override
            public void onError(String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    /**
     * Uses replace, so each call throws away the previous child together with its pages and
     * dialog. commitAllowingStateLoss keeps the call from throwing when it runs from an
     * asynchronous callback after state has been saved, at the cost of the change possibly not
     * being restored.
     */
    private void setFragment(){
        if(mTradeType != -1) {
            if(mTradeBean == null) {
                LogUtils.e("44889", "fwk===>>>>这是重新切换：" + mSaleZoneIndex + mSaleCurrency+"=>"+mSaleZoneList);
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container, NewAdvertisingFragment.newFragment(mTradeType, mSaleCurrency, mSaleZoneIndex, mSaleZoneList)
                                .setSaleZoneSelectListener(new NewAdvertisingFragment.OnSaleZoneSelectListener() {
                                    @Override
                                    public void onSaleZoneSelect(int postion) {
                                        // Closes the loop: the child reports a new index, and this
                                        // fragment rebuilds the child with that index as its
                                        // starting zone.
                                        mSaleZoneIndex = postion;
                                        setFragment();
                                    }
                                }))
                        .commitAllowingStateLoss();
            }else {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container, NewAdvertisingFragment.newFragment(mTradeType, mSaleZoneIndex, mSaleZoneList ,mTradeBean)
                                .setSaleZoneSelectListener(new NewAdvertisingFragment.OnSaleZoneSelectListener() {
                                    @Override
                                    public void onSaleZoneSelect(int postion) {
                                        mSaleZoneIndex = postion;
                                        setFragment();
                                    }
                                }))
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Affects only the next setFragment call; the child already shown is not changed.
     */
    public void setSaleCurrency(String saleCurrency) {
        mSaleCurrency = saleCurrency;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("44990", "fwk===>>>>>这是重新初始化广告单床间："+mViewCreated+"==>>"+mDisplayToUser);

        // mViewCreated and mDisplayToUser come from the base class. When both are true, the
        // keyboard is hidden and the child is rebuilt for the current zone and coin.
        if (mViewCreated && mDisplayToUser) {
            LogUtils.e("44990", "fwk===>>>>>这是重新初始化广告单床间####");
            if(getActivity() != null && getActivity() instanceof TitleBaseActivity){
                ((TitleBaseActivity)getActivity()).hintKeyBoard();
            }
            setFragment();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding made in onViewCreated.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
