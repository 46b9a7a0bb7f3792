/*
 * Shows a fixed-size dialog that lists the coupons the user has received. build() calls the
 * constructor, which stores the list and runs init(). init() removes the title, blocks dismissal
 * by the back key or an outside touch, inflates the layout and attaches an adapter over the list.
 * The receive button is the only dismissal path set up here.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.module.adapter.InvestCouponAdapter;

import java.util.List;

/**
 * @description: 领取优惠券弹框
 */
public class ReceiveCouponDialog extends Dialog {
    protected Context mContext;
    protected Resources mRes;
    protected TextView btnReceiveCoupon;
    protected RecyclerView recyclerCouponView;
    private InvestCouponAdapter investCouponAdapter;

    private List<CouponBeans> mUsedCouponList = null;

    protected ReceiveCouponDialog(Context context, List<CouponBeans> couponBeansList) {
        super(context, R.style.TransparentDialog);
        this.mContext = context;
        this.mRes = context.getResources();
        this.mUsedCouponList = couponBeansList;
        init();
    }

    public static ReceiveCouponDialog build(Context context, List<CouponBeans> couponBeansList) {
        return new ReceiveCouponDialog(context, couponBeansList);
    }

    private void init() {
        // Must run before setContentView in createView, because Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
        initContent();
    }

    private void createView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_receive_coupon, null);
        btnReceiveCoupon = view.findViewById(R.id.btn_receive_coupon);
        recyclerCouponView = view.findViewById(R.id.rv_investment_coupon);
        recyclerCouponView.setLayoutManager(new LinearLayoutManager(mContext));

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Sizes the content to 80% of screen width and 60% of height, truncated to int: on a
            // 1080×1920 display that is 864×1152 pixels. Without a window manager, the layout's
            // own size is used.
            setContentView(view, new ViewGroup.LayoutParams(
                    (int) (displayMetrics.widthPixels * 0.8), (int) (displayMetrics.heightPixels * 0.6)));
        } else {
            setContentView(view);
        }

        // Tapping the button only closes the dialog; no other action is taken here.
        btnReceiveCoupon.setOnClickListener(v -> ReceiveCouponDialog.this.dismiss());
    }

    private void initContent() {
        investCouponAdapter = new InvestCouponAdapter(mContext, mUsedCouponList, true);
        recyclerCouponView.setAdapter(investCouponAdapter);
    }
}
