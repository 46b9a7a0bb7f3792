/*
 * Shows a read-only list of coupons in a fixed-size dialog, with a text view as the list's empty
 * view and an icon that closes it. build() calls the constructor, which stores the list and runs
 * init(). init() removes the title and disables cancelling, then inflates the layout and finally
 * attaches an adapter over the stored list. Apart from the icon, only calling code can dismiss the
 * dialog.
 */
package com.garmevex.exchange.module.investment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

import java.util.List;

public class ScanCouponDialog extends Dialog {
    protected Context mContext;
    protected Resources mRes;
    protected ImageView ivCouponCancel;
    protected TextView emptyCouponView;
    protected EmptyRecyclerView recyclerCouponView;
    private InvestCouponAdapter investCouponAdapter;

    private List<CouponBeans> mUsedCouponList = null;

    protected ScanCouponDialog(Context context, List<CouponBeans> couponBeansList) {
        super(context, R.style.TransparentDialog);
        this.mContext = context;
        this.mRes = context.getResources();
        this.mUsedCouponList = couponBeansList;
        init();
    }

    public static ScanCouponDialog build(Context context, List<CouponBeans> couponBeansList) {
        return new ScanCouponDialog(context, couponBeansList);
    }

    private void init() {
        // Requested before createView adds content; Android refuses window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
        initContent();
    }

    private void createView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_scan_coupon, null);
        ivCouponCancel = view.findViewById(R.id.iv_coupon_cancel);
        emptyCouponView = view.findViewById(R.id.empty_investment_coupon);
        recyclerCouponView = view.findViewById(R.id.recycler_investment_coupon);
        // The empty view is registered on the list before the adapter is attached in initContent.
        recyclerCouponView.setEmptyView(emptyCouponView);
        recyclerCouponView.setLayoutManager(new LinearLayoutManager(mContext.getApplicationContext()));

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Uses 72% of the width and 60% of the height: 1080×1920 gives 777×1152, since 777.6
            // is truncated.
            setContentView(view, new ViewGroup.LayoutParams(
                    (int) (displayMetrics.widthPixels * 0.72), (int) (displayMetrics.heightPixels * 0.6)));
        } else {
            setContentView(view);
        }

        // The close icon is the only in-dialog exit, because both cancel flags are off.
        ivCouponCancel.setOnClickListener(v -> ScanCouponDialog.this.dismiss());
    }

    private void initContent() {
        investCouponAdapter = new InvestCouponAdapter(mContext, mUsedCouponList, true);
        recyclerCouponView.setAdapter(investCouponAdapter);
    }
}
