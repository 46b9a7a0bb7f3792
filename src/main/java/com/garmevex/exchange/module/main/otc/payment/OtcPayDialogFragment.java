/*
 * Shows a bottom-anchored dialog that holds a two-page pager for paying an OTC trade. Page 0 is
 * the payment screen and page 1 picks a pay type. The arguments packed by newFragment are read
 * back in onViewCreated, which builds both child fragments and wires their callbacks. Choosing a
 * pay type on page 1 hands it to page 0 and slides back, and page 0 can either dismiss the whole
 * dialog or open page 1. onStart sizes the window and makes it taller for longer trade remarks,
 * using the context saved in onAttach.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.ui.view.ZBGViewPager;

import java.util.ArrayList;
import java.util.List;

public class OtcPayDialogFragment extends DialogFragment {
    private static final String TAG = "OtcPayDialogFragment";
    private ZBGViewPager viewPager;
    private BasePagerAdapter mAdapter;
    private OtcTradeBean.TradeBean mTradeInfoBean;
    private ArrayList<OtcPayTypeInfo> mAccountInfos;
    private OtcPayFragment otcPayFragment;
    private OtcPayTypeSelectFragment otcPaySecondFragment;
    private Context mContext;

    /**
     * Everything travels through arguments rather than fields, because onViewCreated and onStart
     * both read the trade bean back from this bundle.
     */
    public static OtcPayDialogFragment newFragment(OtcTradeBean.TradeBean bean,String zoneType, ArrayList<OtcPayTypeInfo> accountInfos) {
        OtcPayDialogFragment fragment = new OtcPayDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putString("zoneType", zoneType);
        args.putSerializable("accountInfos", accountInfos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a trade bean the pager never gets an adapter and stays empty.
        // initViewPager dereferences mTradeInfoBean, so this guard has to run before it.
        if (getArguments() == null) return;
        if (getArguments().getSerializable("bean") == null) return;
        mTradeInfoBean = (OtcTradeBean.TradeBean) getArguments().getSerializable("bean");
        // A missing "accountInfos" key gives null here, and that null is handed to both child
        // fragments unchanged.
        mAccountInfos = (ArrayList<OtcPayTypeInfo>) getArguments().getSerializable("accountInfos");
        initViewPager();
    }

    private void initViewPager() {
        // The order in this list matters: the pay page must be index 0 and the selector index 1,
        // because every callback below switches pages by these fixed indices.
        List fragments = new ArrayList<>();
        otcPayFragment = OtcPayFragment.newFragment(mTradeInfoBean,mAccountInfos)
                .setDismissListener(new OtcPayFragment.DismissListener() {
                    @Override
                    public void onDismiss() {
                        dismiss();
                    }
                })
                .setPayTypeSelectListener(new OtcPayFragment.PayTypeSelectListener() {
                    @Override
                    public void onPayTypeSelect() {
                        // Swiping is turned off by setNoScroll in onCreateView, so these
                        // setCurrentItem calls are the only way to move between the pages.
                        viewPager.setCurrentItem(1, true);
                    }
                });

        otcPaySecondFragment = OtcPayTypeSelectFragment.newFragment(mTradeInfoBean,mTradeInfoBean.getSalesTerritory(),mAccountInfos)
                .setFinishListener(new OtcPayTypeSelectFragment.FinishListener() {
                    @Override
                    public void onFinish() {
                        viewPager.setCurrentItem(0, true);
                    }
                })
                .setPayTypeSelectListener(new OtcPayTypeSelectFragment.PayTypeSelectListener() {
                    @Override
                    public void onPyaTypeSelect(OtcPayTypeInfo payType) {
                        // The chosen type is pushed into page 0 before scrolling back, so it is
                        // already shown when the page arrives.
                        otcPayFragment.setPayTypeData(payType);
                        viewPager.setCurrentItem(0, true);
                    }
                });
        fragments.add(otcPayFragment);
        fragments.add(otcPaySecondFragment);
        // Using the child fragment manager ties both pages to this dialog's lifetime.
        mAdapter = new BasePagerAdapter<>(getChildFragmentManager(), fragments);
        List<String> title = new ArrayList<>();
        title.add("first");
        title.add("second");
        mAdapter.setTitleList(title);
        // viewPager was assigned in onCreateView, which runs before onViewCreated, so it is set by
        // this point.
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_otc_pay, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setNoScroll(true);
        Dialog dialog = getDialog();
        // 取消title部分
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside the dialog do not close it. Closing goes through the pay
        // page's dismiss callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A color value of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        d.getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The base height is 424dp, with the dialog at full width and pinned to the bottom of the
        // screen.
        p.height = DisplayUtil.dip2px(mContext, 424.0F);
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (getArguments() != null && getArguments().getSerializable("bean") != null) {
            OtcTradeBean.TradeBean bean = (OtcTradeBean.TradeBean) getArguments().getSerializable("bean");
            String remark = bean.getRemark();
            // 备注每25个字符多占一行
            if (!TextUtils.isEmpty(remark)) {
                // For example, a 60-character remark gives 60/25 = 2, plus 1 is 3 lines, times 15
                // is 45, plus 15 is 60, so the height is 484dp. A null or empty remark keeps
                // 424dp.
                p.height = DisplayUtil.dip2px(mContext, 424 + (remark.length() / 25 + 1) * 15 + 15);
            }
        }
        // The attributes are applied only once the final height is known.
        window.setAttributes(p);
    }
}
