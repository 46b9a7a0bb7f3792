/*
 * Lets the user compose a red packet of a chosen currency, check it against the usable balance,
 * confirm a safe password and submit it. After that it either saves a shareable image with a QR
 * code or returns the new packet id to the calling screen. onCreate reads the packet type and
 * target from the launching intent and fetches the balance. Two TextWatchers keep the preview
 * total and converted value in step with the amount and count fields. Creation runs
 * createAndSharePacket, an optional storage-permission request, verifySafePassword and
 * doCreatePacket in that order, passing inputs through fields written by the earlier steps.
 */
package com.garmevex.exchange.module.redpacket;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.Codec;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.common.constant.Constants;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.wx_redpacket.WXCreatePacketParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.redpacket.dialog.VerifyAndCreateDialog;
import com.garmevex.exchange.ui.view.CursorEditText;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UIHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketCreateActivity extends TitleBaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Upper bound on the packet count; createAndSharePacket rejects larger counts with an error
     * toast, as it does counts below MIN_NUMBER_OF_PACKET.
     */
    private static final int MAX_NUMBER_OF_PACKET = 500;
    /**
     * Number of decimal digits kept in the amount field; afterTextChanged cuts longer input back
     * to this, and previews are formatted to this many places.
     */
    private static final int MAX_POINT_NUM = 6;
    private static final int MIN_NUMBER_OF_PACKET = 1;
    /**
     * Smallest amount createAndSharePacket accepts, the smallest nonzero value that fits in
     * MAX_POINT_NUM decimals, so an amount truncated to all zeros such as 0.000000 is refused.
     */
    private static final double MIN_VALUE_OF_PACKET = 1e-06;
    private final static String TAG = "PacketCreateActivity";

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_choose_currency)
    TextView btnChooseCurrency;             //选择币种
    @BindView(R.id.et_currency_amount)
    CursorEditText etCurrencyAmount;        //输入币种金额
    @BindView(R.id.btn_packet_record)
    TextView btnPacketRecord;               //红包记录
    @BindView(R.id.tv_red_packet_type_title)
    TextView tvRedPacketTypeTitle;          //红包、转账类型描述前缀
    @BindView(R.id.tv_red_packet_type)
    TextView tvRedPacketType;               //红包、转账类型
    @BindView(R.id.ll_change_red_pack_type)
    LinearLayout llChangeRedPackType;       //更改红包类型锚点
    @BindView(R.id.tv_currency_usable)
    TextView tvCurrencyUsable;              //币种可用金额
    @BindView(R.id.et_red_packet_desc)
    EditText etRedPacketDesc;               //红包描述
    @BindView(R.id.ck_show_packet_value)
    CheckBox ckShowAssistValue;             //显示红包法币价值
    @BindView(R.id.tv_red_packet_value)
    TextView tvRedPacketValue;              //红包换算法币价值
    @BindView(R.id.btnCreateAndShare)
    Button btnCreateAndShare;               //创建红包按钮
    @BindView(R.id.tv_currency_amount)
    TextView tvCurrencyAmount;              //红包、转账总额提示
    @BindView(R.id.tv_red_packet_preview_num)
    TextView tvRedPacketPreviewNum;         //预览值
    @BindView(R.id.et_red_packet_amount)
    CursorEditText etRedPacketAmount;       //红包个数
    @BindView(R.id.tv_red_packet_currency_name)
    TextView tvRedPacketCurrencyName;       //币种名称后缀

    /**
     * Arrow shown at the right of the currency button; its bounds are set once in initView and it
     * is reused each time the currency icon reloads.
     */
    private Drawable mDrawableRight;
    /**
     * Icon beside the total-amount label; it is shown only in random mode and removed when onClick
     * switches to identical mode.
     */
    private Drawable mDrawableAmount;

    /**
     * This field, mPacketAmount and mPacketDescStr are filled by createAndSharePacket and read
     * later by the password dialog callback and the share methods, so they hold the values from
     * when the button was pressed, not the current field contents.
     */
    private String mCurrencyAmountStr;
    private int mPacketAmount;
    private String mPacketDescStr;
    /**
     * Usable balance as a decimal string. It starts at "0", so every amount fails the balance
     * check until getExchangeAssets or the currency picker fills it in.
     */
    private String mCurrencyUsable;
    /**
     * Kept so doCreatePacket can dismiss the dialog once creation succeeds; on any failure it
     * stays open.
     */
    private VerifyAndCreateDialog mVerifyAndCreateDialog;

    /**
     * Password as typed in the dialog; doCreatePacket encrypts it with a freshly fetched RSA
     * public key before it is sent.
     */
    private String mSafePwd;
    private Unbinder mButterKnife;
    private String mCurrencyId;
    private String mCurrencyName;
    /**
     * Mirrors the checkbox and is sent as showCny, "1" when true and "0" when false.
     */
    private boolean showAssistValue = true;
    /**
     * True means random split, where the entered amount is the total. False means identical split,
     * where the entered amount is per packet and the total is amount × count.
     */
    private boolean isRoundRedPacket = true;
    /**
     * Chooses the path after validation and after creation: the Wechat type needs storage
     * permission and ends in a saved image, while every other type returns the id to the caller.
     */
    private int redPacketType = Constants.RedPacketType.Wechat.getValue();
    /**
     * When false, the count is fixed at 1 and its field is disabled in initView.
     */
    private boolean redPacketIsToMulti = true;
    /**
     * Passed through from the launching intent and handed back unchanged by sharePacketToIM.
     */
    private String redPacketTargetId = null;
    /**
     * Sent as the union id of the create request.
     */
    private String redPacketSenderIMUserId = null;

    /**
     * Path returned by saveBitmap; a non-empty value triggers the save-success toast.
     */
    private String mImgSharePath;
    /**
     * Creation time used to print the expiry on the share image.
     */
    private long mCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_create);
        //设置软键盘弹出
        AndroidBug5497Util.assistActivity(this);
        // Binding has to happen before initView and the other calls below, which all touch the
        // bound views.
        mButterKnife = ButterKnife.bind(this);
        // Defaults used until the user picks another currency. getExchangeAssets looks up the
        // balance whose type id equals mCurrencyId among entries queried by mCurrencyName.
        mCurrencyUsable = "0";
        mCurrencyName = "ZT";
        mCurrencyId = "22";
        Intent intent = getIntent();
        // Both the type and multi extras must be present. Otherwise all four values keep their
        // defaults (Wechat, multi, null ids), even if only one of the two extras was supplied.
        if (intent != null && intent.hasExtra("red_packet_type") && intent.hasExtra("red_packet_multi")) {
            redPacketType = intent.getIntExtra("red_packet_type", Constants.RedPacketType.Wechat.getValue());
            redPacketIsToMulti = intent.getBooleanExtra("red_packet_multi", true);
            redPacketTargetId = intent.getStringExtra("red_packet_targetid");
            redPacketSenderIMUserId = intent.getStringExtra("red_packet_senduserid");
        }
        initView();
        // Posting the focus request makes it run after onCreate returns, once the view hierarchy
        // is attached.
        etCurrencyAmount.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCurrencyAmount.requestFocus();
            }
        }, 300);
        // Asynchronous; until it answers, mCurrencyUsable stays "0" and the usable label keeps its
        // layout text.
        getExchangeAssets();
        btnChooseCurrency.setText(mCurrencyName);
        tvRedPacketCurrencyName.setText(mCurrencyName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defers the account check by 600 ms through QueueUtil and repeats it on every resume,
        // including a return from SafeCenterActivity or from the currency picker.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                checkAccountAuth();
            }
        }, 600);
    }

    /**
     * Sends away users who may not create packets. Sub-accounts get a tip and the screen finishes
     * after 1 s. Accounts lacking a WeChat binding or a safe password get a tip, then
     * SafeCenterActivity opens and this screen finishes after 1.5 s. Traced cases: a RongIM packet
     * without WeChat but with a safe password returns silently; a RongIM packet lacking both gets
     * the safe-password tip; any other type without WeChat gets the WeChat tip whatever the
     * password state.
     */
    public void checkAccountAuth() {
        if (LoginUtils.isSubAccountUser()) {
            toast(mRes.getString(R.string.txt_sub_account_error));
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    PacketCreateActivity.this.finish();
                }
            }, 1000);
        } else if (!LoginUtils.isBindWechatAuth()
                || !LoginUtils.isSetSafePwdAuth()) {
            String errTip = "";
            if (!LoginUtils.isBindWechatAuth()) {
                // For RongIM packets a missing WeChat binding is not an error, so only the safe
                // password is checked for them.
                if (redPacketType == Constants.RedPacketType.RongIM.getValue()) {
                    if (LoginUtils.isSetSafePwdAuth()) {
                        return ;
                    }
                    errTip = mRes.getString(R.string.txt_unbind_safepwd_error);
                } else {
                    errTip = mRes.getString(R.string.txt_unbind_wechat_error);
                }
            } else {
                // WeChat is bound, so the only missing item is the safe password.
                errTip = mRes.getString(R.string.txt_unbind_safepwd_error);
            }
            toast(errTip);
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    startActivity(new Intent(PacketCreateActivity.this, SafeCenterActivity.class));
                    PacketCreateActivity.this.finish();
                }
            }, 1500);
        }
    }

    private void initView() {
        // The screen starts in random mode to match the default of isRoundRedPacket. The type
        // title names the current mode and tvRedPacketType names the mode a tap switches to;
        // onClick swaps the two strings.
        tvTitle.setText(mRes.getString(R.string.txt_red_packet_round_title));
        String roundType = mRes.getString(R.string.txt_red_packet_type_random);
        String divideType = mRes.getString(R.string.txt_red_packet_type_identical);
        String formatRoundTypePrefix = mRes.getString(R.string.txt_red_packet_type_prefix);
        String formatRoundType = String.format(formatRoundTypePrefix, roundType);
        String formatRoundTypeValue = String.format(mRes.getString(R.string.txt_red_packet_type_value), divideType);
        tvRedPacketTypeTitle.setText(formatRoundType);
        tvRedPacketType.setText(formatRoundTypeValue);
        mDrawableRight = mRes.getDrawable(R.mipmap.icon_red_packet_right);
        // setCompoundDrawables uses a drawable's bounds as they stand, so each icon gets explicit
        // dp bounds here: 12×18 for the arrow and 22×22 for the amount icon.
        mDrawableRight.setBounds(0, 0, DisplayUtil.dip2px(this, 12.f), DisplayUtil.dip2px(this, 18.f));
        mDrawableAmount = mRes.getDrawable(R.mipmap.icon_red_packet_amount);
        mDrawableAmount.setBounds(0, 0, DisplayUtil.dip2px(this, 22.f), DisplayUtil.dip2px(this, 22.f));
        tvCurrencyAmount.setCompoundDrawables(null, null, mDrawableAmount, null);
        uploadCurrencyIcon();
        ivLeft.setOnClickListener(this);
        btnChooseCurrency.setOnClickListener(this);
        btnCreateAndShare.setOnClickListener(this);
        btnPacketRecord.setOnClickListener(this);
        llChangeRedPackType.setOnClickListener(this);
        // Seeds the flag from the checkbox's state in the layout, not from the field default.
        showAssistValue = ckShowAssistValue.isChecked();
        // These listeners block copying and pasting in the description. Long presses are consumed
        // and the selection action mode is refused. On each touch down the reflection helper turns
        // off the insertion and selection handles. onTouch returns false, so cursor placement and
        // the keyboard still work.
        etRedPacketDesc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        etRedPacketDesc.setLongClickable(false);
        etRedPacketDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled(etRedPacketDesc);
                }
                return false;
            }
        });
        etRedPacketDesc.setTextIsSelectable(false);
        // Returning false from onCreateActionMode cancels the mode, so no cut, copy or paste menu
        // appears.
        etRedPacketDesc.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // Only updates the flag that doCreatePacket sends; the converted value shown on screen is
        // not touched.
        ckShowAssistValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showAssistValue = isChecked;
            }
        });
        // Only the amount field is watched here; the count watcher is attached the first time
        // onClick switches to identical mode.
        etCurrencyAmount.addTextChangedListener(this);
        // A single-recipient packet always has exactly one share, so the count is set to 1 and
        // locked.
        if (!redPacketIsToMulti) {
            etRedPacketAmount.setText("1");
            etRedPacketAmount.setEnabled(false);
        }
    }

    /**
     * Builds an icon address from the lower-cased currency name and loads it into the left slot of
     * the currency button at 24 dp, keeping the arrow on the right. Errors, empty models and the
     * loading state use icon_none, and the failure callback sizes and places that drawable the
     * same way.
     */
    public void uploadCurrencyIcon() {
        String url = "https://cdn.example/images/market-" + mCurrencyName.toLowerCase() + ".png";
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);
        Glide.with(this).load(url).transition(new DrawableTransitionOptions().crossFade(150))
                .apply(options).into((new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Bounds are required because setCompoundDrawables does not apply intrinsic sizes.
                resource.setBounds(0, 0, DisplayUtil.dip2px(PacketCreateActivity.this, 24), DisplayUtil.dip2px(PacketCreateActivity.this, 24));
                btnChooseCurrency.setCompoundDrawables(resource, null, mDrawableRight, null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                errorDrawable.setBounds(0, 0, DisplayUtil.dip2px(PacketCreateActivity.this, 24), DisplayUtil.dip2px(PacketCreateActivity.this, 24));
                btnChooseCurrency.setCompoundDrawables(errorDrawable, null, mDrawableRight, null);
            }
        }));
    }

    /**
     * Uses reflection to reach TextView's private mEditor and clear the insertion and selection
     * controller flags of android.widget.Editor, so no cursor or selection handles are shown. Any
     * lookup or access failure is caught and printed, and the EditText then keeps its normal
     * handles.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);
            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow and the type toggle act at once. The other buttons first pass
     * ClickUtils.checkedClick, and a false result drops the click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        } else if (view.getId() == R.id.ll_change_red_pack_type) {
            // Each tap flips the mode, rewrites the labels and clears the amount. Clearing it
            // fires afterTextChanged, which for empty text resets the value and preview through
            // resetAssistValue.
            isRoundRedPacket = !isRoundRedPacket;
            if (isRoundRedPacket) {
                tvTitle.setText(mRes.getString(R.string.txt_red_packet_round_title));
                String roundType = mRes.getString(R.string.txt_red_packet_type_random);
                String divideType = mRes.getString(R.string.txt_red_packet_type_identical);
                String formatRoundTypePrefix = mRes.getString(R.string.txt_red_packet_type_prefix);
                String formatRoundType = String.format(formatRoundTypePrefix, roundType);
                String formatRoundTypeValue = String.format(mRes.getString(R.string.txt_red_packet_type_value), divideType);
                tvRedPacketTypeTitle.setText(formatRoundType);
                tvRedPacketType.setText(formatRoundTypeValue);
                tvCurrencyAmount.setText(mRes.getString(R.string.txt_red_packet_total_title));
                etCurrencyAmount.setText("");
                tvRedPacketValue.setText("--");
                tvRedPacketPreviewNum.setText("0.0");
                tvCurrencyAmount.setCompoundDrawables(null, null, mDrawableAmount, null);
            } else {
                tvTitle.setText(mRes.getString(R.string.txt_red_packet_divide_title));
                String divideType = mRes.getString(R.string.txt_red_packet_type_identical);
                String roundType = mRes.getString(R.string.txt_red_packet_type_random);
                String formatRoundTypePrefix = mRes.getString(R.string.txt_red_packet_type_prefix);
                String formatRoundType = String.format(formatRoundTypePrefix, divideType);
                String formatRoundTypeValue = String.format(mRes.getString(R.string.txt_red_packet_type_value), roundType);
                tvRedPacketTypeTitle.setText(formatRoundType);
                tvRedPacketType.setText(formatRoundTypeValue);
                tvCurrencyAmount.setText(mRes.getString(R.string.txt_red_packet_single_amount_title));
                etCurrencyAmount.setText("");
                tvRedPacketValue.setText("--");
                tvRedPacketPreviewNum.setText("0.0");
                // In identical mode the label refers to a single packet's amount, so the
                // total-amount icon is dropped.
                tvCurrencyAmount.setCompoundDrawables(null, null, null, null);
                // Removing before adding means repeated toggles leave one registration. The
                // watcher stays attached after returning to random mode but returns early there.
                etRedPacketAmount.removeTextChangedListener(mPacketAmountTextWatcher);
                etRedPacketAmount.addTextChangedListener(mPacketAmountTextWatcher);
            }
        } else {
            if (!ClickUtils.checkedClick(view)) {
                return;
            }
            switch (view.getId()) {
                case R.id.btnCreateAndShare:
                    createAndSharePacket();
                    break;
                case R.id.btn_choose_currency:
                    // A currency chosen there reaches onActivityResult, which applies it when the
                    // codes match UIHelper's currency request and result codes.
                    UIHelper.showChoosePacketCurrency(this, false);
                    break;
                case R.id.btn_packet_record:
                    startActivity(new Intent(this, PacketRecordActivity.class));
                    break;
            }
        }
    }

    /**
     * Validates the form in a fixed order: currency name, non-empty amount, non-empty count,
     * parsing, amount at least MIN_VALUE_OF_PACKET, amount within the balance (refreshing the
     * balance on failure), count in 1..500, and in identical mode amount × count within the
     * balance. Example: 0.5 per packet, 10 packets and a balance of 4 gives 5 > 4 and is refused
     * in identical mode. The same input passes in random mode because 0.5 ≤ 4.
     */
    public void createAndSharePacket() {
        mCurrencyAmountStr = etCurrencyAmount.getText().toString();
        String packetAmountStr = etRedPacketAmount.getText().toString();
        mPacketDescStr = etRedPacketDesc.getText().toString();
        mPacketAmount = 0;
        if (TextUtils.isEmpty(mCurrencyName)) {
            toast(mRes.getString(R.string.txt_select_currency_first));
            return;
        } else if (TextUtils.isEmpty(mCurrencyAmountStr)) {
            toast(mRes.getString(R.string.txt_red_packet_currency_zero));
            return;
        } else if (TextUtils.isEmpty(packetAmountStr)) {
            toast(mRes.getString(R.string.txt_red_packet_amount_zero));
            return;
        } else {
            double doubleAmount = 0.f;
            double currencyUsableDouble = 0.f;
            // A parse failure in any of the three values zeroes the amount, so the minimum-amount
            // check below refuses it. A count that fails after a good amount is refused the same
            // way.
            try {
                doubleAmount = Double.parseDouble(mCurrencyAmountStr);
                mPacketAmount = Integer.parseInt(packetAmountStr);
                currencyUsableDouble = Double.parseDouble(mCurrencyUsable);
            } catch (Exception ex) {
                doubleAmount = 0.f;
                mCurrencyAmountStr = "0";
                mPacketAmount = 0;
                LogUtils.e(TAG, "The currency amount has error grammar!");
            }
            if (doubleAmount < MIN_VALUE_OF_PACKET) {
                toast(mRes.getString(R.string.txt_red_packet_currency_less));
                return;
            } else if (doubleAmount > currencyUsableDouble) {
                toast(mRes.getString(R.string.keyboard_insufficient_balance));
                getExchangeAssets();
                return;
            }
            if (mPacketAmount > MAX_NUMBER_OF_PACKET || mPacketAmount < MIN_NUMBER_OF_PACKET) {
                toast(mRes.getString(R.string.txt_red_packet_amount_error));
                return;
            } else {
                if (!isRoundRedPacket) {
                    if (mPacketAmount * doubleAmount > currencyUsableDouble) {
                        toast(mRes.getString(R.string.keyboard_insufficient_balance));
                        return;
                    }
                }
            }
            // An empty description is replaced so both the request and the share image carry text.
            if (TextUtils.isEmpty(mPacketDescStr)) {
                mPacketDescStr = mRes.getString(R.string.txt_red_packet_default_desc);
            }
            // The Wechat path saves an image later, so it asks for storage permission before the
            // password prompt; other types go straight to the prompt.
            if (redPacketType == Constants.RedPacketType.Wechat.getValue()) {
                checkPermission();
            } else {
                verifySafePassword();
            }
        }

    }

    /**
     * Builds a new dialog on each call. On confirm it stores the password and submits the values
     * captured by createAndSharePacket, not the live field contents.
     */
    public void verifySafePassword() {
        mVerifyAndCreateDialog = VerifyAndCreateDialog.build(this);
        mVerifyAndCreateDialog.setOnActionListener(new VerifyAndCreateDialog.OnActionListener() {
            @Override
            public void onAction(String safepwd) {
                mSafePwd = safepwd;
                doCreatePacket(mCurrencyAmountStr, mPacketAmount, mPacketDescStr);
            }
        }, null).show();
    }

    /**
     * Asks for storage read and write access. A grant continues to the password dialog; a denial
     * only shows a toast, ending the flow until the button is pressed again. The rationale
     * callback does nothing.
     */
    private void checkPermission() {
        ZBGPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        verifySafePassword();
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        ToastUtils.show(mRes.getString(R.string.photo_denied));
                    }

                    @Override
                    public void onRationale(String[] permissions) {

                    }
                })
                .request();
    }

    /**
     * Queries balances filtered by the lower-cased currency name. It takes the first entry whose
     * type id equals mCurrencyId, treats an empty amount as "0", formats it to 6 decimals, then
     * stores and shows it. If the list is empty or nothing matches, the balance and label stay
     * unchanged. Errors are only logged.
     */
    private void getExchangeAssets() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currencyNames", mCurrencyName.toLowerCase());
        RemoteManager.getInstance().getAllAssetFund(this, params, new OnSimpleResponse<AssetFundBean>() {
            @Override
            public void onSuccess(AssetFundBean response) {
                List<AssetFundBean.FundBean> fundBeans;
                fundBeans = response.getList();
                if (fundBeans != null && fundBeans.size() > 0) {
                    for (int index = 0; index < fundBeans.size(); index++) {
                        if (mCurrencyId.equals(fundBeans.get(index).getCurrencyTypeId())) {
                            mCurrencyUsable = fundBeans.get(index).getAmount();
                            if (TextUtils.isEmpty(mCurrencyUsable)) {
                                mCurrencyUsable = "0";
                            }
                            mCurrencyUsable = FormatUtil.parseDoubleToDown(mCurrencyUsable, 6);
                            tvCurrencyUsable.setText(mCurrencyUsable);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String t) {
                LogUtils.e(TAG, t);
            }
        });
    }

    /**
     * Sends the packet in two requests. It first fetches an RSA public key; a result code of "1"
     * means success. It then encrypts mSafePwd with that key, attaches the key id and posts the
     * packet. Strategy "1" marks a random split and "2" an identical one, and emoji are filtered
     * from the message. Every branch dismisses the loading dialog. Only a successful post closes
     * the password dialog, so after an error it stays open for another try.
     */
    public void doCreatePacket(String amount, int pnum, String pdesc) {
        showLoadingDialog();
        WXCreatePacketParams params = new WXCreatePacketParams();
        params.setCurrencyTypeId(mCurrencyId);
        params.setAmount(amount);
        params.setNum(pnum);
        params.setShowCny(showAssistValue ? "1" : "0");
        params.setMessage(Codec.filterEmoji(pdesc));
        params.setType(redPacketType);
        params.setUnionId(redPacketSenderIMUserId);
        if (isRoundRedPacket) {
            params.setStrategy(String.valueOf(1));
        } else {
            params.setStrategy(String.valueOf(2));
        }
        addDisposable(RsaSource.getInstance().getPubKey()
                .subscribe(rsaBean -> {
                    if (rsaBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        String rsaPwd = ParamRsaManager.getInstance().rsaParam(mSafePwd, rsaBean.getDatas().getPubKey());
                        params.setRsaKeyId(rsaBean.getDatas().getKeyId());
                        params.setSafePwd(rsaPwd);
                        addDisposable(WxRedPacketSource.getInstance().addRedPacket(params)
                                .subscribe(httpResult -> {
                                    dismissLoadingDialog();
                                    if (httpResult.isResponseSuccess()) {
                                        if (mVerifyAndCreateDialog != null) {
                                            if (mVerifyAndCreateDialog.isShowing()) {
                                                mVerifyAndCreateDialog.dismiss();
                                            }
                                        }
                                        // The response data is the new packet id; an empty value
                                        // is treated as a missing id and nothing is shared.
                                        if (!TextUtils.isEmpty(httpResult.getDatas())) {
                                            if (redPacketType == Constants.RedPacketType.Wechat.getValue()) {
                                                sharePacketToWechat(httpResult.getDatas());
                                            } else {
                                                sharePacketToIM(httpResult.getDatas());
                                            }
                                        } else {
                                            toast(mRes.getString(R.string.txt_red_packet_id_error));
                                        }
                                    } else {
                                        toastError(mRes, httpResult.getResMsg());
                                    }
                                }, throwable -> {
                                    dismissLoadingDialog();
                                    LogUtils.e(TAG, throwable.getMessage());
                                }));
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, rsaBean.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "Create packet getpubkey is error:" + throwable.getMessage());
                }));
    }

    /**
     * Inflates the share layout without attaching it, then fills in the description and an expiry
     * 24 hours after now (24 × 60 × 60 × 1000 = 86,400,000 ms). It adds a 70 dp QR code for the
     * domain stored under "red_packet_domain" plus "/authorization?id=" and the packet id. The
     * view is rendered at an explicit 375×667 dp, since it has no parent that would lay it out,
     * and saved as a JPEG. The activity stays open afterwards.
     */
    public void sharePacketToWechat(String redPacketId) {
        View previewView = getLayoutInflater().inflate(R.layout.layout_redpacket_view, null);
        ImageView ivQR = previewView.findViewById(R.id.iv_red_packet_qr);
        ViewGroup llRedPacket = previewView.findViewById(R.id.ll_red_packet_view);
        TextView tvBottomTime = previewView.findViewById(R.id.tv_bottom_packet_time);
        TextView tvBottomDesc = previewView.findViewById(R.id.tv_bottom_packet_desc);
        String partitionLine = SPUtil.getInstance().getString("red_packet_domain", "https://www.redpacket.example");
        StringBuffer url = StringUtils.appendString(partitionLine, "/authorization?id=");
        mCreateTime = System.currentTimeMillis();
        tvBottomDesc.setText(mPacketDescStr);
        String startTime = TimeUtil.getSimpleTimeString4NoSecond(mCreateTime);
        String endTime = TimeUtil.getSimpleTimeString4NoSecond(mCreateTime + (24 * 60 * 60 * 1000));
        tvBottomTime.setText(mRes.getString(R.string.txt_red_packet_time) + endTime);
        Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(StringUtils.appendString(url, redPacketId).toString(),
                DeviceUtil.dp2px(this, 70)
                , 0, mRes.getColor(R.color.black),
                mRes.getColor(R.color.red_packet_qr_bg));
        ivQR.setImageBitmap(qrBitmap);
        Bitmap shareBitmap = DisplayUtil.getViewShot(llRedPacket,
                DisplayUtil.dip2px(this, 375),
                DisplayUtil.dip2px(this, 667));
        mImgSharePath = saveBitmap(shareBitmap);
        if (!TextUtils.isEmpty(mImgSharePath)) {
            ToastUtils.show(mRes.getString(R.string.txt_red_packet_save_success));
        }
    }

    /**
     * Hands the packet back to the caller with RESULT_OK and finishes. The target and multi keys
     * are the same ones onCreate reads, so the caller gets back what it passed in together with
     * the new id and description.
     */
    public void sharePacketToIM(String redPacketId) {
        Intent result = new Intent();
        result.putExtra("red_packet_id", redPacketId);
        result.putExtra("red_packet_desc", mPacketDescStr);
        result.putExtra("red_packet_targetid", redPacketTargetId);
        result.putExtra("red_packet_multi", redPacketIsToMulti);
        setResult(Activity.RESULT_OK, result);

        finish();
    }

    /**
     * Names the file "APP-" plus a timestamp string and ".jpg" and returns the path reported by
     * BitmapUtil.
     */
    public String saveBitmap(Bitmap bitmap) {
        String title = "APP-" + TimeUtil.getSimpleTimeString4(System.currentTimeMillis()) + ".jpg";
        return BitmapUtil.saveBitmap(this, bitmap, title);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Handles edits to the amount field. Empty text resets the value display. Otherwise the
     * preview shows the amount, or amount × count in identical mode, to 6 decimals. More than 6
     * typed decimals are then cut back and a toast is shown. resetAssistValue runs last so the
     * converted value matches the final field text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            resetAssistValue();
            return;
        }
        double number = FormatUtil.parseDouble(editable.toString());
        tvRedPacketPreviewNum.setText(FormatUtil.parseDoubleToDown(number, MAX_POINT_NUM));
        String packetAmountStr = etRedPacketAmount.getText().toString();
        if (!isRoundRedPacket) {
            if (!TextUtils.isEmpty(packetAmountStr)) {
                int packetAmount = Integer.parseInt(packetAmountStr);
                tvRedPacketPreviewNum.setText(FormatUtil.parseDoubleToDown(number * packetAmount, MAX_POINT_NUM));
            }
        }
        // Splitting on a literal dot gives two parts only when there is exactly one dot and digits
        // follow it; "1." yields a single part, so no truncation happens.
        String[] values = editable.toString().split("\\.");
        if (values.length == 2 && !TextUtils.isEmpty(values[1])
                && values[1].length() > MAX_POINT_NUM) {
            // Index MAX_POINT_NUM - 1 is the sixth decimal digit. For "1.1234507" that digit is
            // "0", so the string is sliced to "1.123450", keeping the zero exactly as typed. For
            // "1.1234567" the number formatter is used instead.
            if (values[1].substring(MAX_POINT_NUM - 1, MAX_POINT_NUM)
                    .equals("0")) {
                resetEditView(StringUtils.appendString(values[0], ".")
                        .append(values[1].substring(0, MAX_POINT_NUM)).toString());
            } else {
                resetEditView(FormatUtil.parseDoubleToDown(number, MAX_POINT_NUM));
            }
            ToastManager.showShortToast(this, R.string.txt_arrive_max_point_num);
            // resetEditView put the truncated per-packet text in the preview, so in identical mode
            // the total is recomputed from the rewritten field.
            if (!isRoundRedPacket && !TextUtils.isEmpty(packetAmountStr)) {
                tvRedPacketPreviewNum.setText(FormatUtil.parseDoubleToDown(
                        FormatUtil.parseDouble(etCurrencyAmount.getText().toString()) * Integer.parseInt(packetAmountStr), MAX_POINT_NUM));
            }
        }
        resetAssistValue();
    }

    /**
     * Detaching the watcher during setText keeps this rewrite from re-entering afterTextChanged.
     * The cursor is then moved to the end of the new text, and the preview is set to the text or
     * to "0.0" if it is empty.
     */
    private void resetEditView(String text) {
        etCurrencyAmount.removeTextChangedListener(this);
        etCurrencyAmount.setText(text);
        if (TextUtils.isEmpty(text)) {
            tvRedPacketPreviewNum.setText("0.0");
        } else {
            tvRedPacketPreviewNum.setText(text);
        }
        etCurrencyAmount.setSelection(etCurrencyAmount.getText().toString().length());
        etCurrencyAmount.addTextChangedListener(this);
    }

    /**
     * Watches the count field, but only in identical mode. It refreshes the converted value and
     * sets the preview to per-packet amount × count; for example 0.25 and 4 give a preview of 1.
     */
    private TextWatcher mPacketAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isRoundRedPacket) {
                return;
            }
            resetAssistValue();
            String currencyAmountStr = etCurrencyAmount.getText().toString();
            String packetAmountStr = etRedPacketAmount.getText().toString();
            if (!TextUtils.isEmpty(currencyAmountStr)
                    && !TextUtils.isEmpty(packetAmountStr)) {
                double currencyAmount = FormatUtil.parseDouble(currencyAmountStr);
                int packetAmount = Integer.parseInt(packetAmountStr);
                tvRedPacketPreviewNum.setText(FormatUtil.parseDoubleToDown(currencyAmount * packetAmount, MAX_POINT_NUM));
            }
        }
    };

    /**
     * Applies a currency picked in the chooser: its name, id and balance come from the result
     * extras, and getExchangeAssets is not called. Clearing the amount fires the watcher, which
     * resets the value and preview. The assist-value checkbox is unticked if the new currency has
     * no cached price, and the icon is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UIHelper.REQUEST_CODE_GET_CURRENCY && resultCode == UIHelper.RESULT_CODE_GET_CURRENCY) {
            mCurrencyName = data.getStringExtra("currencyName");
            mCurrencyId = data.getStringExtra("currencyId");
            mCurrencyUsable = data.getStringExtra("currencyUsable");
            btnChooseCurrency.setText(mCurrencyName);
            tvCurrencyUsable.setText(mCurrencyUsable);
            etCurrencyAmount.setText("");
            tvRedPacketPreviewNum.setText("0.0");
            checkNoValueCurrency();
            tvRedPacketCurrencyName.setText(mCurrencyName);
            uploadCurrencyIcon();
        }
    }

    /**
     * Looks up the cached price of the current currency in the assist currency stored under
     * "locale_assist" (USD by default). If the price is missing or not above 1e-9, the checkbox is
     * unticked so showCny is sent as "0". It never ticks the box again for a currency that does
     * have a price.
     */
    public void checkNoValueCurrency() {
        String keyCurrency = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        AssistPriceBean cacheBean = RealmCacheManager.getInstance().getAssistPriceCache(keyCurrency, mCurrencyName.toUpperCase());
        double assistCurrencyPriceVal = cacheBean == null ? 0.d : FormatUtil.parseDouble(cacheBean.getNumber());
        if (assistCurrencyPriceVal - 1e-09 < 0) {
            ckShowAssistValue.setChecked(false);
        }
    }

    /**
     * Shows the converted value of the packet: cached price × amount × count, where the count is 1
     * in random mode. If amount × count exceeds the balance, a red insufficient-balance text is
     * shown instead. Example: price 2, amount 3 and count 5 in identical mode with a balance of 20
     * shows ≈30 followed by the assist currency; with a balance of 10 the warning appears. If the
     * count fails to parse, the amount falls back to 0 and ≈0 is shown.
     */
    public void resetAssistValue() {
        if (TextUtils.isEmpty(mCurrencyName)
                || TextUtils.isEmpty(etCurrencyAmount.getText())) {
            tvRedPacketValue.setText(mRes.getString(R.string.txt_none_data));
            tvRedPacketPreviewNum.setText("0.0");
            return;
        }
        String keyCurrency = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        AssistPriceBean cacheBean = RealmCacheManager.getInstance().getAssistPriceCache(keyCurrency, mCurrencyName.toUpperCase());
        double assistCurrencyPriceVal = cacheBean == null ? 0.d : FormatUtil.parseDouble(cacheBean.getNumber());
        String currencyStr = etCurrencyAmount.getText().toString();
        double currencyVal = 0.f;
        int packetAmount = 1;
        String packetAmountStr = etRedPacketAmount.getText().toString();
        try {
            currencyVal = Double.parseDouble(currencyStr);
            if (!isRoundRedPacket) {
                packetAmount = Integer.parseInt(packetAmountStr);
            }
        } catch (Exception ex) {
            currencyVal = 0.f;
            LogUtils.e(TAG, "The currency amount has error grammar!");
        }
        double price = assistCurrencyPriceVal * currencyVal * packetAmount * 1.0f;
        if (currencyVal * 1.0f * packetAmount > FormatUtil.parseDouble(mCurrencyUsable)) {   //设置余额不足提示
            tvRedPacketValue.setTextColor(mRes.getColor(R.color.red_packet_value_lose_color));
            tvRedPacketValue.setText(mRes.getString(R.string.txt_packet_value_less_error));
        } else {
            tvRedPacketValue.setTextColor(mRes.getColor(R.color.red_packet_value_color));
            tvRedPacketValue.setText("≈" + FormatUtil.parseDoubleToDown(price, 6) + " " + keyCurrency);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the view references ButterKnife holds for this
        // activity.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
