/*
 * Shows the user's saved withdrawal addresses for one currency and lets them pick one for a
 * payout, add one, delete one, or open the withdrawal records. onCreate reads the intent extras,
 * loads the currency from the Realm cache, chooses the active chain into selectedBlockMode, and
 * builds one tab per chain when the currency has several. onResume and pull-to-refresh fetch one
 * page of addresses when the user is logged in and the currency is cached; for multi-chain
 * currencies the page is filtered down to the selected chain into currWithdrawAddressBeanList.
 * Switching tabs changes selectedBlockMode and refilters the last fetched page without a new
 * request. Deleting asks for confirmation, optionally a Google code, then fetches an RSA key id
 * and sends a signed "dele" request, refetching on success.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AddressParams;
import com.garmevex.exchange.http.bean.fund.WithdrawAddressBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.asset.transfer.adapter.AddressAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.GoogleCodeDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:
 * 转账地址选择页画面
 */
public class ChooseTransferAddressActivity extends SwipeBackActivity implements IndicatorCompat.OnSelectedChangeListener {

    /**
     * Sent as pageSize while pageIndex stays 1 and load-more is disabled, so only this first page
     * of addresses is ever shown.
     */
    public static final String DEFAULT_PAGE_SIZE = "100";
    /**
     * When the googleAuth extra equals this, deleting an address first asks for a Google code and
     * sends it with the request.
     */
    private static final String GOOGLE_AUTH_STARTED = "1";
    private static final String TAG = "ChooseTransferAddressActivity";
    @BindView(R.id.ll_add_withdraw_address)
    LinearLayout btnAddAddress;
    @BindView(R.id.choose_add_content)
    TextView chooseAddContent;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.ll_withdraw_chain_type)
    LinearLayout llWithdrawChainType;

    @BindView(R.id.ll_withdraw_tab)
    LinearLayout llWithdrawTab;

    /**
     * 提币记录入口按钮
     */
    private ImageView ivRight;

    private AddressAdapter mAdapter;

    private AsyncLinearLayoutManager mLinearLayoutManager;

    /**
     * 地址集合
     */
    private List<WithdrawAddressBean.ListBean> withdrawAddressBeanList = new ArrayList<>();

    /**
     * 当前选中链对应的币种提币地址集合
     */
    private List<WithdrawAddressBean.ListBean> currWithdrawAddressBeanList = new ArrayList<>();

    /**
     * Google认证
     */
    private String isGoogleAuth = "";

    /**
     * 币种名称
     */
    private String assetCoinName;

    /**
     * 币种总量
     */
    private String assetTotalPrice;

    /**
     * 币种可用量
     */
    private String assetUsablePrice;

    /**
     * 是否存在备注信息
     */
    private String isMemo;

    /**
     * 币种ID
     */
    private String currencyId;

    /**
     * Loaded from the Realm cache by currencyId in initView; while it is null no chain tabs are
     * built and getWithdrawAddress sends nothing.
     */
    private CurrencyBean mCurrencyBean;

    /**
     * 分页尺寸
     */
    private String pageSize = DEFAULT_PAGE_SIZE;

    /**
     * 分页页数
     */
    private int pageIndex = 1;

    /**
     * 默认区块链节点
     */
    private String defaultBlockMode;

    /**
     * 提币区块链节点
     */
    private String selectedBlockMode = "";

    /**
     * 谷歌验证码
     */
    private String mGoogleCode;


    /**
     * The steps must keep this order: getIntentData supplies assetCoinName and currencyId to
     * initTitleView and initView, initView sets selectedBlockMode before reInitTabView marks the
     * selected tab, and initAdapter creates mAdapter before initRecyclerView attaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_transfer_address);
        // Fills the @BindView fields; every later step that touches those views depends on it.
        ButterKnife.bind(this);
        //获取传过来的数据
        getIntentData();
        //初始化标题
        initTitleView();
        //点击事件
        initListener();
        //初始化刷新布局
        initRefreshLayout();
        //初始化view
        initView();
        //生成链可选择的view
        reInitTabView();
        //初始化适配器
        initAdapter();
        //初始化滚动布局管理
        initRecyclerView();
    }


    public void initView() {
        mCurrencyBean = RealmCacheManager.getInstance().getCurrencyCache(currencyId);
        // Only multi-chain currencies get a computed selection; for a single chain
        // selectedBlockMode stays "" because filtering is then never used.
        if (mCurrencyBean != null && mCurrencyBean.hasMoreBlock()) {
            applyEnableBlockMode();
            applyDefaultBlockModeIfNeed();
        }
    }

    /**
     * Picks the main chain if it allows withdrawal, otherwise the first enabled child in list
     * order; if none is enabled the field keeps its earlier value. Example: main disabled,
     * children A disabled, B enabled, C enabled gives "B".
     */
    public void applyEnableBlockMode() {
        if (mCurrencyBean == null) {
            return;
        }

        if (!mCurrencyBean.isDrawEnable()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            for (int idx = 0; idx < blockList.size(); ++idx) {
                ChildCurrencyBean item = blockList.get(idx);
                if (item.isDrawEnable()) {
                    selectedBlockMode = item.getBlockAddressName();
                    break;
                }
            }
        } else {
            selectedBlockMode = mCurrencyBean.getBlockAddressName();
        }

    }

    /**
     * Runs after applyEnableBlockMode and overrides its choice with the chain named by the
     * "block_mode" extra. This happens when the main chain or an enabled child chain matches that
     * extra, ignoring case. Example: default "abc" matches a child named "ABC", and
     * selectedBlockMode becomes "ABC" as stored.
     */
    public void applyDefaultBlockModeIfNeed() {
        // Without a block_mode extra the choice from applyEnableBlockMode stands.
        if (mCurrencyBean == null || TextUtils.isEmpty(defaultBlockMode)) {
            return;
        }

        //如果当前币种不是指定的默认链节点，需要在其链节点列表中查找
        if (mCurrencyBean.isDrawEnable() && defaultBlockMode.equalsIgnoreCase(mCurrencyBean.getBlockAddressName())) {
            selectedBlockMode = mCurrencyBean.getBlockAddressName();
        } else {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();
            for (int idx = 0; idx < blockList.size(); ++idx) {
                ChildCurrencyBean item = blockList.get(idx);
                if (item.isDrawEnable() && defaultBlockMode.equalsIgnoreCase(item.getBlockAddressName())) {
                    selectedBlockMode = item.getBlockAddressName();
                    break;
                }
            }

            // Reached only when neither this search nor applyEnableBlockMode found an enabled
            // chain; the raw extra is then used, and no tab will be marked selected for it.
            if (TextUtils.isEmpty(selectedBlockMode)) {
                selectedBlockMode = defaultBlockMode;
            }
        }
    }

    /**
     * Builds one chain tab. Callers pass the current child count as newIndex, so the view id
     * equals the tab's position in llWithdrawTab; startMargin is in pixels and null for the first
     * tab. Padding is 10dp across and 3dp down.
     */
    private TextView createTabItemView(int newIndex, String title, @Nullable Integer startMargin) {
        TextView tabItem = new TextView(this);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (startMargin != null) {
                layoutParams.setMarginStart(startMargin);
            }

            tabItem.setLayoutParams(layoutParams);
        }

        tabItem.setId(newIndex);
        tabItem.setPadding(
                DisplayUtil.dip2px(this, 10),
                DisplayUtil.dip2px(this, 3),
                DisplayUtil.dip2px(this, 10),
                DisplayUtil.dip2px(this, 3));
        tabItem.setBackgroundResource(R.drawable.selector_amount_indicator);
        tabItem.setClickable(true);
        tabItem.setGravity(Gravity.CENTER);
        tabItem.setTextColor(mRes.getColorStateList(R.color.selector_tab_indicator_text));
        tabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tabItem.setText(title);

        return tabItem;
    }

    /**
     * 链选择按钮
     */
    private void reInitTabView() {
        if (mCurrencyBean == null) {
            return;
        }

        // Tab 0 is the main chain and tab i + 1 is blockList entry i; onSelectedChange undoes this
        // by subtracting one.
        if (mCurrencyBean.hasMoreBlock()) {
            RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();

            llWithdrawChainType.setVisibility(View.VISIBLE);
            // Old tabs are removed so a repeat call does not add duplicates.
            llWithdrawTab.removeAllViews();
            {
                //默认链按钮
                llWithdrawTab.addView(createTabItemView(llWithdrawTab.getChildCount(), mCurrencyBean.getBlockAddressName(), null));
                //可选链按钮
                for (ChildCurrencyBean item : blockList) {
                    llWithdrawTab.addView(createTabItemView(llWithdrawTab.getChildCount(), item.getBlockAddressName(), DisplayUtil.dip2px(this, 25)));
                }

                //设置默认选中链按钮
                if (mCurrencyBean.isDrawEnable() && selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                    llWithdrawTab.getChildAt(0).setSelected(true);
                } else {
                    for (int idx = 0; idx < blockList.size(); ++idx) {
                        ChildCurrencyBean item = blockList.get(idx);
                        if (item.isDrawEnable() && selectedBlockMode.equals(item.getBlockAddressName())) {
                            llWithdrawTab.getChildAt(idx + 1).setSelected(true);
                        } else {
                            llWithdrawTab.getChildAt(idx + 1).setSelected(false);
                        }
                    }
                }
            }

            // This activity is passed as the listener, so tab changes arrive in onSelectedChange.
            IndicatorCompat.bindView(llWithdrawTab, TextView.class, this);
        } else {
            // With one chain the tab row is hidden and getWithdrawAddress shows the whole page
            // unfiltered.
            llWithdrawChainType.setVisibility(View.GONE);
        }
    }

    /**
     * init adapter  设置地址信息
     */
    private void initAdapter() {
        mAdapter = new AddressAdapter(this, new AddressAdapter.ItemClickListener() {
            @Override
            public void delete(final WithdrawAddressBean.ListBean bean) {
                // Deletion needs a confirmation first; on confirm it goes through
                // googleVerification or straight to deleteAddress depending on isGoogleAuth.
                ChooseDialog.build(ChooseTransferAddressActivity.this)
                        .setTitleString(getResources().getString(R.string.transfer_dialog_title))
                        .setContentString(getResources().getString(R.string.transfer_dialog_content))
                        .setEnsureListener(new ChooseDialog.OnActionListener() {
                            @Override
                            public void onAction() {
                               if(GOOGLE_AUTH_STARTED.equals(isGoogleAuth)){
                                  googleVerification(bean);
                               } else {
                                  deleteAddress(bean);
                               }
                            }
                        })
                        .show();
            }

            @Override
            public void copy(WithdrawAddressBean.ListBean bean) {
                // Copies the address with surrounding whitespace removed.
                ClipboardUtil.copy(bean.getAddress().trim(), ChooseTransferAddressActivity.this);
            }
        });

        mAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<WithdrawAddressBean.ListBean>() {
            @Override
            public void onItemClick(View viewClicked, RecyclerView.ViewHolder holder, WithdrawAddressBean.ListBean itemBean, int position) {
                // Tapping a row opens PayoutCoinActivity with this address, its id and remark, the
                // current chain, and the asset values received from the caller.
                Intent intent = new Intent(ChooseTransferAddressActivity.this, PayoutCoinActivity.class);
                LogUtils.e("ADDRESS", itemBean.getAddress());
                LogUtils.e("ADDRESS_ID", itemBean.getUserFundAddressId());
                intent.putExtra("asset_coin_chain_mode", selectedBlockMode);
                intent.putExtra("asset_coin_name", assetCoinName);
                intent.putExtra("asset_total_price", assetTotalPrice);
                intent.putExtra("asset_usable_price", assetUsablePrice);
                intent.putExtra("asset_coin_is_memo", isMemo);
                intent.putExtra("address_remark", itemBean.getRemark());
                intent.putExtra("address", itemBean.getAddress());
                intent.putExtra("address_id", itemBean.getUserFundAddressId());
                intent.putExtra("currency_id", currencyId);
                intent.putExtra("googleAuth", isGoogleAuth);
                startActivity(intent);
            }
        });
    }

    /**
     * 谷歌认证
     */
    public void googleVerification(final WithdrawAddressBean.ListBean addressBean) {
        // An empty code only shows a hint and the dialog's ensure action deletes nothing; a
        // non-empty code is stored and the deletion starts.
        GoogleCodeDialog
                .build(ChooseTransferAddressActivity.this)
                .setTitleString(getResources().getString(R.string.google_code_title))
                .setAddress(addressBean.getAddress())
                .setAddressMsg(addressBean.getRemark())
                .setEnsureListener(new GoogleCodeDialog.OnEnsureListener() {
                    @Override
                    public void onEnsure(String code) {
                        if (TextUtils.isEmpty(code)) {
                            toast(getResources().getString(R.string.transfer_google_verification_code_hint));
                        } else {
                            //请求接口
                            mGoogleCode = code;
                            // The code goes into mGoogleCode before this call because
                            // deleteAddress reads the field, not a parameter.
                            deleteAddress(addressBean);
                        }
                    }
                }).setCancelListener(new GoogleCodeDialog.OnCancelListener() {
            // Cancelling skips the deletion entirely.
            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * init recyclerView
     */
    private void initRecyclerView() {
        mLinearLayoutManager = new AsyncLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setEmptyView(mTvEmpty);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取传过来的数据
     */
    private void getIntentData() {
        // Every extra may be null; assetCoinName must be present because initTitleView upper-cases
        // it.
        assetCoinName = getIntent().getStringExtra("asset_coin_name");
        currencyId = getIntent().getStringExtra("currency_id");
        assetTotalPrice = getIntent().getStringExtra("asset_total_price");
        assetUsablePrice = getIntent().getStringExtra("asset_usable_price");
        isMemo = getIntent().getStringExtra("asset_coin_is_memo");
        isGoogleAuth = getIntent().getStringExtra("googleAuth");
        defaultBlockMode = getIntent().getStringExtra("block_mode");
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        // The records button lives in the title bar, outside the bound views, so it is looked up
        // directly.
        ivRight = this.findViewById(R.id.iv_right_menu);
        ivRight.setVisibility(View.VISIBLE);
        this.titleValue = getResources().getString(R.string.choose_title_text);
        initBackAndTitle();
        // Puts the upper-cased asset name between the two label strings, e.g. "abc" becomes "ABC".
        chooseAddContent.setText(getResources().getString(R.string.add_address_title_left)
                                    + " "
                                    + assetCoinName.toUpperCase()
                                    + " "
                                    + getResources().getString(R.string.add_address_title_right));
    }

    /**
     * 点击事件
     */
    private void initListener() {
        btnAddAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The new address inherits the chain currently selected here, so it is saved for
                // that chain.
                Intent intent = new Intent(ChooseTransferAddressActivity.this, AddTransferAddressActivity.class);
                intent.putExtra("asset_coin_chain_mode", selectedBlockMode);
                intent.putExtra("asset_coin_name", assetCoinName);
                intent.putExtra("asset_coin_is_memo", isMemo);
                intent.putExtra("googleAuth", isGoogleAuth);
                intent.putExtra("currency_id", currencyId);
                startActivity(intent);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseTransferAddressActivity.this, PayoutCoinRecordActivity.class);
                intent.putExtra("asset_coin_name", assetCoinName);
                intent.putExtra("currency_id", currencyId);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        // Only pull-to-refresh is enabled; load-more stays off because a single page is fetched.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }
            });
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        if (LoginUtils.isLoggedIn()) {
            getWithdrawAddress();
        }

    }

    /**
     * Runs after onCreate too, so this is also the first load, and it refetches when returning
     * from adding an address.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 获取提币地址集合
     */
    private void getWithdrawAddress() {
        if(mCurrencyBean == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("currencyId", currencyId);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        // On success the fetched page replaces withdrawAddressBeanList; the filtered list is then
        // derived from it.
        addDisposable(FundSource.getInstance().getWithdrawAddress(params).subscribe(result -> {
            if (result.isResponseSuccess()) {
                withdrawAddressBeanList = result.getDatas().getList();
                if (mCurrencyBean.hasMoreBlock()) {
                    filterTargetChainAddress();
                    refreshAdapter(currWithdrawAddressBeanList);
                } else {
                    refreshAdapter(withdrawAddressBeanList);
                }
                smartRefreshLayout.finishRefresh();
            } else {
                toastError(mRes, result.getResMsg());
                // finishRefresh(false) ends the pull indicator as failed; the error path below
                // does the same after 2000 ms.
                smartRefreshLayout.finishRefresh(false);
            }
        }, err -> {
            toast(TAG, err.getMessage());
            LogUtils.e(TAG, err.getMessage());
            smartRefreshLayout.finishRefresh(2000, false);
        }));
    }

    /**
     * Maps selectedBlockMode to a currency name: the main chain gives assetCoinName, a child gives
     * its getName(), and no match leaves "". The do-while(false) acts as a block that break can
     * leave. A toast warns when the chain does not allow withdrawal, but filtering still goes on.
     * Example: a child whose name is "xyz" keeps addresses with currency name "XYZ", since the
     * match ignores case.
     */
    public void filterTargetChainAddress() {
        //选中链对应的币种名称，未找到时为空
        String chainCurrencyName = "";

        RealmList<ChildCurrencyBean> blockList = mCurrencyBean.getBlockList();

        do {
            if (!selectedBlockMode.equals(mCurrencyBean.getBlockAddressName())) {
                for (int idx = 0; idx < blockList.size(); ++idx) {
                    ChildCurrencyBean item = blockList.get(idx);
                    if (selectedBlockMode.equals(item.getBlockAddressName())) {
                        chainCurrencyName = item.getName();
                        if (!item.isDrawEnable()) {
                            toast(mRes.getString(R.string.txt_chain_withdraw_error));
                        }
                        break;
                    }
                }

                break;
            }

            chainCurrencyName = assetCoinName;
            if (!mCurrencyBean.isDrawEnable()) {
                toast(mRes.getString(R.string.txt_chain_withdraw_error));
            }
        } while (false);


        // Rebuilt in place from the last fetched page, so tab switches need no new request.
        currWithdrawAddressBeanList.clear();
        for (WithdrawAddressBean.ListBean item: withdrawAddressBeanList) {
            if (item.getCurrencyName().equalsIgnoreCase(chainCurrencyName)) {
                currWithdrawAddressBeanList.add(item);
            }
        }
    }

    /**
     * Replaces the adapter's list and redraws every row.
     */
    public void refreshAdapter(List<WithdrawAddressBean.ListBean> bean) {
        mAdapter.setList(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * delete address
     */
    private void deleteAddress(final WithdrawAddressBean.ListBean withdrawBean) {
        // The loading dialog is dismissed on every outcome: delete success, delete failure,
        // network error and key fetch error.
        showLoadingDialog();
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBean -> {
            LogUtils.e(TAG, rsaBean.toString());
            // The same nonce goes into the signature and into the request, so both must use this
            // one value.
            String nonce = String.valueOf(System.currentTimeMillis());
            AddressParams params = new AddressParams();
            params.setAccount(withdrawBean.getAddress()); //钱包地址
            params.setCoint(withdrawBean.getCurrencyName()); //币种名称
            params.setCurrencyId(withdrawBean.getCurrencyId()); //币种ID
            params.setType("dele"); //设置钱包操作:add-新增 dele-删除
            params.setRsaKeyId(rsaBean.getDatas().getKeyId()); //公钥ID
            params.setMemo(withdrawBean.getRemark()); //地址备注
            //谷歌验证
            if(GOOGLE_AUTH_STARTED.equals(isGoogleAuth)){
                params.setGoogleCode(mGoogleCode);
            } else {
                params.setGoogleCode("");
            }
            Gson gson = new Gson();
            // The JSON of params is what gets signed; params is then sent as well, so it must not
            // change in between.
            String jsonParams = gson.toJson(params);
            addDisposable(FundSource.getInstance().doSetAddress(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(jsonParams, nonce), nonce, params).subscribe(bean -> {
                dismissLoadingDialog();
                // A result code of "1" counts as success, which shows a toast and refetches the
                // list.
                if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                    LogUtils.e(TAG, "AddAddressBean:" + bean.toString());
                    toast(getResources().getString(R.string.Code_1));
                    //删除成功后，重新获取列表
                    refresh();
                } else {
                    toastError(mRes, bean.getResMsg());
                    LogUtils.e(TAG, bean.toString());
                }
            }, err -> {
                dismissLoadingDialog();
                toast(getResources().getString(R.string.Code_8888));
                LogUtils.e(TAG, "ERROR："+err.getMessage());
            }));
        }, err -> {
            dismissLoadingDialog();
            toast(TAG, err.getMessage());
        }));
    }

    @Override
    public void onSelectedChange(ViewGroup layout, int selectedIndex) {
        // Indexes past the last tab are ignored.
        if (selectedIndex >= layout.getChildCount()) {
            return;
        }

        // The list is emptied first, so a rejected tab shows no addresses and selectedBlockMode
        // keeps its previous value.
        currWithdrawAddressBeanList.clear();
        refreshAdapter(currWithdrawAddressBeanList);
        if (selectedIndex == 0) {
            // The main chain passes only when its draw flag equals "1"; otherwise a toast explains
            // whether the chain is closed or the currency is missing.
            if (mCurrencyBean == null || !mCurrencyBean.getDrawFlag().equals("1")) {
                if (mCurrencyBean != null) {
                    toast(mRes.getString(R.string.txt_chain_withdraw_error));
                } else {
                    toast(mRes.getString(R.string.txt_currency_error));
                }
                return;
            }

            selectedBlockMode = mCurrencyBean.getBlockAddressName();
            filterTargetChainAddress();
            refreshAdapter(currWithdrawAddressBeanList);
        } else {
            // Tab index 2, for example, maps to blockList entry 1.
            int currencyIdx = selectedIndex - 1;
            // A tab index beyond blockList leaves the list empty.
            if (currencyIdx < mCurrencyBean.getBlockList().size()) {
                ChildCurrencyBean item = mCurrencyBean.getBlockList().get(currencyIdx);
                if (item == null || !item.isDrawEnable()) {
                    if (item != null) {
                        toast(mRes.getString(R.string.txt_chain_withdraw_error));
                    } else {
                        toast(mRes.getString(R.string.txt_currency_error));
                    }
                    return;
                }

                selectedBlockMode = item.getBlockAddressName();
                filterTargetChainAddress();
                refreshAdapter(currWithdrawAddressBeanList);
            }
        }
    }
}
