/*
 * Shows the red packets the current user received, as one page of the records screen. The layout
 * and adapter are set up in onViewCreated. Each time the page becomes visible to the user, the
 * first page of up to 50 records is requested and swapped into the adapter. Error codes are turned
 * into text through string resources named after the code, falling back to the server's message.
 */
package com.garmevex.exchange.module.redpacket;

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
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;
import com.garmevex.exchange.http.source.WxRedPacketSource;
import com.garmevex.exchange.module.adapter.PacketReceiveRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宣布: 收取红包记录展示
 */

public class ReceiveRecordFragment extends TitleBaseFragment {
    public static final String                 TAG = "ReceiveRecordFragment";
    /**
     * Page size for the single request; only page 1 is ever fetched, so at most this many records
     * appear.
     */
    public static final int                    MAX_RECORD_SIZE    = 50;
    @BindView(R.id.receive_record_recycler)
    EmptyRecyclerView          mReceiveRecordRecycler;
    @BindView(R.id.empty_packet_list)
    TextView                   mEmptyView;
    private             Unbinder               unbinder;
    private             Context                mContext;
    private             PacketReceiveRecordAdapter mReceiveRecordAdapter;
    private             List<PacketRecordBean> mPacketRecordList  = new ArrayList<>();


    public static ReceiveRecordFragment newFragment() {
        return new ReceiveRecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager and adapter in onViewCreated.
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_packet_receive, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mReceiveRecordRecycler.setEmptyView(mEmptyView);
        mReceiveRecordRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mReceiveRecordAdapter = new PacketReceiveRecordAdapter(mContext, mPacketRecordList);
        mReceiveRecordRecycler.setAdapter(mReceiveRecordAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches again on every switch to this page, not only the first one.
        if (isVisibleToUser) {
            doGetReceivePacketRecord();
        }
    }

    public void doGetReceivePacketRecord() {
        addDisposable(WxRedPacketSource.getInstance().getReceivePacketRecords(1, MAX_RECORD_SIZE)
                .subscribe(result -> {
                    // A response code of "1" means success. Any other code is looked up as a
                    // string resource named "Code_" plus the code, e.g. code 1002 looks up
                    // Code_1002; if that lookup returns the unknown-code text, the server's own
                    // message is toasted instead.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        refreshAdapter(result.getDatas().getList());
                    } else {
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(result.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()));
                        }
                    }
                }, throwable -> {
                    // On a thrown error the loading dialog is dismissed and the error logged; the
                    // list keeps its old contents.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }

    public void refreshAdapter(List<PacketRecordBean> packetRecordList){
        // A null list becomes an empty one, so the adapter is never handed null. The old list is
        // cleared before the field is repointed, so the list the adapter was created with is
        // emptied too.
        if (packetRecordList == null) {
            packetRecordList = new ArrayList<>();
        }
        mPacketRecordList.clear();
        mPacketRecordList = packetRecordList;
        mReceiveRecordAdapter.setDataList(packetRecordList);
        mReceiveRecordAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroyView() {
        // Bindings are released with the view, since a later onViewCreated binds again to the new
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }

}
