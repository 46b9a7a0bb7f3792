/*
 * Shows the payment or collection accounts for one OTC trade, lets the user pick one, and keeps
 * the list in step with the server. newFragment packs the account list, the trade bean and the
 * sale zone into the arguments. onViewCreated reads them back, and initView wires the views, the
 * adapter and the click handlers. After the fragment has paused once, each onResume calls
 * getAccountMap, which refetches the accounts, filters them by the trade's pay types and redraws
 * the same adapter. Row picks and back presses go out through the two listener interfaces, which
 * the host sets with the chained setters.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.module.main.otc.adapter.PayTypeSelectAdapter;
import com.garmevex.exchange.module.main.otc.payconfig.OtcPayListActivity;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;

public class OtcPayTypeSelectFragment extends TitleBaseFragment {
    private static final String TAG = "OtcPayTypeSelectFragment";
    @BindView(R.id.tv_pay_or_collection)
    TextView tvPayOrCollection;
    @BindView(R.id.empty_limit_list)
    TextView tvEmptyList;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    private PayTypeSelectAdapter mAdapter;
    /**
     * getAccountMap clears and refills this one list in place, then hands it to the adapter again
     * for a redraw.
     */
    private ArrayList<OtcPayTypeInfo> accountInfoList;
    private Context mContext;
    private FinishListener mFinishListener;
    private PayTypeSelectListener mPayTypeSelectListener;
    private Unbinder mButterKnife;
    private int mTradeType;
    private OtcTradeBean.TradeBean mTradeInfoBean;
    private String mSaleZone;

    /**
     * The keys "accountInfos", "bean" and "saleZone" must match the ones read back in
     * onViewCreated.
     */
    public static OtcPayTypeSelectFragment newFragment(OtcTradeBean.TradeBean bean, String s, ArrayList<OtcPayTypeInfo> accountInfoList) {
        OtcPayTypeSelectFragment fragment = new OtcPayTypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountInfos", accountInfoList);
        bundle.putSerializable("bean", bean);
        bundle.putString("saleZone", s);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        // initView runs only when these argument checks pass. If they fail, the views are still
        // bound but the list gets no adapter and no click handlers.
        if (getArguments() != null
                && getArguments().getIntegerArrayList("accountInfos") != null
                && getArguments().getString("saleZone") != null) {
            accountInfoList = (ArrayList<OtcPayTypeInfo>) getArguments().getSerializable("accountInfos");
            mTradeInfoBean = (OtcTradeBean.TradeBean) getArguments().getSerializable("bean");
            // initView uses this trade type to pick the title: 0 shows the pay-type text, and any
            // other value shows the collection-type text.
            mTradeType = mTradeInfoBean.getTradeType();
            mSaleZone = getArguments().getString("saleZone");
            initView();
        }

    }

    private void initView() {
        if (mTradeType == 0) {
            tvPayOrCollection.setText(mRes.getString(R.string.txt_otc_pay_type));
        } else {
            tvPayOrCollection.setText(mRes.getString(R.string.txt_otc_collection_type));
        }
        // mContext is set in onAttach, which runs before onViewCreated, so it is available here.
        mAdapter = new PayTypeSelectAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setEmptyView(tvEmptyList);
        recyclerView.setAdapter(mAdapter);
        ivLeft.setOnClickListener(v -> {
            if (mFinishListener != null) {
                mFinishListener.onFinish();
            }
        });
        // A tap calls mPayTypeSelectListener directly, so setPayTypeSelectListener must be called
        // before the user can tap a row.
        mAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<OtcPayTypeInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, OtcPayTypeInfo data, int position) {
                mPayTypeSelectListener.onPyaTypeSelect(data);
            }
        });
        mAdapter.setList(accountInfoList).notifyDataSetChanged();
        // Opens the account management screen. Leaving this fragment pauses it, so the refetch in
        // onResume runs when the user comes back and shows any accounts added there.
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtcPayListActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_pay_type_select, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts false, so the first resume keeps the list passed in the arguments.
        // onPause sets it and nothing clears it, so every resume after the first pause refetches.
        if (needRequestAmountMap) {
            getAccountMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRequestAmountMap = true;
    }

    public OtcPayTypeSelectFragment setFinishListener(FinishListener listener) {
        this.mFinishListener = listener;
        return this;
    }

    public OtcPayTypeSelectFragment setPayTypeSelectListener(PayTypeSelectListener payTypeSelectListener) {
        this.mPayTypeSelectListener = payTypeSelectListener;
        return this;
    }

    /**
     * Written by onPause and read by onResume.
     */
    private boolean needRequestAmountMap = false;

    private void getAccountMap() {
        addDisposable(OtcAccountSource.getInstance()
                .getAccountMap()
                .subscribe(result -> {

                            // A result code of "1" counts as success. Any other code is logged and
                            // shown as an error toast, and the list stays as it was.
                            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                // The account map is keyed by the lower-cased sale zone. If that
                                // key is missing, the old list is not cleared and is simply
                                // redrawn.
                                if (result.getDatas().containsKey(mSaleZone.toLowerCase())) {
                                    accountInfoList.clear();
                                    for (OtcPayTypeInfo typeInfo : result.getDatas().get(mSaleZone.toLowerCase())) {
                                        // Keeps only accounts whose wallet type the trade accepts.
                                        // For example, if a zone has three accounts and the
                                        // trade's pay types cover the wallet types of two of them,
                                        // two rows remain.
                                        if (mTradeInfoBean.getPayTypes().contains(typeInfo.getWalletType())) {
                                            accountInfoList.add(typeInfo);
                                        }

                                    }

                                }
                                mAdapter.setList(accountInfoList).notifyDataSetChanged();

                            } else {
                                LogUtils.e(TAG, result.toString());
                                toastError(mRes, result.getResMsg());
                            }
                        },
                        e -> LogUtils.e(TAG, "getAccountInfo is error:" + e.getMessage())));
    }

    @Override
    public void onDestroyView() {
        // Releases the views bound in onViewCreated, so the view fields must not be used after
        // this.
        mButterKnife.unbind();
        super.onDestroyView();
    }

    public interface PayTypeSelectListener {
        void onPyaTypeSelect(OtcPayTypeInfo data);
    }

    public interface FinishListener {
        void onFinish();
    }

}
