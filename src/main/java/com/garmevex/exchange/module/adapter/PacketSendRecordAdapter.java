/*
 * Binds sent red-packet records to rows of layout_packet_record_send_item and, when a row's share
 * icon is tapped, draws a share card off-screen and saves it as an image. onBindViewHolder parses
 * the record's string fields into numbers, falling back to defaults when parsing fails. It wires
 * the share icon to sharePacketToWechat and the whole row to the item-click listener.
 * sharePacketToWechat inflates a separate layout and fills it with the message, a time 24 hours
 * after creation, and a QR code built from a stored domain plus the record id. It then captures
 * that layout to a bitmap and hands it to saveBitmap.
 */
package com.garmevex.exchange.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketRecordBean;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PacketSendRecordAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "PacketSendRecordAdapter";
    private Activity mActivity;
    private Context mContext;
    private Resources resources;
    /**
     * Never null after construction, but setDataList can replace it with null, which getItemCount
     * treats as empty.
     */
    private List<PacketRecordBean> mPacketRecordList = new ArrayList<>();
    private EmptyRecyclerView.OnItemClickListener mItemClickListener;
    private EmptyRecyclerView.OnCancelItemListener mCancelItemListener;
    private String mImgSharePath;

    /**
     * 构造
     *
     * @param activity   activity
     * @param context    Context
     * @param recordList List<PacketRecordBean>
     */
    public PacketSendRecordAdapter(Activity activity, Context context, List<PacketRecordBean> recordList) {
        mActivity = activity;
        mContext = context;
        mPacketRecordList = recordList;
        // A null list becomes an empty one, so the adapter starts with zero rows instead of
        // failing on size().
        if (mPacketRecordList == null) {
            mPacketRecordList = new ArrayList<>();
        }
        // Cached once from the constructor's context and reused for strings and colors in both
        // binding and sharing.
        resources = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_packet_record_send_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PacketRecordBean packetRecordBean = mPacketRecordList.get(position);
        TextView typeTv = (TextView) holder.getView(R.id.tv_packet_record_type);
        TextView packetAmountTv = (TextView) holder.getView(R.id.tv_packet_record_amount);
        TextView packetTimeTv = (TextView) holder.getView(R.id.tv_packet_record_time);
        TextView packetNumTv = (TextView) holder.getView(R.id.tv_packet_record_num);
        TextView packetDescTv = (TextView) holder.getView(R.id.tv_packet_record_desc);
        ImageView sharePacketIv = (ImageView) holder.getView(R.id.iv_share);

        // -1 marks an unparseable status; only a parsed 0 shows the share icon, so a malformed
        // status hides it.
        int packetStatus = -1;
        try {
            packetStatus = Integer.parseInt(packetRecordBean.getStatus());
        } catch (Exception e) {
            LogUtils.e(TAG, "Red packet status has error format.");
        }
        if (packetStatus == 0) {
            sharePacketIv.setVisibility(View.VISIBLE);
        } else {
            sharePacketIv.setVisibility(View.GONE);
        }

        String curUnit = packetRecordBean.getCurrencyName();
        if (TextUtils.isEmpty(curUnit)) {
            curUnit = "";
        }

        // All three parses share one try block, so a failure keeps that field and every later
        // field at its default. For example, a non-numeric num leaves count 0, remaining 0 and
        // strategy 1.
        int packetNum = 0;
        int packetRemainNum = 0;
        int packetType = 1;
        try {
            packetNum = Integer.parseInt(packetRecordBean.getNum());
            packetRemainNum = Integer.parseInt(packetRecordBean.getRemainNum());
            packetType = Integer.parseInt(packetRecordBean.getStrategy());
        } catch (Exception e) {
            LogUtils.e(TAG, "Red packet num or remain num has error format.");
        }

        // Strategy 1, and any unparseable strategy, shows the round title; every other value shows
        // the divide title.
        if (packetType == 1) {
            typeTv.setText(resources.getString(R.string.txt_red_packet_round_title));
        } else {
            typeTv.setText(resources.getString(R.string.txt_red_packet_divide_title));
        }
        // A null or empty currency name was replaced with "" above, so toUpperCase is never called
        // on null here.
        packetAmountTv.setText(FormatUtil.parseDoubleMax12ToDown(packetRecordBean.getAmount()) + " " + curUnit.toUpperCase());
        // Shows claimed over total: num 10 with remainNum 3 gives "7/10".
        packetNumTv.setText((packetNum - packetRemainNum) + "/" + packetNum);
        packetTimeTv.setText(packetRecordBean.getCreateTime());
        packetDescTv.setText(packetRecordBean.getMessage());

        // Listeners are reassigned on every bind because holders are recycled across records; this
        // handler captures the record of the current bind.
        sharePacketIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePacketToWechat(packetRecordBean);
            }
        });

        // The click reads the record again through the position captured at bind time and passes
        // it along with the clicked view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, mPacketRecordList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setDataList can store.
        return mPacketRecordList == null ? 0 : mPacketRecordList.size();
    }

    /**
     * 获取数据列表
     *
     * @return PacketRecordBean List
     */
    public List<PacketRecordBean> getDataList() {
        return mPacketRecordList;
    }

    /**
     * 设置数据列表
     *
     * @param recordList List<PacketRecordBean>
     */
    public PacketSendRecordAdapter setDataList(List<PacketRecordBean> recordList) {
        // Replaces only the reference and returns this for chaining; rows refresh only after the
        // caller notifies the adapter.
        mPacketRecordList = recordList;
        return this;
    }

    /**
     * 设置OnItem点击事件
     *
     * @param itemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(EmptyRecyclerView.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 设置取消事件
     *
     * @param cancelItemListener OnCancelItemListener
     */
    public void setOnCancelItemListener(EmptyRecyclerView.OnCancelItemListener cancelItemListener) {
        mCancelItemListener = cancelItemListener;
    }

    /**
     * Builds a share image for one record: the card is inflated without a parent, filled in,
     * captured at a fixed size and saved. A success toast appears only when saveBitmap returns a
     * non-empty path.
     */
    public void sharePacketToWechat(PacketRecordBean packetRecordBean) {

        View shareView = LayoutInflater.from(mContext).inflate(R.layout.layout_redpacket_view, null);
        ImageView qrImg = (ImageView) shareView.findViewById(R.id.iv_red_packet_qr);
        ViewGroup shareLayout = (ViewGroup) shareView.findViewById(R.id.ll_red_packet_view);
        TextView packetTime = (TextView) shareView.findViewById(R.id.tv_bottom_packet_time);
        TextView packetDesc = (TextView) shareView.findViewById(R.id.tv_bottom_packet_desc);

        // Creation time becomes epoch milliseconds in the default zone; adding 86,400,000 ms below
        // yields the end time printed on the card.
        long packetCreateTime = TimeUtil.getDateTimeFromStringDefaultZone(packetRecordBean.getCreateTime());
        packetDesc.setText(packetRecordBean.getMessage());
        //过期24小时
        packetCreateTime = packetCreateTime + 24 * 60 * 60 * 1000;
        // The end time is formatted without seconds and appended to the localized time label.
        String packetEndTime = TimeUtil.getSimpleTimeString4NoSecond(packetCreateTime);
        packetTime.setText(resources.getString(R.string.txt_red_packet_time) + packetEndTime);
        //生成二维码
        String sharePacketUrl = SPUtil.getInstance().getString("red_packet_domain", "https://www.packet.example") + "/authorization?id=";
        sharePacketUrl = StringUtils.appendString(sharePacketUrl, packetRecordBean.getId()).toString();
        // The QR bitmap is 70 dp converted to pixels, drawn in black on the red_packet_qr_bg
        // color.
        Bitmap packetQRCode = QRCodeUtil.createQRCodeBitmap(sharePacketUrl, DeviceUtil.dp2px(mContext, 70), 0, resources.getColor(R.color.black), resources.getColor(R.color.red_packet_qr_bg));
        qrImg.setImageBitmap(packetQRCode);

        //生成长图
        int bitmapWidth = DisplayUtil.dip2px(mContext, 375); //设置截图宽度
        int bitmapHeight = DisplayUtil.dip2px(mContext, 667); //设置截图高度
        // The inflated card has no parent, so the capture size is given explicitly: 375 by 667 dp
        // converted to pixels.
        Bitmap shareBitmap = DisplayUtil.getViewShot(shareLayout, bitmapWidth, bitmapHeight);

        // The returned path is kept in mImgSharePath; an empty result is treated as failure and no
        // toast is shown.
        mImgSharePath = saveBitmap(shareBitmap);
        if (!TextUtils.isEmpty(mImgSharePath)) {
            ToastUtils.show(resources.getString(R.string.txt_red_packet_save_success));
        }
    }

    /**
     * @param bitmap b
     * @return final_file_name
     */
    public String saveBitmap(Bitmap bitmap) {
        // The name is "IMG-" plus the current time as formatted by TimeUtil and a ".jpg" suffix;
        // where the file lands is decided by BitmapUtil.
        String filename = "IMG-" + TimeUtil.getSimpleTimeString4(System.currentTimeMillis()) + ".jpg";
        return BitmapUtil.saveBitmap(mContext, bitmap, filename);
    }
}
