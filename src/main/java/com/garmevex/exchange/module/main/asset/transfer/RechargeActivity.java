/*
 * Shows the deposit address for one currency. It reads the currency name and settings from the
 * launching intent and looks up the cached currency record. When that currency runs on several
 * chains it builds one selectable tab per chain. Choosing a chain, at start or from a tab, stores
 * that chain's remark and minimum amount and then asks the funds service for an address. The reply
 * is split into address and memo and shown as text and a QR code. mAddressRequestId is shared by
 * the request and clearAddress, so a reply for an earlier chain is dropped.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.RichTextUtil;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.FundPayInAddressParams;
import com.garmevex.exchange.http.bean.fund.PayInAddressBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.TipUtil;

import io.realm.RealmList;

public class RechargeActivity extends SwipeBackActivity implements View.OnClickListener, IndicatorCompat.OnSelectedChangeListener {

    /**
     * Handler message code that closes the loading dialog; getFundPayInAddress posts it with a
     * delay.
     */
    public static final int MESSAGE_CLOSE_REFRESH = 18;
    private static final String TAG = "RechargeActivity";
    @BindView(R.id.img_address)
    ImageView img_address;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.iv_right_menu)
    ImageView mImageRight;

    @BindView(R.id.tv_recharge_note)
    TextView tvRechargeNote;

    @BindView(R.id.tv_recharge_note_spec)
    TextView tvRechargeNoteSpec;

    @BindView(R.id.no_address_hint)
    TextView no_address_hint;

    @BindView(R.id.tv_memo)
    TextView tv_memo;

    @BindView(R.id.linear_memo)
    LinearLayout linear_memo;

    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;

    @BindView(R.id.linear_address)
    LinearLayout linear_address;

    @BindView(R.id.ll_recharge_chain_type)
    LinearLayout llRechargeChainType;

    @BindView(R.id.ll_recharge_tab)
    LinearLayout llRechargeTab;

    @BindView(R.id.tv_min_recharge)//最小充值量
    TextView tv_min_recharge;

    @BindView(R.id.tv_memo_copy)
    TextView tv_memo_copy;

    /**
     * memo and address hold the two parts of the address now shown; the copy buttons copy whatever
     * they hold, which is empty after clearAddress.
     */
    String memo="";
    String address="";
    /**
     * May hold two texts joined by '|'; showDepositRemark picks one by language.
     */
    String mDepositRemark="";//充值提示

    /**
     * Raw address from the server; the form "address_memo" is split by initData.
     */
    private String rechargeAddress="";
    /**
     * The layout's own title text, saved so it can be restored after a memo address has replaced
     * it.
     */
    private CharSequence mAddressTitle;
    /**
     * Counter that stamps each address request; a reply is applied only while its stamp is still
     * the latest, and clearAddress also bumps it.
     */
    private int mAddressRequestId;

    private String currencyType;
    /**
     * Parsed from the CURRENCY_CONFIG extra and inserted into both recharge note texts.
     */
    private int mCurrencyConfig;
    private Activity context;

    private CurrencyBean mCurrencyBean;
    /**
     * Block address name of the chain whose address was last requested; reInitTabView compares it
     * to decide which tab starts selected. It stays empty if no rechargeable chain is found.
     */
    private String selectedBlockMode = "";


    /**
     * The order matters: initView fills mCurrencyBean, selectedBlockMode, mMinRecharge and
     * mDepositRemark, and the next three calls read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        context = this;
        ButterKnife.bind(this);
        initView();
        reInitTabView();
        initMinRechargeView();
        showDepositRemark();

    }

    private void initView() {
        //通过币种名称展示对应币种的充值地址 ："currency":"BTC"
        Bundle bundle = getIntent().getExtras();
        mAddressTitle = tvAddressTitle.getText();

        if (bundle != null) {
            currencyType = bundle.getString("CURRENCY_TYPE");

            // The extra note is shown only when CURRENCY_ETH equals "eth", ignoring case; it is
            // hidden when the extra is missing or empty.
            if (TextUtils.isEmpty(bundle.getString("CURRENCY_ETH")) || !bundle.getString("CURRENCY_ETH").equalsIgnoreCase("eth")) {
                tvRechargeNoteSpec.setVisibility(View.GONE);
            } else {
                tvRechargeNoteSpec.setVisibility(View.VISIBLE);
            }

            String rechargeNote = mRes.getString(R.string.txt_recharge_note);
            // CURRENCY_CONFIG must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            mCurrencyConfig = Integer.parseInt(bundle.getString("CURRENCY_CONFIG"));
            rechargeNote = String.format(rechargeNote, currencyType.toUpperCase(), mCurrencyConfig);
            tvRechargeNote.setText(RichTextUtil.getSpannableString(currencyType.toUpperCase(),rechargeNote));
        }

        // titleValue must be set before initBackAndTitle, which reads it.
        titleValue = currencyType.toUpperCase() + mRes.getString(R.string.recharge);
        initBackAndTitle();
        mImageRight.setVisibility(View.VISIBLE);

        /**
         * 获取本地币种缓存信息
         */
        mCurrencyBean = RealmCacheManager.getInstance().getCurrencyCacheByName(currencyType);

        // Chooses the starting chain. On a multi-chain currency the main chain is used if it
        // accepts deposits, otherwise the first child that does. If none does, no request is sent
        // and the address views keep their layout state. A single-chain currency is requested
        // without checking isRechargeEnable.
        if (mCurrencyBean != null) {
            if (mCurrencyBean.hasMoreBlock()) {
                if (!mCurrencyBean.isRechargeEnable()) {
                    RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                    int i = 0;
                    // Example: main chain disabled, children [A disabled, B enabled]. At i=1, B's
                    // name, remark and minimum are stored and its address is requested, and the
                    // loop stops.
                    for (; i < blockList.size(); i++) {
                        ChildCurrencyBean bean = blockList.get(i);
                        if (bean.isRechargeEnable()) {
                            selectedBlockMode = bean.getBlockAddressName();
                            mDepositRemark = bean.getDepositRemark();
                            mMinRecharge=bean.getMinRecharge();
                            getFundPayInAddress(bean.getName().toLowerCase());
                            break;
                        }
                    }
                } else {
                    selectedBlockMode = mCurrencyBean.getBlockAddressName();
                    mDepositRemark = mCurrencyBean.getDepositRemark();
                    mMinRecharge=mCurrencyBean.getMinRecharge();
                    getFundPayInAddress(mCurrencyBean.getName().toLowerCase());
                }
            } else {
                mDepositRemark = mCurrencyBean.getDepositRemark();
                mMinRecharge=mCurrencyBean.getMinRecharge();
                getFundPayInAddress(mCurrencyBean.getName().toLowerCase());
            }
        }

    }

    /**
     * Tab 0 stands for the main chain and tab i+1 for blockList[i]; onSelectedChange relies on
     * this mapping. Returns early when the currency is not cached.
     */
    private void reInitTabView() {
        if (mCurrencyBean == null){
            return;
        }
        if (mCurrencyBean.hasMoreBlock()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            llRechargeChainType.setVisibility(View.VISIBLE);
            llRechargeTab.removeAllViews();
            // Passing the current child count as the index gives each tab an id equal to its
            // position; only the first tab has no start margin.
            llRechargeTab.addView(createTabItemView(llRechargeTab.getChildCount(), mCurrencyBean.getBlockAddressName(), null));
            for (ChildCurrencyBean bean : blockList) {
                llRechargeTab.addView(createTabItemView(llRechargeTab.getChildCount(), bean.getBlockAddressName(), DisplayUtil.dip2px(this, 25.F)));
            }

            // Marks the main tab when it was the chosen chain. Otherwise it marks the child tab
            // whose name matches selectedBlockMode and deselects the rest.
            if (mCurrencyBean.isRechargeEnable() && selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                llRechargeTab.getChildAt(0).setSelected(true);
            } else {
                for (int i = 0; i < blockList.size(); i++) {
                    ChildCurrencyBean bean = blockList.get(i);
                    if (bean.isRechargeEnable() && selectedBlockMode.equals(bean.getBlockAddressName())) {
                        llRechargeTab.getChildAt(i + 1).setSelected(true);
                    } else {
                        llRechargeTab.getChildAt(i + 1).setSelected(false);
                    }
                }
            }
            // Registers this activity to be told when a tab is picked.
            IndicatorCompat.bindView(llRechargeTab, TextView.class, this);
        } else {
            llRechargeChainType.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the line when the minimum is null, empty or exactly "0" (a value like "0.0" is still
     * shown). Example: "0.01" with currency "usdt" is formatted with "0.01" and "USDT".
     */
    public void initMinRechargeView() {
        if (TextUtils.isEmpty(mMinRecharge) || "0".equals(mMinRecharge)){
            tv_min_recharge.setText(R.string.txt_none_data);
            tv_min_recharge.setVisibility(View.GONE);
        }else{
            String minRecharge = mRes.getString(R.string.txt_min_recharge);
            minRecharge = String.format(minRecharge, mMinRecharge, mCurrencyBean.getName().toUpperCase());
            tv_min_recharge.setText(minRecharge);
            tv_min_recharge.setVisibility(View.VISIBLE);
        }
    }

    public void reInitMinRechargeView() {
        initMinRechargeView();
    }


    /**
     * The index becomes the view id; the background and text colour come from selector resources,
     * so they follow the tab's selected state.
     */
    private TextView createTabItemView(int index, String text, Integer marginStart) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (marginStart != null) {
            params.setMarginStart(marginStart);
        }
        tv.setLayoutParams(params);
        tv.setId(index);
        tv.setPadding(DisplayUtil.dip2px(this, 10.F), DisplayUtil.dip2px(this, 3.F), DisplayUtil.dip2px(this, 10.F), DisplayUtil.dip2px(this, 3.F));
        tv.setBackgroundResource(R.drawable.selector_amount_indicator);
        tv.setClickable(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mRes.getColorStateList(R.color.selector_tab_indicator_text));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.F);
        tv.setText(text);
        return tv;
    }

    /**
     * A null bean or an empty address hides the address, memo and QR views and shows the
     * no-address hint.
     */
    private void initData(PayInAddressBean addressBean) {
        if (addressBean != null) {
            rechargeAddress = addressBean.getAddress();
        } else {
            rechargeAddress = null;
        }
        if (TextUtils.isEmpty(rechargeAddress)) {
            no_address_hint.setVisibility(View.VISIBLE);
            img_address.setVisibility(View.GONE);
            tv_address.setText(R.string.no_address_recharge);
            linear_memo.setVisibility(View.GONE);
            linear_address.setVisibility(View.GONE);
        } else {
            linear_address.setVisibility(View.VISIBLE);
            no_address_hint.setVisibility(View.GONE);
            img_address.setVisibility(View.VISIBLE);

            // Only an underscore after the first character splits the value. Example: "abc_12_3"
            // gives address "abc" and memo "12_3". A leading underscore leaves the whole value as
            // the address.
            if (rechargeAddress.indexOf("_") > 0) {

                 memo = rechargeAddress.substring(rechargeAddress.indexOf("_") + 1, rechargeAddress.length());
                 address = rechargeAddress.substring(0, rechargeAddress.indexOf("_"));

                tv_memo.setText(memo);
                tv_address.setText(address);
                // For memo addresses the QR view is hidden, although the bitmap is still set at
                // the end.
                img_address.setVisibility(View.GONE);
                linear_memo.setVisibility(View.VISIBLE);
                tvAddressTitle.setText(mRes.getString(R.string.add_address_account_title));
                String memoRecharge = mRes.getString(R.string.txt_recharge_memo_note);
                // Memo addresses replace the note with a memo-specific text.
                memoRecharge = String.format(memoRecharge, mCurrencyConfig);

                String memoRichRecharge = mRes.getString(R.string.txt_recharge_memo_rich_note);
                tvRechargeNote.setText(RichTextUtil.getSpannableString(memoRichRecharge,memoRecharge));
            } else {
                 address = rechargeAddress;

                linear_memo.setVisibility(View.GONE);
                tv_address.setText(address);
                tvAddressTitle.setText(mAddressTitle);
                // Restores the default title and note, which an earlier memo address may have
                // replaced.
                tvRechargeNote.setText(RichTextUtil.getSpannableString(currencyType.toUpperCase(), String.format(mRes.getString(R.string.txt_recharge_note), currencyType.toUpperCase(), mCurrencyConfig)));

            }
            // The QR code encodes only the address part, drawn at 140 dp.
            img_address.setImageBitmap(QRCodeUtil.createQRCodeBitmap(address, DeviceUtil.dp2px(this, 140.F)));
        }
    }

    /**
     * Reached through the view binding's listeners on the menu icon and the two copy buttons.
     */
    @Override
    @OnClick({R.id.iv_right_menu, R.id.tv_copy,R.id.tv_memo_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_menu:
                Intent intent = new Intent(context, RechargeRecordActivity.class);
                intent.putExtra("asset_coin_name", currencyType);
                context.startActivity(intent);
                break;
            case R.id.tv_copy://拷贝地址
                ClipboardUtil.copy(address, context);
                break;
            case R.id.tv_memo_copy://拷贝memo
                ClipboardUtil.copy(memo, context);
                break;

        }
    }

    /**
     * Signs the JSON form of the parameters together with a timestamp and sends the same timestamp
     * with the request. The reply goes to initData unless a newer request or a clearAddress call
     * has come after it.
     */
    private void getFundPayInAddress(String currencyTypeName) {
        showLoadingDialog();
        String timestamp = String.valueOf(System.currentTimeMillis());
        FundPayInAddressParams params = new FundPayInAddressParams();
        params.setUserId(LoginUtils.getUserId());
        params.setCurrencyTypeName(currencyTypeName);
        Gson gson = new Gson();
        String json = gson.toJson(params);

        // Closes the loading dialog after three seconds even if no reply has arrived.
        handler.sendEmptyMessageDelayed(MESSAGE_CLOSE_REFRESH, 3000);
        // Captures this request's stamp; any later request or clearAddress makes it stale.
        final int requestId = ++mAddressRequestId;
        addDisposable(FundSource.getInstance().getPayInAddress(LoginUtils.getUserId(),
                SignUtil.getInstance().getPostParamsSign(json, timestamp),
                timestamp,
                params).subscribe(httpResult -> {
            if (requestId != mAddressRequestId) {
                return;
            }
            dismissLoadingDialog();
            PayInAddressBean payInAddressBean = httpResult.getDatas();
            if (httpResult.isResponseSuccess()) {
                initData(payInAddressBean);
            } else {
                // On failure the returned data, which may be null, still goes to initData, so the
                // no-address state can appear, and the server's message is shown.
                initData(payInAddressBean);
                toast(httpResult.getResMsg().getMessage());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }


    /**
     * Returning false means the message is not consumed, so the Handler's own handleMessage also
     * runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_CLOSE_REFRESH) {
                dismissLoadingDialog();
            }
            return false;
        }
    });

    /**
     * Every tap first wipes the remark, minimum and address and hides the minimum line, and only
     * then loads the picked chain. Position 0 is the main chain and position n is blockList[n-1].
     * A chain that does not accept deposits only shows a toast, and the address stays cleared.
     */
    @Override
    public void onSelectedChange(ViewGroup parent, int position) {
        if (position >= parent.getChildCount()) {
            return;
        }
        mDepositRemark = null;
        mMinRecharge=null;
        clearAddress();
        reInitMinRechargeView();
        if (position == 0) {
            if (mCurrencyBean != null && mCurrencyBean.isRechargeEnable()) {
                selectedBlockMode = mCurrencyBean.getBlockAddressName();
                mDepositRemark = mCurrencyBean.getDepositRemark();
                mMinRecharge=mCurrencyBean.getMinRecharge();
                getFundPayInAddress(mCurrencyBean.getName().toLowerCase());
                showDepositRemark();
                initMinRechargeView();
            } else {
                if (mCurrencyBean != null) {
                    toast(mRes.getString(R.string.txt_chain_recharge_error));
                } else {
                    toast(mRes.getString(R.string.txt_currency_error));
                }
            }
        } else {
            // Ignores positions past the end of the child list.
            if (position - 1 < mCurrencyBean.getBlockList().size()) {
                ChildCurrencyBean bean = mCurrencyBean.getBlockList().get(position - 1);
                if (bean != null && bean.isRechargeEnable()) {
                    selectedBlockMode = bean.getBlockAddressName();
                    mDepositRemark = bean.getDepositRemark();
                    mMinRecharge=bean.getMinRecharge();
                    getFundPayInAddress(bean.getName().toLowerCase());
                    showDepositRemark();
                    initMinRechargeView();
                } else {
                    if (bean != null) {
                        toast(mRes.getString(R.string.txt_chain_recharge_error));
                    } else {
                        toast(mRes.getString(R.string.txt_currency_error));
                    }
                }
            }
        }
    }

    /**
     * Example: "A|B" shows "A" for Chinese and "B" otherwise. "A|" splits into a single part, so
     * the whole "A|" is shown.
     */
    public void showDepositRemark() {
        if (TextUtils.isEmpty(mDepositRemark)) {
            return;
        }
        String depositRemark = mDepositRemark;
        if (mDepositRemark.contains("|") && mDepositRemark.split("\\|").length > 1) {
            depositRemark = mDepositRemark.split("\\|")[0];
            if (!LanguageUtil.isChineseLanguage()) {
                depositRemark = mDepositRemark.split("\\|")[1];
            }
        } else {
            depositRemark = mDepositRemark;
        }
        TipUtil.showTip(this, depositRemark, 100L);
    }

    /**
     * Resets the address views and the copy values, and bumps the request counter so a reply still
     * in flight is ignored.
     */
    public void clearAddress() {
        tv_address.setText(R.string.no_address_recharge);
        tv_memo.setText(R.string.txt_none_data);
        img_address.setImageDrawable(null);
        address = "";
        memo = "";
        mAddressRequestId++;
    }


    /**
     * Minimum deposit for the chosen chain, used by initMinRechargeView; onSelectedChange sets it
     * to null before loading a new chain.
     */
    String mMinRecharge;//最小充值量

}
