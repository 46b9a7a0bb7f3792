/*
 * Lists past push messages. Each JPushMsgBean row shows its title, a creation time formatted by
 * TimeUtil, a link line and a content line. A tap on the row goes to this adapter's own
 * OnItemClickListener with the message and its position. The list passed to the constructor or to
 * setPushMsgList is used directly, not copied.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.notice.JPushMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史推送消息列表的适配器
 */
public class HistoryPushAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "HistoryPushAdapter";

    private Context mContext;
    private List<JPushMsgBean> mPushMsgList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private Resources resources;

    public HistoryPushAdapter(Context context, List<JPushMsgBean> pushMsgList) {
        mContext = context;
        // Null becomes an empty list because getItemCount calls size() without a check.
        mPushMsgList = pushMsgList == null ? new ArrayList<JPushMsgBean>() : pushMsgList;
        resources = mContext.getResources();
    }

    /**
     * Stores the list as given and sends no notify, so the caller must refresh the view itself. It
     * expects a non-null list, since getItemCount calls size() on it unguarded.
     */
    public void setPushMsgList(List<JPushMsgBean> pushMsgList) {
        this.mPushMsgList = pushMsgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_history_push_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int finalPosition = position;
        final JPushMsgBean pushMsgBean = mPushMsgList.get(position);

        TextView tvPushTitle = ((TextView) holder.getView(R.id.tv_push_title));
        TextView tvPushTime = ((TextView) holder.getView(R.id.tv_push_time));
        TextView tvPushLink = (TextView) holder.getView(R.id.tv_push_link);
        TextView tvPushContent = (TextView) holder.getView(R.id.tv_push_content);

        tvPushTitle.setText(pushMsgBean.getTitle());
        tvPushTime.setText(TimeUtil.getSimpleTimeString4(pushMsgBean.getCreateTime()));

        // The link label prefix is shown in both cases; with no link URL, a fixed placeholder
        // follows it instead of an empty tail.
        if (!TextUtils.isEmpty(pushMsgBean.getLinkUrl())) {
            tvPushLink.setText(resources.getString(R.string.txt_history_push_link) + pushMsgBean.getLinkUrl());
        } else {
            tvPushLink.setText(resources.getString(R.string.txt_history_push_link) + "暂无");
        }

        // The long content wins when it is non-empty; otherwise the short content is shown, even
        // if it is empty too.
        if (!TextUtils.isEmpty(pushMsgBean.getBigContent())) {
            tvPushContent.setText(pushMsgBean.getBigContent());
        } else {
            tvPushContent.setText(pushMsgBean.getShortContent());
        }

        // The listener is set again on each bind, so a recycled row reports the message and
        // position it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, mPushMsgList.get(finalPosition), finalPosition);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mPushMsgList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, JPushMsgBean jPushMsgBean, int position);
    }
}
