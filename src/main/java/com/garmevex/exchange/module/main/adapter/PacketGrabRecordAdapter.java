/*
 * Lists red packet grab records: each row shows the grabber's nickname, avatar, amount with its
 * currency, time and, when enabled, the CNY value. The data list is held by reference and swapped
 * with setDataList, and showCny is read on every bind.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;

import java.util.ArrayList;
import java.util.List;

public class PacketGrabRecordAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = "PacketGrabRecordAdapter";

    /**
     * When false, binding leaves the CNY text view untouched.
     */
    private boolean                    showCny           = true;
    private Context                    mContext;
    private List<PacketRecordBean>     mPacketRecordList = new ArrayList<>();
    private Resources                  resources;

    public PacketGrabRecordAdapter(Context context, List<PacketRecordBean> dataList) {
        this.mContext = context;
        // The list is kept by reference, and null is replaced by an empty list just below.
        this.mPacketRecordList = dataList;
        if (mPacketRecordList == null) {
            mPacketRecordList = new ArrayList<>();
        }
        resources = this.mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_packet_record_grab_item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, int position) {
        final PacketRecordBean recordBean = mPacketRecordList.get(position);
        ImageView iv_head = (ImageView) mHolder.getView(R.id.iv_user_header);
        TextView tv_getter = (TextView) mHolder.getView(R.id.tv_packet_record_getter);
        TextView tv_amount = (TextView) mHolder.getView(R.id.tv_packet_record_amount);
        TextView tv_time = (TextView) mHolder.getView(R.id.tv_packet_record_time);
        TextView tv_convert_cny = (TextView) mHolder.getView(R.id.tv_packet_record_assist);
        String currencyName = recordBean.getCurrencyName();
        String convertCny = recordBean.getConvertCny();
        // A missing currency name becomes empty so that toUpperCase cannot fail, and a missing CNY
        // value becomes "0" so it is formatted as zero.
        if (TextUtils.isEmpty(currencyName)) {
            currencyName = "";
        }
        if (TextUtils.isEmpty(convertCny)) {
            convertCny = "0";
        }
        tv_getter.setText(recordBean.getNickName());
        // The amount goes through FormatUtil.parseDoubleMax4ToDown, followed by a space and the
        // upper-case currency.
        tv_amount.setText(FormatUtil.parseDoubleMax4ToDown(recordBean.getAmount()) + " " + currencyName.toUpperCase());
        tv_time.setText(recordBean.getCreateTime());
        if (showCny) {
            tv_convert_cny.setText(FormatUtil.parseDoubleMax4ToDown(convertCny) + " CNY");
        }
        // With a head URL, Glide loads it using the shared user-header options. Without one, any
        // Glide request on the recycled view is cleared first, so a late load cannot replace the
        // default logo.
        if (!TextUtils.isEmpty(recordBean.getHeadUrl())) {
            Glide.with(mContext)
                    .load(recordBean.getHeadUrl())
                    .apply(GlideUtils.getDefaultUserHeaderOption(mContext))
                    .into(iv_head);
        } else {
            Glide.with(mContext).clear(iv_head);
            iv_head.setImageResource(R.mipmap.default_logo);
        }
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setShowCny(boolean showCny) {
        this.showCny = showCny;
    }

    @Override
    public int getItemCount() {
        // Checks for null because setDataList stores its argument as given.
        return mPacketRecordList == null ? 0 : mPacketRecordList.size();
    }

    public List<PacketRecordBean> getDataList() {
        return mPacketRecordList;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh. Returns this for
     * chaining.
     */
    public PacketGrabRecordAdapter setDataList(List<PacketRecordBean> dataList) {
        this.mPacketRecordList = dataList;
        return this;
    }
}
