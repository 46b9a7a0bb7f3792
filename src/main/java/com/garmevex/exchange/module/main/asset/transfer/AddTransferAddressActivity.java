/*
 * Lets a user register a withdrawal address for one coin, optionally on one of several chains.
 * Intent extras and a currency record read from the Realm cache decide which optional rows appear
 * (memo, Google code, chain selector) and which chain starts selected. The user requests a
 * verification code first; sendCode stores in isPhone whether the server sent it by SMS or by
 * email, and doSetAddress reads that flag later to pick the request field. Submitting fetches an
 * RSA public key, encrypts the fund password with it, signs the JSON body with a timestamp and
 * posts it. A scan button asks for camera and storage permission and fills the address fields from
 * the scan result.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SoftInputUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.fund.AddressParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.ui.dialog.GoogleCodeDialog;
import com.garmevex.exchange.ui.dialog.RichTextDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.realm.RealmList;

/**
 * 添加提币地址
 */
public class AddTransferAddressActivity extends SwipeBackActivity {
    private static final String TAG = "AddTransferAddressActivity";
    @BindView(R.id.add_address_title)
    TextView addAddressTitle;
    /**
     * Only this exact string in the googleAuth extra turns on the Google-code row and its check;
     * null, empty or any other value leaves both off, and the comparisons are written
     * constant-first so a null extra is harmless.
     */
    private static final String GOOGLE_AUTH_STARTED = "1";//表示开启了谷歌验证
    @BindView(R.id.transfer_address)
    EditText transferAddress;//地址账户
    @BindView(R.id.transfer_address_memo)
    EditText transferAddressMemo;//地址备注
    @BindView(R.id.transfer_address_message)
    EditText transferAddressMessage;//地址别名
    @BindView(R.id.transfer_dynamic_verification_code)
    EditText transferDynamicVerificationCode;//邮箱验证码
    @BindView(R.id.transfer_google_verification_code)
    EditText transferGoogleVerificationCode;//谷歌验证码
    @BindView(R.id.ed_asset_pwd)
    EditText edAssetPwd;//资金密码
    @BindView(R.id.ll_address_memo)
    LinearLayout ll_address_memo;//标签，备注布局
    @BindView(R.id.ll_google_auth)
    LinearLayout ll_google_auth;//谷歌验证码布局
    @BindView(R.id.btnPaste)
    TextView btnPaste;//粘贴按钮
    @BindView(R.id.iv_transfer_scan)
    ImageView ivTransferScan;//扫描二维码按钮
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;//确认
    @BindView(R.id.tv_obtain_dynamic_verification_code)
    TextView tvObtainDynamicVerificationCode;//获取验证码
    @BindView(R.id.tv_memo_help)
    TextView tv_memo_help;//备注帮助
    @BindView(R.id.rgp_address_type)
    RadioGroup rgpAddressType;
    @BindView(R.id.ll_address_type)
    LinearLayout ll_address_type;
    /**
     * Filled in initContentView from a string array resource and handed to the memo help dialog as
     * its rich-text lines.
     */
    protected String[] mRichMemoList = null;
    /**
     * Null or "0" hides the memo row; initContentView turns any other value into "1", and
     * onActivityResult compares against that exact string.
     */
    private String isMemo;//是否有标签
    private String assetPwd;//资金密码
    private String isGoogleAuth = "";//是否开启谷歌验证 1:开启，其他为关闭
    private String assetCoinName;//币种
    private String currencyId;//币种id
    /**
     * Holds the trimmed address field; when the memo row is on, checkEditText rewrites it to
     * include the memo before it is sent as the account.
     */
    private String address;//地址
    private String addressMemo;//标签
    private String addressMessage;//别名
    private String dynamicVerificationCode;//邮箱验证码
    private String googleVerificationCode;//谷歌验证码
    private SendCodeDownTimeNoStroke sendCodeDownTimeNoStroke;//获取验证码倒计时
    /**
     * Set from the sendCode reply: true only when datas equals "sms". It stays false if no code
     * was requested, so the code is then sent as an email code.
     */
    private boolean isPhone = false;//获取的验证码手段
    /**
     * Cached currency looked up by currencyId; when it is null no chain selector is shown and the
     * plain coin name is sent.
     */
    private CurrencyBean mCurrencyBean;

    /**
     * Order matters here: views are bound before the intent is read and the screen is set up,
     * because initData builds the countdown around a bound TextView and initView fills bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transfer_address);
        AndroidBug5497Util.assistActivity(this);
        ButterKnife.bind(this);
        // Only warns when no fund password is set; the screen still opens and the rest of setup
        // runs.
        if (!LoginUtils.isSetSafePwdAuth()) {
            toast(getResources().getString(R.string.txt_unbind_safepwd_error));
        }
        // Intent data must be read first, since initData and initView depend on currencyId, the
        // cached currency, the memo flag and the chosen chain.
        getIntentData();
        initData();
        initView();
        initListener();
    }

    /**
     * Reads the launch extras; a missing extra leaves its field null. A chain mode passed in wins
     * over the default, because initData only picks one while selectedBlockMode is still empty.
     */
    private void getIntentData() {
        assetCoinName = getIntent().getStringExtra("asset_coin_name");
        isMemo = getIntent().getStringExtra("asset_coin_is_memo");
        isGoogleAuth = getIntent().getStringExtra("googleAuth");
        currencyId = getIntent().getStringExtra("currency_id");
        mCurrencyBean = RealmCacheManager.getInstance().getCurrencyCache(currencyId);
        if (getIntent() != null && getIntent().hasExtra("asset_coin_chain_mode")) {
            selectedBlockMode = getIntent().getStringExtra("asset_coin_chain_mode");
        }
    }

    /**
     * Creates the countdown for the get-code button. When the currency has several chains and none
     * was passed in, picks a default: the main chain's name if it allows withdrawal, else the
     * first child chain that does. Example: main disabled, children A disabled and B enabled, so B
     * is chosen. If no chain can withdraw, selectedBlockMode stays empty.
     */
    private void initData() {
        sendCodeDownTimeNoStroke = new SendCodeDownTimeNoStroke(this, tvObtainDynamicVerificationCode);

        if (mCurrencyBean != null && TextUtils.isEmpty(selectedBlockMode) && mCurrencyBean.hasMoreBlock()) {
            if (!mCurrencyBean.isDrawEnable()) {
                RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                for (int i = 0; i < blockList.size(); i++) {
                    ChildCurrencyBean childCurrencyBean = blockList.get(i);
                    if (childCurrencyBean.isDrawEnable()) {
                        selectedBlockMode = childCurrencyBean.getBlockAddressName();
                        break;
                    }
                }
            }else{
                selectedBlockMode = mCurrencyBean.getBlockAddressName();
            }
        }
    }

    private void initView() {
        //初始化标题view
        initTitleView();
        //初始化内容布局view
        initContentView();

        reInitTabView();
    }

    /**
     * Rebuilds the chain radio buttons from scratch and reapplies the check from
     * selectedBlockMode. Each button's id equals its position: 0 is the main chain and i+1 is
     * child i, which lets the change listener map ids back to the list. The call from initView
     * runs before initListener attaches that listener, so the first check fires no callback; later
     * calls come from the listener itself to undo a pick of a chain that cannot withdraw.
     */
    private void reInitTabView() {
        if (mCurrencyBean == null) {
            return;
        }
        if (mCurrencyBean.hasMoreBlock()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            ll_address_type.setVisibility(View.VISIBLE);
            rgpAddressType.removeAllViews();

            // The main chain goes first with no start margin so it gets id 0; children follow with
            // a 25dp margin.
            rgpAddressType.addView(createRadioView(rgpAddressType.getChildCount(), mCurrencyBean.getBlockAddressName(), null));
            for (ChildCurrencyBean childCurrencyBean : blockList) {
                rgpAddressType.addView(createRadioView(rgpAddressType.getChildCount(), childCurrencyBean.getBlockAddressName(), DisplayUtil.dip2px(this, 25f)));
            }

            // With the main chain withdrawable and selected, only button 0 is checked; otherwise
            // each child button is checked only when that child can withdraw and its name matches
            // the selection.
            if (mCurrencyBean.isDrawEnable()) {
                if (selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {//主链为选中模式
                    ((RadioButton) rgpAddressType.getChildAt(0)).setChecked(true);
                } else {
                    for (int i = 0; i < blockList.size(); i++) {
                        ChildCurrencyBean childCurrencyBean = blockList.get(i);
                        if (childCurrencyBean.isDrawEnable() && selectedBlockMode.equals(childCurrencyBean.getBlockAddressName())) {
                            ((RadioButton) rgpAddressType.getChildAt(i + 1)).setChecked(true);
                        } else {
                            ((RadioButton) rgpAddressType.getChildAt(i + 1)).setChecked(false);
                        }
                    }
                }
            } else {//主链币不能提的情况，需要判断子链币
                // Main chain cannot withdraw: only a withdraw-enabled child whose name matches is
                // checked, and if none matches no button ends up checked.
                for (int i = 0; i < blockList.size(); i++) {
                    ChildCurrencyBean childCurrencyBean = blockList.get(i);
                    if (childCurrencyBean.isDrawEnable() && selectedBlockMode.equals(childCurrencyBean.getBlockAddressName())) {
                        ((RadioButton) rgpAddressType.getChildAt(i + 1)).setChecked(true);
                    } else {
                        ((RadioButton) rgpAddressType.getChildAt(i + 1)).setChecked(false);
                    }
                }
            }
        } else {
            ll_address_type.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one styled chain option. The count argument becomes the view id, which is what
     * onCheckedChanged receives, so callers pass the group's current child count to keep ids equal
     * to positions. marginStart is in pixels; null means no margin.
     */
    private RadioButton createRadioView(int count, String name, Integer marginStart) {
        RadioButton rb = new RadioButton(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (marginStart != null) {
            layoutParams.setMarginStart(marginStart);
        }
        rb.setLayoutParams(layoutParams);
        rb.setChecked(false);
        // A position index, not a generated id; the change listener relies on this to index the
        // child list.
        rb.setId(count);
        rb.setPadding(DisplayUtil.dip2px(this, 10f), 0, 0, 0);
        rb.setButtonDrawable(R.drawable.asset_check_boxstyle);
        rb.setTextColor(mRes.getColor(R.color.asset_transfer_title_text_color));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rb.setText(name);
        return rb;
    }

    /**
     * The title joins the left text, the upper-cased coin name and the right text with spaces, so
     * "btc" shows as BTC. assetCoinName must be non-null here, since toUpperCase is called on it.
     */
    private void initTitleView() {
        titleValue = getResources().getString(R.string.add_address_title_left) + " " + assetCoinName.toUpperCase() + " " + getResources().getString(R.string.add_address_title_right);
        initBackAndTitle();
    }

    /**
     * Shows the Google-code row only for the "1" flag, loads the memo help lines, and shows the
     * memo row unless the memo flag is null or "0"; when shown, the address label also switches to
     * the account wording.
     */
    private void initContentView() {
        //判断是否开启了谷歌验证
        if (GOOGLE_AUTH_STARTED.equals(isGoogleAuth)) {//开启
            ll_google_auth.setVisibility(View.VISIBLE);
        } else {//关闭
            ll_google_auth.setVisibility(View.GONE);
        }
        mRichMemoList = getResources().getStringArray(R.array.txt_memo_help_rich);
        //判断是否开启标签
        if (isMemo == null) {//关闭
            ll_address_memo.setVisibility(View.GONE);
        } else if (isMemo.equals("0")) {//关闭
            ll_address_memo.setVisibility(View.GONE);
        } else {
            // Any other non-zero flag is turned into "1" so later checks can compare against one
            // value; for example "true" becomes "1".
            isMemo = "1";
            ll_address_memo.setVisibility(View.VISIBLE);
            addAddressTitle.setText(mRes.getString(R.string.add_address_account_title));
        }
    }

    /**
     * Wires every control; handlers only run on user action, so the flags and views set in
     * initView are ready by then.
     */
    private void initListener() {
        tv_memo_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help dialog only when ClickUtils.checkedClick accepts the click; the
                // ensure action does nothing beyond closing.
                if (ClickUtils.checkedClick(view)) {
                    RichTextDialog
                            .build(AddTransferAddressActivity.this)
                            .setRichTitleEnable(true)
                            .setTitleRes(R.string.txt_memo_title) //设置大标题
                            .setRichEnable(true) //设置是否支持富文本内容
                            .setRichText(mRichMemoList)//设置富文本列表
                            .setContentString(getString(R.string.txt_memo_help))
                            .setEnsureText(getString(R.string.txt_ensure_title))
                            .setEnsureListener(() -> {
                            })
                            .show();
                }
            }
        });

        // Confirm only starts the local field checks; network work begins in doSetAddress after
        // they pass.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认
                checkEditText();
            }
        });
        // The scan result comes back through onActivityResult once permission is granted and the
        // scanner returns.
        ivTransferScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        btnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends clipboard text to the Google-code field, keeping whatever is already
                // typed there.
                if (ClickUtils.checkedClick(view)) {
                    String content = ClipboardUtil.paste(AddTransferAddressActivity.this);
                    transferGoogleVerificationCode.append(content);
                }
            }
        });
        // Requesting a code needs the same fields as submitting except the code itself: address
        // and alias always, plus the memo when the memo row is on.
        tvObtainDynamicVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address = transferAddress.getText().toString().trim();
                addressMemo = transferAddressMemo.getText().toString().trim();
                addressMessage = transferAddressMessage.getText().toString().trim();
                if (TextUtils.isEmpty(isMemo) || isMemo.equals("0")) {
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addressMessage)) {
                        toast(getResources().getString(R.string.transfer_text_null_hint));
                    } else {
                        sendCode();
                    }
                } else {
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addressMessage) || TextUtils.isEmpty(addressMemo)) {
                        toast(getResources().getString(R.string.transfer_text_null_hint));
                    } else {
                        sendCode();
                    }
                }
            }
        });

        // Maps the checked id back to a chain: 0 is the main chain and id-1 indexes the child
        // list. Choosing a chain that cannot withdraw shows an error and calls reInitTabView,
        // which rebuilds the buttons and checks the previous selectedBlockMode again, so the
        // stored selection keeps its old value.
        rgpAddressType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == 0) {//主链
                    if(mCurrencyBean!=null && mCurrencyBean.isDrawEnable()){
                        selectedBlockMode = mCurrencyBean.getBlockAddressName();
                    }else{
                        if(mCurrencyBean!=null){
                            toast(mRes.getString(R.string.txt_chain_withdraw_error));
                            reInitTabView();
                            return;
                        }
                    }
                } else {
                    // Ids past the end of the child list are ignored and leave the selection
                    // unchanged.
                    if ((id - 1) < mCurrencyBean.getBlockList().size()) {
                        ChildCurrencyBean curBlock = mCurrencyBean.getBlockList().get(id - 1);
                        if(curBlock!=null && curBlock.isDrawEnable()){
                            selectedBlockMode = curBlock.getBlockAddressName();
                        }else{
                            if(curBlock!=null){
                                toast(mRes.getString(R.string.txt_chain_withdraw_error));
                                reInitTabView();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // Asks the server to send a code for adding a withdrawal address. On result code "1" it
        // starts the countdown and records the channel; any other code shows the server message; a
        // network error shows a generic message. The loading dialog is dismissed on every path,
        // including the early return when no user info is stored.
        showLoadingDialog();
        String timestamp = String.valueOf(System.currentTimeMillis());
        AddressCodeParams params = new AddressCodeParams();
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo == null) {
            dismissLoadingDialog();
            toast(mRes.getString(R.string.Code_999));
            return;
        }
        params.setUserName(userInfo.getLoginName());
        String countryCode = userInfo.getCountryCode();
        // An empty or null country code falls back to "+86".
        if (!TextUtils.isEmpty(countryCode)) {
            params.setCountryCode(countryCode);
        } else {
            params.setCountryCode("+86");
        }
        // Requests phone-or-email delivery; the server chooses, and its datas field reports which
        // one was used.
        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());//PhoneAndEmail
        params.setBusType(Constants.BusType.AddWithdrawAddress.getValue());
        params.setNeedImgCode(false);
        LogUtils.e("JSON-CODE:" + new Gson().toJson(params));
        addDisposable(VerificationSource.getInstance().sendCode(LoginUtils.getUserId(), timestamp, params).subscribe(codeBean -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "codeBean：" + codeBean.toString());
            LogUtils.e(TAG, "codeBeanJson：" + new Gson().toJson(codeBean));
            // Success is the exact string "1"; any other code, even "01", takes the error branch.
            if (codeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                sendCodeDownTimeNoStroke.onStart();
                // A null datas falls back to the email hint, the same as any value other than
                // "sms".
                if (codeBean.getDatas() != null) {
                    if (codeBean.getDatas().equals("sms")) {
                        toast(getResources().getString(R.string.txt_send_code_hint_phone));
                        isPhone = true;
                    } else {
                        toast(getResources().getString(R.string.txt_send_code_hint_email));
                        isPhone = false;
                    }
                } else {
                    toast(getResources().getString(R.string.txt_send_code_hint_email));
                    isPhone = false;
                }
            } else {
                LogUtils.e(TAG, "codeBean：" + codeBean.getResMsg().getMessage());
                toastError(mRes, codeBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
            toast(mRes.getString(R.string.Code_8888));
        }));
    }

    //判断输入框文本
    private void checkEditText() {
        // Reads every field into the member copies that doSetAddress sends, then requires address,
        // alias and dynamic code, plus the memo when the memo row is on. The fund password is
        // checked by checkAssetPwd and the Google code by doSetAddress.
        address = transferAddress.getText().toString().trim();
        addressMemo = transferAddressMemo.getText().toString().trim();
        addressMessage = transferAddressMessage.getText().toString().trim();
        dynamicVerificationCode = transferDynamicVerificationCode.getText().toString().trim();
        assetPwd = edAssetPwd.getText().toString().trim();
        if (GOOGLE_AUTH_STARTED.equals(isGoogleAuth)) {//开启
            googleVerificationCode = transferGoogleVerificationCode.getText().toString().trim();
        }
        if (TextUtils.isEmpty(isMemo) || isMemo.equals("0")) {
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addressMessage) || TextUtils.isEmpty(dynamicVerificationCode)) {
                toast(getResources().getString(R.string.transfer_text_null_hint));
            } else {
                checkAssetPwd();
            }
        } else {
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addressMessage) || TextUtils.isEmpty(addressMemo) || TextUtils.isEmpty(dynamicVerificationCode)) {
                toast(getResources().getString(R.string.transfer_text_null_hint));
            } else {
                // With memo on, the account becomes address and memo joined by an underscore, e.g.
                // "abc" and "42" give "abc_42"; onActivityResult splits scanned text on the same
                // separator.
                address = transferAddress.getText().toString().trim() + "_" + addressMemo.trim();
                checkAssetPwd();
            }
        }
    }

    //判断资金密码
    private boolean isCheckPayPwdZJMM() {
        // Rereads the password field, so it overwrites any value set earlier by the dialog in
        // assetPwdVerification; returns false with a hint when the field is empty.
        assetPwd = edAssetPwd.getText().toString().trim();
        if (TextUtils.isEmpty(assetPwd)) {
            toast(getResources().getString(R.string.user_zjmm_hint));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gate between the local field checks and the network submit.
     */
    private void checkAssetPwd() {
        if (isCheckPayPwdZJMM()) {
            doSetAddress();
        }
    }

    /**
     * Name of the chosen chain, compared against getBlockAddressName values. It starts empty and
     * is set from the intent, the initData default or the radio listener; like every field
     * initialiser it runs before onCreate despite its position.
     */
    private String selectedBlockMode = "";

    /**
     * Collects the fund password through a dialog instead of the field. A non-empty entry replaces
     * assetPwd and calls doSetAddress directly, without the field checks in checkEditText; an
     * empty entry only shows a hint.
     */
    public void assetPwdVerification() {
        GoogleCodeDialog.build(this)
                .setTitleString(getResources().getString(R.string.txt_asset_pwd_title))
                .setEditLineOne(false)
                .setEditLineTwo(false)
                .setGoogleTitle(getResources().getString(R.string.txt_asset_pwd_title))
                .setGoogleEditHint(getResources().getString(R.string.user_zjmm_hint))
                .setEnsureListener(new GoogleCodeDialog.OnEnsureListener() {
                    @Override
                    public void onEnsure(String code) {
                        if (TextUtils.isEmpty(code)) {
                            toast(getResources().getString(R.string.user_zjmm_hint));
                        } else {
                            assetPwd = code;
                            doSetAddress();
                        }
                    }
                })
                .setCancelListener(new GoogleCodeDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        toast(getResources().getString(R.string.cancel));
                    }
                })
                .show();
    }

    /**
     * Submits the new address through two chained requests. It first requires the Google code when
     * that check is on, then fetches an RSA public key. On code "1" it encrypts the fund password
     * with that key, records the key id, builds AddressParams, signs the fastjson text with the
     * same timestamp sent in the request and posts it. A failed key result shows the server
     * message; a key-fetch network error only dismisses the dialog and logs.
     */
    private void doSetAddress() {

        if (GOOGLE_AUTH_STARTED.equals(isGoogleAuth)) {
            googleVerificationCode = transferGoogleVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(googleVerificationCode)) {
                toast(getResources().getString(R.string.transfer_text_null_hint));
                return;
            }
        }

        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(newKeyBean -> {
            if (newKeyBean.getResMsg().getCode().equals(String.valueOf(1))) {
                AddressParams params = new AddressParams();
                String safePwd = ParamRsaManager.getInstance().rsaParam(assetPwd, newKeyBean.getDatas().getPubKey());
                params.setRsaKeyId(newKeyBean.getDatas().getKeyId());
                params.setSafePwd(safePwd);
                String timestamp = String.valueOf(System.currentTimeMillis());
                params.setAccount(address);

                // Coin name sent with the address: the main coin name when there is one chain or
                // the main chain is selected, otherwise the name of the child whose address name
                // matches; if none matches it stays null.
                String curCoinName = null;
                if (mCurrencyBean != null && mCurrencyBean.hasMoreBlock()) {
                    RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
                    if (selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {//主链为选中模式
                        curCoinName = assetCoinName;
                    } else {
                        for (ChildCurrencyBean curBlock : blockList) {
                            if (selectedBlockMode.equals(curBlock.getBlockAddressName())) {
                                curCoinName = curBlock.getName();
                                break;
                            }
                        }
                    }
                } else {
                    curCoinName = assetCoinName;
                }
                params.setCoint(curCoinName);

                params.setCurrencyId(currencyId);

                // The code goes in the field matching how it was delivered: emailCode unless the
                // last sendCode reply said "sms".
                if (!isPhone) {
                    params.setEmailCode(dynamicVerificationCode);
                } else {
                    params.setDynamicCode(dynamicVerificationCode);
                }
                params.setType("add");
                // The alias is sent as memo; the tag itself already travels inside the account
                // string.
                params.setMemo(addressMessage);
                //开启了谷歌验证
                if (GOOGLE_AUTH_STARTED.equals(isGoogleAuth)) {
                    params.setGoogleCode(googleVerificationCode);
                }
                // The signature is computed over this exact JSON text and timestamp, so the signed
                // body and the timestamp argument must come from the same values.
                String postParams = JSONObject.toJSONString(params);
                LogUtils.e(TAG, "sign:" + SignUtil.getInstance().getPostParamsSign(postParams, timestamp));
                addDisposable(FundSource.getInstance().doSetAddress(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(postParams, timestamp), timestamp, params).subscribe(addAddressBean -> {
                    dismissLoadingDialog();
                    // Code "1" confirms and closes; code 6137 shows the server message and also
                    // closes; any other code keeps the screen open and clears both verification
                    // fields so fresh codes must be entered.
                    if (addAddressBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(getResources().getString(R.string.Code_1));
                        finish();
                    } else if (addAddressBean.getResMsg().getCode().equals(String.valueOf(6137))) {
                        toastError(mRes, addAddressBean.getResMsg());
                        finish();
                    } else {
                        transferDynamicVerificationCode.setText("");
                        transferGoogleVerificationCode.setText("");
                        toastError(mRes, addAddressBean.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "ERROR：" + throwable.getMessage());
                    toast(mRes.getString(R.string.Code_8888));
                }));
            } else {
                dismissLoadingDialog();
                toastError(mRes, newKeyBean.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e("debug", "email auth getpubkey is error:" + throwable.getMessage());
        }));
    }

    /**
     * 申请存储和摄像头权限
     */
    private void checkPermission() {
        //判断权限
        ZBGPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {//权限申请成功
                        LogUtils.e(TAG, "onGrant");
                        SoftInputUtil.closeKeyBord(transferAddress, AddTransferAddressActivity.this);
                        MyApplication.getInstance().openScan(AddTransferAddressActivity.this);
                    }

                    @Override
                    public void onRationale(String[] permissions) {//权限不再询问
                        LogUtils.e(TAG, "权限不在询问");
                        ToastUtils.show(getResources().getString(R.string.transfer_scan_error_text));
                    }

                    @Override
                    public void onDenied(String[] permissions) {//拒绝权限
                        LogUtils.e(TAG, "拒绝权限");
                        ToastUtils.show(getResources().getString(R.string.transfer_scan_refuse_text));
                    }
                }).request();
    }

    /**
     * Handles only a successful scan and passes everything else to the superclass; empty or
     * missing scan text is ignored. With memo on, text holding an underscore is split: "abc_42"
     * puts "abc" in the address and "42" in the memo, and parts after the second are dropped. A
     * trailing separator such as "abc_" splits to one part, so the whole text goes to the address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MyApplication.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (TextUtils.isEmpty(data.getExtras().getString("code_content"))) {
                    return;
                }
                String res = data.getExtras().getString("code_content");
                if("1".equals(isMemo)){
                    if (res.contains("_") && res.split("_").length >1) {
                        String[] arr = res.split("_");
                        transferAddress.setText(arr[0].trim());
                        transferAddressMemo.setText(arr[1].trim());
                    }else{
                        transferAddress.setText(res.trim());
                    }
                }else{
                    transferAddress.setText(res.trim());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard tied to the address field before the activity is torn down.
        SoftInputUtil.closeKeyBord(transferAddress, this);
        super.onDestroy();
    }
}
