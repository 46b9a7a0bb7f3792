/*
 * Shows guide videos in a RecyclerView. onBindViewHolder picks the Chinese or English title and
 * cover URL of each VideoInfoBean, loads the cover with Glide and sets two click handlers. The
 * share icon opens GuideShareDialog for that video, and a tap on the whole row goes to the
 * listener set with setOnItemClickListener; both handlers first pass ClickUtils.checkedClick. The
 * language is read once in the constructor, so a later language switch shows only in a newly built
 * adapter.
 */
package com.garmevex.exchange.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.module.main.home.GuideShareDialog;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidanceAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<VideoInfoBean> mVideoList = new ArrayList<>();
    private Context mContext;
    private EmptyRecyclerView.OnItemClickListener mItemClickListener;
    /**
     * Read from LanguageUtil once in the constructor and used for every bind; formatPlayNum reads
     * the language again on each call instead.
     */
    private boolean isChinese = true;
    private Resources resources;


    public GuidanceAdapter(Context mContext, List<VideoInfoBean> mVideoList) {
        this.mContext = mContext;
        this.mVideoList = mVideoList;
        isChinese = LanguageUtil.isChineseLanguage();
        // A null list is replaced with an empty one, so the adapter never starts with a null list.
        if (mVideoList == null) {
            this.mVideoList = new ArrayList<>();
        }
        resources = mContext.getResources();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_guidance_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int finalPosition = position;
        final VideoInfoBean videoBean = mVideoList.get(position);
        TextView tvGuidance = ((TextView) holder.getView(R.id.tv_guidance_title));
        ImageView ivGuidanceCover = ((ImageView) holder.getView(R.id.iv_guidance_cover));
        TextView tvGuidanceName = (TextView) holder.getView(R.id.tv_guidance_name);
        TextView tvGuidanceTimes = (TextView) holder.getView(R.id.tv_guidance_times);
        ImageView ivGuidanceShare = (ImageView) holder.getView(R.id.img_guidance_share);

        String name = isChinese ? videoBean.getCnTitle() : videoBean.getEnTitle();
        String coverUrl = isChinese ? videoBean.getCnPictureUrl() : videoBean.getEnPictureUrl();
        tvGuidance.setText(name);
        tvGuidanceName.setText(name);
        tvGuidanceTimes.setText(resources.getString(R.string.txt_home_guide_played) +
                getPlayCountByName(name) + resources.getString(R.string.txt_home_guide_play_unit));
        Glide.with(mContext).load(coverUrl).into(ivGuidanceCover);

        ivGuidanceShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v)) {
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity context or a share tap throws ClassCastException.
                    GuideShareDialog.getInstance((Activity) mContext).show(videoBean);
                }
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v) && mItemClickListener != null) {
                    // The position is captured when the row is bound, so it matches the list only
                    // until the list changes without this row being bound again.
                    mItemClickListener.onItemClick(v,mVideoList.get(finalPosition),finalPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checks for null because setDataList can store a null list.
        return mVideoList == null ? 0 : mVideoList.size();
    }


    public List<VideoInfoBean> getDataList() {
        return mVideoList;
    }

    /**
     * Only swaps the list and sends no notify, so the caller must call notifyDataSetChanged for
     * the view to update. It returns this so calls can be chained.
     */
    public GuidanceAdapter setDataList(List<VideoInfoBean> videoList) {
        mVideoList = videoList;
        return this;
    }


    public String getPlayCountByName(String guidanceName) {
        return "10000+";
    }

    /**
     * 格式化播放次数，超过阈值时以"w"或"y"为单位显示
     */
    public String formatPlayNum(long playCount) {
        String str = "";
        boolean isChinese = LanguageUtil.isChineseLanguage();

        // Chinese locales switch to the "w" unit at 10,000 and to "y" at 100,000,000, dividing by
        // those amounts. Other locales use 1,000,000 and 1,000,000,000 with the same two unit
        // strings. For example, 25000 in Chinese takes the second branch as 25000 / 10000f = 2.5
        // before ComputeUtil.round, then gets the unit and a trailing "+". Counts below the first
        // threshold print as the plain number.
        if (isChinese) {
            if (playCount < 10000) {
                str = playCount + "";
            } else if (playCount < 100000000) {
                str = ComputeUtil.round(playCount / 10000f, 4) + resources.getString(R.string.txt_play_count_unit_w) + "+";
            } else {
                str = ComputeUtil.round(playCount / 100000000f, 4) + resources.getString(R.string.txt_play_count_unit_y) + "+";
            }
        } else {
            if (playCount < 1000000) {
                str = playCount + "";
            } else if (playCount < 1000000000) {
                str = ComputeUtil.round(playCount / 1000000f, 4) + resources.getString(R.string.txt_play_count_unit_w) + "+";
            } else {
                str = ComputeUtil.round(playCount / 1000000000f, 4) + resources.getString(R.string.txt_play_count_unit_y) + "+";
            }
        }


        return str;
    }

    public void setOnItemClickListener(EmptyRecyclerView.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
