/*
 * Validates one buy or sell order against cached market limits and the user's balance, submits it,
 * and reports the outcome through OnDismissDialogListener. The caller sets the market id, balance,
 * reference price, order price, amount, coin names and side, then calls execute. execute checks
 * the amount against the market minimums and passes to checkAndActionBuy or checkAndActionSell.
 * Those compare against the balance and ask for confirmation when the price is more than 10
 * percent off the reference, before doEntrustRequest posts the signed order. A 6077 reply opens an
 * asset password dialog, encrypts the password with a fetched RSA key and resubmits. All requests
 * share one CompositeDisposable, which is disposed when the host Activity is destroyed.
 */
package com.garmevex.exchange.module.main.trade;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.view.TradeInfoRcyView;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.GoogleCodeDialog;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class TradeEntrustHandler {
    /**
     * Host Activity for resources, toasts and dialogs; registerDestroyCallback casts it to
     * LifecycleOwner, so passing an Activity that does not implement it throws ClassCastException
     * in the constructor.
     */
    private Activity mContext;
    private CompositeDisposable mCompositeDisposable;
    private String marketId;
    /**
     * Available balance: for a buy it caps price times amount, for a sell it caps the amount
     * itself.
     */
    private String mMax = "0";
    /**
     * String side code matched by execute's switch and parsed to an int by doEntrustRequest; stays
     * "1" (buy) until setBuyOrSell is called.
     */
    private String type = "1";
    /**
     * unitPrice and number are copies of mHandicapPrice and mTradeNum taken at the start of
     * execute and read by the two check methods.
     */
    private String unitPrice = "";
    private String number = "0";
    /**
     * Reference price from setCurrPrice; while it is "0" or not positive the deviation stays 0 and
     * no confirmation is asked.
     */
    private String proposedPrice = "0";
    private String mHandicapPrice = "0";
    TradeInfoRcyView.TRADE_TYPE mTradeType;
    private String mBuyCoin, mSellCoin;
    private Resources mResources;
    private String mTradeNum;
    /**
     * Filled only by the asset password dialog; rsaKeyId and rsaPwd then stay in the fields and
     * are sent with every later order from this handler, and are null before that.
     */
    private String assetPwd;
    private String rsaKeyId;
    private String rsaPwd;

    private OnDismissDialogListener dismissListener;

    public interface OnDismissDialogListener {
        void onDismiss(boolean bSuccess);
    }

    public void setOnDismissDialogListener(OnDismissDialogListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public TradeEntrustHandler(Activity context) {
        this.mContext = context;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mResources = mContext.getResources();
        registerDestroyCallback();
    }

    private void registerDestroyCallback() {
        ((LifecycleOwner) mContext).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mCompositeDisposable.dispose();
            }
        });
    }

    public void setMarketId(String mMarketId) {
        this.marketId = mMarketId;
    }

    public void setMaxNumber(String mMax) {
        this.mMax = mMax;
    }

    /**
     * Requires setMarketId first, since the cached market gives the price decimals; with no cached
     * market or no priceDecimal it uses 4 places, and a non-numeric priceDecimal makes
     * Integer.valueOf throw.
     */
    public void setCurrPrice(String price) {
        ZBGMarketBean zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(marketId);
        int decimal = 4;
        if (zbgMarketBean != null && zbgMarketBean.getPriceDecimal() != null) {
            decimal = Integer.valueOf(zbgMarketBean.getPriceDecimal());
        }
        proposedPrice = FormatUtil.parseDoubleToDown(price, decimal);
    }

    public void setTradePrice(String mHandicapPrice) {
        this.mHandicapPrice = mHandicapPrice;
    }

    public void setTradeNum(String mTradeNum) {
        this.mTradeNum = mTradeNum;
    }

    /**
     * Each rejection toasts and calls completed(false), checked in this order: empty amount,
     * amount below minAmount, then, for isZBMarket markets only, amount times price below minSize.
     */
    public void execute() {
        unitPrice = mHandicapPrice;
        number = mTradeNum;
        ZBGMarketBean zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(marketId);
        int amountDecimal = ComputeUtil.getAmountDecimalScale(marketId);
        // Defaults used when the market is not cached; minSize is replaced only for isZBMarket
        // markets and is only checked for them.
        String minAmount = "0.00001";
        String minSize = "100000000";
        if (zbgMarketBean != null) {
            if (zbgMarketBean.getMinAmount() != null) {
                minAmount = zbgMarketBean.getMinAmount();
            }
            // A cached empty minAmount becomes "0", so the minimum check then passes any
            // non-negative amount.
            if (TextUtils.isEmpty(minAmount)) {
                minAmount = "0";
            }

            if (zbgMarketBean.isZBMarket()) {
                minSize = zbgMarketBean.getMinSize();
            }
        }
        if (TextUtils.isEmpty(number)) {
            toast(mResources.getString(R.string.entrust_price_error));
            completed(false);
            return;
        }
        if (FormatUtil.parseDouble(number) < FormatUtil.parseDouble(minAmount)) {
            // mSellCoin must be set before execute; it is uppercased for the message.
            toast(String.format(mResources.getString(R.string.keyboard_min_amount_left), minAmount, mSellCoin.toUpperCase()));
            completed(false);
            return;
        }

        if (null != zbgMarketBean && zbgMarketBean.isZBMarket()) {
            // Example: amount 2 at price 3 gives 6; with minSize 10 the order is rejected and
            // minSize is shown cut to the amount scale in units of mBuyCoin.
            if (FormatUtil.parseDouble(number) * FormatUtil.parseDouble(mHandicapPrice) < FormatUtil.parseDouble(minSize)) {
                minSize = FormatUtil.parseDoubleToDown(minSize, amountDecimal);
                toast(String.format(mResources.getString(R.string.txt_trade_min_size), minSize, mBuyCoin.toUpperCase()));
                completed(false);
                return;
            }
        }

        switch (type) {
            case TRADE_TYPE_BUY:
                checkAndActionBuy(amountDecimal);
                break;
            case TRADE_TYPE_SELL:
                checkAndActionSell(amountDecimal);
                break;
            default:
                completed(false);
                break;
        }
    }

    /**
     * May run twice for one order: completed(false) fires on a 6077 reply before the password
     * dialog, and completed(true) follows if the resubmission succeeds.
     */
    public void completed(boolean bSuccess) {
        if (dismissListener != null) {
            dismissListener.onDismiss(bSuccess);
        }
    }

    public void checkAndActionBuy(int scale) {
        //购买金额按数量精度向下取整
        double buyMoney = ComputeUtil.roundDown(ComputeUtil.mulForString(unitPrice, number), scale);
        double maxAmount = FormatUtil.parseDouble(mMax);
        if (buyMoney > maxAmount) {
            toast(mResources.getString(R.string.keyboard_insufficient_balance));
            completed(false);
        } else {
            //相差的涨幅比率
            double priceDifference = FormatUtil.parseDouble(unitPrice) - FormatUtil.parseDouble(proposedPrice);
            double deviationPercent = 0;
            if (!proposedPrice.equals("0") && FormatUtil.parseDouble(proposedPrice) > 0) {
                deviationPercent = ComputeUtil.roundDown(priceDifference / (FormatUtil.parseDouble(proposedPrice)) * 100, 2);
            }

            String content = mContext.getResources().getString(R.string.entrust_buy_price_hint_left) + deviationPercent +
                    "%" + mContext.getResources().getString(R.string.entrust_price_hint_right);
            // Confirming submits the order and cancelling reports failure, so every path ends in
            // the request or completed(false).
            if (deviationPercent > 10) {
                ChooseDialog.build(mContext)
                        .setTitleRes(R.string.order_title)
                        .setContentString(content)
                        .setEnsureListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                doEntrustRequest();
                            }
                        })
                        .setCancelListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                completed(false);
                            }
                        })
                        .show();
            } else {
                doEntrustRequest();
            }
        }
    }

    public void checkAndActionSell(int scale) {
        //卖出数量按数量精度向下取整
        double SellCoin = ComputeUtil.roundDown(FormatUtil.parseDouble(this.number), scale);
        double maxAmount = FormatUtil.parseDouble(mMax);
        if (SellCoin > maxAmount) {
            toast(mResources.getString(R.string.keyboard_insufficient_balance));
            completed(false);
        } else {
            //相差的跌幅比率
            double priceDifference = FormatUtil.parseDouble(proposedPrice) - FormatUtil.parseDouble(unitPrice);
            double deviationPercent = 0;
            if (!proposedPrice.equals("0") && FormatUtil.parseDouble(proposedPrice) > 0) {
                deviationPercent = ComputeUtil.roundDown(priceDifference / FormatUtil.parseDouble(proposedPrice) * 100, 2);
            }
            String content = mContext.getResources().getString(R.string.entrust_sell_price_hint_left) + deviationPercent +
                    "%" + mContext.getResources().getString(R.string.entrust_price_hint_right);
            if (deviationPercent > 10) {
                ChooseDialog.build(mContext)
                        .setTitleRes(R.string.order_title)
                        .setContentString(content)
                        .setEnsureListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                doEntrustRequest();
                            }
                        })
                        .setCancelListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                                completed(false);
                            }
                        })
                        .show();
            } else {
                doEntrustRequest();
            }
        }
    }

    public void setBuyOrSell(TradeInfoRcyView.TRADE_TYPE type) {
        mTradeType = type;
        // Any value other than BUY selects sell; a null argument throws at equals.
        if (mTradeType.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
            this.type = TRADE_TYPE_BUY;
        } else this.type = TRADE_TYPE_SELL;
    }

    public void doEntrustRequest() {
        doEntrust(Integer.valueOf(type), marketId);
    }

    /**
     * The JSON of the params is signed together with reqTime, and the same reqTime is sent, so the
     * params must not change after the signature is made.
     */
    private void doEntrust(int type, String marketId) {
        String reqTime = String.valueOf(System.currentTimeMillis());
        OperationEntrustParams operationEntrustParams = new OperationEntrustParams();
        operationEntrustParams.setRsaKeyId(rsaKeyId);
        operationEntrustParams.setPrice(FormatUtil.parseDouble(FormatUtil.parseBigDecimal(mHandicapPrice)));//委托价
        operationEntrustParams.setType(type);//委托类型
        operationEntrustParams.setMarketId(marketId);
        operationEntrustParams.setUserId(LoginUtils.getUserId());
        operationEntrustParams.setRangeType(0);
        // The amount goes through Double and BigDecimal to give a plain decimal string: 1.0E-4
        // becomes "0.00010" and then "0.0001", and 2.0 becomes "2".
        Double amount = ComputeUtil.roundDown(FormatUtil.parseDouble(number), ComputeUtil.getAmountDecimalScale(marketId));
        BigDecimal bigDecimal = new BigDecimal(amount.toString());
        operationEntrustParams.setAmount(subZeroAndDot(bigDecimal.toString()));//委托量
        operationEntrustParams.setSecurityPassword(rsaPwd);
        String param = JSONObject.toJSONString(operationEntrustParams);
        addDisposable(
                EntrustSource.getInstance()
                        .addEntrust(LoginUtils.getUserId(),
                                SignUtil
                                        .getInstance()
                                        .getPostParamsSign(param, reqTime), reqTime, operationEntrustParams)
                        .subscribe(addEntrustBean -> {//请求成功

                            // Code "1" is success; the listener runs before the success toast.
                            if (addEntrustBean.getResMsg().getCode().equals(String.valueOf(1))) {//委托成功
                                completed(true);
                                toast(mResources.getString(R.string.entrust_success));

                            } else {//委托失败
                                // Every non-success reply reports failure first, including 6077,
                                // which then starts the password retry.
                                completed(false);

                                if (addEntrustBean.getResMsg().getCode().equals(String.valueOf(6077))) {//需要验证资产密码
                                    // The retry reuses this call's type and market id rather than
                                    // rereading the fields.
                                    assetPwdVerification(type, marketId);

                                } else if (addEntrustBean.getResMsg().getCode().equals(String.valueOf(6402))
                                        || addEntrustBean.getResMsg().getCode().equals(String.valueOf(6403))
                                        || addEntrustBean.getResMsg().getCode().equals(String.valueOf(6401))
                                        || addEntrustBean.getResMsg().getCode().equals(String.valueOf(9013))) {
                                    // These replies carry their own message in Chinese and
                                    // English, picked by the app language.
                                    toast(LanguageUtil.isChineseLanguage() ? addEntrustBean.getDatas().getCn() : addEntrustBean.getDatas().getEn());
                                } else if (addEntrustBean.getResMsg().getCode().equals(String.valueOf(2022))
                                        || addEntrustBean.getResMsg().getCode().equals(String.valueOf(2003))
                                        || addEntrustBean.getResMsg().getCode().equals(String.valueOf(2018))) {
                                    //组装CODE
                                    toast(StringResourceUtil.getStringForName(mContext.getResources(), "Code_" + addEntrustBean.getResMsg().getCode()));
                                    // The toast above shows the string resource named "Code_" plus
                                    // the reply code, such as Code_2022; the whole reply is
                                    // logged.
                                    LogUtils.e(TAG, addEntrustBean.toString());
                                } else if (addEntrustBean.getResMsg().getCode().equals(String.valueOf(2024))) {
                                    // type 1 is buy, so the price message is chosen by side.
                                    if (type == 1) {
                                        toast(mResources.getString(R.string.txt_entrust_price_buy));
                                    } else {
                                        toast(mResources.getString(R.string.txt_entrust_price_sell));
                                    }
                                    LogUtils.e(TAG, addEntrustBean.toString());
                                } else {
                                    // Unlisted codes show the server's message as is.
                                    toast(addEntrustBean.getResMsg().getMessage());
                                    LogUtils.e(TAG, addEntrustBean.toString());
                                }
                            }
                        }, throwable -> {//请求失败
                            // A network or parsing error reports failure and only logs, with no
                            // toast.
                            completed(false);
                            LogUtils.e(TAG, "ERROR：" + throwable.getMessage());
                        }));

    }

    /**
     * Both extra input lines are hidden, leaving the dialog's single code field for the password.
     * An empty entry only shows a hint, while a non-empty one fetches an RSA public key, encrypts
     * the password, stores the key id and ciphertext, and resubmits.
     */
    private void assetPwdVerification(int type, String marketId) {
        GoogleCodeDialog
                .build(mContext)
                .setTitleString(mResources.getString(R.string.txt_asset_pwd_title))
                .setEditLineOne(false)
                .setEditLineTwo(false)
                .setGoogleTitle(mResources.getString(R.string.txt_asset_pwd_title))
                .setGoogleEditHint(mResources.getString(R.string.user_zjmm_hint2))
                .setEnsureListener(new GoogleCodeDialog.OnEnsureListener() {
                    @Override
                    public void onEnsure(String googleCode) {
                        if (TextUtils.isEmpty(googleCode)) {
                            toast(mResources.getString(R.string.user_zjmm_hint));
                        } else {
                            assetPwd = googleCode;
                            addDisposable(
                                    RsaSource.getInstance()
                                            .getPubKey()
                                            .subscribe(rsaBean -> {
                                                if (rsaBean.getResMsg().getCode().equals(String.valueOf(1))) {
                                                    rsaKeyId = rsaBean.getDatas().getKeyId();
                                                    rsaPwd = ParamRsaManager.getInstance().rsaParam(
                                                            assetPwd, rsaBean.getDatas().getPubKey());
                                                    doEntrust(type, marketId);
                                                }
                                            }, throwable -> {
                                                // Failing to get the key reports failure;
                                                // completed(false) was already called once for the
                                                // 6077 reply.
                                                completed(false);
                                                LogUtils.e("dev_tag", "email auth getpubkey is error:" + throwable.getMessage());
                                            })
                            );
                        }
                    }
                })
                .setCancelListener(new GoogleCodeDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only toasts, because the listener already received false.
                        toast(mResources.getString(R.string.cancel));
                    }
                })//取消
                .show();
    }
    /**
     * Removes trailing zeros after the point, then a trailing point: "1.2300" gives "1.23" and
     * "5.000" gives "5". Strings with no point, or whose point is the first character, are
     * returned unchanged, so "100" keeps its zeros.
     */
    public String subZeroAndDot(String s){  //使用正则表达式去掉多余的.与0
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    //买
    private static final String TRADE_TYPE_BUY = "1";
    //卖
    private static final String TRADE_TYPE_SELL = "0";
    private static final String TAG = "TradeEntrustHandler";

    /**
     * Uppercased in the minSize message; must be set before execute for isZBMarket markets.
     */
    public void setBuyCoin(String mBuyCoin) {
        this.mBuyCoin = mBuyCoin;
    }

    public void setSellCoin(String mSellCoin) {
        this.mSellCoin = mSellCoin;
    }

    protected void toast(String error) {
        // Null or empty messages show nothing, so error paths with no text stay silent.
        if (!TextUtils.isEmpty(error)) {
            ToastManager.showShortText(mContext, error);
        }
    }

    protected void toast(Throwable throwable) {
        // Shows nothing when the throwable is null or its message is null or empty.
        if (throwable != null) {
            toast(throwable.getMessage());
        }
    }

    public void addDisposable(Disposable disposable) {
        // Collects request subscriptions so they are disposed together when the Activity is destroyed.
        mCompositeDisposable.add(disposable);
    }
}
