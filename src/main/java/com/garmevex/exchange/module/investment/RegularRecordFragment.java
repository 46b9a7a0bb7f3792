/*
 * Shows the user's regular investment records in a list. After the view is created, it binds the
 * views, sets up a list with an empty view and an adapter that starts without data, and requests
 * the records from FundSource. The response groups records under a state; they are flattened into
 * one list, each record tagged with its group's state, and handed to the adapter. refresh()
 * repeats the request, and onDestroyView releases the binding made in onViewCreated.
 */
package com.garmevex.exchange.module.investment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.investment.RegularRecordBean;
import com.garmevex.exchange.http.bean.investment.RegularRecordListBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.adapter.RegularRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RegularRecordFragment extends TitleBaseFragment {
    public static final String TAG = "RegularRecordFragment";

    @BindView(R.id.recycler_regular_investment)
    EmptyRecyclerView mRecyclerRegularRecords;
    @BindView(R.id.empty_regular_investment)
    TextView mEmptyView;

    private Unbinder unbinder;
    private Context mContext;
    private List<RegularRecordBean> mRegularRecordList = new ArrayList<>();
    private RegularRecordAdapter mRegularRecordAdapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter that initView constructs.
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regular_investment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which uses both bound fields.
        unbinder = ButterKnife.bind(this,view);
        initView();
        getRegularRecordList();
    }

    protected void initView(){
        mRecyclerRegularRecords.setEmptyView(mEmptyView);
        mRecyclerRegularRecords.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Starts with no data; rows arrive later from getRegularRecordList.
        mRegularRecordAdapter = new RegularRecordAdapter(mContext,null);
        mRecyclerRegularRecords.setAdapter(mRegularRecordAdapter);
    }

    public void refresh() {
        getRegularRecordList();
    }

    /**
     * 定投记录列表
     */
    public void getRegularRecordList(){
        addDisposable(FundSource.getInstance()
                .getRegularRecordList()
                .subscribe(result->{
                        // Only code "1" counts as success. Any other code goes to toastError with
                        // the response message, and a request or parse failure is only logged
                        // below.
                        if (result.getResMsg().getCode().equals(String.valueOf(1))){
                            if (result.getDatas()!=null){
                                // The list is cleared only when data arrived, so a success with
                                // null data leaves the previous rows in place.
                                mRegularRecordList.clear();
                                for (RegularRecordListBean listBean:result.getDatas()) {
                                    if (listBean.getRegulars()!=null){
                                        for (RegularRecordBean recordBean: listBean.getRegulars()) {
                                            // Each record inherits its group's state. Example: one
                                            // group with state S1 holding two records and one with
                                            // S2 holding one give three records, the first two
                                            // tagged S1 and the last tagged S2.
                                            recordBean.setPhaseState(listBean.getState());
                                            mRegularRecordList.add(recordBean);
                                        }
                                    }
                                }
                                // The adapter is null until initView has run, for example if
                                // refresh() is called before onViewCreated; the list is still
                                // filled, but no adapter is updated.
                                if (mRegularRecordAdapter!=null){
                                    mRegularRecordAdapter.setDataList(mRegularRecordList);
                                    mRegularRecordAdapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            this.toastError(mRes,result.getResMsg());
                        }

                },e->{
                    LogUtils.e("88990",e.getMessage());
                }));
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the two bound view fields before the base class tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }
}
