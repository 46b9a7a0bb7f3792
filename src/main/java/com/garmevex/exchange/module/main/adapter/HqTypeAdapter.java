/*
 * Binds market quotation rows in a RecyclerView, each showing price, 24h rate and volume, an
 * estimate in the chosen assist currency, a market-type section header, and a chat entry when a
 * group link is known. At most one row is expanded at a time, tracked by mOpenIndex. The expanded
 * row shows a chart whose period is picked in a radio group; its bars are fetched through
 * SocketHttpManager, filtered to the row's pair and drawn in ItemKView. Row buttons add or remove
 * the pair from the user's optional list through signed OptionalSource requests, open the
 * price-assist or transaction screens, or post module messages. Partial updates arrive as KLine or
 * DATA payloads, so chart toggles and price ticks rebind only part of a row.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.bean.optional.OptionalParams;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.hq.priceassist.PriceAssistActivity;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.ui.view.kline.ItemKView;
import com.garmevex.exchange.ui.view.kline.entity.MarketChartData;
import com.garmevex.exchange.util.AppDeviceUtil;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.DataSortUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own item-click listener, so tapping a row toggles its chart panel; every row
 * uses layout item_hq_type.
 */
public class HqTypeAdapter extends NormalRvAdapter<QuotationBean> implements IRvAdapterAgent.OnItemClickListener<QuotationBean> {

    private static final String TAG = "HqTypeAdapter";

    private Context mContext;
    /**
     * Holds the subscriptions for add and delete optional requests. It is cleared before a new
     * request when memory is low or the OS limit check returns true, which disposes any request
     * still pending.
     */
    private final CompositeDisposable mCompositeDisposable;

    /**
     * Re-read from preferences on every convert and in changeAssistsType, defaulting to USD;
     * setAssistsPrice uses it for the cache lookup and to choose the currency sign.
     */
    private String mAssist;//资产类型

    //我的自选列表数据
    private List<OptionalBean.DatasBean> mOptionalList = null;
    private String mUID;

    /**
     * Label of the period last picked in onKlinePeriodChecked: TIME, 15M, 1H, 4H, 1D or 1W.
     */
    private String kLineType = null;

    /**
     * True while the list is dragging or settling, false once it is idle; exposed through
     * getRvScrolling.
     */
    private boolean mRvScrolling = false;

    /**
     * Cleared when the open row binds in notifyKline and set again when any other row binds
     * closed.
     */
    private boolean isFirstOpenItem = true;

    /**
     * Chooses the chart style in initItemKView: type 1 when true, type 0 when false. A period
     * branch sets it before each request, and notifyKline resets it to true at its start.
     */
    private boolean isMinKLine = true;

    /**
     * Adapter position of the expanded row, or -1 when none is open; compared with the bound
     * position in notifyKline and notifyPayloads.
     */
    private int mOpenIndex = -1;

    /**
     * Optional handler; when set, it receives empty message -333 after a successful add or delete.
     */
    private Handler mUIHandler = null;

    /**
     * rvHqList is only used to attach the scroll listener that maintains mRvScrolling; buyCoin is
     * stored as given.
     */
    public HqTypeAdapter(Context context, IBaseTaskActivity mTaskActivity, RecyclerView rvHqList, String buyCoin) {
        super(R.layout.item_hq_type);
        mContext = context;
        mBaseTaskActivity = mTaskActivity;
        setOnItemClickListener(this);
        mCompositeDisposable = new CompositeDisposable();
        mOptionalList = new ArrayList<>();
        mBuyCoin = buyCoin;
        mUID = UUID.randomUUID().toString().toUpperCase();

        // Cache from market id to group link, filled by checkMarketHasGroupOrNot and handed as-is
        // to the chat listener.
        marketGroupLinkCacheMap = new ArrayMap<>();

        rvHqList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //SCROLL_STATE_IDLE:recycleView已经停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mRvScrolling = false;
                } else {//因为有DRAGGING的状态，所以这里用else把所有滑动状态判断为正在滑动
                    mRvScrolling = true;
                }
            }
        });
    }

    /**
     * Rebinds every row through notifyItemChanged with no payload, so convert runs again in full,
     * including notifyKline. With no list it falls back to notifyDataSetChanged.
     */
    public void refresh() {
        if (getList() == null) {
            notifyDataSetChanged();
            LogUtils.e(TAG, "getList() == null");
        } else {
            for (int i = 0; i < getList().size(); i++) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Payload codes passed to notifyItemChanged and read back in notifyPayloads: KLine rebinds the
     * chart area, DATA only price, coin name, volume, rate and assist price.
     */
    public @interface NotifyType {
        int KLine = 0;
        int DATA = 1;
    }

    /**
     * Handler that receives -333 after a successful optional add or delete.
     */
    public void setUIHandler(Handler handler) {
        mUIHandler = handler;
    }

    //自选数据刷新
    public void setOptionalList(List<OptionalBean.DatasBean> optionalPageList) {
        //过滤掉删除交易对（过滤掉state = 0）
        List<OptionalBean.DatasBean> optionalList = new ArrayList<>();
        // Entries with state 0 or below are dropped. The filtered list replaces mOptionalList
        // instead of merging with it; convert reads it to label the left button, so rows show the
        // change only after they rebind.
        for (OptionalBean.DatasBean datasBean : optionalPageList) {
            if (datasBean.getState() > 0) {
                optionalList.add(datasBean);
            }
        }
        mOptionalList = optionalList;
    }

    /**
     * Full bind of one row, run on first display and on refresh; it ends with notifyKline so the
     * chart panel matches mOpenIndex.
     */
    @Override
    public void convert(ViewHolder viewHolder, QuotationBean data, int position) {
        if (data == null) {
            return;
        }
        String hqPrice = data.getCurrentPrice();
        String marketId = data.getMarketId();
        // Double.valueOf throws NumberFormatException on a non-numeric current price, while the
        // volume goes through FormatUtil.parseDouble instead.
        Double price = Double.valueOf(hqPrice);
        double vol = FormatUtil.parseDouble(data.getTwentyFourVol());
        TextView tvHomePrice = (TextView) viewHolder.getView(R.id.tv_home_price);
        TextView tvRate = (TextView) viewHolder.getView(R.id.tv_rate);
        TextView buttonLeft = (TextView) viewHolder.getView(R.id.home_main_type_item_bottom_left_button);
        TextView buttonMid = (TextView) viewHolder.getView(R.id.home_main_type_item_bottom_mid_button);
        TextView buttonRight = (TextView) viewHolder.getView(R.id.home_main_type_item_bottom_right_button);
        View llJYQ = viewHolder.getView(R.id.vv_hq_main_line_right);
        TextView homeChat = (TextView) viewHolder.getView(R.id.home_main_type_item_chat);
        buttonMid.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_mid));
        //判断是否有聊天群（根据交易区是否有群申请过）

        //根据marketId到数据库查询该交易对的补全位数
        int decimalPrice;
        // Price decimals come from the cached market record. With no record or no decimal value, 4
        // is passed to ComputeUtil.round.
        ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(data.getMarketId());
        if (marketBean != null && marketBean.getPriceDecimal() != null) {
            decimalPrice = Integer.valueOf(marketBean.getPriceDecimal());
        } else {
            decimalPrice = 4;
        }
        // The chat entry and its divider show only when a non-empty group link is cached or
        // present on the market record.
        boolean markChat = checkMarketHasGroupOrNot(marketId, marketBean);
        if (markChat) {
            llJYQ.setVisibility(View.VISIBLE);
            homeChat.setVisibility(View.VISIBLE);
        } else {
            llJYQ.setVisibility(View.GONE);
            homeChat.setVisibility(View.GONE);
        }
        // Both the Chinese and English volume strings are stored on the bean so formatVol, also
        // used by setData, can pick one by language later.
        data.setChVol(FormatUtil.getVolFormat(mContext, vol, true));
        data.setEgVol(FormatUtil.getVolFormat(mContext, vol, false));
        // Re-read on each bind so a currency change shows on the next refresh.
        mAssist = SPUtil.getInstance().getString("locale_assist", "USD");
        // The header is hidden first; setMarketType shows it again only when this row starts a new
        // market type.
        viewHolder.getView(R.id.ll_layout_market_type).setVisibility(View.GONE);
        viewHolder.setText(R.id.sell_coin_name, data.getSellCoin().toUpperCase());
        viewHolder.setText(R.id.buy_coin_name, data.getBuyCoin().toUpperCase());
        tvHomePrice.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(price, decimalPrice))));
        viewHolder.setText(R.id.tv_vol, formatVol(data));
        viewHolder.setText(R.id.home_main_type_item_expand_top_left_title, mContext.getResources().getString(R.string.home_main_type_item_expand_top_left_title));
        viewHolder.setText(R.id.home_main_type_item_expand_top_left_second, data.getHighPrice());
        viewHolder.setText(R.id.home_main_type_item_expand_top_right_title, mContext.getResources().getString(R.string.home_main_type_item_expand_top_right_title));
        viewHolder.setText(R.id.home_main_type_item_expand_top_right_second, data.getMiniPrice());

        //展示交易对市场类型
        setMarketType(viewHolder, data, position);

        // The rate sets the colour of both the rate badge and the price text.
        setRate(viewHolder, data.getTwentyFourRate());
        setAssistsPrice((TextView) viewHolder.getView(R.id.tv_assist_price), data.getBuyCoin(), data.getCurrentPrice());

        buttonRight.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_right));

        homeChat.setText(mContext.getResources().getString(R.string.home_main_type_item_chat));

        // The left button text marks membership: the select label when the market id is in
        // mOptionalList, otherwise the plain label. Logged-out users and an empty list get the
        // plain label. In the loop the plain label is set only on reaching the last entry without
        // a match.
        if (LoginUtils.isLoggedIn()) {
            if (mOptionalList.size() > 0) {
                for (int i = 0; i < mOptionalList.size(); i++) {
                    if (data.getMarketId().equals(mOptionalList.get(i).getMarketId())) {
                        buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left_select));
                        break;
                    } else if (i == mOptionalList.size() - 1) {
                        buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left));
                    }
                }
            } else {
                buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left));
            }
        } else {
            buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left));
        }

        // The click branches on the button's current text, so the label works as the state flag:
        // the select label triggers a delete, the plain label an add. The request callbacks flip
        // the label on success.
        buttonLeft.setOnClickListener(view -> {
            if (LoginUtils.isLoggedIn()) {
                if (buttonLeft.getText().toString().equals(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left_select))) {
                    deleteUserMarket(buttonLeft, data.getMarketId());
                } else if (buttonLeft.getText().toString().equals(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left))) {
                    addUserMarket(buttonLeft, data.getMarketId());
                }
            } else {
                toast(mContext.getResources().getString(R.string.optional_prompt));
            }
        });

        // Opens the price-assist screen with the pair, current price and 24h rate; logged-out
        // users get a prompt toast instead.
        buttonMid.setOnClickListener(view -> {
            if (LoginUtils.isLoggedIn()) {
                Intent intent = new Intent(mContext, PriceAssistActivity.class);
                intent.putExtra("MARKET_ID", data.getMarketId());
                intent.putExtra("BUY_COIN", data.getBuyCoin());
                intent.putExtra("SELL_COIN", data.getSellCoin());
                intent.putExtra("curr_price", data.getCurrentPrice());
                intent.putExtra("twenty_four_rate", data.getTwentyFourRate());
                mContext.startActivity(intent);
            } else {
                toast(mContext.getResources().getString(R.string.optional_prompt));
            }
        });

        // Debounced through ClickUtils. It sends message 102 with an empty body to mainActivity,
        // then message 900 with the pair to tradeMainFragment. A JSONException from put is only
        // printed.
        buttonRight.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("marketId", data.getMarketId());
                    jsonData.put("buyCoin", data.getBuyCoin());
                    jsonData.put("sellCoin", data.getSellCoin());
                    ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(102, new JSONObject()));
                    ModuleManager.getInstance().sendMessage("tradeMainFragment", new IModule.ModuleMessage(900, jsonData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Hands the market id and the shared link cache to the registered listener; nothing
        // happens when no listener is set.
        homeChat.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                if (onCheckAccountListener != null) {
                    onCheckAccountListener.onCheckAccount(marketId, marketGroupLinkCacheMap);
                }
            }
        });
        // Tapping the rate badge opens the transaction screen for the pair.
        tvRate.setOnClickListener(view -> {
            if (ClickUtils.checkedClick(view)) {
                Intent intent = new Intent(mContext, TransactionActivity.class);
                intent.putExtra("MARKET_ID", data.getMarketId());
                intent.putExtra("BUY_COIN", data.getBuyCoin());
                intent.putExtra("SELL_COIN", data.getSellCoin());
                mContext.startActivity(intent);
            }
        });

        // Runs last, so the chart panel reflects mOpenIndex after the other views are bound.
        notifyKline(viewHolder, data, position);
    }

    /**
     * Chat-entry callback. It receives the adapter's own cache map object, so any change to it
     * alters what later binds see.
     */
    public interface OnCheckAccountListener {
        void onCheckAccount(String marketId, ArrayMap<String, String> marketGroupLinks);
    }

    private OnCheckAccountListener onCheckAccountListener;

    public void setOnCheckAccountListener(OnCheckAccountListener onCheckAccountListener) {
        this.onCheckAccountListener = onCheckAccountListener;
    }

    /**
     * Shows the section header at position 0, and at any row whose type differs from the previous
     * row's type. Type "2" shows the main-market label, and any other value shows the innovate
     * label. Example: types 2, 2, 1 give headers on rows 0 and 2 only. A position outside the list
     * leaves the header as convert set it, which is hidden.
     */
    public void setMarketType(ViewHolder holder, QuotationBean item, int position) {
        if (getList() != null && position < (getList().size())) {
            LinearLayout llLayoutMarketType = (LinearLayout) holder.getView(R.id.ll_layout_market_type);
            TextView txtMarketType = (TextView) holder.getView(R.id.tv_market_type);
            if (position == 0) {
                //第一条数据则必须展示
                llLayoutMarketType.setVisibility(View.VISIBLE);
                String marketType = item.getType();
                if ("2".equals(marketType)) {
                    txtMarketType.setText(R.string.txt_market_type_main);
                } else {
                    txtMarketType.setText(R.string.txt_market_type_innovate);
                }
            } else {
                QuotationBean homeQuotationOldItem = getList().get(position - 1);
                QuotationBean homeQuotationNewItem = getList().get(position);
                // equals is called on the previous row's type, so that type must be non-null.
                if (homeQuotationOldItem.getType().equals(homeQuotationNewItem.getType())) {
                    llLayoutMarketType.setVisibility(View.GONE);
                } else {
                    llLayoutMarketType.setVisibility(View.VISIBLE);
                    String marketType = item.getType();
                    if ("2".equals(marketType)) {
                        txtMarketType.setText(R.string.txt_market_type_main);
                    } else {
                        txtMarketType.setText(R.string.txt_market_type_innovate);
                    }
                }
            }
        }
    }

    private ArrayMap<String/*marketId*/, String/*groupLink*/> marketGroupLinkCacheMap;

    /**
     * Checks the cache first and removes a cached empty link. If no link was found, it falls back
     * to the market record's hot group link and caches it when non-empty. Example: no cache entry
     * and a non-empty record link gives true and stores the link; both empty gives false.
     */
    public boolean checkMarketHasGroupOrNot(String marketId, ZBGMarketBean item) {
        boolean userMarketExistence = false;//是否有聊天群
        if (marketGroupLinkCacheMap.containsKey(marketId)) {
            if (!TextUtils.isEmpty(marketGroupLinkCacheMap.get(marketId))) {
                userMarketExistence = true;
            } else {
                marketGroupLinkCacheMap.remove(marketId);
            }
        }

        if (!userMarketExistence) {
            if (item != null && !TextUtils.isEmpty(item.getHotGroupLink())) {
                userMarketExistence = true;
                //如果进入就存缓存，如果没弹群，暂时也可以显示群聊
                marketGroupLinkCacheMap.put(marketId, item.getHotGroupLink());
            }
        }
        return userMarketExistence;
    }

    //添加我的自选
    public void addUserMarket(TextView buttonLeft, String marketId) {

        LogUtils.e(TAG, "addItem-marketId：" + marketId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        OptionalParams optionalParams = new OptionalParams();

        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);

        String jsonBody = new Gson().toJson(optionalParams);

        // When memory is low or the OS limit check is true, every pending subscription is disposed
        // before this one is added.
        if (DeviceUtil.isLowMemory() || AppDeviceUtil.checkOSLimit(mCompositeDisposable)) {
            mCompositeDisposable.clear();
        }
        mCompositeDisposable.add(OptionalSource
                .getInstance()
                .addUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(jsonBody, timestamp), timestamp, optionalParams)
                .subscribe(optionalItem -> {
                    // Code "1" is success: the button switches to the select label, so the next
                    // tap deletes.
                    if (optionalItem.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(mContext.getResources().getString(R.string.add_collection_success));
                        buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left_select));
                        //非主页我的自选刷新
                        if (mUIHandler != null) {
                            mUIHandler.sendEmptyMessage(-333);
                        }
                    } else if (optionalItem.getResMsg().getCode().equals(String.valueOf(999))) {
                        //重新登录
                        if (StringResourceUtil.getStringForName(mContext.getResources(), "Code_" + optionalItem.getResMsg().getCode())
                                .equals(mContext.getResources().getString(R.string.code_unkown))) {

                            // For code 999, the server message is used when the Code_999 resource
                            // lookup returns the unknown-code text; otherwise the localized text
                            // is shown.
                            toast(optionalItem.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mContext.getResources(), "Code_" + optionalItem.getResMsg().getCode()));
                        }
                        // Logout follows whichever toast was shown.
                        LoginUtils.logoutSign(mContext);
                    } else {
                        // Any other code counts as failure, and the label is left unchanged.
                        toast(mContext.getResources().getString(R.string.add_collection_error));
                        LogUtils.e(TAG, "deleteUserMarket-添加收藏失败");
                    }
                }, throwable -> {
                    // Request errors land here; the label stays as it was.
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                    toast(mContext.getResources().getString(R.string.add_collection_error));
                }));
    }

    private final String mBuyCoin;
    /**
     * Task host passed to SocketHttpManager for chart requests.
     */
    private IBaseTaskActivity mBaseTaskActivity;

    //删除我的自选
    public void deleteUserMarket(TextView buttonLeft, String marketId) {

        LogUtils.e(TAG, "delItem-marketId：" + marketId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        OptionalParams optionalParams = new OptionalParams();

        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);

        String jsonBody = new Gson().toJson(optionalParams);

        if (DeviceUtil.isLowMemory() || AppDeviceUtil.checkOSLimit(mCompositeDisposable)) {
            mCompositeDisposable.clear();
        }
        mCompositeDisposable.add(OptionalSource
                .getInstance()
                .deleteUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(jsonBody, timestamp), timestamp, optionalParams)
                .subscribe(optionalItem -> {
                    LogUtils.e(TAG, "deleteUserMarket-json:" + new Gson().toJson(optionalItem));
                    if (optionalItem.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(mContext.getResources().getString(R.string.delete_collection_success));
                        buttonLeft.setText(mContext.getResources().getString(R.string.home_main_type_item_expand_bottom_text_left));
                        //非主页我的自选刷新
                        if (mUIHandler != null) {
                            mUIHandler.sendEmptyMessage(-333);
                        }
                    } else if (optionalItem.getResMsg().getCode().equals(String.valueOf(999))) {
                        //重新登录
                        if (StringResourceUtil.getStringForName(mContext.getResources(), "Code_" + optionalItem.getResMsg().getCode())
                                .equals(mContext.getResources().getString(R.string.code_unkown))) {

                            toast(optionalItem.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mContext.getResources(), "Code_" + optionalItem.getResMsg().getCode()));
                        }
                        LoginUtils.logoutSign(mContext);
                    } else {
                        toast(mContext.getResources().getString(R.string.delete_collection_error));
                        LogUtils.e(TAG, "deleteUserMarket-删除收藏失败");
                    }

                }, throwable -> {
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                    toast(mContext.getResources().getString(R.string.delete_collection_error));
                }));
    }

    /**
     * Handles partial rebinds. Only the first payload is read, and it must be an Integer
     * NotifyType code because of the cast; any later payloads are ignored.
     */
    @Override
    public void notifyPayloads(ViewHolder viewHolder, QuotationBean item, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        switch ((int) payloads.get(0)) {
            case NotifyType.KLine:
                ItemKView iv = (ItemKView) viewHolder.getView(R.id.item_kline_view);
                FrameLayout fl = (FrameLayout) viewHolder.getView(R.id.fl_loading);
                // For the open row, the loading frame replaces the chart before notifyKline
                // refetches.
                if (mOpenIndex == position) {
                    iv.setVisibility(View.GONE);
                    fl.setVisibility(View.VISIBLE);
                }
                notifyKline(viewHolder, item, position);
                break;
            case NotifyType.DATA:
                setData(viewHolder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Lighter rebind for DATA payloads. It uses the same decimal lookup and rounding as convert,
     * e.g. 4 places when the market record is missing, and leaves buttons, header and chart
     * untouched.
     */
    private void setData(ViewHolder viewHolder, QuotationBean data) {
        String hqPrice = data.getCurrentPrice();
        ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(data.getMarketId());
        int decimalPrice = (marketBean != null && marketBean.getPriceDecimal() != null) ? Integer.valueOf(marketBean.getPriceDecimal()) : 4;
        String price = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(Double.valueOf(hqPrice), decimalPrice)));
        viewHolder.setText(R.id.tv_home_price, price)
                .setText(R.id.sell_coin_name, data.getSellCoin().toUpperCase())
                .setText(R.id.tv_vol, formatVol(data));
        setRate(viewHolder, data.getTwentyFourRate());
        setAssistsPrice((TextView) viewHolder.getView(R.id.tv_assist_price), data.getBuyCoin(), data.getCurrentPrice());
    }

    /**
     * Collapses the expanded row. It clears mOpenIndex, sends a KLine payload to openPositon, the
     * row whose period was last picked, then rebinds every row through refresh.
     */
    public void closeItem() {
        LogUtils.e(TAG, "closeItem");
        mOpenIndex = -1;
        notifyItemChanged(openPositon, NotifyType.KLine);
        refresh();
    }

    /**
     * Set in onKlinePeriodChecked; 0 until a period is first picked.
     */
    private int openPositon;

    /**
     * Shows or hides the chart panel depending on whether position equals mOpenIndex. For the open
     * row it sets the period labels, installs a new KlinePeriodCheckedListener bound to this row's
     * views, then refreshes the chart for whichever period button is checked through updateKline.
     * If none is checked, checking the time button fires that listener, which runs a full
     * requestKline.
     */
    private void notifyKline(ViewHolder viewHolder, QuotationBean data, int position) {
        ItemKView iv = (ItemKView) viewHolder.getView(R.id.item_kline_view);
        FrameLayout fl = (FrameLayout) viewHolder.getView(R.id.fl_loading);
        LinearLayout mKline = (LinearLayout) viewHolder.getView(R.id.ll_kline_parent);
        // Reset before the checks, so a collapsed row leaves the time-line style as the default.
        isMinKLine = true;
        View view_item_line = viewHolder.getView(R.id.view_item_line);
        if (mOpenIndex == position) {
            if(isFirstOpenItem) {
                isFirstOpenItem = false;
            }
            mKline.setVisibility(View.VISIBLE);
            view_item_line.setVisibility(View.GONE);

            // Tapping the chart opens the transaction screen for the pair.
            iv.setOnClickListener(v -> {
                if (ClickUtils.checkedClick(v)) {
                    Intent intent = new Intent(mContext, TransactionActivity.class);
                    intent.putExtra("MARKET_ID", data.getMarketId());
                    intent.putExtra("SELL_COIN", data.getSellCoin());
                    intent.putExtra("BUY_COIN", data.getBuyCoin());
                    mContext.startActivity(intent);
                }
            });

            RadioGroup radioGroup = (RadioGroup) viewHolder.getView(R.id.radio_group);
            RadioButton rbTime = (RadioButton) viewHolder.getView(R.id.rb_time);
            RadioButton rb15Min = (RadioButton) viewHolder.getView(R.id.rb_15_min);
            RadioButton rb1Hour = (RadioButton) viewHolder.getView(R.id.rb_1_hour);
            RadioButton rb4Hour = (RadioButton) viewHolder.getView(R.id.rb_4_hour);
            RadioButton rb1Day = (RadioButton) viewHolder.getView(R.id.rb_1_day);
            RadioButton rb1Week = (RadioButton) viewHolder.getView(R.id.rb_1_week);

            TextView view_indicator_line_time = (TextView) viewHolder.getView(R.id.view_indicator_line_time);
            TextView view_indicator_line_15_min = (TextView) viewHolder.getView(R.id.view_indicator_line_15_min);
            TextView view_indicator_line_1_hour = (TextView) viewHolder.getView(R.id.view_indicator_line_1_hour);
            TextView view_indicator_line_4_hour = (TextView) viewHolder.getView(R.id.view_indicator_line_4_hour);
            TextView view_indicator_line_1_day = (TextView) viewHolder.getView(R.id.view_indicator_line_1_day);
            TextView view_indicator_line_1_week = (TextView) viewHolder.getView(R.id.view_indicator_line_1_week);

            rbTime.setText(R.string.kline_time);
            rb15Min.setText(mContext.getString(R.string.fifteen_min));
            rb1Hour.setText(mContext.getString(R.string.txt_kline_1_hour));
            rb4Hour.setText(mContext.getString(R.string.four_hour));
            rb1Day.setText(mContext.getString(R.string.txt_kline_1_day));
            rb1Week.setText(mContext.getString(R.string.txt_kline_1_week));

            // Installed before the checked state is read, so the setChecked fallback at the end
            // reaches it.
            radioGroup.setOnCheckedChangeListener(new KlinePeriodCheckedListener(this, position,
                    view_indicator_line_time, view_indicator_line_15_min, view_indicator_line_1_hour,
                    view_indicator_line_4_hour, view_indicator_line_1_day, view_indicator_line_1_week, iv, fl, data));
            LogUtils.e(TAG, "mOpenIndex:" + mOpenIndex);
            // Period mapping: time to 1M, 15 min to 15M, 1 hour to 1H, 4 hours to 4H, 1 day to 1D,
            // 1 week to 1W. Only the matching indicator is VISIBLE; the others are INVISIBLE, so
            // they keep their space.
            if(mOpenIndex != -1) {
                if(rbTime.isChecked()) {
                    view_indicator_line_time.setVisibility(View.VISIBLE);
                    view_indicator_line_15_min.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_day.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_week.setVisibility(View.INVISIBLE);

                    isMinKLine = true;
                    if(isNetConnect()) {
                        // updateKline pushes new bars into the existing chart without restyling it
                        // through initItemKView, and is skipped when offline.
                        updateKline("1M", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else if(rb15Min.isChecked()) {
                    view_indicator_line_time.setVisibility(View.INVISIBLE);
                    view_indicator_line_15_min.setVisibility(View.VISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_day.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_week.setVisibility(View.INVISIBLE);

                    isMinKLine = false;
                    if(isNetConnect()) {
                        updateKline("15M", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else if(rb1Hour.isChecked()) {
                    view_indicator_line_time.setVisibility(View.INVISIBLE);
                    view_indicator_line_15_min.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.VISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_day.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_week.setVisibility(View.INVISIBLE);

                    isMinKLine = false;
                    if(isNetConnect()) {
                        updateKline("1H", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else if(rb4Hour.isChecked()) {
                    view_indicator_line_time.setVisibility(View.INVISIBLE);
                    view_indicator_line_15_min.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.VISIBLE);
                    view_indicator_line_1_day.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_week.setVisibility(View.INVISIBLE);

                    isMinKLine = false;
                    if(isNetConnect()) {
                        updateKline("4H", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else if(rb1Day.isChecked()) {
                    view_indicator_line_time.setVisibility(View.INVISIBLE);
                    view_indicator_line_15_min.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_day.setVisibility(View.VISIBLE);
                    view_indicator_line_1_week.setVisibility(View.INVISIBLE);

                    isMinKLine = false;
                    if(isNetConnect()) {
                        updateKline("1D", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else if(rb1Week.isChecked()) {
                    view_indicator_line_time.setVisibility(View.INVISIBLE);
                    view_indicator_line_15_min.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_day.setVisibility(View.INVISIBLE);
                    view_indicator_line_1_week.setVisibility(View.VISIBLE);

                    isMinKLine = false;
                    if(isNetConnect()) {
                        updateKline("1W", data.getSellCoin(), data.getBuyCoin(), iv, fl);
                    }
                } else {
                    // Fires the group listener, which styles the chart and makes the first
                    // request.
                    rbTime.setChecked(true);
                }
            }
        } else {
            // Closed rows hide the chart panel, show the divider and re-arm isFirstOpenItem.
            mKline.setVisibility(View.GONE);
            view_item_line.setVisibility(View.VISIBLE);
            isFirstOpenItem = true;
        }
    }

    /**
     * A period picked in an opened row's radio group; the listener class keeps the row's views.
     */
    void onKlinePeriodChecked(int position, TextView view_indicator_line_time, TextView view_indicator_line_15_min,
            TextView view_indicator_line_1_hour, TextView view_indicator_line_4_hour, TextView view_indicator_line_1_day,
            TextView view_indicator_line_1_week, ItemKView iv, FrameLayout fl, QuotationBean data, RadioGroup group, int checkedId) {
        // Remembered so closeItem can send its KLine payload to this row.
        openPositon = position;
        // Each branch highlights its indicator, sets isMinKLine before the request so
        // initItemKView picks the style, swaps the chart for the loading frame, and requests that
        // period. The request is skipped offline or when the current price is the string "0",
        // leaving the loading frame shown.
        if (checkedId == R.id.rb_time) {
            view_indicator_line_time.setVisibility(View.VISIBLE);
            view_indicator_line_15_min.setVisibility(View.INVISIBLE);
            view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_1_day.setVisibility(View.INVISIBLE);
            view_indicator_line_1_week.setVisibility(View.INVISIBLE);

            isMinKLine = true;
            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            // The TIME label maps to 1M requests.
            kLineType = "TIME";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("1M", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        } else if(checkedId == R.id.rb_15_min) {
            view_indicator_line_time.setVisibility(View.INVISIBLE);
            view_indicator_line_15_min.setVisibility(View.VISIBLE);
            view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_1_day.setVisibility(View.INVISIBLE);
            view_indicator_line_1_week.setVisibility(View.INVISIBLE);

            isMinKLine = false;
            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            kLineType = "15M";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("15M", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        } else if(checkedId == R.id.rb_1_hour) {
            view_indicator_line_time.setVisibility(View.INVISIBLE);
            view_indicator_line_15_min.setVisibility(View.INVISIBLE);
            view_indicator_line_1_hour.setVisibility(View.VISIBLE);
            view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_1_day.setVisibility(View.INVISIBLE);
            view_indicator_line_1_week.setVisibility(View.INVISIBLE);

            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            isMinKLine = false;
            kLineType = "1H";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("1H", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        } else if(checkedId == R.id.rb_4_hour) {
            view_indicator_line_time.setVisibility(View.INVISIBLE);
            view_indicator_line_15_min.setVisibility(View.INVISIBLE);
            view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_4_hour.setVisibility(View.VISIBLE);
            view_indicator_line_1_day.setVisibility(View.INVISIBLE);
            view_indicator_line_1_week.setVisibility(View.INVISIBLE);

            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            isMinKLine = false;
            kLineType = "4H";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("4H", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        } else if(checkedId == R.id.rb_1_day) {
            view_indicator_line_time.setVisibility(View.INVISIBLE);
            view_indicator_line_15_min.setVisibility(View.INVISIBLE);
            view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_1_day.setVisibility(View.VISIBLE);
            view_indicator_line_1_week.setVisibility(View.INVISIBLE);

            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            isMinKLine = false;
            kLineType = "1D";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("1D", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        } else if(checkedId == R.id.rb_1_week) {
            view_indicator_line_time.setVisibility(View.INVISIBLE);
            view_indicator_line_15_min.setVisibility(View.INVISIBLE);
            view_indicator_line_1_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_4_hour.setVisibility(View.INVISIBLE);
            view_indicator_line_1_day.setVisibility(View.INVISIBLE);
            view_indicator_line_1_week.setVisibility(View.VISIBLE);

            isMinKLine = false;
            iv.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            kLineType = "1W";
            if(isNetConnect() && !data.getCurrentPrice().equals("0")) {
                requestKline("1W", data.getSellCoin(), data.getBuyCoin(), iv, fl);
            }
        }
    }

    /**
     * Reports whether the list is dragging or settling, as tracked by the scroll listener.
     */
    public boolean getRvScrolling() {
        return mRvScrolling;
    }

    /**
     * The estimate is the cached assist rate for (mAssist, buyCoin) multiplied by the current
     * price, passed to ComputeUtil.round with 8 places. Example: rate 2 and price 1.5 give 3.0.
     * With no cached rate the rate stays 0, so the estimate is zero.
     */
    private void setAssistsPrice(TextView textView, String buyCoin, String currCoinPrice) {
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().getAssistPriceCache(mAssist.toUpperCase(), buyCoin.toUpperCase());
        double rate = 0;
        if (assistPriceBean != null) {
            rate = FormatUtil.parseDouble(assistPriceBean.getNumber());
        }
        double priceRate = rate * FormatUtil.parseDouble(currCoinPrice);
        // USD gets "≈$", CNY gets "≈¥", and any other assist type gets "≈฿".
        if ("USD".equalsIgnoreCase(mAssist)) {
            textView.setText("≈$ " + FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(priceRate, 8))));
        } else if ("CNY".equalsIgnoreCase(mAssist)) {
            textView.setText("≈¥ " + FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(priceRate, 8))));
        } else {
            textView.setText("≈฿ " + FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(priceRate, 8))));
        }
    }

    /**
     * A '-' anywhere in the rate string marks a fall and selects the sell colour and badge;
     * otherwise '+' is prefixed with the buy colour and badge. Example: "-2.1" shows "-2.1%", "3"
     * shows "+3%". The price colour follows the same choice.
     */
    private void setRate(ViewHolder viewHolder, String rate) {
        TextView tvHomePrice = (TextView) viewHolder.getView(R.id.tv_home_price);
        TextView tvRate = (TextView) viewHolder.getView(R.id.tv_rate);
        if (rate.contains("-")) {
            tvRate.setText(rate + "%");
            tvHomePrice.setTextColor(mContext.getResources().getColor(R.color.btn_trade_sell_normal));
            tvRate.setBackgroundResource(R.drawable.shape_sell_solid_normal);
        } else {
            tvRate.setText("+" + rate + "%");
            tvHomePrice.setTextColor(mContext.getResources().getColor(R.color.btn_trade_buy_normal));
            tvRate.setBackgroundResource(R.drawable.shape_buy_solid_normal);
        }
    }

    /**
     * Call after the assist preference changes; rows show the new sign and estimate only when they
     * rebind.
     */
    public void changeAssistsType() {
        mAssist = SPUtil.getInstance().getString("locale_assist", "USD");
    }

    /**
     * Prefixes the market_vol label and a space to the Chinese or English volume that convert
     * stored, chosen by the current language.
     */
    private String formatVol(QuotationBean item) {
        String vol = mContext.getResources().getString(R.string.market_vol) + " ";
        if (LanguageUtil.isChineseLanguage()) {
            vol += item.getChVol();
        } else {
            vol += item.getEgVol();
        }
        return vol;
    }

    /**
     * Toggles the chart panel. Tapping the open row collapses it; tapping another row sends KLine
     * payloads to the old and new positions so both rebind only their chart area. Example: row 2
     * open, tap row 5, rows 2 and 5 are notified and mOpenIndex becomes 5.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, QuotationBean item, int position) {
        if(getList() == null) return;
        if (position == mOpenIndex) {
            //switch to close
            if (position < getList().size()) {
                notifyItemChanged(position, NotifyType.KLine);
            }
            mOpenIndex = -1;

        } else {
            //switch to open
            int oldOpenIndex = mOpenIndex;
            // The previously open row is notified before mOpenIndex moves, so its rebind sees it
            // as closed.
            if (oldOpenIndex < getList().size())
                notifyItemChanged(oldOpenIndex, NotifyType.KLine);
            mOpenIndex = position;
            if (mOpenIndex < getList().size())
                notifyItemChanged(mOpenIndex, NotifyType.KLine);
        }
    }

    /**
     * Restyles the chart through initItemKView, then requests 200 bars. Failures and errors only
     * log, leaving the loading frame visible.
     */
    private void requestKline(String type, String sellCoin, String buyCoin, ItemKView iv, View vl) {
        initItemKView(iv);
        SocketHttpManager.getInstance().requestKLine(mBaseTaskActivity, sellCoin, buyCoin, type, 200, new OnSimpleResponse<List<KLineBean>>() {
            @Override
            public void onSuccess(List<KLineBean> json) {
                LogUtils.e("hqtype4", "fwk====>>>>>这是K线请求成功:" + System.currentTimeMillis() + "->" + openPositon + "->" + mOpenIndex);
                // Sorted and filtered before trimming, so the kept bars come from the end of the
                // sorted list.
                DataSortUtil.kLineSortAscending(json);
                List<KLineBean> list = filterUselessKline(json, sellCoin, buyCoin);
                List<MarketChartData> kLineList = new ArrayList<>();
                // Walks the list from its end. Example: filtered [a, b, c] becomes [c, b, a]; only
                // the first 78 of the reversed order are kept, so 200 matching bars yield 78.
                for (int i = 0; i < list.size(); i++) {
                    KLineBean kLineBean = list.get(list.size() - 1 - i);
                    MarketChartData mData = new MarketChartData();
                    // Long.parseLong throws NumberFormatException if the time is not integer text.
                    mData.setTime(Long.parseLong("" + kLineBean.getTime()));
                    mData.setOpenPrice(FormatUtil.parseDouble("" + kLineBean.getOpenprice()));
                    mData.setHighPrice(FormatUtil.parseDouble("" + kLineBean.getHighprice()));
                    mData.setLowPrice(FormatUtil.parseDouble("" + kLineBean.getLowprice()));
                    mData.setClosePrice(FormatUtil.parseDouble("" + kLineBean.getCloseprice()));
                    mData.setVol(FormatUtil.parseDouble("" + kLineBean.getVol()));
                    if (i < 78) {
                        kLineList.add(mData);
                    }
                }
                // setOHLCData replaces the chart's data; the loading frame is hidden only after it
                // is set.
                iv.setOHLCData(kLineList);

                iv.setVisibility(View.VISIBLE);
                vl.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(ResMsg msg) {
                LogUtils.e(TAG, "This is HQType requestKLine failed:" + msg.getMessage());
            }

            @Override
            public void onError(String err) {
                LogUtils.e(TAG, "This is HQType requestKLine error:" + err);
            }
        });
    }

    /**
     * Keeps bars whose coin field, split on '_', matches the pair case-insensitively. Example:
     * coin "eth_usdt" matches sellCoin ETH and buyCoin USDT. A coin value without '_' throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<KLineBean> filterUselessKline(List<KLineBean> list, String sellCoin, String buyCoin) {
        List<KLineBean> newList = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++) {
            KLineBean kLineBean = list.get(i);
            String sell = kLineBean.getCoin().split("_")[0];
            String buy = kLineBean.getCoin().split("_")[1];
            if(sellCoin.equalsIgnoreCase(sell) && buyCoin.equalsIgnoreCase(buy)) {
                newList.add(kLineBean);
            }
        }
        return newList;
    }

    /**
     * Shared style: background colour, 77 data points shown, Y axis on the left, both axis texts
     * on, both grid-line sets off, red line colour. isMinKLine chooses type 1, or type 0 with
     * setArrow(false). Line counts and chart margins are the same in both cases.
     */
    public void initItemKView(ItemKView iv) {
        iv.setBackGround(mContext.getResources().getColor(R.color.home_main_type_item_expand_kline_background));
        iv.setmShowDataNum(77);

        iv.setYIsLeft(true);
        iv.setShowXText(true);
        iv.setShowYText(true);
        iv.setLongitudeIsShow(false);
        iv.setLatitudeIsShow(false);
        iv.setKlinelineColor(mContext.getResources().getColor(R.color.text_color_red));
        if(isMinKLine) {
            iv.setType(1);
            iv.setLatLine(3);
            iv.setLogLine(6);
            iv.setChartTop(60);
            iv.setChartBottom(130);
            iv.setChartLeft(0);
            iv.setChartRight(0);
        } else {
            iv.setType(0);
            iv.setLatLine(3);
            iv.setLogLine(6);
            iv.setArrow(false);
            iv.setChartTop(60);
            iv.setChartBottom(130);
            iv.setChartLeft(0);
            iv.setChartRight(0);
        }
    }

    /**
     * Same fetch, filtering and 78-bar trimming as requestKline, but with no initItemKView call;
     * it uses updateOHLCData plus postInvalidate, so the chart keeps its current style.
     */
    private void updateKline(String type, String sellCoin, String buyCoin, ItemKView iv, View vl) {
        LogUtils.e(TAG, "updateKline");
        SocketHttpManager.getInstance().requestKLine(mBaseTaskActivity, sellCoin, buyCoin, type, 200, new OnSimpleResponse<List<KLineBean>>() {
            @Override
            public void onSuccess(List<KLineBean> json) {
                DataSortUtil.kLineSortAscending(json);
                List<KLineBean> list = filterUselessKline(json, sellCoin, buyCoin);
                List<MarketChartData> kLineList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    KLineBean kLineBean = list.get(list.size() - 1 - i);
                    MarketChartData mData = new MarketChartData();
                    mData.setTime(Long.parseLong("" + kLineBean.getTime()));
                    mData.setOpenPrice(FormatUtil.parseDouble("" + kLineBean.getOpenprice()));
                    mData.setHighPrice(FormatUtil.parseDouble("" + kLineBean.getHighprice()));
                    mData.setLowPrice(FormatUtil.parseDouble("" + kLineBean.getLowprice()));
                    mData.setClosePrice(FormatUtil.parseDouble("" + kLineBean.getCloseprice()));
                    mData.setVol(FormatUtil.parseDouble("" + kLineBean.getVol()));
                    if (i < 78) {
                        kLineList.add(mData);
                    }
                }
                iv.updateOHLCData(kLineList);

                iv.setVisibility(View.VISIBLE);
                vl.setVisibility(View.GONE);
                iv.postInvalidate();
            }

            @Override
            public void onFailed(ResMsg msg) {
                LogUtils.e(TAG, "This is HQType requestKLine failed:" + msg.getMessage());
            }

            @Override
            public void onError(String err) {
                LogUtils.e(TAG, "This is HQType requestKLine error:" + err);
            }
        });
    }

    /**
     * Returns true only when an active network reports isConnected and also has state CONNECTED or
     * type Wi-Fi. A missing ConnectivityManager or no active network gives false.
     */
    public boolean isNetConnect(){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo ;
        if(mConnectivityManager != null){
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (mNetworkInfo != null){
                return mNetworkInfo.isConnected() && (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED || mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
            }
        }
        return false;
    }

    protected void toast(String msg) {
        ToastManager.showShortText(mContext, msg);
    }

    /**
     * Joins ret and msg with a full-width colon before showing them, e.g. "E1" and "failed" give
     * "E1：failed".
     */
    protected void toast(String ret, String msg) {
        String toastString = ret + "：" + msg;
        ToastManager.showShortText(mContext, toastString);
    }

}
