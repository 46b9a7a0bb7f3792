/*
 * Hosts the OTC trading screen: a buy/sell toggle, a sale-zone selector and a top-right menu, with
 * a fragment in fl_container that is built from the current zone, currency and trade type.
 * onCreate binds the views, paints the toggle without building a fragment, then requests the sale
 * zones; only that response fills the selector and installs the first fragment. After that, each
 * real change of trade type or zone replaces the fragment through setFragment. Merchant info is
 * fetched again on every resume and cached in myMerchantInfo, which the order and publish menu
 * actions read, fetching it first when it is still null.
 */
package com.garmevex.exchange.module.main.otc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalor.view.rightmenu.MenuItem;
import com.dorlalor.view.rightmenu.RightTopMenu;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.otc.advertising.PublishOrdersActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.module.main.otc.dialog.SaleZoneSelectDialog;
import com.garmevex.exchange.module.main.otc.merchant.ApplyOtcMerchantActivity;
import com.garmevex.exchange.module.main.otc.order.OtcOrderListActivity;
import com.garmevex.exchange.module.main.otc.payconfig.OtcPayListActivity;
import com.garmevex.exchange.module.main.otc.payment.OtcPayMainFragment;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OTC/法币交易的主页面
 */
public class OtcPayMainActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "OtcPayMainActivity";

    @BindView(R.id.iv_right_menu) ImageView ivHeaderRight;
    @BindView(R.id.tv_buy) TextView ivBuy;
    @BindView(R.id.tv_sell) TextView ivSell;
    @BindView(R.id.rl_sale_zone_select) RelativeLayout rlSaleZoneSelect;//售卖区域的菜单

    @BindView(R.id.tv_sale_zone) TextView tvSaleZone;//售卖区域
    @BindView(R.id.iv_sale_zone) ImageView ivSaleZone;//箭头符号

    @BindView(R.id.toolbar) View toolbar;//售卖区域弹框的锚点

    RightTopMenu mRightTopMenu;
    /**
     * Set to this activity so anonymous listeners can reach a Context without qualifying
     * OtcPayMainActivity.this.
     */
    Context mContext;
    private Unbinder mButterKnife;

    private List<String> mSaleZoneList = new ArrayList<>();//售卖区域的数据
    /**
     * Any value other than 1 is painted and stored as buy by setTradeType.
     */
    private int mTradeType = 0;//0-买  1-卖
    /**
     * Stays null until the sale-zone request succeeds, then holds the selected upper-cased zone
     * key.
     */
    private String mSaleZone = null;//售卖区域
    private String mSaleCurrency = null;//售卖币种
    private SaleZoneSelectDialog mSaleZoneSelectDialog;
    /**
     * Null until a merchant-info response with code "1" arrives; a later non-"1" response leaves
     * the previous value in place.
     */
    MerchantInfo myMerchantInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_pay_main);
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        titleValue = mRes.getString(R.string.txt_home_guide_qc);
        initBackAndTitle();
        ivHeaderRight.setOnClickListener(this);
        ivBuy.setOnClickListener(this);
        ivSell.setOnClickListener(this);
        // Passes false so only the toggle is painted; no fragment is built before a sale zone is
        // known.
        setTradeType(mTradeType, false);
        getSaleZoneList();
        getBankListIfNeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查商户状态
        updateMerchantStatus(null);
    }

    private void getBankListIfNeed() {
        RemoteManager.getInstance().getAllBankList(this, new OnSimpleResponse<List<OtcBankBean>>() {
            @Override
            public void onSuccess(List<OtcBankBean> bankList) {
                LogUtils.d(TAG, "getBankListIfNeed is success");
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.e(TAG, "getBankListIfNeed is failed:" + resMsg.getMessage());
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(TAG, "getBankListIfNeed is error:" + msg);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so no view may be touched after this point.
        mButterKnife.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_menu:
                showDropMenu();
                break;
            case R.id.tv_buy:
                // Tapping the tab that is already selected does nothing, which avoids rebuilding
                // the fragment.
                if (mTradeType != 0){
                    setTradeType(0, true);
                }
                break;
            case R.id.tv_sell:
                if (mTradeType != 1){
                    setTradeType(1, true);
                }
                break;
            default:
                break;
        }
    }

    public String getSaleZone() {
        return mSaleZone;
    }

    public void setSaleZone(String saleZone) {
        mSaleZone = saleZone;
    }

    public String getSaleCurrency() {
        return mSaleCurrency;
    }

    /**
     * Changing the currency does not rebuild the fragment; the new value only reaches a fragment
     * the next time setFragment runs.
     */
    public void setSaleCurrency(String saleCurrency) {
        mSaleCurrency = saleCurrency;
        LogUtils.e("44889", "fwk====>>>>这是Main中选中币种：" + saleCurrency);
    }

    //设置弹窗菜单
    public void showDropMenu(){
        // The items are rebuilt on every call, but only the first call passes them to the builder;
        // later calls reuse the same menu.
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.icon_otc_menu_order, mRes.getString(R.string.txt_otc_top_menu_title1)));
        menuItems.add(new MenuItem(R.mipmap.icon_otc_menu_trade, mRes.getString(R.string.txt_otc_top_menu_title2)));
        menuItems.add(new MenuItem(R.mipmap.icon_otc_menu_merchant, mRes.getString(R.string.txt_otc_top_menu_title3)));
        menuItems.add(new MenuItem(R.mipmap.icon_otc_menu_pay_type, mRes.getString(R.string.txt_otc_top_menu_title4)));
        if (mRightTopMenu == null) {
            mRightTopMenu = new RightTopMenu.Builder(this).dimBackground(true).needAnimationStyle(true) // 背景变暗色，需要支持动画
                    .animationStyle(R.style.RTM_ANIM_STYLE).menuItems(menuItems).onMenuItemClickListener(new RightTopMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    // Every menu entry is gated on login, so a logged-out user is sent to
                    // LoginActivity whatever entry they tap.
                    if (!LoginUtils.isLoggedIn()){
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    switch(position){
                        case 0://订单
                            if (myMerchantInfo != null){
                                Intent intent = new Intent(OtcPayMainActivity.this, OtcOrderListActivity.class);
                                intent.putExtra("order_merchant_level", myMerchantInfo.getLevel());
                                startActivity(intent);
                            }else{
                                //先拉取商户状态，再跳转
                                updateMerchantStatus(new OnActionCallback() {
                                    @Override
                                    public void onAction(HttpResult<MerchantInfo> response) {
                                        // Runs after a response even when its code was not "1", so
                                        // the intent falls back to level 0 if no merchant info was
                                        // cached.
                                        Intent intent = new Intent(OtcPayMainActivity.this, OtcOrderListActivity.class);
                                        if (myMerchantInfo != null){
                                            intent.putExtra("order_merchant_level", myMerchantInfo.getLevel());
                                        }else{
                                            intent.putExtra("order_merchant_level", 0);
                                        }
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                        case 1://发布广告
                            if (myMerchantInfo != null){
                                // With cached info this decides at once; otherwise the same check
                                // runs after the fetch, where a still-null cache shows the
                                // apply-merchant dialog.
                                checkMerchantStatus();
                            }else{
                                //先获取商户状态，回调后再判断
                                updateMerchantStatus(new OnActionCallback() {
                                    @Override
                                    public void onAction(HttpResult<MerchantInfo> response) {
                                        checkMerchantStatus();
                                    }
                                });
                            }
                            break;
                        case 2://成为商户
                            startActivity(new Intent(OtcPayMainActivity.this, ApplyOtcMerchantActivity.class));
                            break;
                        case 3://支付方式
                            startActivity(new Intent(OtcPayMainActivity.this, OtcPayListActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }).build();
        }
        // Anchored under the header icon, shifted 280 px left and 10 px down.
        mRightTopMenu.showAsDropDown(ivHeaderRight, -280 , 10);
    }

    //校验是否是商户
    public void checkMerchantStatus(){
        if (myMerchantInfo == null){
            new ApplyMerchantFailDialog(mContext).show(mRes.getString(R.string.txt_otc_apply_vip_merchant_hint));
            return;
        }
        Integer level = myMerchantInfo.getLevel();
        // A missing level or any level of 0 or less counts as not a merchant, so for example level
        // 0 shows the dialog and level 2 opens PublishOrdersActivity.
        if (level == null || level <= 0){//是否是商户
            new ApplyMerchantFailDialog(mContext).show(mRes.getString(R.string.txt_otc_apply_vip_merchant_hint));
        }else{//跳转到发布广告页面
            startActivity(new Intent(OtcPayMainActivity.this, PublishOrdersActivity.class));
        }
    }

    //获取商户信息，返回码为1时保存
    public void updateMerchantStatus(OnActionCallback callback){
        addDisposable(OtcMerchantSource.getInstance().getMerchantInfo(LoginUtils.getUserId())
                .subscribe(response -> {
                    // The code is compared as the string "1", so a different code keeps the old
                    // cache but still runs the callback.
                    if (response.getResMsg().getCode().equals(String.valueOf(1))){
                        myMerchantInfo = response.getDatas();
                    } else {
                        LogUtils.e(TAG, "getMerchantInfo is failed!");
                    }
                    if(callback != null){
                        callback.onAction(response);
                    }
                }, e -> {
                    LogUtils.e(TAG, "getMerchantInfo is error:" + e.getMessage());
                    if (callback != null) {
                        toast(e.getMessage());
                    }
                }));
    }

    interface OnActionCallback{
        void onAction(HttpResult<MerchantInfo> response);
    }

    /**
     * The selected tab gets the filled background and the selected text colour, and the other tab
     * gets the stroke shape; callback controls whether the fragment is rebuilt.
     */
    private void setTradeType(int type, boolean callback){
        if (type == 1){
            mTradeType = 1;
            ivBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            ivBuy.setTextColor(mRes.getColor(R.color.otc_unselect_text_color));
            ivSell.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
            ivSell.setTextColor(mRes.getColor(R.color.otc_select_text_color));
        }else{//默认买
            mTradeType = 0;
            ivBuy.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
            ivBuy.setTextColor(mRes.getColor(R.color.otc_select_text_color));
            ivSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            ivSell.setTextColor(mRes.getColor(R.color.otc_unselect_text_color));
        }
        if (callback){
            setFragment();
        }
    }

    private void getSaleZoneList(){
        RemoteManager.getInstance().getAllSaleZoneList(this, new OnSimpleResponse<List<OtcSaleZoneBean>>() {
            @Override
            public void onSuccess(List<OtcSaleZoneBean> statusBarList) {
                // Cleared before filling so a repeated response cannot duplicate zones.
                mSaleZoneList.clear();
                for (OtcSaleZoneBean bean : statusBarList) {
                    mSaleZoneList.add(bean.getKey().toUpperCase());
                }
                // Expects at least one zone, because the first entry becomes the default selection
                // and seeds the first fragment.
                mSaleZone = mSaleZoneList.get(0);
                tvSaleZone.setText(mSaleZone);
                initSaleZoneSelectDialog();
                setFragment();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                toastError(mRes, resMsg);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Each call creates a new fragment from the current zone, currency and type;
     * commitAllowingStateLoss lets the commit go through even when it runs from a network callback
     * after the activity state was saved.
     */
    private void setFragment(){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, OtcPayMainFragment.newFragment(mSaleZone, mSaleCurrency, mTradeType))
                .commitAllowingStateLoss();
    }

    private void initSaleZoneSelectDialog(){
        //售卖区域菜单
        mSaleZoneSelectDialog = new SaleZoneSelectDialog(this)
                .initGridView(mSaleZoneList, 0)
                //设置成员中点击监听器
                .setOnItemCheckClickListener(new SaleZoneSelectDialog.OnItemCheckClickListener() {
                    @Override
                    public void onItemCheckClick(int position) {
                        // Picking the zone that is already shown skips the label update and the
                        // fragment rebuild.
                        if (!mSaleZone.equals(mSaleZoneList.get(position))){
                            mSaleZone = mSaleZoneList.get(position);
                            tvSaleZone.setText(mSaleZone);
                            setFragment();
                        }
                    }
                }).setDismissListener(new SaleZoneSelectDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Resets the arrow to point down; the click handler below flips it up when
                        // the popup opens.
                        ivSaleZone.setImageResource(R.mipmap.otc_pay_area_select_down);
                    }
                });
        //弹出下拉菜单时调用
        rlSaleZoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // With more than five zones the popup is capped at five times the selector's
                // height, for example 7 zones and a 40 px selector give 200 px; five or fewer use
                // WRAP_CONTENT.
                if (mSaleZoneList.size() > 5){
                    height = rlSaleZoneSelect.getHeight() * 5;
                }
                ivSaleZone.setImageResource(R.mipmap.otc_pay_area_select_up);
                mSaleZoneSelectDialog.setSize(rlSaleZoneSelect.getWidth(),
                        height)
                        .show(toolbar);
            }
        });
    }

}
