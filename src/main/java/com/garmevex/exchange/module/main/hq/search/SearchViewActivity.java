/*
 * Builds a searchable list of markets and filters it live as the user types. onCreate runs
 * initView, which binds the widgets, attaches the adapter and calls initListener, before getData;
 * getData depends on mSearchView already being bound. getData fills searchBeans from
 * getAllQuotationCache and sorts it once. Each text change runs search over that shared list and
 * shows either the matches or the no-data panel. Tapping a result closes the keyboard, opens
 * TransactionActivity for that market and finishes this screen.
 */
package com.garmevex.exchange.module.main.hq.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SoftInputUtil;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *搜索界面
 */
public class SearchViewActivity extends TitleBaseActivity {
    private static final String TAG="SearchViewActivity";
    private EditText mSearchEditTextView;//搜索输入框
    private TextView mCancelView;//取消组件按钮
    private RecyclerView mSearchView;//显示结果组件
    private SearchAdapter searchAdapter;
    private LinearLayout llNoData;//无数据
    /**
     * Every cached market, sorted by buy coin and then sell coin, built once in getData; search
     * only reads it, so the results keep this order.
     */
    private  List<SearchBean> searchBeans;
    /**
     * Layout manager for the results RecyclerView, set in initView before the adapter is attached.
     */
    private AsyncLinearLayoutManager wrapContentLinearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();//初始化界面组件
        getData();//获取数据
        SoftInputUtil.openKeyBord(mSearchEditTextView,SearchViewActivity.this);
        mSearchEditTextView.setFocusable(true);
        mSearchEditTextView.setFocusableInTouchMode(true);
        mSearchEditTextView.requestFocus();
    }

    /**
     * Copies buy coin, sell coin and market id from each cached QuotationBean into a SearchBean,
     * sorts the copies, and keeps the results list hidden until the user types.
     */
    private void getData() {
        List<QuotationBean> list=RealmCacheManager.getInstance().getAllQuotationCache();
        searchBeans=new ArrayList<>();
         for (int i = 0; i <list.size() ; i++) {
               SearchBean searchBean=new SearchBean();
               searchBean.setBuyCoin(list.get(i).getBuyCoin());
               searchBean.setSellCoin(list.get(i).getSellCoin());
               searchBean.setMarketId(list.get(i).getMarketId());
               searchBeans.add(searchBean);
          }
        //对buycoin排序后对sellcion排序
        LogUtils.e(TAG,searchBeans.toString());
        // Orders by buy coin first and uses the sell coin only to break ties. For example, buy
        // "BTC" sorts before buy "ETH", and two "BTC" entries are then ordered by their sell
        // coins.
        Collections.sort(searchBeans, (o1, o2) -> {
            String name1 = o1.getBuyCoin();
            String name2 = o2.getBuyCoin();
            // The int from compareTo is held as a double, and the branches below turn its sign
            // into -1, 0 or 1. Only a nonzero value reaches them, because zero is handled above.
            double result=name1.compareTo(name2);
            if (result==0){
                name1 = o1.getSellCoin();
                name2 = o2.getSellCoin();
                return  name1.compareTo(name2);
            }else {
                if (result>0){
                    return 1;
                }else{
                    if (result<0){
                        return -1;
                    }else{
                        return  0;
                    }
                }
            }
        });
        // Hidden at start, so nothing is listed until onTextChanged finds a match.
        mSearchView.setVisibility(View.GONE);
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        mSearchEditTextView = (EditText) findViewById(R.id.et_search);
        mCancelView=(TextView)findViewById(R.id.tv_cancel);
        mSearchView=(RecyclerView)findViewById(R.id.search_recycle_view);
        llNoData=findViewById(R.id.ll_no_data);
        // The adapter must exist before initListener runs, because initListener registers the item
        // click listener on it.
        searchAdapter = new SearchAdapter(this,false);
        wrapContentLinearLayoutManager = new AsyncLinearLayoutManager(SearchViewActivity.this);
        mSearchView.setLayoutManager(wrapContentLinearLayoutManager);
        mSearchView.setAdapter(searchAdapter);
        initListener();//初始化监听事件

    }
    /**
     * 监听事件
     */
    private void initListener() {
        //取消组件的点击事件
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtil.closeKeyBord(mSearchEditTextView,SearchViewActivity.this);
                finish();
            }
        });
        //搜索事件
        mSearchEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                          @Override
                                                          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                              // Only the keyboard's search action hides the
                                                              // keyboard. Filtering already happens on every
                                                              // keystroke in onTextChanged, so this action does no
                                                              // search of its own.
                                                              if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                                  hintKeyBoard();
                                                              }
                                                              // Returning false leaves the action unconsumed, so
                                                              // the default editor handling still runs.
                                                              return false;
                                                          }
                                                      }

        );
        //查询内容改变监听
        mSearchEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.d("beforeTextChanged", "beforeTextChangedlength==" + s.length() + ",start==" + start + ",count==" + count + ",after==" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.d("onTextChanged", "onTextChangedlength==" + s.length() + ",start==" + start + ",before==" + before + ",count==" + count);
                String searchText = s.toString();
                LogUtils.d("onTextChanged", searchText);
                // Empty input shows the no-data panel instead of listing every market. Because of
                // this check, search is never called with an empty keyword from here.
                if (searchText.length() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    mSearchView.setVisibility(View.GONE);
                }else{
                    // Filters the whole sorted list again on each change, not the previous
                    // results. Deleting characters can therefore bring back entries that were
                    // filtered out.
                    List<SearchBean> list = search(searchText,searchBeans);
                    // A search with no hits shows the no-data panel, exactly as empty input does.
                    if (list.size() != 0) {
                        mSearchView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        searchAdapter.setList(list).notifyDataSetChanged();
                    }else{
                        llNoData.setVisibility(View.VISIBLE);
                        mSearchView.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.d("afterTextChanged", "afterTextChangedlength==" + s.length());
            }
        });

        //搜索项点击事件
        searchAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<SearchBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SearchBean data, int position) {
                SoftInputUtil.closeKeyBord(mSearchEditTextView,SearchViewActivity.this);
                Intent intent = new Intent(SearchViewActivity.this, TransactionActivity.class);
                // TransactionActivity receives the market under the keys MARKET_ID, BUY_COIN and
                // SELL_COIN.
                intent.putExtra("MARKET_ID", data.getMarketId());
                intent.putExtra("BUY_COIN", data.getBuyCoin());
                intent.putExtra("SELL_COIN",data.getSellCoin());
                startActivity(intent);
                // Finishing here removes the search screen from the back stack, so going back from
                // the market screen skips it.
                finish();
            }
        });
    }

    /**
    *实现查询逻辑
     */
    public  List<SearchBean> search(String keyword, List<SearchBean> source) {
        // Returns a new list holding the matching beans in source order; source itself is left
        // unchanged.
        List<SearchBean> result = new ArrayList<SearchBean>();
        //输入内容按普通文本匹配，不作为正则表达式
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < source.size(); i++) {
            // The text searched is sell coin followed directly by buy coin, so a match may cross
            // the join. For sell "USDT" and buy "BTC" the text is "USDTBTC", so "tbt" and "btc"
            // both match.
            Matcher m = pattern.matcher((source.get(i).getSellCoin()+source.get(i).getBuyCoin()));
            if (m.find()) {
                result.add(source.get(i));
            }
        }
        return result;
    }
    /**
     * 隐藏键盘
     */
    @Override
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }
}
