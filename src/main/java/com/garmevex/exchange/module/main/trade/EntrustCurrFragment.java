/*
 * Shows the logged-in user's current orders for one market and lets the user cancel them.
 * setTradeInfo stores the market and coin ids and, when all three are set and the user is logged
 * in, loads the list through a signed request; the refresh hooks post a handler message that
 * triggers the same load. Each loaded list replaces mEntrustList and goes through
 * filterDataByOption, which puts all, buy or sell orders into the adapter by the selected tab id.
 * Cancelling asks for confirmation, sends a signed request and reloads on success. Requests are
 * kept as disposables and dropped in onPause.
 */
package com.garmevex.exchange.module.main.trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.entrust.CancelEntrustParams;
import com.garmevex.exchange.http.bean.entrust.EntrustRecordBean;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.module.main.adapter.EntrustCurrAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntrustCurrFragment extends BaseTradeFragment {
    public static final String TAG = EntrustCurrFragment.class.getSimpleName();
    private static final int MESSAGE_FLAG = 666;
    /**
     * Set through setRefreshLayout rather than view binding, so it may still be null when a load
     * finishes; each use checks for that.
     */
    SmartRefreshLayout smartRefreshLayout;
    @BindString(R.string.delegation_history)
    String delegation_history;
    @BindView(R.id.empty_curr_entrust_list)
    TextView mEmptyView;
    @BindView(R.id.curr_entrust_recycler)
    EmptyRecyclerView mEntrustCurrRecycler;
    private Context mContext;
    private EntrustCurrAdapter mEntrustCurrAdapter;
    private List<EntrustRecordBean> mEntrustList = new ArrayList<>();
    private List<EntrustRecordBean> mEntrustFilterList = new ArrayList<>();
    private Unbinder unbinder;
    private String mMarketId = "";
    private String mBuyCoin = "";
    private String mSellCoin = "";
    /**
     * Selected filter tab, kept across reloads so every new list is shown with the same filter;
     * starts on the all tab.
     */
    private int optionId = R.id.tab_entrust_all;
    public boolean mMainVisibleToUser = false;

    @Override
    protected void setRefreshLayout(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_curr_entrust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
    }

    /**
     * init view
     */
    protected void initView() {
        mEntrustCurrRecycler.setEmptyView(mEmptyView);
        mEntrustCurrRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on mEntrustList, and the stored option is applied at once so a tab
        // chosen before the view existed still takes effect.
        mEntrustCurrAdapter = new EntrustCurrAdapter(mContext, mEntrustList, EntrustCurrAdapter.ENTRUST_TYPE.CURRENT);
        filterDataByOption(optionId);
        mEntrustCurrRecycler.setAdapter(mEntrustCurrAdapter);
    }

    /**
     * Records the option even when the adapter or list is missing, so a later call from initView
     * or a load can apply it.
     */
    public void filterDataByOption(int optionId) {
        this.optionId = optionId;
        if (mEntrustCurrAdapter == null || mEntrustList == null) return;
        // The filter list is reused: it is emptied and the adapter notified before it is filled
        // again.
        mEntrustFilterList.clear();
        mEntrustCurrAdapter.notifyDataSetChanged();
        switch (optionId) {
            case R.id.tab_entrust_all:
                mEntrustCurrAdapter.setDataList(mEntrustList);
                break;
            // Type 1 counts as buy; every other type value falls into the sell tab. For example,
            // types [1, 2, 1] give two rows under buy and one under sell.
            case R.id.tab_entrust_buy:
                for (EntrustRecordBean bean : mEntrustList) {
                    if (bean.getType() == 1) {
                        mEntrustFilterList.add(bean);
                    }
                }
                mEntrustCurrAdapter.setDataList(mEntrustFilterList);
                break;
            case R.id.tab_entrust_sell:
                for (EntrustRecordBean bean : mEntrustList) {
                    if (bean.getType() != 1) {
                        mEntrustFilterList.add(bean);
                    }
                }
                mEntrustCurrAdapter.setDataList(mEntrustFilterList);
                break;
            // An unknown id leaves the adapter's current data as it is, though the id is still
            // stored as the selected option.
            default:
                break;
        }
        mEntrustCurrAdapter.notifyDataSetChanged();
    }

    /**
     * Set the cancel listener on the adapter
     */
    private void initListener() {
        // The market id passed by the callback is ignored; the cancel request always uses this
        // fragment's mMarketId.
        mEntrustCurrAdapter.setOnCancelItemListener(new EmptyRecyclerView.OnCancelItemListener() {
            @Override
            public void onCancelItem(View view, String marketId, String entrustId) {
                undoEntrust(entrustId);
            }
        });
    }


    /**
     * Pop up dialog box confirmed to cancel entrust
     */
    public void undoEntrust(String entrustId) {
        // Only the confirm button sends the cancel request; the cancel button has no listener and
        // just closes the dialog.
        ChooseDialog.build(mContext)
                .setTitleRes(R.string.user_logout_hint)
                .setContentString(getResources().getString(R.string.delete_hint))
                .setEnsureListener(() -> cancelPlanEntrust(entrustId))
                .setCancelListener(null).show();
    }

    /**
     * Query pending order requests
     */
    private void getUserEntrustList() {
        if (isNetConnect()) {
            // With no market chosen the method returns without ending a running refresh animation.
            if (TextUtils.isEmpty(mMarketId)) {
                return;
            }
            // The same timestamp goes into the signature and the request, so both must come from
            // this one value.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String uuid = LoginUtils.getUserId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("marketId", mMarketId);
            map.put("userId", uuid);
            // Entrust type 0 is the query for current orders; the map holds exactly the values
            // that are signed.
            map.put("entrustType", 0);
            String signTradeCurrEntrust = SignUtil.getInstance().getSignParameters(map, timeStamp);
            addDisposable(EntrustSource.getInstance().getUserEntrustRecordFromCache(uuid, signTradeCurrEntrust, timeStamp,
                    mMarketId, uuid).subscribe(result -> {
                // Assigned only on success, and the adapter is refiltered at the same time.
                if (result.isResponseSuccess()) {
                    // The list is replaced by the server's list, not refilled. If that list is
                    // null, filterDataByOption returns early and the adapter keeps its old rows.
                    mEntrustList = result.getDatas();
                    if (mEntrustCurrAdapter != null) {
                        filterDataByOption(optionId);
                    }
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(2000);
                    }
                } else {
                    // Server errors end the refresh as failed; the toast is shown only while the
                    // fragment is still attached.
                    finishRefresh(2000, false);
                    if (mContext != null && isAdded()) {
                        toastError(mRes, result.getResMsg());
                    }
                }

            }, throwable -> {
                LogUtils.e(TAG, throwable.getMessage());
                finishRefresh(2000, false);
            }));
        } else {
            // When offline, the loading dialog is hidden and the refresh ends as failed, so
            // neither stays on screen.
            dismissLoadingDialog();
            finishRefresh(2000, false);
        }
    }

    /**
     * close loading animation
     */
    public void finishRefresh(int delayed, boolean success) {
        // delayed is in milliseconds; callers here pass 2000.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(delayed, success);
        }
    }

    /**
     * Withdraw a pending order
     */
    private void cancelPlanEntrust(String entrustId) {
        if (isNetConnect()) {
            showLoadingDialog();
            String uuid = LoginUtils.getUserId();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            CancelEntrustParams params = new CancelEntrustParams();
            params.setMarketId(mMarketId);
            params.setEntrustId(entrustId);
            Gson gson = new Gson();
            // The params are serialized to JSON once and that exact string is signed, so the
            // signature matches the body built from the same object.
            String json = gson.toJson(params);
            String signTradeCurrEntrust = SignUtil.getInstance().getPostParamsSign(json, timeStamp);
            addDisposable(EntrustSource.getInstance().cancelEntrust(uuid, signTradeCurrEntrust, timeStamp, params)
                    .subscribe(result -> {
                        dismissLoadingDialog();
                        if (result.isResponseSuccess()) {
                            // After a successful cancel the list is reloaded. A failed result hides
                            // the dialog and shows the server message; a failed call says so too.
                            getUserEntrustList();

                        } else if (mContext != null && isAdded()) {
                            toastError(mRes, result.getResMsg());
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        LogUtils.e(TAG, throwable.getMessage());
                        toast(R.string.txt_cancel_entrust_error);
                    }));
        } else {
            dismissLoadingDialog();
            finishRefresh(2000, false);
        }
    }

    @Override
    protected void setTradeInfo(String mMarketId, String mBuyCoinId, String mSellCoinId, String mSymbol) {
        // The ids are always stored, even when some are empty; the clear and reload below happen
        // only when all three are set.
        this.mMarketId = mMarketId;
        this.mBuyCoin = mBuyCoinId;
        this.mSellCoin = mSellCoinId;
        if (!TextUtils.isEmpty(this.mMarketId) && !TextUtils.isEmpty(this.mBuyCoin) && !TextUtils.isEmpty(this.mSellCoin)) {
            // Old rows are cleared before the new market loads, so the list never shows another
            // market's orders while waiting.
            if (this.mEntrustList != null) {
                this.mEntrustList.clear();
            }
            if (this.mEntrustFilterList != null) {
                this.mEntrustFilterList.clear();
            }
            if (this.mEntrustCurrAdapter != null) {
                this.mEntrustCurrAdapter.notifyDataSetChanged();
            }
            if (LoginUtils.isLoggedIn()) {
                getUserEntrustList();
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing disposables here drops any load or cancel still in flight, so its result is
        // never applied after the fragment pauses.
        disposableClear();
        super.onPause();
    }

    @Override
    protected void refreshByManual() {
        refreshByAutomatic();
    }

    @Override
    protected void refreshByAutomatic() {
        if (handler != null) {
            // Removing pending messages first means several refresh requests made before the
            // handler runs lead to a single load.
            handler.removeMessages(MESSAGE_FLAG);
            Message message = new Message();
            message.what = MESSAGE_FLAG;
            handler.sendMessage(message);
        }
    }

    /**
     * Built with a callback on the Looper of the thread that created the fragment; loads triggered
     * by refresh run there and only while the user is logged in.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MESSAGE_FLAG:
                if (LoginUtils.isLoggedIn()) {
                    getUserEntrustList();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; here it does nothing.
        return false;
    });

    @Override
    protected void closeRefresh() {
        super.closeRefresh();
        // Ends any running refresh animation as failed after the 2000 ms delay.
        finishRefresh(2000, false);
    }

    @Override
    protected void closeLogin() {
        super.closeLogin();
    }

    @Override
    protected void loginSuccess() {
        super.loginSuccess();
        if (LoginUtils.isLoggedIn()) {
            getUserEntrustList();
        }
    }

    @Override
    public void onDestroyView() {
        // After this the bound view fields are null; changeLanguage checks mEmptyView for that
        // reason.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void clearData() {
        super.clearData();
        // Empties both lists in place and tells the adapter, then ends any refresh as failed.
        if (this.mEntrustList != null) {
            this.mEntrustList.clear();
        }
        if (this.mEntrustFilterList != null) {
            this.mEntrustFilterList.clear();
        }
        if (this.mEntrustCurrAdapter != null) {
            this.mEntrustCurrAdapter.notifyDataSetChanged();
        }

        finishRefresh(2000, false);
    }

    @Override
    protected void changeLanguage() {
        // Returns early when the view is not bound, before or after the view's lifetime, since the
        // adapter is created together with the views.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setText(R.string.txt_empty_data);
        mEntrustCurrAdapter.notifyDataSetChanged();
    }
}
