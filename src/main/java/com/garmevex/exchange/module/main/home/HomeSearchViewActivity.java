/*
 * Runs the home screen's trading-pair search: on create it loads every cached quotation into an
 * in-memory list and a marketId map, fetches up to six hot-search labels, and wires clicks and
 * text changes. Typing filters the sorted list into the result view, and an empty box shows the
 * home panel with history instead. History is a most-recent-first list of market ids kept in
 * memory and saved to shared preferences. It is rebuilt from preferences in onResume, which runs
 * after onCreate has created the map and the list it fills. Tapping a result or a history row
 * records it in the history, reports the coin to the server and opens the transaction screen.
 */
package com.garmevex.exchange.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.ip.HotSearchBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.source.IpSource;
import com.garmevex.exchange.module.main.hq.search.SearchAdapter;
import com.garmevex.exchange.module.main.hq.search.SearchBean;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeSearchViewActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "HomeSearchViewActivity";
    private static final String KEY_HOME_SEARCH_HISTORY = "home_search_history_trading_pair";
    @BindView(R.id.et_search)
    EditText etInputSearchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clean_history_search)
    TextView tvClean;
    private Unbinder unbinder;
    @BindView(R.id.search_recycle_view)
    RecyclerView mSearchView;
    @BindView(R.id.search_history_view)
    EmptyRecyclerView mSearchHistoryView;

    /**
     * Both adapters are the same class; the boolean passed in onCreate is the only difference
     * between the history list and the live results list.
     */
    private SearchAdapter searchAdapter;
    private SearchAdapter searchHistoryAdapter;
    /**
     * Every cached pair, sorted by buy coin then sell coin; search scans it in this order, so
     * results keep that order.
     */
    private List<SearchBean> allBeans;
    /**
     * Lookup of pairs by market id, used to turn stored history ids back into rows.
     */
    private Map<String, SearchBean> allMapBeans;
    /**
     * History ids, newest first, capped at 10 by setSearchHistroyBeans and saved after each
     * change.
     */
    LinkedList<String> searchHistroyMarketIds;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_search_home_view)
    LinearLayout llSearchHomeView;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    @BindView(R.id.tv_hot_search_1)
    TextView tvHotSearch1;
    @BindView(R.id.tv_hot_search_2)
    TextView tvHotSearch2;
    @BindView(R.id.tv_hot_search_3)
    TextView tvHotSearch3;
    @BindView(R.id.tv_hot_search_4)
    TextView tvHotSearch4;
    @BindView(R.id.tv_hot_search_5)
    TextView tvHotSearch5;
    @BindView(R.id.tv_hot_search_6)
    TextView tvHotSearch6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        unbinder = ButterKnife.bind(this);
        // The views must be bound before the adapters and layout managers are attached, since the
        // bound fields are null until ButterKnife.bind returns.
        searchHistoryAdapter = new SearchAdapter(this, true);
        mSearchHistoryView.setLayoutManager(new AsyncLinearLayoutManager(this));
        mSearchHistoryView.setAdapter(searchHistoryAdapter);

        searchAdapter = new SearchAdapter(this, false);
        mSearchView.setLayoutManager(new AsyncLinearLayoutManager(this));
        mSearchView.setAdapter(searchAdapter);
        etInputSearchText.requestFocus();
        // initData must run before initListener and onResume, because the listeners and
        // getSearchHistroyBeans use the lists and map it creates.
        initData();
        initListener();
    }


    /**
     * The hot-search request is started first and answers asynchronously, while the quotation
     * cache is read and indexed straight away on the calling thread.
     */
    private void initData() {
        setHotSearchList();
        List<QuotationBean> allQuotation = RealmCacheManager.getInstance().getAllQuotationCache();
        allBeans = new ArrayList<>();
        allMapBeans = new HashMap<>();
        searchHistroyMarketIds = new LinkedList<>();
        for (QuotationBean bean : allQuotation) {
            SearchBean searchBean = new SearchBean();
            // Coins are uppercased here so that search only has to uppercase the typed text.
            searchBean.setBuyCoin(bean.getBuyCoin().toUpperCase());
            searchBean.setSellCoin(bean.getSellCoin().toUpperCase());
            searchBean.setMarketId(bean.getMarketId());
            allBeans.add(searchBean);
            allMapBeans.put(searchBean.getMarketId(), searchBean);
        }

        // Orders by buy coin, then by sell coin on a tie; e.g. BTC/ETH sorts before BTC/USDT
        // because ETH < USDT. The buy-coin result is reduced to 1 or -1, which keeps the same
        // order.
        Collections.sort(allBeans, (bean1, bean2) -> {
            int compareTo = bean1.getBuyCoin().compareTo(bean2.getBuyCoin());
            return compareTo == 0 ? bean1.getSellCoin().compareTo(bean2.getSellCoin()) : (compareTo > 0 ? 1 : -1);
        });
    }

    /**
     * Asks the server for six hot keys and writes them into the six fixed labels; a loading dialog
     * covers the request and is dismissed on both success and error.
     */
    private void setHotSearchList() {
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("size", "6");
        addDisposable(IpSource.getInstance().getHotSearchList(paramsMap).subscribe(responeBean -> {
                    dismissLoadingDialog();
                    // A response code of "1" is the only one treated as success; a null data list
                    // on success leaves the labels unchanged.
                    if (responeBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        List<HotSearchBean.HotSearchBeanData> hotSearchList = responeBean.getDatas();
                        if (hotSearchList != null) {
                            LogUtils.e(TAG, " hotSearchList:" + hotSearchList);
                            int hotSearchListSize = hotSearchList.size();
                            // With six or more keys, only the first six are shown, uppercased.
                            if (hotSearchListSize >= 6) {
                                for (int i = 0; i < 6; i++) {
                                    setHotSearchList(i, hotSearchList.get(i).getKey().toUpperCase());
                                }
                            } else if (hotSearchListSize > 0) {
                                List<String> valueList = new ArrayList<>();
                                for (HotSearchBean.HotSearchBeanData hotSearch : hotSearchList) {
                                    String key = hotSearch.getKey().toUpperCase();

                                    valueList.add(key);
                                }

                                List<String> nullValueList = new ArrayList<>();
                                nullValueList.add("BTC");
                                nullValueList.add("EOS");
                                nullValueList.add("ETH");
                                nullValueList.add("ZT");
                                nullValueList.add("BCH");
                                nullValueList.add("ZB");

                                // Removing keys already shown keeps the default fill from
                                // repeating a server key in another slot.
                                nullValueList.removeAll(valueList);

                                for (int i = 0; i < hotSearchListSize; i++) {
                                    setHotSearchList(i, hotSearchList.get(i).getKey().toUpperCase());
                                }

                                for (int i = hotSearchListSize; i < 6; i++) {
                                    setHotSearchList(i, nullValueList.remove(0));
                                }
                            }
                        }
                    } else {
                        // Looks up a local string named "Code_" plus the server code; if that
                        // lookup gives the unknown-code text, the server's own message is shown
                        // instead.
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + responeBean.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(responeBean.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + responeBean.getResMsg().getCode()));
                        }
                        LogUtils.e(TAG, responeBean.toString());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                })
        );


    }

    /**
     * Maps a slot index 0 to 5 onto one of the six hot-search labels; any other index is ignored.
     */
    private void setHotSearchList(int index, String text) {
        switch (index) {
            case 0:
                tvHotSearch1.setText(text);
                break;
            case 1:
                tvHotSearch2.setText(text);
                break;
            case 2:
                tvHotSearch3.setText(text);
                break;
            case 3:
                tvHotSearch4.setText(text);
                break;
            case 4:
                tvHotSearch5.setText(text);
                break;
            case 5:
                tvHotSearch6.setText(text);
                break;
        }
    }


    /**
     * Reports a chosen coin to the server as a hot-search hit; the reply is ignored and only
     * errors are logged.
     */
    private void addHotSearchWeight(String currencyName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currencyName", currencyName);
        addDisposable(IpSource.getInstance().addHotSearchWeight(paramsMap).subscribe(
                responeBean -> {
                }, throwple -> {
                    LogUtils.e(TAG, throwple.getMessage());
                }));
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        tvHotSearch1.setOnClickListener(this);
        tvHotSearch2.setOnClickListener(this);
        tvHotSearch3.setOnClickListener(this);
        tvHotSearch4.setOnClickListener(this);
        tvHotSearch5.setOnClickListener(this);
        tvHotSearch6.setOnClickListener(this);

        searchAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<SearchBean>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, SearchBean data, int position) {
                // A null row is ignored, so no history entry, request or screen change happens.
                if (data == null) {
                    return;
                }
                setSearchHistroyBeans(data);
                hintKeyBoard();
                Intent intent = new Intent(HomeSearchViewActivity.this, TransactionActivity.class);
                intent.putExtra("MARKET_ID", data.getMarketId());
                intent.putExtra("BUY_COIN", data.getBuyCoin());
                intent.putExtra("SELL_COIN", data.getSellCoin());
                // The sell coin, not the buy coin, is what gets reported for hot-search weighting.
                addHotSearchWeight(data.getSellCoin());
                startActivity(intent);
            }
        });

        searchHistoryAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<SearchBean>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, SearchBean data, int position) {
                if (data == null) {
                    return;
                }
                setSearchHistroyBeans(data);
                hintKeyBoard();
                Intent intent = new Intent(HomeSearchViewActivity.this, TransactionActivity.class);
                intent.putExtra("MARKET_ID", data.getMarketId());
                intent.putExtra("BUY_COIN", data.getBuyCoin());
                intent.putExtra("SELL_COIN", data.getSellCoin());
                addHotSearchWeight(data.getSellCoin());
                startActivity(intent);
            }
        });

        etInputSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hintKeyBoard();
                }
            }
        });

        // Only onTextChanged does any work; it switches between the home panel with history (empty
        // text) and live results (any text).
        etInputSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    llNoData.setVisibility(View.GONE);
                    mSearchView.setVisibility(View.GONE);
                    llSearchHomeView.setVisibility(View.VISIBLE);
                    // Reloads history from preferences each time the box is cleared, so items
                    // opened earlier show up.
                    getSearchHistroyBeans();
                } else {
                    search(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the history list and panel from preferences. Example: "[12, 7]" becomes "12,7",
     * split into ids 12 and 7, each looked up in allMapBeans. The in-memory id list is replaced in
     * the same order.
     */
    private void getSearchHistroyBeans() {
        String historyMarketIds = SPUtil.getInstance().getString(KEY_HOME_SEARCH_HISTORY, "");
        // stored as LinkedList.toString(), so "[]" means an empty history
        if (historyMarketIds.length() > 2) {
            historyMarketIds = historyMarketIds.replace("[", "").replace("]", "").replace(" ","");
            llSearchHistory.setVisibility(View.VISIBLE);
            List<SearchBean> searchHistroyBeans = new ArrayList<>();
            String[] ids = historyMarketIds.split(",");
            searchHistroyMarketIds.clear();
            for (String histroyId : ids) {
                SearchBean bean = allMapBeans.get(histroyId);
                searchHistroyBeans.add(bean);
                searchHistroyMarketIds.add(histroyId);
            }
            searchHistoryAdapter.setList(searchHistroyBeans).notifyDataSetChanged();
        } else {
            // A missing key gives "", and a cleared list gives "[]"; both hide the history panel.
            llSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the id to the front, dropping any earlier copy, so the list holds no duplicates. With
     * 10 ids stored, adding a new one makes 11 and the oldest is removed. The new list is saved at
     * once, but the history view only changes on the next reload.
     */
    private void setSearchHistroyBeans(SearchBean searchBean) {
        String marketId = searchBean.getMarketId();
        if (searchHistroyMarketIds.contains(marketId)) {
            searchHistroyMarketIds.remove(marketId);
        }
        searchHistroyMarketIds.addFirst(marketId);
        if (searchHistroyMarketIds.size() > 10) {
            int more = searchHistroyMarketIds.size() - 10;
            for (int i = 0; i < more; i++) {
                searchHistroyMarketIds.removeLast();
            }
        }
        SPUtil.getInstance().putString(KEY_HOME_SEARCH_HISTORY, searchHistroyMarketIds.toString());
    }

    /**
     * Matches the uppercased text as a substring of sell coin followed by buy coin. Example: sell
     * "USDT", buy "BTC" gives "USDTBTC", so "btc", "usdt" and also "TB", which spans both coins,
     * all match.
     */
    private void search(String text) {
        llSearchHomeView.setVisibility(View.GONE);
        List<SearchBean> data = new ArrayList<>();
        for (SearchBean bean : allBeans) {
            if ((bean.getSellCoin() + bean.getBuyCoin()).contains(text.toUpperCase())) {
                data.add(bean);
            }
        }
        if (data.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            mSearchView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            searchAdapter.setList(data).notifyDataSetChanged();
        }
    }

    /**
     * Copies a hot label into the search box and moves the cursor to the end; setText already
     * fires the text watcher, so the result list is filled by both that and the direct search
     * call.
     */
    private void searchHotCurrency(TextView quicklySearch) {
        String sellCoin = quicklySearch.getText().toString();
        etInputSearchText.setText(quicklySearch.getText());
        etInputSearchText.setSelection(sellCoin.length());
        search(sellCoin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // An empty box hides the keyboard and closes the screen; otherwise clearing the
                // text makes the text watcher bring back the home panel.
                if (TextUtils.isEmpty(etInputSearchText.getText())) {
                    hintKeyBoard();
                    finish();
                } else {
                    etInputSearchText.setText("");
                }
                break;
            case R.id.tv_clean_history_search:
                // Clears both the in-memory ids and the saved key, so a later reload finds nothing
                // and keeps the panel hidden.
                searchHistroyMarketIds.clear();
                SPUtil.getInstance().remove(KEY_HOME_SEARCH_HISTORY);
                llSearchHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_hot_search_1:
                searchHotCurrency(tvHotSearch1);
                break;
            case R.id.tv_hot_search_2:
                searchHotCurrency(tvHotSearch2);
                break;
            case R.id.tv_hot_search_3:
                searchHotCurrency(tvHotSearch3);
                break;
            case R.id.tv_hot_search_4:
                searchHotCurrency(tvHotSearch4);
                break;
            case R.id.tv_hot_search_5:
                searchHotCurrency(tvHotSearch5);
                break;
            case R.id.tv_hot_search_6:
                searchHotCurrency(tvHotSearch6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, e.g. after the transaction screen, so the pair just
        // opened appears at the top of the history.
        getSearchHistroyBeans();
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; the event is always passed on to the superclass
        // afterwards, so views still get their touches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hintKeyBoard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击edittext之外的地方，隐藏软键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch is outside its bounds in
        // window coordinates. A touch exactly on an edge counts as outside, because the
        // comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before unbinding, while the bound views are still set.
        hintKeyBoard();
        unbinder.unbind();
        super.onDestroy();
    }
}
