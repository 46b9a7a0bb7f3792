/*
 * Shows the red packet records screen: two pages, sent records first and received records second,
 * in a ViewPager with a tab strip above it. onCreate runs initData, initView and
 * initRecordIndicator in that order. That order matters because initView hands the adapter built
 * in initData to the pager, and the tab strip then binds to that pager and reads the shared title
 * list. Titles and fragments are stored at matching indices, so tab index i both labels and
 * selects page i. The back icon finishes the activity, and the view bindings are released in
 * onDestroy.
 */
package com.garmevex.exchange.module.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.module.adapter.FragmentAdapter;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.Vector;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 宣布: 红包记录（发出 / 收到）
 */

public class PacketRecordActivity extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "PacketRecordActivity";
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Binding handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it, which
     * clears ivLeft and tvTitle.
     */
    private Unbinder mButterKnife;
    private ViewPager mViewPager;
    private FragmentAdapter<Fragment> mPagerAdapter;
    /**
     * Tab titles, kept in the same order as mFragmentList; the navigator's page count comes from
     * this list's size.
     */
    private Vector<String> mTitleList    = new Vector<>();
    private Vector<Fragment> mFragmentList = new Vector<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_records);
        AndroidBug5497Util.assistActivity(this);
        // Must run after setContentView, since the annotated views are looked up in the inflated
        // layout.
        mButterKnife = ButterKnife.bind(this);
        initData();
        initView();
        initRecordIndicator();
    }

    private void initView() {
        tvTitle.setText(mRes.getString(R.string.txt_red_packet_record_title));
        ivLeft.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_packet_records);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void initData() {
        mTitleList.add(mRes.getString(R.string.txt_red_packet_send_record_title));
        mTitleList.add(mRes.getString(R.string.txt_red_packet_receive_record_title));
        mFragmentList.add(SendRecordFragment.newFragment());
        mFragmentList.add(ReceiveRecordFragment.newFragment());
        // The adapter is created here but only attached to the pager in initView, which is why
        // initData has to run first.
        mPagerAdapter =  new FragmentAdapter<Fragment>(getSupportFragmentManager());
        mPagerAdapter.setFragmentList(mFragmentList, mTitleList);
    }

    private void initRecordIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator_packet_records);
        magicIndicator.setBackgroundResource(R.drawable.shape_packet_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitleList.get(index));
                clipPagerTitleView.setTextColor(mRes.getColor(R.color.red_packet_btn_normal));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final so each title switches the pager to its own
                        // page when tapped.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height40);
                float borderWidth = UIUtil.dip2px(context, 1);
                // The highlight fills the navigator's height minus one border width at top and
                // bottom, and setYOffset lifts it by one border width; e.g. a 40dp navigator with
                // a 1dp border gives a 38dp line sitting 1dp above the bottom edge.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setYOffset(borderWidth);
                indicator.setBackgroundColor(mRes.getColor(R.color.red_packet_indicator));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The title container only exists once setNavigator has attached the navigator, so the
        // divider between the two titles is set up after that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 5));
        titleContainer.setDividerDrawable(mRes.getDrawable(R.drawable.shape_packet_splitter));
        // Binding last links pager scrolling to the tab strip, so the highlight and clip colors
        // follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v){
        // Clicks rejected by ClickUtils.checkedClick are ignored before the id is checked.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbind runs here exactly once; a second unbind on the same handle would throw.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
