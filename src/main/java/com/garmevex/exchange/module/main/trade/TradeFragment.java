/*
 * Runs a spot-trading screen with an ask and bid order book, the latest trade price, the user's
 * balances and a price and amount form that places buy or sell orders. setTradeInfo switches the
 * market: it resets form and book state, reads decimal scales and loads buy or sell mode. refresh
 * then requests depth and history through SocketHttpManager and fetches balances through
 * getCurrencyList, getAssetFund, setAssetDataNew and setFundCoinView. Pushes with ids 601 and 602
 * reach onMessage, become beans and are posted to the Handler, which applies them. The string
 * fields mCanUsed, mCanUsed2, mCanBuy and mCanSell carry balances between these paths and feed the
 * amount cap. An order takes two taps: checkTradeParams arms the confirm state, and the second tap
 * hands the values to a TradeEntrustHandler.
 */
package com.garmevex.exchange.module.main.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlalor.view.ddmmenu.SpinnerView;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.EditTextUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.adapter.TradeInfoAdapter;
import com.garmevex.exchange.module.main.mine.safecenter.SafeCenterActivity;
import com.garmevex.exchange.module.main.view.AmountView;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.module.main.view.ToggleButton;
import com.garmevex.exchange.module.main.view.TradeInfoRcyView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Note 交易
 */
public class TradeFragment extends BaseTradeFragment implements IModule, View.OnClickListener, IndicatorCompat.OnSelectedChangeListener {
    /**
     * Log tag shared by most LogUtils calls in this class.
     */
    private static final String TAG = "trade";

    /**
     * Handler code for a timed refresh. refreshByAutomatic removes any pending copy before
     * sending, so that path never leaves two queued.
     */
    private static final int MESSAGE_REFRESH = 24;
    /**
     * Carries a TradeBean built from a 602 push. Only its price is used, and only when its coin
     * matches the current sell_buy pair.
     */
    private static final int MESSAGE_HISTORY_ADD = 33;
    /**
     * Depth rows per request and per list. It is passed to requestTradeDepth and to setDisplaySize
     * on both book views.
     */
    public static final int ORIGINAL_TRADE_RECORD = 30;
    /**
     * Carries one EntrustBean built from a 601 push to handlerTradeInfoMessage.
     */
    private static final int MESSAGE_ENTRUST = 35;


    /**
     * Released in onDestroyView. Bound views must not be touched after that.
     */
    private Unbinder unbinder;

    //交易信息
    @BindView(R.id.ll_trade_tab)
    LinearLayout mTradeTab;
    //购买数量的默认选项卡
    @BindView(R.id.ll_trade_num_tab)
    LinearLayout mTradeNumTab;
    @BindView(R.id.ll_trade_total_info_tab)
    LinearLayout mTradeTotalInfoTab;
    @BindView(R.id.ll_trade_info_tab)
    LinearLayout mTradeInfoTab;
    @BindView(R.id.tab_trade_buy)
    TextView mTabTradeBuy;
    @BindView(R.id.tab_trade_sell)
    TextView mTabTradeSell;
    /**
     * Amount input in sell-coin units. Its max storage is the cap derived from balances, and its
     * value is compared with targetNum to detect manual edits.
     */
    @BindView(R.id.amount_trade_num)
    AmountView mTradeNumView;
    /**
     * Limit price input, priced in the buy coin. Each change recalculates capacity, the total and
     * the valuation through the listener in initListener.
     */
    @BindView(R.id.amount_trade_price)
    AmountView mTradePriceView;

    /**
     * A new handler is built for every confirmed order in requestTradeAction. The field only keeps
     * the latest one.
     */
    private TradeEntrustHandler mTradeEntrustHandler;
    //交割资金
    @BindView(R.id.tv_available)
    TextView tvUsedable;
    //交割数量
    @BindView(R.id.tv_available_num)
    TextView tvUsedableNum;
    //异步估值
    @BindView(R.id.tv_trade_valuation_value)
    TextView tv_trade_valuation_value;
    @BindView(R.id.tv_assist_price_title)
    TextView tv_assist_price_title;
    @BindView(R.id.tv_price_title)
    TextView tv_price_title;
    @BindView(R.id.tv_nums_title)
    TextView tv_nums_title;

    //交割资金/交割数量标题
    @BindView(R.id.tv_can_buy)
    TextView tvCanBuyOrSell;
    //可用资金
    @BindView(R.id.tv_can_buy_num)
    TextView tvCanBuyOrSellNum;

    /**
     * Ask side of the book. It is fed from mTradeSellAdapter and kept in ascending price order.
     */
    @BindView(R.id.trade_info_view_sell)
    TradeInfoRcyView mTradeSellRecycler;
    /**
     * Bid side of the book. It is fed from mTradeBuyAdapter and kept in descending price order.
     */
    @BindView(R.id.trade_info_view_buy)
    TradeInfoRcyView mTradeBuyRecycler;

    /**
     * Two-state order button. The first tap validates and arms TRADE_CONFIRM, the second submits,
     * and resetPurchaseButtonState disarms it.
     */
    @BindView(R.id.btn_purchase_trade)
    ToggleButton btnPurchaseTrade;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_assist_price)
    TextView tvAssistPrice;
    //最少交易
    @BindView(R.id.tv_single_min_trade)
    TextView tvSingleMinTrade;
    //完全平仓等
    @BindView(R.id.tab_trade_num_one)
    TextView tab_trade_num_one;
    @BindView(R.id.tab_trade_num_two)
    TextView tab_trade_num_two;
    @BindView(R.id.tv_total_money_title)
    TextView tv_total_money_title;
    @BindView(R.id.tv_trade_limit_price)
    TextView tv_trade_limit_price;
    @BindView(R.id.tv_trade_valuation)
    TextView tv_trade_valuation;
    @BindView(R.id.tv_handicap_title)
    TextView tv_handicap_title;

    //普通深度菜单按钮
    @BindView(R.id.trade_spinner_view)
    SpinnerView mTradeSpinnerView;

    /**
     * Static so that getZBGMarketBean can work without an instance. setTradeInfo writes it on
     * every market switch.
     */
    private static String sMarketId;
    /**
     * Last market settings found. getZBGMarketBean keeps this value when a fresh cache read
     * returns null.
     */
    private static ZBGMarketBean sZBGMarketBean;

    //根据市场数据，决定交易相关参数，比如交易深度，交易最小数等
    private String mOldMarketId;
    /**
     * Snapshot of the previous market and coins, taken at the start of setTradeInfo before the new
     * values are stored.
     */
    private String mOldBuyCoin;
    private String mOldSellCoin;
    /**
     * Current market id. refresh and requestTradeHistory overwrite it, and both coin fields, from
     * TradeMainFragment's getters.
     */
    private String mMarketId;
    /**
     * Coin being bought or sold. Amounts, the price hint and the order button use its upper-cased
     * name.
     */
    private String mSellCoin;
    /**
     * Coin that prices and funds are quoted in. Totals and buy capacity are shown in it.
     */
    private String mBuyCoin;
    private Context mContext;
    /**
     * Amount last written by a quick tab. A typed amount that differs from it clears the tab
     * highlight.
     */
    private BigDecimal targetNum = BigDecimal.ZERO;
    /**
     * Price, amount and asset decimals start at 8. setTradeInfo replaces the first two with the
     * market's scales; mAssetDecimal keeps 8 in this class.
     */
    private int mPriceDecimal = 8;
    private int mAmountDecimal = 8;
    private int mAssetDecimal = 8;
    /**
     * While true, handlerTradeInfoMessage ignores depth pushes. The history callbacks and the
     * depth error callback set it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Cleared on market switch and manual refresh, so the next depth response scrolls both lists
     * back once through rollBackListView.
     */
    private boolean deepHasReceived = false;
    /**
     * Current side. It decides which balance feeds the amount cap and which order type is
     * submitted.
     */
    private TradeInfoRcyView.TRADE_TYPE mTradeMode = TradeInfoRcyView.TRADE_TYPE.BUY;

    //滚动列表数据
    private TradeInfoAdapter mTradeSellAdapter, mTradeBuyAdapter;
    /**
     * Initial book lists. Each successful depth response replaces them with freshly sorted lists.
     */
    private List<EntrustBean> mTradeSellList, mTradeBuyList;

    /**
     * Gates the timed refresh in the handler and the refresh at the end of setTradeInfo.
     */
    protected boolean mMainVisibleToUser = false;
    //单笔最小交易量
    private String minAmount = "0.00000001";

    //定时刷新与最新成交价更新
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The Handler is created during field initialization, so it runs on that thread's
            // looper and serializes socket pushes with UI updates. Returning false lets
            // Handler.handleMessage run too, which does nothing in the base class.
            switch (message.what) {
                case MESSAGE_REFRESH:
                    // Timed refreshes keep the book and balances but do not clear them, because
                    // clearData is false.
                    if (mMainVisibleToUser) {
                        LogUtils.e(TAG, "fwk===>>>>trade fragment MESSAGE_REFRESH called!");
                        refresh(false, true);
                    }
                    break;
                case MESSAGE_HISTORY_ADD:
                    TradeBean historyBean = (TradeBean) message.obj;
                    // Drops pushes for other pairs. With mSellCoin "abc" and mBuyCoin "xyz", only
                    // a coin of "abc_xyz" in any letter case passes.
                    if (historyBean != null
                            && historyBean.getCoin().equalsIgnoreCase(mSellCoin + "_" + mBuyCoin)) {
                        setCurrentPrice(historyBean.getPrice());
                    }
                    break;
                case MESSAGE_ENTRUST:
                    handlerTradeInfoMessage(message);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Assigned through setRefreshLayout. finishRefresh skips the call while this is still null.
     */
    SmartRefreshLayout smartRefreshLayout;

    //用户交易信息
    private String mCanBuy = "--";
    private String mCanSell = "--";
    /**
     * Buy-coin balance, which limits buying. setFundCoinView fills it and clearData resets it.
     */
    private String mCanUsed = "--"; //可用资金（可购资金）
    /**
     * Sell-coin balance, which limits selling. setFundCoinView fills it in sell mode, and it feeds
     * the sell cap and the quick tabs.
     */
    private String mCanUsed2 = "--";   //可用数量（可出售）
    /**
     * Depth labels from the resource array, reused by updateTradeInfo after a language change.
     */
    private String[] mDeepArray = null;  //深度策略
    /**
     * Divisor used by the quick amount tabs: 1 to 4 depending on which tab was tapped.
     */
    private int mQuotiety = 1; //倍数
    /**
     * Last trade price text. It is passed to each TradeEntrustHandler and used for the assist
     * valuation.
     */
    private String mCurrentPrice = "0.0";
    private String mAssistPrice = "0.0";

    //交割金额列表
    private List<AssetFundBean.FundBean> listBeans = null;

    //交易参数模式
    public static ZBGMarketBean getZBGMarketBean() {
        // Prefers a fresh cache read for the static market id and falls back to the last stored
        // bean, so it returns null until some market has been found.
        ZBGMarketBean zbgMarketBean = null;
        if (!TextUtils.isEmpty(sMarketId)) {
            zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(sMarketId);
        }
        if (zbgMarketBean != null) {
            sZBGMarketBean = zbgMarketBean;
        }
        return sZBGMarketBean;
    }

    @Override
    protected void setRefreshLayout(View view) {
        // The base class passes the refresh container here. A view that is not a
        // SmartRefreshLayout would throw ClassCastException.
        this.smartRefreshLayout = (SmartRefreshLayout) view;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.layout_trade_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity serves as context for adapters, toasts and intents.
        mContext = getActivity();
        // Binding must come before the init calls below, which all touch bound views.
        unbinder = ButterKnife.bind(this, view);
        // Registration under this key lets ModuleManager route socket pushes to onMessage.
        // onResume registers again and onPause unregisters, so pushes arrive only while resumed.
        ModuleManager.getInstance().register("tradeMainFragment_trade", this);

        // Order matters: initTradeData creates the adapters that handler messages and refresh
        // later use, and initSpinnerView sets display sizes on the recyclers wired just before it.
        initView();
        initListener();
        initTradeData();
        initSpinnerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ModuleManager.getInstance().register("tradeMainFragment_trade", this);
        // Clearing the one-shot flags lets the next balance response rewrite the capacity labels.
        resetCanBuySellNum();
    }

    @Override
    public void onPause() {
        // Unregistering before the base pause stops book pushes from reaching a paused screen.
        ModuleManager.getInstance().unRegister("tradeMainFragment_trade");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initView() {
        //init Tab Spinner Selected State
        IndicatorCompat.bindView(mTradeNumTab, TextView.class, this);
        IndicatorCompat.bindView(mTradeTab, TextView.class, this);

        // Scales are applied only if a market is already known. Otherwise setTradeInfo applies
        // them on the first switch.
        if (!TextUtils.isEmpty(mMarketId)) {
            mTradePriceView.setMaxPointDeep(ComputeUtil.getPriceDecimalScale(mMarketId));
            mTradeNumView.setMaxPointDeep(ComputeUtil.getAmountDecimalScale(mMarketId));
        }
        btnPurchaseTrade.setOnClickListener(this);
    }

    private void initListener() {
        //价格变化监听
        mTradePriceView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View amountView, BigDecimal amount) {
                // Shows the typed price converted into the assist currency.
                if (mBuyCoin != null) {
                    setAssistsPrice(tv_trade_valuation_value, mBuyCoin, amount.toString());
                }
                // Capacity depends on price: buy capacity is funds divided by price, and sell
                // value is balance times price, so both are recomputed on each change.
                if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) { //购买模式
                    //计算交易总价
                    setCanBuyNum(amount.toString());
                } else { //卖出模式
                    setCanSellNum(amount.toString());
                }
                computeTotalSum();
                // Any price edit drops a pending confirm state, so changed values must pass
                // checkTradeParams again before submission.
                resetPurchaseButtonState(false);

            }
        });
        //数量变化
        mTradeNumView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View amountView, BigDecimal amount) {
                //如果选中的是非手动输入选项卡切换为手动
                if (targetNum.compareTo(amount) != 0) {
                    IndicatorCompat.clearSelectedState(mTradeNumTab);
                }
                //计算交易总价
                computeTotalSum();
                // An amount edit also disarms a pending confirmation.
                resetPurchaseButtonState(false);
                //根据最大仓位判断
                if (mTradeNumView.getMaxStorage().compareTo(amount) == 0
                        && !TextUtils.isEmpty(mTradeNumView.getEditText().getText())) {
                    ToastManager.showShortToast(mContext, R.string.txt_arrive_max_num);
                }

            }
        });
    }

    /**
     * 计算总价
     */
    public void computeTotalSum() {
        // When either value is missing or zero, the info tab shows and the total reads as no data.
        // Otherwise the total tab shows amount times price, for example 0.5 at 2000 gives 1000,
        // formatted and followed by the upper-cased buy coin.
        if (mTradeNumView.getValue() == null
                || mTradePriceView.getValue() == null
                || mTradeNumView.getValue().compareTo(BigDecimal.ZERO) == 0
                || mTradePriceView.getValue().compareTo(BigDecimal.ZERO) == 0) { //价格或者数量为0
            mTradeInfoTab.setVisibility(View.VISIBLE);
            mTradeTotalInfoTab.setVisibility(View.INVISIBLE);
            tv_total_money.setText(getString(R.string.txt_none_data));
        } else {
            mTradeInfoTab.setVisibility(View.INVISIBLE);
            mTradeTotalInfoTab.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mBuyCoin)) {
                tv_total_money.setText(FormatUtil.parseBigDecimal(
                        mTradeNumView.getValue().multiply(mTradePriceView.getValue()).toString()
                ) + " " + mBuyCoin.toUpperCase());
            }
        }
    }

    /**
     * 深度界面
     */
    private void initTradeData() {
        // Registers again under the same key as onViewCreated.
        ModuleManager.getInstance().register("tradeMainFragment_trade", this);

        mTradeBuyList = new ArrayList<>();
        mTradeSellList = new ArrayList<>();

        // Each adapter starts on its own list. Later, setDataList swaps in new lists, so these two
        // fields can diverge from what the adapters hold.
        mTradeBuyAdapter = new TradeInfoAdapter(mContext, mTradeBuyList, TradeInfoRcyView.TRADE_TYPE.BUY);
        mTradeSellAdapter = new TradeInfoAdapter(mContext, mTradeSellList, TradeInfoRcyView.TRADE_TYPE.SELL);

        mTradeBuyRecycler.setAdapter(mTradeBuyAdapter);
        mTradeSellRecycler.setAdapter(mTradeSellAdapter);
        // Column titles are hidden in both book views.
        mTradeSellRecycler.setTitleVisibility(View.GONE);
        mTradeBuyRecycler.setTitleVisibility(View.GONE);

        // Tapping a bid row copies its price, passed through ComputeUtil.roundDown at this list's
        // limit size, and the row amount at the amount field's decimals into the form. The price
        // listener then updates capacity and the total.
        mTradeBuyRecycler.setOnItemClickListener(new TradeInfoRcyView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EntrustBean bean, double amount, int position) {
                String price = FormatUtil.parseBigDecimal(
                        String.valueOf(ComputeUtil.roundDown(
                                FormatUtil.parseDouble(bean.getPrice()),
                                mTradeBuyRecycler.getLimitSize())
                        ));
                String volume = FormatUtil.parseBigDecimal(
                        String.valueOf(ComputeUtil.roundDown(
                                amount,
                                mTradeNumView.getMaxPointDeep())
                        ));

                mTradePriceView.setValue(price);
                mTradeNumView.setValue(volume);
            }
        });
        // Same as the bid handler, but the price precision comes from the ask list's limit size.
        mTradeSellRecycler.setOnItemClickListener(new TradeInfoRcyView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EntrustBean bean, double amount, int position) {
                String price = FormatUtil.parseBigDecimal(
                        String.valueOf(ComputeUtil.roundDown(
                                FormatUtil.parseDouble(bean.getPrice()),
                                mTradeSellRecycler.getLimitSize())
                        ));
                String volume = FormatUtil.parseBigDecimal(
                        String.valueOf(ComputeUtil.roundDown(
                                amount,
                                mTradeNumView.getMaxPointDeep())
                        ));

                mTradePriceView.setValue(price);
                mTradeNumView.setValue(volume);
            }
        });

    }
    @Override
    public void onSelectedChange(ViewGroup viewGroup, int position) {
        // Ignores positions beyond the group's children.
        if (position >= viewGroup.getChildCount()) {
            return;
        }
        int id = viewGroup.getChildAt(position).getId();
        switch (id) {
            // Switching side clears the amount because the cap changes meaning, from affordable
            // quantity to owned quantity.
            case R.id.tab_trade_buy:
                mTradeNumView.setValue("");
                loadTradeBuyData(); //加载购买界面
                //重置购买按钮状态
                resetPurchaseButtonState(false);
                break;
            case R.id.tab_trade_sell:
                mTradeNumView.setValue("");
                loadTradeSellData(); //加载出售界面
                //重置购买按钮状态
                resetPurchaseButtonState(false);
                break;
            case R.id.tab_trade_num_one:
            // All four quick tabs share setQuicklyNum, which maps the id to a divisor.
            case R.id.tab_trade_num_two:
            case R.id.tab_trade_num_three:
            case R.id.tab_trade_num_four:
                //设置数量
                setQuicklyNum(id);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the amount with a fraction of capacity. Buy mode divides mCanBuy and sell mode divides
     * mCanUsed2 by the tab's divisor. For example, mCanUsed2 "3" with divisor 2 gives 1.5.
     * Logged-out users get 0.
     */
    public void setQuicklyNum(int id) {
        switch (id) {
            case R.id.tab_trade_num_one:
                mQuotiety = 1;
                break;
            case R.id.tab_trade_num_two:
                mQuotiety = 2;
                break;
            case R.id.tab_trade_num_three:
                mQuotiety = 3;
                break;
            case R.id.tab_trade_num_four:
                mQuotiety = 4;
                break;
            default:
                mQuotiety = 1;
                break;
        }
        String num = "0";
        if (LoginUtils.isLoggedIn()) {
            // Any failure while parsing or formatting leaves num at "0".
            try {
                if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
                    num = FormatUtil.parseBigDecimal(String
                            .valueOf(ComputeUtil.div(FormatUtil.parseDouble(mCanBuy), mQuotiety)));
                } else {
                    //可用资金币种下的可用
                    num = FormatUtil.parseBigDecimal(String
                            .valueOf(ComputeUtil.div(FormatUtil.parseDouble(mCanUsed2), mQuotiety)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        targetNum = new BigDecimal(num);
        //交易量按照最大小数操作
        targetNum = targetNum.setScale(mTradeNumView.getMaxPointDeep(), BigDecimal.ROUND_FLOOR);
        // setValue fires the amount listener. Because the value equals targetNum, the tab
        // highlight survives that callback.
        mTradeNumView.setValue(targetNum.toString());
    }


    //购买点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_purchase_trade == id) {
            //如果没有进入确认状态，那么进入确认
            if (!btnPurchaseTrade.isConfirmState()) {
                // The first tap only validates and arms the confirm state. Nothing is submitted
                // yet.
                checkTradeParams(mTradePriceView.getValue(), mTradeNumView.getValue());
            } else {
                //进行交易
                //买卖
                TradeInfoRcyView.TRADE_TYPE tradeType = TradeInfoRcyView.TRADE_TYPE.BUY;
                switch (mTradeMode) {
                    case BUY:
                        tradeType = TradeInfoRcyView.TRADE_TYPE.BUY;
                        break;
                    case SELL:
                        tradeType = TradeInfoRcyView.TRADE_TYPE.SELL;
                        break;
                    default:
                        break;
                }
                // The second tap submits the field values as they are now, with the current market
                // id.
                requestTradeAction(tradeType, mTradePriceView.getValue(),  mTradeNumView.getValue(), mMarketId);
            }
        }
    }

    //参数检查
    public void checkTradeParams(BigDecimal priceBig, BigDecimal numberBig) {
        // Logged-out users are sent to the login screen instead of seeing validation messages.
        if (!LoginUtils.isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Without a coin pair there is nothing to trade, so the method returns without a message.
        if (TextUtils.isEmpty(mBuyCoin) || TextUtils.isEmpty(mSellCoin)) {
            return;
        }
        if (priceBig == null) {
            toast(mRes.getString(R.string.entrust_price));
            return;
        }
        if (numberBig == null) {
            toast(mRes.getString(R.string.entrust_num));
            return;
        }
        // toPlainString avoids exponent notation, so a tiny value such as 1E-8 becomes 0.00000001
        // before the string checks.
        final String price = priceBig.toPlainString();
        final String number = numberBig.toPlainString();

        if (TextUtils.isEmpty(price) || price.startsWith(".")) {
            toast(mRes.getString(R.string.entrust_price_error));
            return;
        }
        if (TextUtils.isEmpty(number) || number.startsWith(".")) {
            toast(mRes.getString(R.string.entrust_num_error));
            return;
        }
        double price0 = FormatUtil.parseDouble(price);
        double number0 = FormatUtil.parseDouble(number);

        // A value that parses to zero, such as "0.000", gets the same prompt as a missing one.
        if (price0 == 0) {
            //给出提示
            toast(mRes.getString(R.string.entrust_price));
            return;
        }
        if (number0 == 0) {
            //给出提示
            toast(mRes.getString(R.string.entrust_num));
            return;
        }

        // Without a safe password the order cannot be confirmed. The error shows, and
        // SafeCenterActivity opens 1300 ms later through QueueUtil.
        if (!LoginUtils.isSetSafePwdAuth()) {
            toast(getResources().getString(R.string.txt_unbind_safepwd_error));
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    startActivity(new Intent(mContext, SafeCenterActivity.class));
                }
            }, 1300);
            return;
        }
        //如果没有进入确认状态，那么进行进入确认状态
        btnPurchaseTrade.setTradeState(ToggleButton.TradeState.TRADE_CONFIRM);
    }

    /**
     * Builds a TradeEntrustHandler for this order with side, price, amount, market and coins,
     * attaches a cap and the last trade price, then calls execute.
     */
    private void requestTradeAction(TradeInfoRcyView.TRADE_TYPE buyType, BigDecimal priceBig, BigDecimal numberBig, String marketId) {
        mTradeEntrustHandler = new TradeEntrustHandler(getActivity());
        mTradeEntrustHandler.setBuyOrSell(buyType);
        mTradeEntrustHandler.setTradePrice(priceBig.toPlainString());
        mTradeEntrustHandler.setTradeNum(numberBig.toPlainString());
        mTradeEntrustHandler.setMarketId(marketId);
        mTradeEntrustHandler.setBuyCoin(mBuyCoin);
        mTradeEntrustHandler.setSellCoin(mSellCoin);
        //设置限制的币种数量
        if (TradeInfoRcyView.TRADE_TYPE.SELL.equals(buyType)) {
            if (EditTextUtil.isNumeric(mCanUsed2)) {
                mTradeEntrustHandler.setMaxNumber(numberDispose(FormatUtil.parseDouble(mCanUsed2), mAmountDecimal));
            }
        } else {
            if (EditTextUtil.isNumeric(mCanUsed)) {
                mTradeEntrustHandler.setMaxNumber(numberDispose(FormatUtil.parseDouble(mCanUsed), mAmountDecimal));
            }
        }
        mTradeEntrustHandler.setCurrPrice(mCurrentPrice);
        // On success the amount is cleared, the one-shot label flags reset and the side reloads.
        // The buy branch refreshes balances explicitly, while loadTradeSellData already calls
        // refreshAssetFund.
        mTradeEntrustHandler.setOnDismissDialogListener(new TradeEntrustHandler.OnDismissDialogListener() {
            @Override
            public void onDismiss(boolean isSuccess) {
                //清除数据
                if (isSuccess) {
                    mTradeNumView.setValue("");
                    resetCanBuySellNum();
                    if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
                        loadTradeBuyData(); //加载购买界面
                        //更新财务信息
                        refreshAssetFund();
                    } else {
                        loadTradeSellData(); //加载出售界面
                    }
                }
                // The button resets whether or not the order succeeded. isSuccess doubles as the
                // immediate flag.
                resetPurchaseButtonState(isSuccess);
            }
        });
        mTradeEntrustHandler.execute();
    }

    //重置买入按钮状态
    private void resetPurchaseButtonState(boolean immediate) {
        // immediate is forwarded to setTradeStateWithAnim for either side.
        switch (mTradeMode) {
            case BUY:
                btnPurchaseTrade.setTradeStateWithAnim(ToggleButton.TradeState.TRADE_BUY, immediate);
                break;
            case SELL:
                btnPurchaseTrade.setTradeStateWithAnim(ToggleButton.TradeState.TRADE_SELL, immediate);
                break;
            default:
                break;
        }
    }
    /**
     * 购买（买入）
     *
     */
    public void loadTradeBuyData() {
        // Switches the form to buying. setFundCoinView also calls this whenever a buy-coin balance
        // arrives in buy mode.
        mTabTradeBuy.setSelected(true);
        mTabTradeSell.setSelected(false);
        // The button reads as the buy tab text plus the sell coin, or as a login prompt when
        // logged out or without a coin.
        if (LoginUtils.isLoggedIn() && mSellCoin != null) {
            btnPurchaseTrade.setText(mTabTradeBuy.getText().toString() + " " + mSellCoin.toUpperCase());
        } else {
            btnPurchaseTrade.setText(getString(R.string.user_login_login));
        }
        mTradeMode = TradeInfoRcyView.TRADE_TYPE.BUY;
        tvCanBuyOrSell.setText(getString(R.string.available_name));
        // A numeric balance shows as, for example, "12.5 XYZ". When logged in without a numeric
        // balance, mCanUsed is forced to "0.0". When logged out, the raw text, normally the
        // no-data text, is shown.
        if (EditTextUtil.isNumeric(mCanUsed)
                && mBuyCoin != null) {
            tvUsedableNum.setText(mCanUsed + " " + mBuyCoin.toUpperCase());
        } else if (LoginUtils.isLoggedIn() && mBuyCoin != null) {
            mCanUsed = "0.0";
            tvUsedableNum.setText(mCanUsed + " " + mBuyCoin.toUpperCase());
        } else {
            tvUsedableNum.setText(mCanUsed);
        }
        // Recomputes buy capacity at the current field price, which also resets the amount cap.
        setCanBuyNum(mTradePriceView.getValue().toString());
    }

    /**
     * 设置可购交易
     *
     * @param price
     */
    public void setCanBuyNum(String price) {
        // computeCanBuyNum also writes the amount cap as a side effect.
        mCanBuy = computeCanBuyNum(price);
        // The same three display cases as the balance line, shown in sell-coin units.
        if (EditTextUtil.isNumeric(mCanBuy) && mSellCoin != null) {
            tvCanBuyOrSellNum.setText(mCanBuy + " " + mSellCoin.toUpperCase());
        } else if (LoginUtils.isLoggedIn() && mSellCoin != null) {
            tvCanBuyOrSellNum.setText("0.0" + " " + mSellCoin.toUpperCase());
        } else {
            tvCanBuyOrSellNum.setText(mCanBuy);
        }
    }

    /**
     * 计算用户可买交易量
     *
     * @param price
     * @return
     */
    public String computeCanBuyNum(String price) {
        String canBuy;
        // Divides buy-coin funds by price, so 100 at price 25 gives 4, trimmed to mAssetDecimal
        // places. Non-numeric funds or a price that isNotZero treats as zero give "0.0".
        if (LoginUtils.isLoggedIn()) {
            if (!TextUtils.isEmpty(mCanUsed) &&
                    EditTextUtil.isNumeric(mCanUsed) && isNotZero(FormatUtil.parseDouble(price))) {
                canBuy = numberDispose(
                        ComputeUtil.div(FormatUtil.parseDouble(mCanUsed), FormatUtil.parseDouble(price)), mAssetDecimal);
            } else {
                canBuy = "0.0";
            }
            //配置交易币数
            if (FormatUtil.parseDouble(canBuy) < FormatUtil.parseDouble(minAmount)) {
                mTradeNumView.setMaxStorage(new BigDecimal(0));
            } else {
                mTradeNumView.setMaxStorage(new BigDecimal(canBuy));
            }
        } else {
            // Logged out, the method returns the no-data text and leaves the cap untouched.
            canBuy = getString(R.string.txt_none_data);
        }

        return canBuy;
    }

    /**
     * 加载出售界面
     */
    public void loadTradeSellData() {
        // Switches the form to selling, with the cap taken from the sell-coin balance.
        mTabTradeBuy.setSelected(false);
        mTabTradeSell.setSelected(true);

        if (LoginUtils.isLoggedIn() && mSellCoin != null) {
            btnPurchaseTrade.setText(mTabTradeSell.getText().toString() + " " + mSellCoin.toUpperCase());
        } else {
            btnPurchaseTrade.setText(getString(R.string.user_login_login));
        }
        mTradeMode = TradeInfoRcyView.TRADE_TYPE.SELL;
        tvCanBuyOrSell.setText(getString(R.string.finance_sell_used));
        // mCanUsed2 may hold the no-data text. Parsing then fails and the amount limit becomes
        // zero.
        if (LoginUtils.isLoggedIn()) {
            //设置最大可交易量
            BigDecimal maxNum = BigDecimal.ZERO;
            try {
                maxNum = new BigDecimal(mCanUsed2);
            } catch (Exception e) {
                maxNum = BigDecimal.ZERO;
                e.printStackTrace();
            }
            mTradeNumView.setMaxStorage(maxNum);
        } else {
            mTradeNumView.setMaxStorage(BigDecimal.ZERO);
            mCanSell = getString(R.string.txt_none_data);
        }
        //设置数据
        setCanSellNum(mTradePriceView.getValue().toString());
        // Every switch to selling fetches balances again, so the cap set above is replaced once
        // setFundCoinView runs.
        refreshAssetFund();
    }

    /**
     * 设置可用数量(可卖)
     *
     * @param price
     */
    public void setCanSellNum(String price) {
        //换算为可卖交易量
        if (EditTextUtil.isNumeric(mCanUsed2)
                && EditTextUtil.isNumeric(price)
                && mSellCoin != null && mBuyCoin != null) {
            mCanSell = numberDispose(
                    ComputeUtil.mul(FormatUtil.parseDouble(mCanUsed2), FormatUtil.parseDouble(price)), mAssetDecimal);
            tvUsedableNum.setText(mCanUsed2 + " " + mSellCoin.toUpperCase());
            tvCanBuyOrSellNum.setText(mCanSell + " " + mBuyCoin.toUpperCase());
        } else if (LoginUtils.isLoggedIn() && mSellCoin != null && mBuyCoin != null) {
            tvUsedableNum.setText("0.0" + " " + mSellCoin.toUpperCase());
            tvCanBuyOrSellNum.setText("0.0" + " " + mBuyCoin.toUpperCase());
        } else {
            // The logged-out fallback shows the raw strings, which normally hold the no-data text.
            tvUsedableNum.setText(mCanUsed2);
            tvCanBuyOrSellNum.setText(mCanSell);
        }
    }

    //设置普通模式深度
    private void initSpinnerView() {
        // Depth labels come from resources rather than from getPriceDecimalScale.
        String[] deepArray = getResources().getStringArray(R.array.deep_handicap_entries);
        mDeepArray = deepArray;
        mTradeSpinnerView.setMenuEntries(null, getMenuEntries(deepArray));
        mTradeSpinnerView.setBackgroundDark(false); //设置Spinner背景为浅色
        // The second entry starts selected. The empty listener below means a selection change has
        // no effect here.
        mTradeSpinnerView.setSelectedIndex(1);
        mTradeSpinnerView.setOnSelectedChangeListener(new SpinnerView.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(View prev, View selected, int position, boolean handle) {
            }
        });
        if (mTradeBuyRecycler != null) {
            // Both lists show up to ORIGINAL_TRADE_RECORD rows, matching the depth request size.
            mTradeBuyRecycler.setDisplaySize(ORIGINAL_TRADE_RECORD);
        }
        if (mTradeSellRecycler != null) {
            mTradeSellRecycler.setDisplaySize(ORIGINAL_TRADE_RECORD);
        }
    }

    /**
     * 返回交易深度的文本设置
     */
    public String[] getPriceDecimalScale(String marketId) {
        String[] deepArray;
        // Builds depth choices from the market's price scale. An empty id gives {"0"}, scale 0
        // gives {"0"}, scale 1 gives {"0","1"}, scale 3 gives {"0","1","3"} and scale 8 gives
        // {"0","4","8"}.
        if (TextUtils.isEmpty(marketId)) {
            deepArray = new String[]{"0"};
        } else {
            int scale = ComputeUtil.getPriceDecimalScale(marketId);
            if (scale <= 0) {
                deepArray = new String[]{"" + scale};
            } else {
                int mid = scale / 2;
                // Integer division makes mid 0 only for scale 1, which drops the leading "0" entry
                // to avoid a duplicate.
                if (mid > 0) {
                    deepArray = new String[]{"0", "" + mid, "" + scale};
                } else {
                    deepArray = new String[]{"" + mid, "" + scale};
                }
            }
        }
        return deepArray;
    }

    /**
     * 处理盘口信息
     *
     * @param message
     */
    public void handlerTradeInfoMessage(Message message) {
        final EntrustBean entrustBean = (EntrustBean) message.obj;

        //过滤掉其它币种的盘口
        //有数据
        if (entrustBean.getMarketId().equals(mMarketId)) {
            // Pushes are skipped while isRefresh is true.
            if (!isRefresh) {
                if (entrustBean.getType().equals("ASK")) {
                    if (mTradeSellAdapter.getDataList() != null) {
                        // A level with amount "0.0" removes the row whose price string matches
                        // exactly. Prices are compared as text, so "0.5" and "0.50" would not
                        // match.
                        if (entrustBean.getNum().equals("0.0")) {
                            for (int i = 0; i < mTradeSellAdapter.getDataList().size(); i++) {
                                if (mTradeSellAdapter.getDataList().get(i).getPrice().equals(entrustBean.getPrice())) {
                                    mTradeSellAdapter.delete(i, "Ascending");
                                    break;
                                }
                            }
                        } else if (mTradeSellAdapter.getDataList().size() == 0) {
                            mTradeSellAdapter.insert(0, entrustBean, "Ascending");
                        } else {
                            // A matching price updates that row. If the last index is reached
                            // without a match, the level is inserted at 0, and the sort below
                            // moves it into place.
                            for (int i = 0; i < mTradeSellAdapter.getDataList().size(); i++) {
                                if (mTradeSellAdapter.getDataList().get(i).getPrice().equals(entrustBean.getPrice())) {
                                    mTradeSellAdapter.update(i, entrustBean, "Ascending");
                                    break;
                                } else {
                                    if (i == mTradeSellAdapter.getDataList().size() - 1) {
                                        mTradeSellAdapter.insert(0, entrustBean, "Ascending");
                                        break;
                                    }
                                }
                            }
                        }
                        // Asks are re-sorted lowest price first after every change.
                        mTradeSellAdapter.sortAscendingList();
                    }
                } else if (entrustBean.getType().equals("BID")) {
                    if (mTradeBuyAdapter.getDataList() != null) {
                        // Same delete, insert and update rules as the ask side, applied to the bid
                        // adapter.
                        if (entrustBean.getNum().equals("0.0")) {
                            for (int i = 0; i < mTradeBuyAdapter.getDataList().size(); i++) {
                                if (mTradeBuyAdapter.getDataList().get(i).getPrice().equals(entrustBean.getPrice())) {
                                    mTradeBuyAdapter.delete(i, "Descending");
                                    break;
                                }
                            }
                        } else if (mTradeBuyAdapter.getDataList().size() == 0) {
                            mTradeBuyAdapter.insert(0, entrustBean, "Descending");
                        } else {
                            for (int i = 0; i < mTradeBuyAdapter.getDataList().size(); i++) {
                                if (mTradeBuyAdapter.getDataList().get(i).getPrice().equals(entrustBean.getPrice())) {
                                    mTradeBuyAdapter.update(i, entrustBean, "Descending");
                                    break;
                                } else {
                                    if (i == mTradeBuyAdapter.getDataList().size() - 1) {
                                        mTradeBuyAdapter.insert(0, entrustBean, "Descending");
                                        break;
                                    }
                                }
                            }
                        }
                        // Bids are re-sorted highest price first after every change.
                        mTradeBuyAdapter.sortDescendingList();
                    }
                }
            }
        } else { //数据异常
            LogUtils.e(TAG, "\u76d8\u53e3\u9519\u8bef\u6570\u636e\u89c4\u907f:" + entrustBean.toString());
        }
    }


    public void rollBackListView() {
        // Scrolls bids to the top and asks to the bottom. It also sets both lists' price and
        // volume limits from the market, which the row click handlers read back through
        // getLimitSize.
        if (mTradeBuyRecycler != null && mTradeSellRecycler != null) {
            mTradeBuyRecycler.setAutoScroll(TradeInfoRcyView.SCROLL_TYPE.TOP);
            mTradeSellRecycler.setAutoScroll(TradeInfoRcyView.SCROLL_TYPE.BOTTOM);

            int price = ComputeUtil.getPriceDecimalScale(mMarketId);
            int vol = ComputeUtil.getAmountDecimalScale(mMarketId);

            mTradeBuyRecycler.setLimitSize(price, vol);
            mTradeSellRecycler.setLimitSize(price, vol);
        }
    }

    @Override
    protected void setTradeInfo(String tradeMarket, String buyCoin, String sellCoin, String flag) {
        // Receives a market switch from the base class. The flag picks the side: "buy" and any
        // unknown value load buy mode, and "sell" loads sell mode.
        LogUtils.e(TAG, "setTradeInfo\uff1a\u5207\u6362\u4ea4\u6613\u5bf9:" + tradeMarket + "=>" + sellCoin + "/" + buyCoin);
        // Previous values are kept before the new ones overwrite the fields.
        mOldMarketId = mMarketId;
        mOldBuyCoin = mBuyCoin;
        mOldSellCoin = mSellCoin;

        //重置盘口等信息
        clearHandicapInfo();

        LogUtils.e("88990", "fwk===>>>>>\u8fd9\u662f\u8bbe\u7f6e\u4ea4\u6613\u9875\u9762\u7684marketId\uff1a" + tradeMarket);
        // The static copy lets getZBGMarketBean resolve the current market without an instance.
        sMarketId = tradeMarket;
        mMarketId = tradeMarket;
        mBuyCoin = buyCoin;
        mSellCoin = sellCoin;
        // Only a non-empty market resets decimals, book scrolling, balances and the one-shot
        // flags. isFirstInit makes the next trade price fill the price field.
        if (!TextUtils.isEmpty(tradeMarket)) { //市场切换
            deepHasReceived = false;
            mPriceDecimal = ComputeUtil.getPriceDecimalScale(mMarketId);
            mAmountDecimal = ComputeUtil.getAmountDecimalScale(mMarketId);
            rollBackListView();

            clearData();
            isFirstInit = true;
            resetCanBuySellNum();
            //重置切换币种后的交易量保留小数位数
            mTradePriceView.setMaxPointDeep(mPriceDecimal);
            mTradeNumView.setMaxPointDeep(mAmountDecimal);
        }

        //设置币种数量和价格
        mTradePriceView.getEditText().setHint(getString(R.string.price) + "(" + sellCoin.toUpperCase() + ")");
        mTradeNumView.getEditText().setHint(getString(R.string.number) + "(" + sellCoin.toUpperCase() + ")");

        //买 - 卖模式切换
        if (flag.equals("buy")) {
            loadTradeBuyData(); //加载购买界面
        } else if (flag.equals("sell")) {
            loadTradeSellData(); //加载出售界面
        } else {
            loadTradeBuyData(); //加载购买界面
        }
        // A hidden fragment skips the network refresh. The timed refresh only runs while visible
        // as well.
        if (mMainVisibleToUser) { //界面可见才刷新指定数据
            refresh(true, true);
        } else {
            LogUtils.e("isTradeVisible-no");
        }
        //获取市场数据
        ZBGMarketBean zbgMarketBean = RealmCacheManager.getInstance().getMarketCache(mMarketId);
        sZBGMarketBean = zbgMarketBean;
        if (sZBGMarketBean != null && sZBGMarketBean.getMinAmount() != null) {
            minAmount = sZBGMarketBean.getMinAmount();
        }
        // The label reads as the resource text, the minimum at mAmountDecimal places and the sell
        // coin.
        if (tvSingleMinTrade != null
                && mRes != null
                && !TextUtils.isEmpty(mSellCoin)) {
            tvSingleMinTrade.setText(mRes.getString(R.string.txt_single_min_trade)
                    + FormatUtil.parseDoubleToDown(minAmount, mAmountDecimal) + " " + mSellCoin.toUpperCase());
        }
    }

    /**
     * 重置盘口数据和价格数据
     */
    public void clearHandicapInfo() {
        //清空盘口价格等信息
        if (tvCurrentPrice != null) {
            // The null checks skip views that are not bound yet, since the base class may call
            // this before onViewCreated.
            tvCurrentPrice.setText(getString(R.string.txt_none_data));
            tvAssistPrice.setText(getString(R.string.txt_none_data));
        }
        if (tv_trade_valuation_value != null) {
            //清空价格
            mTradePriceView.setValue("");
            mTradeNumView.setValue("");
            tv_trade_valuation_value.setText(getString(R.string.txt_none_data));
        }
    }

    public void refreshHandicapInfo() {
        // Redraws both books without changing their data.
        if (mTradeBuyAdapter != null && mTradeSellAdapter != null) {
            mTradeBuyAdapter.notifyDataSetChanged();
            mTradeSellAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void closeRefresh() {
        super.closeRefresh();
        // Stops the pull-to-refresh spinner after 1000 ms, reported as unsuccessful.
        finishRefresh(1000, false);
    }

    @Override
    protected void closeLogin() {
        // On logout the button asks for login and the balances fall back to no data.
        btnPurchaseTrade.setText(getString(R.string.user_login_login));
        setFundCoinView(null);
    }

    /**
     * 刷新选中币种的价格和对应相关交割币种的资产信息
     *
     * @param clearData   是否刷新数据
     * @param freshBuySell
     */
    private void refresh(boolean clearData, boolean freshBuySell) {
        //切换市场时恢复交易市场Id
        mMarketId = TradeMainFragment.getMarketId();
        mBuyCoin = TradeMainFragment.getBuyCoin();
        mSellCoin = TradeMainFragment.getSellCoin();
        // refresh re-reads market and coins from TradeMainFragment, overriding what setTradeInfo
        // stored, and stops if any is empty. clearData blanks prices, empties both books and
        // resets balance labels. freshBuySell requests depth and history. Balances are refreshed
        // on every call that gets past this check.
        if (TextUtils.isEmpty(mSellCoin) || TextUtils.isEmpty(mBuyCoin) || TextUtils.isEmpty(mMarketId)) {
            return;
        }

        if (clearData) {
            if (tvCurrentPrice != null) {
                tvCurrentPrice.setText(getString(R.string.txt_none_data));
                tvAssistPrice.setText(getString(R.string.txt_none_data));
            }
            // Adapter resets run on the UI thread because refresh may be reached from callbacks.
            mActivity.runOnUiThread(() -> {
                LogUtils.e(TAG, "fwk===>>>>\u6e05\u7a7a\u6570\u636e\u5217\u8868\uff1a" + mMarketId + "=>" + mSellCoin + "/" + mBuyCoin);
                mTradeSellAdapter.setDataList(null).notifyDataSetChanged();
                mTradeBuyAdapter.setDataList(null).notifyDataSetChanged();
            });
            setFundCoinView(null);
        }
        if (freshBuySell) {
            //请求当前的深度数据和当前交易记录
            requestTradeDepth();
            requestTradeHistory();
        }
        //刷新资金数据
        refreshAssetFund();
    }

    public void setPriceToRateColor(final String rate) {
        // getResources throws while the fragment is detached, so detached calls return early.
        if (!isAdded()) { //Fragment 解绑
            return;
        }
        final double rateValue = FormatUtil.parseDouble(rate);
        // A negative rate uses the sell color. Zero or a positive rate uses the buy color.
        if (rateValue < 0) {
            tvCurrentPrice.setTextColor(getResources().getColor(R.color.tab_trade_sell));
        } else {
            tvCurrentPrice.setTextColor(getResources().getColor(R.color.tab_trade_buy));
        }
    }


    private void setFundCoinView(List<AssetFundBean.FundBean> beans) {
        // Called from network callbacks that may arrive after detach.
        if (!isAdded()) { //Fragment 解绑
            return;
        }
        // With no balances, the labels revert, the cap drops to zero and both figures show no
        // data.
        if (beans == null || beans.size() == 0) {
            //根据选中的模式显示不同数据
            if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
                tvCanBuyOrSell.setText(getResources().getString(R.string.available_name));
            } else {
                tvCanBuyOrSell.setText(getResources().getString(R.string.finance_sell_used));
            }
            tvUsedable.setText(getResources().getString(R.string.usable_name));

            //清空用户的资金相关的数量
            mTradeNumView.setMaxStorage(BigDecimal.ZERO);
            tvCanBuyOrSellNum.setText(getString(R.string.txt_none_data));
            tvUsedableNum.setText(getString(R.string.txt_none_data));
            return;
        }
        AssetFundBean.FundBean asset;
        // Only entries for the current pair are used. The sell coin sets selling figures and the
        // buy coin sets funds. mCanBuy uses whatever mCanUsed holds when the sell entry is
        // reached; in the cached path the buy coin is listed first, so it is already updated.
        for (int i = 0; i < beans.size(); i++) {
            //仅获取交易交割币种的币种显示
            String coinName = beans.get(i).getName();
            //渲染ui
            if (coinName.equalsIgnoreCase(mSellCoin)) {
                asset = beans.get(i);
                // Sell-coin balance trimmed to mAssetDecimal places. It becomes mCanSell and, in
                // sell mode, the cap and mCanUsed2.
                double canUsed2 = ComputeUtil.roundDown(FormatUtil.parseDouble(asset.getAmount()), mAssetDecimal);
                if (!TextUtils.isEmpty(mCanUsed)
                        && EditTextUtil.isNumeric(mCanUsed)
                        && isNotZero(FormatUtil.parseDouble(mTradePriceView.getValue().toString()))) {
                    mCanBuy = numberDispose(
                            ComputeUtil.div(FormatUtil.parseDouble(mCanUsed),
                                    FormatUtil.parseDouble(mTradePriceView.getValue().toString())), mAssetDecimal);
                } else {
                    mCanBuy = "0.0";
                }
                mCanSell = FormatUtil.parseBigDecimal(String.valueOf(canUsed2));
                //根据选中的模式显示不同数据
                if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
                    //设置最大仓位
                    //配置交易币数
                    if (FormatUtil.parseDouble(mCanBuy) < FormatUtil.parseDouble(minAmount)) {
                        mTradeNumView.setMaxStorage(new BigDecimal(0));
                    } else {
                        mTradeNumView.setMaxStorage(new BigDecimal(mCanBuy));
                    }
                    // isBuyPriceModify makes the label write happen once per reset, so later
                    // responses do not overwrite a value computed by price edits.
                    if (!isBuyPriceModify) {
                        isBuyPriceModify = true;
                        tvCanBuyOrSellNum.setText(mCanBuy + " " + mSellCoin.toUpperCase());
                    }
                } else {
                    mTradeNumView.setMaxStorage(new BigDecimal(mCanSell));
                    tvUsedableNum.setText(mCanSell + " " + mSellCoin.toUpperCase());

                    // mCanUsed2 must take the balance before mCanSell is overwritten with its
                    // value at the current price.
                    mCanUsed2 = mCanSell;
                    mCanSell = numberDispose(
                            ComputeUtil.mul(FormatUtil.parseDouble(mCanSell), FormatUtil.parseDouble(mTradePriceView.getValue().toString())), mAssetDecimal);
                    LogUtils.e(TAG, "fwk====>>>>\u53ef\u5356\u5237\u65b0\uff1a" + isSellPriceModify);
                    // Like the buy flag, isSellPriceModify writes the sell value label only once
                    // per reset.
                    if (!isSellPriceModify) {
                        isSellPriceModify = true;
                        tvCanBuyOrSellNum.setText(mCanSell + " " + mBuyCoin.toUpperCase());
                    }
                }
            } else if (coinName.equalsIgnoreCase(mBuyCoin)) {
                double canUsed = FormatUtil.parseDouble(beans.get(i).getAmount());
                LogUtils.e(TAG, "fwk====>>>>\u53ef\u7528\u5237\u65b0111\uff1a" + canUsed);
                // Buy-coin funds, trimmed to mAssetDecimal places, are stored before
                // loadTradeBuyData reads them for the labels and the cap.
                mCanUsed = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(
                        canUsed,
                        mAssetDecimal)));
                if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
                    loadTradeBuyData();
                    tvUsedableNum.setText(mCanUsed + " " + mBuyCoin.toUpperCase());
                }
            }
        }
    }

    /**
     * Compares the value after priceDispose, so a value that priceDispose reduces to zero at
     * mPriceDecimal places counts as zero.
     */
    public boolean isNotZero(double value) {
        final BigDecimal zero = BigDecimal.ZERO;
        BigDecimal tempValue = new BigDecimal(priceDispose(value));
        if (tempValue.compareTo(zero) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Formats a value after ComputeUtil.roundDown at the given number of decimals. Capacity and
     * balance figures go through this.
     */
    public String numberDispose(double vale, int decimal) {
        return FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(
                vale,
                decimal)));
    }

    /**
     * Same as numberDispose, but always at the market's price decimals.
     */
    public String priceDispose(double vale) {
        return FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(
                vale,
                mPriceDecimal)));
    }

    /**
     * 刷新 Asset 资金账户信息
     */
    public void refreshAssetFund() {
        // Logged-out users get the empty balance view without a request.
        if (LoginUtils.isLoggedIn()) {
            //获取buySell币种信息，和资产数据，组合数据，更新UI
            getCurrencyList();
        } else {
            setFundCoinView(null);
        }
    }
    private void getCurrencyList() {
        LogUtils.e(TAG, "fwk===>>>>>>>\u4ea4\u6613\u83b7\u53d6\u5e01\u79cd\uff01");
        List<CurrencyBean> currencyBeanList = new ArrayList<>();
        // Needs both coins from the cache. If either is missing, all currencies for the pair are
        // fetched instead, and that result continues to getAssetFund.
        CurrencyBean buyCurrency = RealmCacheManager.getInstance().getCurrencyCacheByName(mBuyCoin);
        CurrencyBean sellCurrency = RealmCacheManager.getInstance().getCurrencyCacheByName(mSellCoin);
        if (buyCurrency != null) { //交易币种
            currencyBeanList.add(buyCurrency);
        }
        if (sellCurrency != null) { //被交易币种
            currencyBeanList.add(sellCurrency);
        }
        // With both cached, the list order is buy coin then sell coin.
        if (currencyBeanList.size() < 2) {
            getCurrencyListFromNet();
            return;
        }
        getAssetFund(currencyBeanList);
    }
    private void getCurrencyListFromNet() {

        Map<String, String> params = new HashMap<>();
        // The market name is the lower-case pair, for example "abc_xyz".
        params.put("marketName", mSellCoin.toLowerCase() + "_" + mBuyCoin.toLowerCase()); //交易市场
        RemoteManager.getInstance().getAllCurrency(this, params, new RemoteManager.OnCallBack<List<CurrencyBean>>() {
            @Override
            public void onResponse(HttpResult<List<CurrencyBean>> response) {

            }

            @Override
            public void onSuccess(List<CurrencyBean> data) {
                getAssetFund(data);
            }

            @Override
            public void onFailed(ResMsg error) {
                // Failures end the pull-to-refresh spinner as unsuccessful, leaving the balances
                // unchanged.
                finishRefresh(1000, false);
            }

            @Override
            public void onError(String error) {
                finishRefresh(1000, false);
            }
        });
    }

    public void finishRefresh(int delayed, boolean success) {
        // The null check covers calls made before the base class supplies the layout.
        if (smartRefreshLayout != null) {
            this.smartRefreshLayout.finishRefresh(delayed, success);
        }
    }
    private void getAssetFund(List<CurrencyBean> currencyBeanList) {
        Map<String, String> params = new HashMap<>();
        // Asks for both coins at once, for example "abc,xyz".
        params.put("currencyNames", mSellCoin.toLowerCase() + "," + mBuyCoin.toLowerCase()); //交易币种
        RemoteManager.getInstance().getAllAssetFund(this, params, new RemoteManager.OnCallBack<AssetFundBean>() {
            @Override
            public void onResponse(HttpResult<AssetFundBean> response) {

            }

            @Override
            public void onSuccess(AssetFundBean data) {
                LogUtils.e(TAG, "fwk===>>>>>>>\u4ea4\u6613\u83b7\u53d6\u8d44\u4ea7\u6210\u529f");
                setAssetDataNew(currencyBeanList, data);
            }

            @Override
            public void onFailed(ResMsg error) {
                // Code "999" logs the user out. Any other code shows the string resource named
                // "Code_" plus the code.
                if (error.getCode().equals(String.valueOf(999))) {
                    //退出
                    LoginUtils.logoutSign(mContext);
                } else {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + error.getCode()));
                }
            }

            @Override
            public void onError(String error) {
                finishRefresh(1000, false);
            }
        });
    }

    private void setAssetDataNew(List<CurrencyBean> asset, AssetFundBean data) {
        // Every requested currency starts with zero amount and freeze. A coin missing from the
        // response then shows 0 instead of no data.
        List<AssetFundBean.FundBean> beans = new ArrayList<>();
        for (int i = 0; i < asset.size(); i++) {
            AssetFundBean.FundBean beanTemp = new AssetFundBean.FundBean();
            beanTemp.setName(asset.get(i).getName());
            beanTemp.setCurrencyTypeId(asset.get(i).getCurrencyId());
            beanTemp.setFreeze("0");
            beanTemp.setAmount("0");
            beans.add(beanTemp);
        }

        //根据ID一致性匹配数据
        for (int i = 0; i < beans.size(); i++) {
            for (int m = 0; m < data.getList().size(); m++) {
                AssetFundBean.FundBean fund = data.getList().get(m);
                if (beans.get(i).getCurrencyTypeId().equals(fund.getCurrencyTypeId())) {
                    beans.get(i).setAmount(fund.getAmount());
                    beans.get(i).setFreeze(fund.getFreeze());
                    break;
                }
            }
        }

        listBeans = beans;
        //设置账户信息
        setFundCoinView(listBeans);
    }

    /**
     * When false, setCurrentPrice ignores all updates, including the initial price fill.
     */
    private boolean isOpened = true;
    public void setOpened(boolean opened) {
        isOpened = opened;
    }
    private void setCurrentPrice(String next) {
        if (tvCurrentPrice != null) {
            if (!isOpened) {
                return;
            }
            final String originalPrice = tvCurrentPrice.getText().toString();
            // Both branches pretty-print the price, show it and update the assist valuation.
            if (EditTextUtil.isNumeric(next) && EditTextUtil.isNumeric(originalPrice)) {
                mCurrentPrice = StringUtils.getPrettyNumber(next);
                tvCurrentPrice.setText(mCurrentPrice);
                setAssistsPrice(tvAssistPrice, mBuyCoin, mCurrentPrice);
            } else {
                mCurrentPrice = StringUtils.getPrettyNumber(next);
                tvCurrentPrice.setText(mCurrentPrice);
                setAssistsPrice(tvAssistPrice, mBuyCoin, mCurrentPrice);
            }
            //首次初始化时填入当前价格
            if (isFirstInit) {
                isFirstInit = false;
                mTradeNumView.setValue("");
                mTradePriceView.setValue(mCurrentPrice);
            }
        }
    }
    /**
     * 请求盘口信息
     */
    private void requestTradeDepth() {
        LogUtils.e(TAG, "\u8bf7\u6c42\u76d8\u53e3" + mSellCoin + "/" + mBuyCoin);
        if (!TextUtils.isEmpty(mSellCoin) && !TextUtils.isEmpty(mBuyCoin) && !TextUtils.isEmpty(mMarketId)) {
            // Requests ORIGINAL_TRADE_RECORD levels for the pair, for example "abc_xyz".
            SocketHttpManager.getInstance().requestTradeDepth(this, mMarketId, mSellCoin + "_" + mBuyCoin, ORIGINAL_TRADE_RECORD, new OnSimpleResponse<List<EntrustBean>>() {
                @Override
                public void onSuccess(List<EntrustBean> list) {
                    // The spinner stops as successful even when the list is null.
                    finishRefresh(1000, true);
                    if (list == null) {
                        return;
                    }
                    List<EntrustBean> tradeSellListTemp = new ArrayList<>();
                    List<EntrustBean> tradeBuyListTemp = new ArrayList<>();

                    // Splits by type. Entries that are neither "ASK" nor "BID" are dropped.
                    for (EntrustBean tradeBean : list) {
                        if ("ASK".equals(tradeBean.getType())) {
                            tradeSellListTemp.add(tradeBean);
                        } else if ("BID".equals(tradeBean.getType())) {
                            tradeBuyListTemp.add(tradeBean);
                        }
                    }

                    // Prices are compared numerically: asks ascending and bids descending.
                    Collections.sort(tradeSellListTemp, (o1, o2) -> FormatUtil.parseDouble(o1.getPrice()) > FormatUtil.parseDouble(o2.getPrice()) ? 1 : -1);
                    Collections.sort(tradeBuyListTemp, (o1, o2) -> FormatUtil.parseDouble(o2.getPrice()) > FormatUtil.parseDouble(o1.getPrice()) ? 1 : -1);
                    mTradeSellList = tradeSellListTemp;
                    mTradeBuyList = tradeBuyListTemp;

                    //1.先判断那个不是当前盘口的数据，就清空
                    if ( mTradeSellList.size() > 0) {
                        if (!mTradeSellList.get(0).getMarketId().equals(mMarketId)) {
                            mTradeSellList.clear();
                        }
                    }
                    if ( mTradeBuyList.size() > 0) {
                        if (!mTradeBuyList.get(0).getMarketId().equals(mMarketId)) {
                            mTradeBuyList.clear();
                        }
                    }

                    // The adapters take the new lists, so later pushes edit these lists in place.
                    mTradeBuyAdapter.setDataList(mTradeBuyList).notifyDataSetChanged();
                    mTradeSellAdapter.setDataList(mTradeSellList).notifyDataSetChanged();

                    //滚动判断
                    if (!deepHasReceived) {
                        deepHasReceived = true;
                        rollBackListView();
                    }

                }

                @Override
                public void onFailed(ResMsg error) {
                    LogUtils.e(TAG, "This is trade requestTradeHistory failed:" + error.getMessage());
                }

                @Override
                public void onError(String error) {
                    LogUtils.e(TAG, "This is trade requestTradeHistory error:" + error);
                    isRefresh = false;
                    finishRefresh(1000, false);
                }
            });
        }

    }
    /**
     * 请求交易记录
     */
    private void requestTradeHistory() {
        // Re-reads the market like refresh does, so a direct call still targets the current pair.
        mMarketId = TradeMainFragment.getMarketId();
        mBuyCoin = TradeMainFragment.getBuyCoin();
        mSellCoin = TradeMainFragment.getSellCoin();
        if (TextUtils.isEmpty(mSellCoin) || TextUtils.isEmpty(mBuyCoin) || TextUtils.isEmpty(mMarketId)) {
            return;
        }
        //请求成交历史记录，默认Top5条
        SocketHttpManager.getInstance().requestTradeHistory(this, mMarketId, mSellCoin + "_" + mBuyCoin, 5, new OnSimpleResponse<List<TradeBean>>() {
            @Override
            public void onSuccess(List<TradeBean> list) {
                LogUtils.e("remote", "fwk====>>>>>\u8fd9\u662fZT\u6210\u4ea4\u5386\u53f2\u8bf7\u6c42\u6210\u529f\uff1a" + System.currentTimeMillis());
                if (list != null && list.size() > 0) {
                    if ((mSellCoin + "_" + mBuyCoin).equalsIgnoreCase(list.get(0).getCoin())) {
                        setCurrentPrice(list.get(0).getPrice());
                    }
                }
                // Success and error both clear isRefresh so depth pushes are applied again.
                isRefresh = false;
            }

            @Override
            public void onFailed(ResMsg error) {
                LogUtils.e(TAG, "This is trade requestTradeHistory failed:" + error.getMessage());
            }

            @Override
            public void onError(String error) {
                LogUtils.e(TAG, "This is trade requestTradeHistory error:" + error);
                isRefresh = false;
            }
        });
    }
    @Override
    protected void refreshByManual() {
        // Allows the next depth response to scroll the lists back.
        deepHasReceived = false; //允许可以滚动
        resetCanBuySellNum();
        // An extra scroll-back is scheduled 1100 ms later through QueueUtil.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                rollBackListView();
            }
        }, 1100);
        refreshByAutomatic();
    }

    @Override
    protected void refreshByAutomatic() {
        LogUtils.e(TAG, "fwk===>>>trade fragment startTimer");
        // Replacing any queued refresh keeps manual and automatic triggers from stacking. The
        // handler still checks visibility.
        if (handler != null) {
            handler.removeMessages(MESSAGE_REFRESH);
            Message message = new Message();
            message.what = MESSAGE_REFRESH;
            handler.sendMessage(message);
        }


    }

    /**
     * True after a market switch until the first trade price fills the price field.
     */
    private boolean isFirstInit = true;
    /**
     * One-shot flags for the capacity labels in setFundCoinView. resetCanBuySellNum clears them.
     */
    private boolean isBuyPriceModify = false;
    private boolean isSellPriceModify = false;

    protected void resetCanBuySellNum() {
        // Called on resume, market switch, manual refresh and a successful order, so the next
        // balance response rewrites the labels.
        isBuyPriceModify = false;
        isSellPriceModify = false;
    }

    @Override
    protected void changeAssist() {
        // Converts both the last trade price and the typed price into the newly selected assist
        // currency.
        try {
            setAssistsPrice(tvAssistPrice, mBuyCoin, mCurrentPrice);
            setAssistsPrice(tv_trade_valuation_value, mBuyCoin, mTradePriceView.getValue().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void changeLanguage() {
        LogUtils.e(TAG, "fwk===>>>>>\u8fd9\u662fTrade\u7684\u8bed\u8a00\u5207\u6362");
        // Returns early while the views are unbound.
        if (mTabTradeBuy == null) return;
        mTabTradeBuy.setText(R.string.txt_trade_buy);
        mTabTradeSell.setText(R.string.txt_trade_sale);
        tv_trade_limit_price.setText(R.string.txt_trade_limit_price);
        tv_trade_valuation.setText(R.string.txt_trade_valuation);
        //数据
        if (TextUtils.isEmpty(mSellCoin)) {
            // mSellCoin itself becomes "--", so labels show that placeholder until refresh or
            // setTradeInfo assigns a real coin.
            mSellCoin = "--";
        }
        mTradePriceView.getEditText().setHint(getString(R.string.price) + "(" + mSellCoin.toUpperCase() + ")");
        mTradeNumView.getEditText().setHint(getString(R.string.number) + "(" + mSellCoin.toUpperCase() + ")");
        if (mRes != null) {
            tvSingleMinTrade.setText(mRes.getString(R.string.txt_single_min_trade) +
                    FormatUtil.parseDoubleToDown(minAmount, mAmountDecimal) + " " + mSellCoin.toUpperCase());
        }

        if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) {
            tvCanBuyOrSell.setText(getResources().getString(R.string.available_name));
            btnPurchaseTrade.setText(getString(R.string.txt_trade_buy) + " " + mSellCoin.toUpperCase());
        } else {
            btnPurchaseTrade.setText(getString(R.string.txt_trade_sale) + " " + mSellCoin.toUpperCase());
            tvCanBuyOrSell.setText(getResources().getString(R.string.finance_sell_used));
        }
        // Logged-out users always see the login prompt, whichever side is active.
        if (!LoginUtils.isLoggedIn()) {
            btnPurchaseTrade.setText(getString(R.string.user_login_login));
        }
        tvUsedable.setText(getResources().getString(R.string.usable_name));

        //----币种资产信息相关内容切换----
        setFundCoinView(listBeans);
        //----切换交易信息相关内容----
        //完全平仓等
        tab_trade_num_one.setText(R.string.txt_num_all);
        tab_trade_num_two.setText(R.string.txt_num_half);

        tv_total_money_title.setText(R.string.txt_trade_total_sum_title);
        updateTradeInfo();
    }

    /**
     * 更新交易相关模块
     * ps:切换普通深度、限价盘口
     */
    public void updateTradeInfo() {
        // Rebuilds the spinner text and entries from mDeepArray so the unit suffix follows the
        // language.
        mTradeSpinnerView.setSpinnerText(getString(R.string.txt_trade_spinner));
        mTradeSpinnerView.setMenuEntries(null, getMenuEntries(mDeepArray));
        //限价 - 估值
        tv_assist_price_title.setText(R.string.txt_trade_valuation);
        tv_price_title.setText(R.string.txt_tv_price_title);
        tv_nums_title.setText(R.string.txt_tv_nums_title);
    }

    /**
     * 获取后缀加上 单位
     *
     * @param deepArray
     * @return
     */
    public String[] getMenuEntries(String[] deepArray) {
        // An empty or missing array yields one "0" entry, so the spinner always has a choice.
        if (deepArray == null || deepArray.length == 0) {
            return new String[]{"0" + getString(R.string.txt_spinner_unit)};
        }
        String[] menu = new String[deepArray.length];
        for (int i = 0; i < deepArray.length; i++) {
            // Appends the localized unit to each label, so "4" becomes "4" plus the unit text.
            menu[i] = deepArray[i] + getString(R.string.txt_spinner_unit);
        }
        return menu;
    }

    @Override
    protected void clearData() {
        // Resets the balance strings to no data, so isNumeric checks fail until a new balance
        // response arrives.
        super.clearData();
        if (listBeans != null) {
            listBeans.clear();
        }
        mCanBuy = getString(R.string.txt_none_data);
        mCanSell = getString(R.string.txt_none_data);
        mCanUsed = getString(R.string.txt_none_data);
        mCanUsed2 = getString(R.string.txt_none_data);
    }

    private void setAssistsPrice(TextView tv, String coin, String price) {
        // The assist currency comes from preferences and defaults to "USD".
        String assistsCode = SPUtil.getInstance().getString("locale_assist", "USD");
        if (TextUtils.isEmpty(coin)) {
            return;
        }
        // The rate is cached per assist code and coin. Without it, the view shows no data.
        AssistPriceBean bean = RealmCacheManager.getInstance().getAssistPriceCache(assistsCode.toUpperCase(), coin.toUpperCase());
        if (bean == null) {
            tv.setText(getString(R.string.txt_none_data));
            return;
        }
        double usd2cny = FormatUtil.parseDouble(bean.getNumber());
        // Multiplies price by the cached rate, so price 2 at rate 7 gives 14.
        double assistPrice = FormatUtil.parseDouble(price) * usd2cny;
        // Every branch formats the result at mPriceDecimal places and appends the upper-cased
        // code.
        if ("USD".equalsIgnoreCase(assistsCode)) {
            tv.setText(FormatUtil.parseDoubleToDown(assistPrice, mPriceDecimal) + assistsCode.toUpperCase());
        } else if ("CNY".equalsIgnoreCase(assistsCode)) {
            tv.setText(FormatUtil.parseDoubleToDown(assistPrice, mPriceDecimal) + assistsCode.toUpperCase());
        } else if ("BTC".equalsIgnoreCase(assistsCode)) {
            tv.setText(FormatUtil.parseDoubleToDown(assistPrice, mPriceDecimal) + assistsCode.toUpperCase());
        } else {
            tv.setText(FormatUtil.parseDoubleToDown(assistPrice, mPriceDecimal) + assistsCode.toUpperCase());
        }
    }


    @Override
    public void loginSuccess() {
        LogUtils.e(TAG, "fwk====>>>>\u8fd9\u662f\u767b\u5f55\uff1aloginSuccess");
        // After login the button gets the side's label and a clearing refresh reloads the book,
        // prices and balances.
        if (LoginUtils.isLoggedIn() && !TextUtils.isEmpty(mSellCoin)) {
            if (mTradeMode.equals(TradeInfoRcyView.TRADE_TYPE.BUY)) { //买入模式
                btnPurchaseTrade.setText(getString(R.string.buy) + " " + mSellCoin.toUpperCase());
            } else {
                btnPurchaseTrade.setText(getString(R.string.sell) + " " + mSellCoin.toUpperCase());
            }
            refresh(true, true);
        } else {
            btnPurchaseTrade.setText(getString(R.string.user_login_login));
        }
    }

    @Override
    public void onMessage(IModule.ModuleMessage message) {
        // Ids other than 601 and 602 are ignored.
        switch (message.getId()) {
            case 601: //深度增量更新
                JSONObject tempDepthJSON = message.getMessage();
                if (tempDepthJSON == null) {
                    return;
                }
                // TRADE_DEPTH_ADD is read as an array: index 1 market id, 2 time, 3 coin, 4 type,
                // 5 price and 6 amount. Index 0 is not read.
                JSONArray jsonArrayDepth = JSON.parseArray(tempDepthJSON.optString("TRADE_DEPTH_ADD"));
                EntrustBean tradeBean = new EntrustBean();
                tradeBean.setMarketId(jsonArrayDepth.getString(1));
                tradeBean.setTime(jsonArrayDepth.getString(2));
                tradeBean.setCoin(jsonArrayDepth.getString(3));
                tradeBean.setType(jsonArrayDepth.getString(4));
                // Price and amount go through FormatUtil.parseDoubleMax8 before storage, so the
                // book's exact-text price matching compares these formatted strings.
                tradeBean.setPrice(FormatUtil.parseDoubleMax8(jsonArrayDepth.getString(5)));
                tradeBean.setNum(FormatUtil.parseDoubleMax8(jsonArrayDepth.getString(6)));

                //更新盘口单条
                Message messageSocketMessage = new Message();
                messageSocketMessage.what = MESSAGE_ENTRUST;
                messageSocketMessage.obj = tradeBean;
                // Posting through the handler applies the update on its thread, in arrival order
                // with other book changes.
                handler.sendMessage(messageSocketMessage);
                break;
            case 602: //成交历史记录增量更新
                JSONObject tempHistoryJSON = message.getMessage();
                if (tempHistoryJSON == null) {
                    return;
                }
                // TRADE_HISTORY_ADD uses the same positions, with index 1 read as the platform id
                // and index 2 read as a long time.
                JSONArray jsonArray = JSON.parseArray(tempHistoryJSON.optString("TRADE_HISTORY_ADD"));
                TradeBean historyBean = new TradeBean();
                historyBean.setPlatformId(jsonArray.getString(1));
                historyBean.setTime(jsonArray.getLong(2));
                historyBean.setCoin(jsonArray.getString(3));
                historyBean.setType(jsonArray.getString(4));
                historyBean.setPrice(FormatUtil.parseDoubleMax8(jsonArray.getString(5)));
                historyBean.setNum(FormatUtil.parseDoubleMax8(jsonArray.getString(6)));
                //更新最新成交
                Message messageSocketHistoryMessage = new Message();
                messageSocketHistoryMessage.what = MESSAGE_HISTORY_ADD;
                messageSocketHistoryMessage.obj = historyBean;
                // The handler then applies the price only when the coin matches the current pair.
                handler.sendMessage(messageSocketHistoryMessage);
                break;
        }
    }
}
