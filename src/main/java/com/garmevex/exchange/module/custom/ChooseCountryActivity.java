/*
 * Lets the user pick a country from a searchable list with an alphabetical side index. onCreate
 * binds the views, attaches a CountryAdapter to mQueryCountryList and requests all countries; the
 * success callback stores them and runs queryTargetCountry with the current search text.
 * queryTargetCountry refills mQueryCountryList from mAllCountryList, setting each bean's sort key
 * from its short name. It then filters by short name, name or code, sorts the result and rebinds
 * the index, and every edit of the search box reruns it.
 */
package com.garmevex.exchange.module.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.module.adapter.CountryAdapter;
import com.garmevex.exchange.module.main.view.indexview.Binder;
import com.garmevex.exchange.module.main.view.indexview.IndexUtil;
import com.garmevex.exchange.module.main.view.indexview.IndexView;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 选择国家
 */

public class ChooseCountryActivity extends TitleBaseActivity {

    private final static String TAG = "ChooseCountryActivity";
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.et_search)
    EditText searchViewCountry;
    /**
     * Full list from the server, replaced on success; while it is empty or null, queries return
     * without doing anything.
     */
    private List<CountryBean> mAllCountryList = new ArrayList<>();
    /**
     * The same list object the adapter was built with; it is cleared and refilled, never replaced.
     */
    private List<CountryBean> mQueryCountryList = new ArrayList<>();
    private CountryAdapter mCountryAdapter;

    private String mQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        ButterKnife.bind(this);
        initView();
        mCountryAdapter = new CountryAdapter(this, mQueryCountryList);
        listview.setAdapter(mCountryAdapter);
        getAllCountryList();
    }

    public void initView() {
        initSearchView();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            ChooseCountryActivity.this.finish();
            }
        });
    }


    public void initSearchView() {
        searchViewCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hintKeyBoard();
                }
            }
        });
        searchViewCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    mQuery = s.toString();
                    queryTargetCountry(s.toString());
                }
            }
        });

    }

    public void queryTargetCountry(String query) {

        // Until countries arrive, or if the response was null or empty, the displayed list is left
        // untouched.
        if (mAllCountryList == null || mAllCountryList.size() == 0) {
            return;
        }
        mQueryCountryList.clear();
        CountryBean bean;
        // A null or empty query copies every country.
        if (TextUtils.isEmpty(query)) {
            for (int i = 0; i < mAllCountryList.size(); i++) {
                bean = mAllCountryList.get(i);
                // The index name is recomputed on every query and stored on the shared bean, so
                // both the sort and the later queries read it.
                bean.setIndexName(IndexUtil.getStringForSort(bean.getShortName()));
                mQueryCountryList.add(bean);
            }
        } else {
            for (int i = 0; i < mAllCountryList.size(); i++) {
                bean = mAllCountryList.get(i);
                bean.setIndexName(IndexUtil.getStringForSort(bean.getShortName()));
                // Short name and name match case-insensitively, but the code matches only as
                // typed, and the query is not trimmed; e.g. "12" matches any code that contains
                // 12.
                if (bean.getShortName().toLowerCase().contains(query.toLowerCase())
                        || bean.getName().toLowerCase().contains(query.toLowerCase())
                        || bean.getCode().contains(query)) {
                    mQueryCountryList.add(bean);
                }
            }
        }
        // Sorting is skipped for zero or one entry.
        if (mQueryCountryList.size() > 1){
            Collections.sort(mQueryCountryList, (o1, o2) -> {
                // Orders by index name, with ties broken by short name; e.g. two beans with equal
                // index names are ordered by comparing their short names.
                if (o1.getIndexName().compareTo(o2.getIndexName()) > 0)
                    return 1;
                else if (o1.getIndexName().compareTo(o2.getIndexName()) < 0)
                    return -1;
                else return o1.getShortName().compareTo(o2.getShortName());
            });
        }
        mCountryAdapter.setCountryList(mQueryCountryList);

        if (mQueryCountryList.size() > 0) {
            Binder binder = new Binder(listview, indexView) {
                @Override
                public String getListItemKey(int pos) {
                    CountryBean temp = new CountryBean();
                    temp.setShortName("中国");
                    // Positions past the adapter's count fall back to a fixed short name, so the
                    // index never reads beyond the list.
                    CountryBean item = pos < listview.getAdapter().getCount() ? (CountryBean) listview.getAdapter().getItem(pos) : temp;
                    return item.getShortName();
                }
            };
            binder.bind();
        }
        mCountryAdapter.notifyDataSetChanged();
    }

    private void getAllCountryList() {
        showLoadingDialog();
        RemoteManager.getInstance().getAllCountryList(this, new RemoteManager.OnCallBack<List<CountryBean>>() {
            @Override
            public void onSuccess(List<CountryBean> beans) {
                // beans may be null; the guard in queryTargetCountry then returns early.
                mAllCountryList = beans;
                // Reapplies any text typed while the request was pending.
                queryTargetCountry(mQuery);
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(ResMsg message) {
                // Looks up a localized string named "Code_" plus the server code, e.g.
                // "Code_1001". When the lookup returns the generic unknown-code text, the server's
                // own message is shown instead.
                if(StringResourceUtil.getStringForName(mRes,"Code_" + message.getCode()).equals(ChooseCountryActivity.this.getResources().getString(R.string.code_unkown))){
                    toast(message.getMessage());
                }else {
                    toast( StringResourceUtil.getStringForName(mRes,"Code_" + message.getCode()));
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(String throwable) {
                toast(throwable);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HttpResult<List<CountryBean>> result) {
            }

        });

    }

    @Override
    public void onDestroy() {
        //直接点击返回带的信息
        Intent intent = new Intent();
        // Fixed default extras, returned whenever the screen is destroyed.
        intent.putExtra("shortName", "中国台湾");
        intent.putExtra("countryCode", "65535");
        setResult(UIHelper.RESULT_CODE_GET_COUNTRY, intent);
        super.onDestroy();
    }
}
