/*
 * Shows the paged history of fund changes for one currency, named by the CURRENCY_TYPE extra, and
 * lets the user filter it by change type from a drop-down menu. onCreate binds the views and calls
 * initView, which builds the row adapter, prepares both request parameter objects, and starts the
 * first page request along with a fetch of server type names. Pull-to-refresh, load-more and menu
 * choices all reset or advance the shared pageIndex and mlist, and allFlag picks the all-types or
 * the single-type endpoint. Each successful response ends in initData, which refills the adapter
 * from mlist and shows either the list or the empty text.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DecimalFormatUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.fund.ChangeTypeBean;
import com.garmevex.exchange.http.bean.fund.UserAllTradeHistoryBean;
import com.garmevex.exchange.http.bean.fund.UserAllTradeHistoryParams;
import com.garmevex.exchange.http.bean.fund.UserTradeTypeHistoryParams;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillActivity extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "BillActivity";

    private Activity context;

    /**
     * Read once from the intent extras. It is shown upper-cased in the title and amounts, and sent
     * lower-cased as the currency name in both request bodies.
     */
    private String currencyType;

    /**
     * Holds the rows currently shown. Every successful load clears it and refills it from mlist
     * through initData.
     */
    private QuickAdapter<UserAllTradeHistoryBean.DatasBean.ListBean> mAdapter;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview)
    ListView mListview;

    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;

    DecimalFormat df1 = DecimalFormatUtil.create("0.00######");
    /**
     * Rows from every page loaded so far. A fresh load replaces it with page 1, and a successful
     * load-more appends the new page.
     */
    private List<UserAllTradeHistoryBean.DatasBean.ListBean> mlist = new ArrayList<>();

    /*入参*/
    private UserAllTradeHistoryParams userAllTradeHistoryParams;//全部类型入参
    private UserTradeTypeHistoryParams userTradeTypeHistoryParams;//指定类型入参

    /**
     * The last page that loaded successfully, counted from 1. Load-more requests ask for the page
     * after it.
     */
    private int pageIndex = 1;
    /**
     * Page size of 20, sent in both parameter objects.
     */
    private int pageSize = 20;

    /**
     * Built on the first tap of the right-hand title text and reused after that.
     */
    private PopupWindow popupWindowType = null;
    /**
     * Set by the menu choices, and read by refresh and load-more to pick the endpoint.
     */
    private boolean allFlag = true;        //true 全部  false 指定

    /**
     * 切换语言变量
     */
    private Resources mResources;
    /**
     * Chooses whether server-supplied type names use getValue or getEnValue.
     */
    private boolean isChinese = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the views up in the
        // window.
        setContentView(R.layout.activity_bill);
        context = this;
        mResources = this.getResources();
        isChinese = LanguageUtil.isChineseLanguage();

        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currencyType = extras.getString("CURRENCY_TYPE");
        }

        // Starts as "all", matching the initial allFlag of true.
        mTvRight.setText(R.string.bill_all);
        mTvTitle.setText(currencyType.toUpperCase() + " " + context.getString(R.string.bill));

        mTvTitle.setCompoundDrawables(null, null, null, null);
        // convert runs for each row as it is drawn. It picks a label for the change type, loads
        // the currency icon, fills in the amount, date and time, and makes a tap open
        // BillDetailActivity.
        QuickAdapter<UserAllTradeHistoryBean.DatasBean.ListBean> mAdapter = new QuickAdapter<UserAllTradeHistoryBean.DatasBean.ListBean>(context, R.layout.asset_bill_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserAllTradeHistoryBean.DatasBean.ListBean listBean) {
                // The "other" label stays when the server list has no entry with this row's code.
                String typeString = getResources().getString(R.string.bill_other);
                // server-provided type names take precedence; local names only when none were loaded
                if (mChangeTypeList != null && mChangeTypeList.size() > 0){
                    for(ChangeTypeBean bean:mChangeTypeList){
                        // For example, a row with code 3 and a Chinese locale takes getValue of
                        // the matching entry. A code with no match keeps bill_other.
                        if (listBean.getChangeType() == bean.getCode()) {
                            if (isChinese) {
                                typeString = bean.getValue();
                            } else {
                                typeString = bean.getEnValue();
                            }
                            break;
                        }
                    }
                } else {
                    // Codes 1 to 6 here are the same codes the menu sends in onClick, so a
                    // filtered row gets the same label as the menu entry.
                    switch (listBean.getChangeType()) {
                        case 1:
                            typeString = getResources().getString(R.string.bill_trading_buy);
                            break;
                        case 2:
                            typeString = getResources().getString(R.string.bill_trading_sell);
                            break;
                        case 3:
                            typeString = getResources().getString(R.string.bill_deposit);
                            break;
                        case 4:
                            typeString = getResources().getString(R.string.bill_withdrawal);
                            break;
                        case 5:
                            typeString = getResources().getString(R.string.bill_system_recharge);
                            break;
                        case 6:
                            typeString = getResources().getString(R.string.bill_system_deduction);
                            break;
                        default:
                            typeString = getResources().getString(R.string.bill_other);
                            break;
                    }
                }

                // Copied into a final local so the click listener can capture it.
                final String finalTypeString = typeString;

                String time = listBean.getCreateTime();
                // Keeps only the text before the first dot, which removes a suffix such as
                // fractional seconds before the date and time formatters read it.
                String dateTime = time.split("\\.")[0];
                // The name is lower-cased with Locale.ROOT, so the icon path does not change with
                // the device language. initData sets every row's name to currencyType, so all rows
                // load the same icon.
                String imgString = "https://assets.example/images/market-" + listBean.getName().toLowerCase(Locale.ROOT) + ".png";
                LogUtils.e(TAG,"图片地址：" + imgString);
                // icon_none is used as placeholder, error and fallback image, so a missing or
                // failed image still fills the slot.
                RequestOptions options = new RequestOptions().dontAnimate().error(R.mipmap.icon_none)
                        .placeholder(R.mipmap.icon_none).fallback(R.mipmap.icon_none);
                Glide.with(BillActivity.this).load(imgString).transition(new DrawableTransitionOptions().crossFade(500))
                        .apply(options).into((ImageView)helper.getView(R.id.img_bill_type));
                helper.setText(R.id.tv_bill_name, typeString);
                // FormatUtil strips trailing zeros from the amount, and the upper-cased currency
                // follows it.
                helper.setText(R.id.tv_bill_number,FormatUtil.parseStripTrailingZeros(listBean.getChangeAmount()) + " " + currencyType.toUpperCase());
                helper.setText(R.id.tv_bill_date, StringUtils.dateFormat_M_D(dateTime));
                helper.setText(R.id.tv_bill_time, StringUtils.dateFormat_H_S(dateTime));
                helper.setOnClickListener(R.id.ll_asset_bill, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BillDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the resolved label, the raw amount string, the row name and the
                        // unsplit create time to the detail screen.
                        bundle.putString("BILL_NAME", finalTypeString);
                        bundle.putString("BILL_NUMBER", listBean.getChangeAmount());
                        bundle.putString("BILL_TYPE", listBean.getName());
                        bundle.putString("BILL_TIME", listBean.getCreateTime());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        };
        // The field is set only here. getChangeTypes skips its redraw while the field is still
        // null.
        this.mAdapter = mAdapter;

        // Auto load-more is turned off, so further pages come only when the user pulls up the 50
        // dp footer.
        initRefreshLayout();
        mListview.setAdapter(mAdapter);

        // Must run before getUserAllTradeHistory, which writes the page number into these params
        // and signs them.
        initBodyParams();

        getUserAllTradeHistory(false);
        // Type names are fetched at the same time as the first page. Rows drawn before they arrive
        // use local labels and are redrawn once the names are in.
        getChangeTypes();
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setFooterHeight(50);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoad();
            }
        });
    }

    /*刷新数据*/
    public void refresh() {
        // Resets to page 1 and empties both the list and the adapter, then asks again for
        // whichever filter is active.
        pageIndex = 1;
        mlist.clear();
        mAdapter.clear();
        if (allFlag) {
            getUserAllTradeHistory(false);
        } else {
            getUserTypeTradeHistory(false);
        }
    }

    /*加载更多*/
    public void onLoad() {
        // The page advances only once the next page has loaded. The request methods copy the
        // next page number into the params.
        if (allFlag) {
            getUserAllTradeHistory(true);
        } else {
            getUserTypeTradeHistory(true);
        }
    }

    private void initBodyParams() {
        // Receives its changeType only in selectTypeItem. Both request methods overwrite the page
        // number set here.
        userTradeTypeHistoryParams = new UserTradeTypeHistoryParams();
        userTradeTypeHistoryParams.setUserId(LoginUtils.getUserId());
        userTradeTypeHistoryParams.setPageNum(pageIndex);
        userTradeTypeHistoryParams.setPageSize(pageSize);
        userTradeTypeHistoryParams.setCurrencyTypeName(currencyType.toLowerCase());

        // Gets no page number here, because getUserAllTradeHistory sets one on every call.
        userAllTradeHistoryParams = new UserAllTradeHistoryParams();
        userAllTradeHistoryParams.setUserId(LoginUtils.getUserId());
        userAllTradeHistoryParams.setPageSize(pageSize);
        userAllTradeHistoryParams.setCurrencyTypeName(currencyType.toLowerCase());
    }

    private void showWindowType(View view) {
        // The menu view is inflated once. All seven entries send their clicks to this activity's
        // onClick.
        if (null == popupWindowType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_billtype_item, null);
            layout.findViewById(R.id.bill_all).setOnClickListener(this);
            layout.findViewById(R.id.deposit).setOnClickListener(this);
            layout.findViewById(R.id.withdrawal).setOnClickListener(this);
            layout.findViewById(R.id.trading_buy).setOnClickListener(this);
            layout.findViewById(R.id.trading_sell).setOnClickListener(this);
            layout.findViewById(R.id.system_recharge).setOnClickListener(this);
            layout.findViewById(R.id.system_deduction).setOnClickListener(this);
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            popupWindowType = new PopupWindow(layout, width, height);
        }
        // Focusable and outside-touchable let the window take key input and respond to touches
        // outside it.
        popupWindowType.setFocusable(true);
        popupWindowType.setOutsideTouchable(true);
        popupWindowType.showAsDropDown(view);
    }

    /**
     * 将科学计数法的结果转为字符串，保留8位小数并舍去多余位数
     *
     * @param val 原始数值
     * @return 结果
     */
    public String deFormat(String val) {
        // Returns "0.00" when val cannot be parsed, including null, because the exception is
        // caught and ignored.
        String realVal = "0.00";
        try {
            BigDecimal bigDecimal = new BigDecimal(val);
            // Cuts to eight decimals without rounding up. For example, "1.23456789999" becomes
            // 1.23456789 before formatting.
            BigDecimal b = bigDecimal.setScale(8, RoundingMode.DOWN);//直接舍去,8为保留位数
            realVal = df1.format(b.doubleValue());
        } catch (Exception e) {

        }
        return realVal;
    }

    private void initData() {

        // Sets every row's name to currencyType. The row renderer builds its icon path from that
        // name, and the detail screen receives it as BILL_TYPE.
        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            UserAllTradeHistoryBean.DatasBean.ListBean listbean = mlist.get(i);
            listbean.setName(currencyType);
        }

        // The adapter is cleared and refilled with the whole of mlist, so a load-more redraws
        // every page, not only the new one.
        mAdapter.clear();
        mAdapter.addAll(mlist);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Shows the empty-record text instead of the list when the adapter has no rows.
        if (mAdapter.getCount() > 0) {
            mTvEmpty.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
        } else {
            mTvEmpty.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View v) {
        // Handles both the clicks bound by the view binding (back icon and right title text) and
        // the menu entries wired up in showWindowType.
        int id = v.getId();
        switch (id) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_right:
                showWindowType(mTvRight);
                break;
            case R.id.bill_all:
                // Works like selectTypeItem but switches back to all types. The changeType in the
                // single-type params is left as it was.
                pageIndex = 1;
                mlist.clear();
                mAdapter.clear();
                mTvRight.setText(R.string.bill_all);
                popupWindowType.dismiss();
                allFlag = true;
                getUserAllTradeHistory(false);
                break;
            case R.id.trading_buy:
                selectTypeItem(1, R.string.bill_trading_buy);
                break;
            case R.id.trading_sell:
                selectTypeItem(2, R.string.bill_trading_sell);
                break;
            case R.id.deposit:
                selectTypeItem(3, R.string.bill_deposit);
                break;
            case R.id.withdrawal:
                selectTypeItem(4, R.string.bill_withdrawal);
                break;
            case R.id.system_recharge:
                selectTypeItem(5, R.string.bill_system_recharge);
                break;
            case R.id.system_deduction:
                selectTypeItem(6, R.string.bill_system_deduction);
                break;
            default:
                break;
        }
    }

    /**
     * Only menu entries call this, and they exist only after showWindowType has built
     * popupWindowType. So the dismiss here always has a window to act on.
     */
    private void selectTypeItem(int changeType, int txt) {
        pageIndex = 1;
        // Stored before the request so the signed body carries the chosen code.
        userTradeTypeHistoryParams.setChangeType(changeType);
        mlist.clear();
        mAdapter.clear();
        mTvRight.setText(txt);
        allFlag = false;
        popupWindowType.dismiss();
        getUserTypeTradeHistory(false);
    }

    /**
     * 查询用户资金历史记录
     */
    private void getUserAllTradeHistory(final boolean flag) {
        // Load-more asks for the next page without moving pageIndex yet. For example, with
        // pageIndex 2 the request asks for page 3, and pageIndex becomes 3 only if that response
        // has code "1".
        userAllTradeHistoryParams.setPageNum(flag ? pageIndex + 1 : pageIndex);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the serialised params and this timestamp, so the params must be
        // complete before toJson. The same timestamp goes with the request.
        String sign = SignUtil.getInstance().getSignGsonBody(new Gson().toJson(userAllTradeHistoryParams), timestamp);
        addDisposable(FundSource.getInstance().getUserAllTradeHistory(LoginUtils.getUserId(), sign, timestamp, userAllTradeHistoryParams)
                .subscribe(bean -> {
                    // Code "1" applies the data. Code "999" logs the user out and opens
                    // LoginActivity. Any other code only stops the spinner as failed.
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        LogUtils.e("BillActivity", "getUserAllTradeHistory:" + bean.toString());
                        if (flag) {
                            pageIndex++;
                            mlist.addAll(bean.getDatas().getList());
                            // An empty next page marks the footer as having no more data, which
                            // stops further load-more attempts.
                            if (bean.getDatas().getList().size() > 0) {
                                smartRefreshLayout.finishLoadMore(true);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A fresh load takes the server's list object itself as mlist rather
                            // than copying its rows.
                            mlist = bean.getDatas().getList();
                            smartRefreshLayout.finishRefresh();
                        }
                        initData();
                        dismissLoadingDialog();
                    } else if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                        LogUtils.e("BillActivity", bean.toString());
                        dismissLoadingDialog();
                        LoginUtils.logoutSign(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        if (flag) {
                            smartRefreshLayout.finishLoadMore(false);
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    } else {
                        LogUtils.e("BillActivity", bean.toString());
                        dismissLoadingDialog();
                        if (flag) {
                            smartRefreshLayout.finishLoadMore(false);
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    }
                }, throwable -> {
                    // Network or parsing errors show the throwable's message in a toast and mark
                    // the active refresh or load-more as failed.
                    dismissLoadingDialog();
                    toast("BillActivity", throwable.getMessage());
                    LogUtils.e("BillActivity", throwable.getMessage());
                    if (flag) {
                        smartRefreshLayout.finishLoadMore(false);
                    } else {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }));
    }

    /**
     * Stays null until getChangeTypes succeeds. A successful response with null data keeps any
     * earlier list.
     */
    private List<ChangeTypeBean> mChangeTypeList;
    public void getChangeTypes() {
        addDisposable(FundSource.getInstance().getChangeTypes().subscribe(result -> {
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                List<ChangeTypeBean> datas = result.getDatas();
                if (datas != null) {
                    mChangeTypeList = datas;
                }
                // Redraws the visible rows so they switch from local labels to the server names.
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, throwable -> LogUtils.e("BillActivity", throwable.getMessage())));
    }

    /**
     * 查询指定类型资金历史记录
     */
    private void getUserTypeTradeHistory(final boolean flag) {
        // Same flow as getUserAllTradeHistory, but against the single-type endpoint using the
        // changeType stored by selectTypeItem.
        userTradeTypeHistoryParams.setPageNum(flag ? pageIndex + 1 : pageIndex);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getSignGsonBody(new Gson().toJson(userTradeTypeHistoryParams), timestamp);
        addDisposable(FundSource.getInstance().getUserTradeTypeHistory(LoginUtils.getUserId(), sign, timestamp, userTradeTypeHistoryParams)
                .subscribe(bean -> {
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        LogUtils.e("BillActivity", "getUserTypeTradeHistory:" + bean.toString());
                        if (flag) {
                            // pageIndex moves forward only on a successful load-more. A failed one
                            // can therefore be retried for the same page.
                            pageIndex++;
                            mlist.addAll(bean.getDatas().getList());
                            if (bean.getDatas().getList().size() > 0) {
                                smartRefreshLayout.finishLoadMore(true);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mlist = bean.getDatas().getList();
                            smartRefreshLayout.finishRefresh();
                        }
                        initData();
                        dismissLoadingDialog();
                    } else if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                        LogUtils.e("BillActivity", bean.toString());
                        dismissLoadingDialog();
                        LoginUtils.logoutSign(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        if (flag) {
                            smartRefreshLayout.finishLoadMore(false);
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    } else {
                        LogUtils.e("BillActivity", bean.toString());
                        dismissLoadingDialog();
                        if (flag) {
                            smartRefreshLayout.finishLoadMore(false);
                        } else {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    toast("BillActivity", throwable.getMessage());
                    LogUtils.e("BillActivity", throwable.getMessage());
                    if (flag) {
                        smartRefreshLayout.finishLoadMore(false);
                    } else {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }));
    }
}
