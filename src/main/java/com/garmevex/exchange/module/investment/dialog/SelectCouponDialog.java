/*
 * Shows available coupons on three tabbed pages inside a fixed-size dialog, and reports the coupon
 * the user taps. build() inflates the dialog and creates one page per title, each with its own
 * list and an adapter that starts empty. setInvestCouponList() then splits a coupon list across
 * the pages by state. A tap on any row calls the OnItemCheckedListener and closes the dialog. The
 * pages exist as soon as the dialog is constructed, so data and listener can be set at any point
 * before the dialog is shown.
 */
package com.garmevex.exchange.module.investment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.module.adapter.InvestCouponAdapter;
import com.garmevex.exchange.module.main.adapter.BasePagerViewAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 申购时可用优惠券对话框
 */
public class SelectCouponDialog extends Dialog {
    protected Context mContext;
    protected Resources mRes;
    protected ImageView ivCouponCancel;

    private ViewpagerIndicator mCouponIndicator = null;
    private ZBGViewPager mCouponViewpager = null;

    private BasePagerViewAdapter mTabPagerAdapter = null;
    /**
     * Read at tap time, so it can be set before or after the data; while it is null, a tap only
     * closes the dialog.
     */
    private OnItemCheckedListener onItemCheckedListener = null;

    private List<String> mPageTitleList = null;
    private List<View> mItemViewList = null;
    /**
     * The last non-null list given to setInvestCouponList; null until then.
     */
    private List<CouponBeans> mInvestCouponList = null;

    protected SelectCouponDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.mContext = context;
        this.mRes = context.getResources();
        init();
    }

    public SelectCouponDialog setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
        return this;
    }

    public List<CouponBeans> getInvestCouponList() {
        return mInvestCouponList;
    }

    public SelectCouponDialog setInvestCouponList(List<CouponBeans> investCouponList) {
        // A null list is ignored and leaves both the pages and the stored list unchanged.
        if (investCouponList == null) {
            return this;
        }
        this.mInvestCouponList = investCouponList;
        // The page index doubles as coupon state: a coupon appears on page i only when getState()
        // equals i. Example: states 0, 1, 1, 2 put one coupon on the first page, two on the second
        // and one on the third; a coupon with any other state appears on no page.
        for (int i = 0; i < mItemViewList.size(); i++) {
            EmptyRecyclerView couponRecycler = mItemViewList.get(i).findViewById(R.id.recycler_investment_coupon);
            if (couponRecycler.getAdapter() != null) {
                // Each page gets a freshly built list, so the page's earlier contents are
                // replaced, not merged.
                List<CouponBeans> dataList = new ArrayList<>();
                InvestCouponAdapter investCouponAdapter = (InvestCouponAdapter) couponRecycler.getAdapter();
                for (CouponBeans item : investCouponList) {
                    if (item.getState() == i) {
                        dataList.add(item);
                    }
                }
                investCouponAdapter.setDataList(dataList);
                investCouponAdapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    public static SelectCouponDialog build(Context context) {
        return new SelectCouponDialog(context);
    }

    private void init() {
        // Comes before createView because Android accepts window features only before content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
        initContent();
    }

    private void createView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_select_coupon, null);
        ivCouponCancel = view.findViewById(R.id.iv_coupon_cancel);
        mCouponIndicator = view.findViewById(R.id.coupon_indicator);
        mCouponViewpager = view.findViewById(R.id.coupon_viewpager);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Uses 80% of the width and 68% of the height: 1080×1920 gives 864×1305, with 1305.6
            // truncated.
            setContentView(view, new ViewGroup.LayoutParams(
                    (int) (displayMetrics.widthPixels * 0.8), (int) (displayMetrics.heightPixels * 0.68)));
        } else {
            setContentView(view);
        }

        ivCouponCancel.setOnClickListener(v -> SelectCouponDialog.this.dismiss());
    }

    private void initContent() {
        mItemViewList = new ArrayList<>();
        mPageTitleList = new ArrayList<>();
        // The order of these titles fixes page indices 0, 1 and 2, which setInvestCouponList
        // matches against coupon state.
        mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_effect));
        mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_used));
        mPageTitleList.add(mRes.getString(R.string.txt_coupon_title_invalid));

        for (int i = 0; i < mPageTitleList.size(); i++) {
            // Each page inflates its own copy of the layout, so every page has a separate list,
            // empty view and adapter.
            View itemView = getLayoutInflater().inflate(R.layout.layout_invest_type_coupon, null);
            TextView emptyCouponView = itemView.findViewById(R.id.empty_investment_coupon);
            EmptyRecyclerView couponRecycler = itemView.findViewById(R.id.recycler_investment_coupon);
            couponRecycler.setEmptyView(emptyCouponView);
            couponRecycler.setLayoutManager(new LinearLayoutManager(mContext.getApplicationContext()));

            InvestCouponAdapter investCouponAdapter = new InvestCouponAdapter(mContext, null, true);
            investCouponAdapter.setOnItemSelectListener(new InvestCouponAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(CouponBeans couponBeans, int position) {
                    if (onItemCheckedListener != null) {
                        onItemCheckedListener.onItemChecked(couponBeans);
                    }
                    // Dismissal follows the callback, so the listener receives the chosen coupon
                    // while the dialog is still showing.
                    SelectCouponDialog.this.dismiss();
                }
            });
            couponRecycler.setAdapter(investCouponAdapter);
            mItemViewList.add(itemView);
        }

        mTabPagerAdapter = new BasePagerViewAdapter(mContext, mItemViewList);
        mTabPagerAdapter.setTitleList(mPageTitleList);
        mCouponViewpager.setAdapter(mTabPagerAdapter);

        // Indicator属性
        mCouponIndicator.setExpand(true).setIndicatorColor(mRes.getColor(R.color.investment_indicator))
                .setIndicatorWrapText(false).setIndicatorHeight(2).setTabTextSize(14).setTabTypefaceStyle(Typeface.BOLD)
                .setTabTextColorRes(R.color.text_invest_unselect_color).setTabPadding(15)
                .setSelectedTabTextSize(14).setSelectedTabTypefaceStyle(Typeface.BOLD)
                .setSelectedTabTextColor(mRes.getColor(R.color.investment_indicator));
        // Attached last, after the pager already has its adapter and title list.
        mCouponIndicator.setViewPager(mCouponViewpager);
    }

    /**
     * Receives the coupon behind the tapped row, once per tap, just before the dialog closes.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(CouponBeans couponBeans);
    }

}
