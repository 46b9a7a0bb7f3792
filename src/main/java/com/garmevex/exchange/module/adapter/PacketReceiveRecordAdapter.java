/*
 * Shows red-packet receive records in a RecyclerView, one row per PacketRecordBean, with the
 * sender nickname, the amount with its currency and the creation time. Row taps go to an
 * EmptyRecyclerView.OnItemClickListener set through setOnItemClickListener, which receives the
 * tapped view, the record and its position.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取红包记录Adapter
 */
public class PacketReceiveRecordAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = "PacketReceiveRecordAdapter";
    private Context mContext;
    private List<PacketRecordBean> mPacketRecordList = new ArrayList<>();
    private Resources resources;
    private EmptyRecyclerView.OnItemClickListener mItemClickListener;

    public PacketReceiveRecordAdapter(Context context, List<PacketRecordBean> dataList) {
        this.mContext = context;
        this.mPacketRecordList = dataList;
        // A null list becomes an empty one here. setDataList does no such replacement, which is
        // why getItemCount also tolerates null.
        if (dataList == null) {
            mPacketRecordList = new ArrayList<>();
        }
        resources = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent,
                R.layout.layout_packet_record_receive_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int finalPosition = position;
        final PacketRecordBean packetRecordBean = mPacketRecordList.get(position);

        TextView senderView = (TextView) holder.getView(R.id.tv_packet_record_sender);
        TextView amountView = (TextView) holder.getView(R.id.tv_packet_record_amount);
        TextView timeView = (TextView) holder.getView(R.id.tv_packet_record_time);

        String currencyName = packetRecordBean.getCurrencyName();
        // An empty or null currency becomes "" so the upper-casing below cannot fail; an empty
        // sender shows as "--".
        currencyName = TextUtils.isEmpty(currencyName) ? "" : currencyName;

        String sender = packetRecordBean.getRpNickName();
        sender = TextUtils.isEmpty(sender) ? "--" : sender;
        senderView.setText(sender);

        // The amount is formatted by parseDoubleMax12ToDown and followed by a space and the
        // upper-cased currency, so "eth" shows as "ETH".
        amountView.setText(FormatUtil.parseDoubleMax12ToDown(packetRecordBean.getAmount()) + " " + currencyName.toUpperCase());
        timeView.setText(packetRecordBean.getCreateTime());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The record is fetched from the current list at click time using the
                    // bind-time position. If setDataList replaces the list without a rebind, the
                    // record at that index in the new list is reported.
                    mItemClickListener.onItemClick(v, mPacketRecordList.get(finalPosition), finalPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPacketRecordList == null ? 0 : mPacketRecordList.size();
    }

    public List<PacketRecordBean> getDataList() {
        return mPacketRecordList;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified of the change.
     */
    public PacketReceiveRecordAdapter setDataList(List<PacketRecordBean> dataList) {
        this.mPacketRecordList = dataList;
        return this;
    }

    public void setOnItemClickListener(EmptyRecyclerView.OnItemClickListener l) {
        mItemClickListener = l;
    }

}
