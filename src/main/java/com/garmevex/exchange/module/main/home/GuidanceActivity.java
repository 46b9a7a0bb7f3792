/*
 * Shows help videos as tabs in a ViewPager, one tab per parent category title, with each page a
 * GuidancePagerFragment listing that category's videos. onCreate first fills the tabs from the
 * Realm cache, then requests the list from the server. On success the server data replaces the
 * titles and groups, each group is written back to the cache, and the pages are rebuilt.
 * mGuidanceTitleList fixes the tab order and mGuidanceVideoList maps each title to its videos;
 * refreshVideoUI turns both into fragments, an adapter and an indicator. Titles are Chinese or
 * English depending on the language read once in onCreate.
 */
package com.garmevex.exchange.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.http.source.GuidanceSource;
import com.garmevex.exchange.module.main.adapter.GuidancePagerAdapter;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuidanceActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "GuidanceActivity";

    /**
     * Page indexes accepted in the "page" extra; GUIDANCE_PAGE_LIMIT equals 2.
     */
    public static final int GUIDANCE_PAGE_QC = 0;
    public static final int GUIDANCE_PAGE_TRADE = GUIDANCE_PAGE_QC + 1;
    public static final int GUIDANCE_PAGE_LIMIT = GUIDANCE_PAGE_TRADE + 1;

    @BindView(R.id.img_header_right)
    ImageView mTvRight;
    @BindView(R.id.iv_back)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.guidance_view_pager)
    ViewPager mGuidanceViewPager;

    @BindView(R.id.ll_guidance_indicator)
    LinearLayout llGuidanceIndicator;

    ViewpagerIndicator mGuidanceIndicator;

    /**
     * Holds one fragment per entry of mGuidanceTitleList, in the same order.
     */
    private List<Fragment> mGuidanceFragmentList = new ArrayList<Fragment>();
    private List<String> mGuidanceTitleList = new ArrayList<>();
    /**
     * Keyed by the localized parent title; LinkedHashMap keeps the titles in first-seen order.
     */
    private Map<String, ArrayList<VideoInfoBean>> mGuidanceVideoList = new LinkedHashMap<>();

    private GuidancePagerAdapter mGuidancePagerAdapter = null;
    private boolean isChinese = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        ButterKnife.bind(this);

        // Read only once, so a later language switch does not retitle the tabs built here.
        isChinese = LanguageUtil.isChineseLanguage();
        initView();
        // Cached videos are shown first, so the page is not blank while the request runs.
        this.loadFromCache();
        this.getVideoList();
    }

    /**
     * from realm cache get video list LinkedHashMap<String, ArrayList<VideoInfoBean>>
     */
    public void loadFromCache() {
        List<VideoInfoBean> videoInfoList = RealmCacheManager.getInstance().getAllVideoList();
        if(videoInfoList != null && videoInfoList.size() > 0) {
            // Orders by parentsSort, then by sort within a parent; for example, parentsSort 2
            // against 1 gives p=1 and returns 1, placing the first item after the second.
            Collections.sort(videoInfoList, (vi1, vi2) -> {
                int p = vi1.getParentsSort() - vi2.getParentsSort();
                if(p == 0) {
                    return vi1.getSort() - vi2.getSort();
                } else {
                    return p > 0 ? 1 : p < 0 ? -1 : 0;
                }
            });
            for(VideoInfoBean videoInfo : videoInfoList) {
                String title = isChinese ? videoInfo.getParentCnTitle() : videoInfo.getParentEnTitle();
                // Each title is added once, in sorted order, and that order becomes the tab order.
                if(!this.mGuidanceTitleList.contains(title)) {
                    this.mGuidanceTitleList.add(title);
                }
                // Videos that share a parent title go into one list, in sorted order.
                if(mGuidanceVideoList.containsKey(title)) {
                    mGuidanceVideoList.get(title).add(videoInfo);
                } else {
                    ArrayList<VideoInfoBean> sameList = new ArrayList<>();
                    sameList.add(videoInfo);
                    this.mGuidanceVideoList.put(title, sameList);
                }
            }
            refreshVideoUI();
        }
    }

    private void initView() {
        mTvRight.setVisibility(View.GONE);
        ivLeft.setOnClickListener(this);
        mTvTitle.setText(R.string.txt_guidance_video_title);
    }

    private void refreshVideoUI() {
        // Cleared so that a second call, first from the cache and then from the network, does not
        // keep the old pages.
        this.mGuidanceFragmentList.clear();
        for(int i = 0; i < mGuidanceTitleList.size(); i++) {
            Bundle args = new Bundle();
            // Each fragment receives its tab index and the video list for the title at that index.
            args.putInt("video_type", i);
            args.putSerializable("video_list", mGuidanceVideoList.get(mGuidanceTitleList.get(i)));
            mGuidanceFragmentList.add(GuidancePagerFragment.newFragment(args));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new adapter is built on every call instead of updating the old one.
        mGuidancePagerAdapter = new GuidancePagerAdapter(fragmentManager, mGuidanceFragmentList);
        mGuidancePagerAdapter.setTitleList(this.mGuidanceTitleList);
        mGuidanceViewPager.setAdapter(mGuidancePagerAdapter);
        // The indicator is rebuilt after setAdapter so it works from the new pages.
        initEntrustIndicator();
        completedInit();
    }

    /**
     * 初始化脚标
     */
    private void initEntrustIndicator() {
        // Removes the indicator left by an earlier call before adding a new one.
        llGuidanceIndicator.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mGuidanceIndicator = new ViewpagerIndicator(this);
        llGuidanceIndicator.addView(mGuidanceIndicator, layoutParams);
        mGuidanceIndicator.setExpand(false).setIndicatorColor(getResources().getColor(R.color.guidance_indicator_color))
                .setIndicatorHeight(3)
                .setTabTextSize(15)
                .setTabTextColorRes(R.color.text_black_color)
                .setTabPadding(20)
                .setSelectedTabTextSize(16)
                .setSelectedTabTextColor(getResources().getColor(R.color.guidance_indicator_color));
        mGuidanceIndicator.setViewPager(mGuidanceViewPager);
    }

    public void completedInit() {
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("page")) {
            // Falls back to the first page when the extra is not an int. This runs after every
            // rebuild, so the requested page is selected again each time.
            int gotoPage = intent.getIntExtra("page", GUIDANCE_PAGE_QC);
            mGuidanceViewPager.setCurrentItem(gotoPage);
        }
    }

    public void getVideoList() {
        addDisposable(GuidanceSource.getInstance()
                .getHelpVideo()
                .subscribe(response -> {
                    if(response.getResMsg().getCode().equals(String.valueOf(1))) {
                        // The server sends groups as a list of lists; each group's title is taken
                        // from its first video.
                        ArrayList<ArrayList<VideoInfoBean>> videoList = response.getDatas();
                        List<String> temp = new ArrayList<String>();
                        if (videoList != null ) {
                            // Cached titles and groups are dropped only after a success response
                            // that carries data, so a failed request leaves the cached tabs in
                            // place.
                            mGuidanceTitleList.clear();
                            mGuidanceVideoList.clear();

                            for(ArrayList<VideoInfoBean> ls : videoList) {
                                if(ls != null && ls.size() > 0) {
                                    String title = isChinese ? ls.get(0).getParentCnTitle() : ls.get(0).getParentEnTitle();
                                    // Two server groups with the same title merge into one tab, in
                                    // arrival order; the map holds a copy of ls, so later addAll
                                    // calls leave ls unchanged.
                                    if(!temp.contains(title)) {
                                        temp.add(title);
                                        this.mGuidanceVideoList.put(title, new ArrayList<>(ls));
                                    } else {
                                        this.mGuidanceVideoList.get(title).addAll(ls);
                                    }
                                    // Each non-empty group is written to the Realm cache for the
                                    // next loadFromCache.
                                    RealmCacheManager.getInstance().updateVideoList(ls);
                                }
                            }
                            // Titles are added after the loop, so the tab order follows the
                            // server's group order.
                            this.mGuidanceTitleList.addAll(temp);
                            refreshVideoUI();
                        }
                    } else {
                        // Non-success codes and errors are only logged, and the cached tabs stay
                        // on screen.
                        LogUtils.e("44889" , "getVideoList has wrong response code:" + response.getResMsg().getCode());
                    }
                }, throwable -> LogUtils.e("44889", throwable.getMessage())));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, in initView.
        if(v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
