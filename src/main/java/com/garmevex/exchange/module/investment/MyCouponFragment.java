/*
 * Shows the signed-in user's coupons on three swipeable pages under a tab indicator and reports a
 * tapped coupon to an optional callback. initView builds one page per title, each a list with its
 * own adapter and empty view, and hands the pages to the pager. refresh then fetches all coupons
 * once, and notifyDataSetChanged splits them among the pages by state. A coupon whose state equals
 * a page's index goes to that page. Every later data update reads the page list built by initView,
 * so initView must run before any data arrives.
 */
package com.garmevex.exchange.module.investment;

import android.content.Context;
import android.graphics.Typeface;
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
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.adapter.InvestCouponAdapter;
import com.garmevex.exchange.module.main.adapter.BasePagerViewAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends TitleBaseFragment {
  public static final String TAG = "MyCouponFragment";

  /**
   * Saved in onAttach and passed to the page adapters and the pager adapter built in initView.
   */
  private Context mContext;

  @BindView(R.id.coupon_indicator)
  ViewpagerIndicator mCouponIndicator;

  @BindView(R.id.coupon_viewpager)
  ZBGViewPager mCouponViewpager;

  private Unbinder unbinder;
  /**
   * Optional; when it is null, coupon selections are only logged.
   */
  private OnActionCallBack mOnActionCallBack;

  private BasePagerViewAdapter mTabPagerAdapter;
  private List<String> mPageTitleList = null;
  private List<View> mItemViewList = null;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  /**
   * Receives the CouponBeans chosen on any page, passed as a plain Object.
   */
  public interface OnActionCallBack {
    void onAction(Object data);
  }

  public void setOnActionCallBack(OnActionCallBack callBack) {
    mOnActionCallBack = callBack;
  }

  @Override
  protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_invest_coupon, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes first because initView uses the indicator and pager fields. refresh follows
    // initView because the data callback iterates the page list that initView creates.
    unbinder = ButterKnife.bind(this, view);
    initView();
    refresh();
  }

  /**
   * 初始化
   */
  protected void initView() {
    mItemViewList = new ArrayList<View>();
    mPageTitleList = new ArrayList<>();

    // Three titles give three pages. Their order fixes which coupon state each page shows: state 0
    // goes to the first page, 1 to the second and 2 to the third.
    mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_effect));
    mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_used));
    mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_invalid));

    for (int i = 0; i < mPageTitleList.size(); i++) {
      // Inflated without a parent; the pager adapter receives the view afterwards through
      // mItemViewList.
      View couponItemView = getLayoutInflater().inflate(R.layout.layout_invest_type_coupon, null);
      TextView emptyCouponView
              = (TextView) couponItemView.findViewById(R.id.empty_investment_coupon);
      EmptyRecyclerView couponRecyclerView
              = (EmptyRecyclerView) couponItemView.findViewById(R.id.recycler_investment_coupon);

      couponRecyclerView.setEmptyView(emptyCouponView);
      couponRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

      // Starts with no data; notifyDataSetChanged fills it after the fetch.
      InvestCouponAdapter couponAdapter = new InvestCouponAdapter(mContext, null);

      couponAdapter.setOnItemSelectListener(new InvestCouponAdapter.OnItemSelectListener() {
        @Override
        public void onItemSelected(CouponBeans bean, int position) {
          LogUtils.e("88990", "fwk===>>>>这是加息券被选中,非弹窗");
          if (mOnActionCallBack != null) {
            mOnActionCallBack.onAction(bean);
          }
        }
      });
      couponRecyclerView.setAdapter(couponAdapter);

      mItemViewList.add(couponItemView);
    }

    mTabPagerAdapter = new BasePagerViewAdapter(mContext, mItemViewList);
    mTabPagerAdapter.setTitleList(mPageTitleList);
    mCouponViewpager.setAdapter(mTabPagerAdapter);

    // The indicator's styling is set in a chain before setViewPager links it to the pager.
    mCouponIndicator
            .setExpand(true)
            .setIndicatorColor(getResources().getColor(R.color.investment_indicator))
            .setIndicatorHeight(3)
            .setTabTextSize(15)
            .setTabTypefaceStyle(Typeface.BOLD)
            .setTabTextColorRes(R.color.text_invest_unselect_color)
            .setTabPadding(20)
            .setSelectedTabTextSize(15)
            .setSelectedTabTypefaceStyle(Typeface.BOLD)
            .setSelectedTabTextColor(getResources().getColor(R.color.investment_indicator));
    mCouponIndicator.setViewPager(mCouponViewpager);
  }

  public void refresh() {
    getCouponList();
  }


  /**
   * 获取加息券列表
   */
  public void getCouponList() {
    // Logged-out users trigger no request, so the pages keep whatever they held, which is nothing
    // at first.
    if (!LoginUtils.isLoggedIn()) {
      return;
    }
    addDisposable(FundSource.getInstance().getCouponList()
            .subscribe(httpResult -> {
              // A result code of "1" takes the data path, and any other code shows the returned
              // message. Network errors are only logged. A null data list leaves the pages
              // unchanged, because notifyDataSetChanged does not check for null itself.
              if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                if (httpResult.getDatas() != null) {
                  notifyDataSetChanged(httpResult.getDatas());
                }
              } else {
                toastError(mRes, httpResult.getResMsg());
              }
            }, throwable -> {
              LogUtils.e("88990", throwable.getMessage());
            }));
  }

  /**
   * 获取数据并设置适配器
   */
  public void notifyDataSetChanged(List<CouponBeans> datas) {
    // Each page filters the full list again, so three pages and ten coupons make thirty state
    // checks. A coupon whose state matches no page index, such as 3, appears on no page.
    for (int i = 0; i < mItemViewList.size(); i++) {
      View couponView = mItemViewList.get(i);
      EmptyRecyclerView couponRecyclerView
              = (EmptyRecyclerView) couponView.findViewById(R.id.recycler_investment_coupon);

      // Skips any page whose list has no adapter, since the cast below needs one.
      if (couponRecyclerView.getAdapter() == null) continue;
      // Each page gets a fresh list, so a page with no matching coupons is cleared instead of
      // keeping older coupons.
      List<CouponBeans> beans = new ArrayList<>();
      InvestCouponAdapter adapter = (InvestCouponAdapter) couponRecyclerView.getAdapter();

      // 按券状态分到对应页
      for (CouponBeans bean : datas) {
        if (bean.getState() == i) {
          beans.add(bean);
        }
      }

      adapter.setDataList(beans);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    // Unbinds before the base teardown. Calling it twice throws, because the binding clears its
    // target.
    unbinder.unbind();
    super.onDestroyView();
  }
}
