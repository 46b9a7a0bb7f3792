/*
 * Shows a single-choice grid of sale zone labels in a PopupWindow that drops down below an anchor
 * view. Callers configure it by chaining: padding and item styles first, then initGridView, which
 * copies those values into a new SaleZoneSelectAdapter, plus size and listeners. The first show
 * builds the PopupWindow once from the inflated content, and later shows reuse it. Tapping an item
 * marks it checked, reports its position and closes the popup; every close, including a touch
 * outside, reaches the dismiss listener.
 */
package com.garmevex.exchange.module.main.otc.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.otc.adapter.SaleZoneSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的PopupWindow菜单。
 */
public class SaleZoneSelectDialog {
    private static final String TAG = "SaleZoneSelectDialog";
    private static final int DEFAULT_ANIM_STYLE = R.style.menu_top_to_down;

    private Context mContext;
    private Resources mRes;
    private LayoutInflater mInflater;
    private View mMenuContent;
    private PopupWindow mPopupWindow;
    private SaleZoneSelectAdapter mAdapter;
    private LinearLayout mllBg;
    private GridView mGridView;
    private boolean needAnimationStyle = true;
    private int animationStyle;
    /**
     * Replaced by the list passed to initGridView, and the adapter reads that same list.
     */
    private List<String> menuItemList = new ArrayList<>();

    /**
     * Popup size in pixels, read once when createMenu runs; both values stay 0 unless setSize is
     * called first.
     */
    private int mWidth;
    private int mHeight;

    private int itemPaddingLeft = 8;
    private int itemPaddingTop = 5;
    private int itemPaddingRight = 8;
    private int itemPaddingBottom = 5;
    private float itemTextSize = 12;
    private int itemTextColorResid = R.color.otc_pay_text_color;
    private int itemBackResid = R.color.transparent_color;
    private int itemImageResid = R.color.transparent_color;

    private float selectItemTextSize = 12;
    private int selectItemTextColorResid = R.color.otc_pay_text_color;
    private int selectItemBackResid = R.color.transparent_color;
    private int selectItemImageResid = R.mipmap.otc_pay_sale_zone_select;

    OnItemCheckClickListener mItemCheckClickListener;
    OnDismissListener mDismissListener;

    public interface OnItemCheckClickListener {
        void onItemCheckClick(int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public SaleZoneSelectDialog(Context context) {
        mContext = context;
        initial();
    }

    /**
     * Uses the fragment's activity, so the fragment must be attached, or getActivity returns null
     * and initial fails.
     */
    public SaleZoneSelectDialog(Fragment fragment) {
        mContext = fragment.getActivity();
        initial();
    }

    private void initial() {
        mRes = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
        // Inflated once here; setBackgroundResid and setVerticalSpacing change these views
        // directly, so they can run before or after initGridView.
        mMenuContent = mInflater.inflate(R.layout.dialog_sale_zone_select, null);
        mllBg = (LinearLayout) mMenuContent.findViewById(R.id.ll_bg);
        mGridView = (GridView) mMenuContent.findViewById(R.id.grid_view);
    }

    //设置每个Item的padding值
    public SaleZoneSelectDialog initAdapterPadding(int left, int top, int right, int bottom) {
        // These values reach the items only if set before initGridView, which copies them into the
        // adapter.
        this.itemPaddingLeft = left;
        this.itemPaddingTop = top;
        this.itemPaddingRight = right;
        this.itemPaddingBottom = bottom;
        return this;
    }

    //设置Item字体的样式，颜色，Item背景颜色和图片
    public SaleZoneSelectDialog initAdapterItem(float textSize, int textColor, int backRes, int imageRes) {
        this.itemTextSize = textSize;
        this.itemTextColorResid = textColor;
        this.itemBackResid = backRes;
        this.itemImageResid = imageRes;
        return this;
    }

    //设置Item字体的样式，颜色，Item选择背景颜色和图片
    public SaleZoneSelectDialog initAdapterSelect(float textSize, int textColor, int backRes, int imageRes) {
        this.selectItemTextSize = textSize;
        this.selectItemTextColorResid = textColor;
        this.selectItemBackResid = backRes;
        this.selectItemImageResid = imageRes;
        return this;
    }

    /**
     * checkItem is the position shown as selected at first; the list is used as given, and calling
     * this again builds a fresh adapter.
     */
    public SaleZoneSelectDialog initGridView(List<String> itemdata, int checkItem) {
        menuItemList = itemdata;

        mAdapter = new SaleZoneSelectAdapter(mContext, menuItemList);
        mAdapter.setCheck(checkItem);
        mAdapter.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
        mAdapter.setItem(itemTextSize, itemTextColorResid, itemBackResid, itemImageResid);
        mAdapter.setSelectItem(selectItemTextSize, selectItemTextColorResid, selectItemBackResid, selectItemImageResid);

        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the new check before the listener is told, then the popup
                // closes; for example, tapping the third item reports position 2.
                mAdapter.setCheck(position);
                mAdapter.notifyDataSetChanged();

                if (mItemCheckClickListener != null)
                    mItemCheckClickListener.onItemCheckClick(position);

                dismiss();
            }
        });
        return this;
    }

    //设置menu 背景资源
    public SaleZoneSelectDialog setBackgroundResid(int resid) {
        mllBg.setBackgroundResource(resid);
        return this;
    }

    //选项间的间距
    public SaleZoneSelectDialog setVerticalSpacing(int verticalpacing) {
        mGridView.setVerticalSpacing(verticalpacing);
        return this;
    }

    public SaleZoneSelectDialog setOnItemCheckClickListener(OnItemCheckClickListener listener) {
        mItemCheckClickListener = listener;
        return this;
    }

    public SaleZoneSelectDialog setDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    public void dismiss() {
        // Does nothing when the popup was never built or is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Must be called before the first show, since the popup copies the size only when it is
     * created.
     */
    public SaleZoneSelectDialog setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    public void show(View anchorView) {
        // The popup is created on the first show only, so size and animation are fixed from then
        // on; the dismiss listener field is read at each close, so it can still change.
        if (mPopupWindow == null) {
            mPopupWindow = createMenu();
        }
        // A second show while the popup is open does nothing.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    private PopupWindow createMenu() {
        //1.设置产生PopupWindow的View
        mPopupWindow = new PopupWindow(mMenuContent);
        mPopupWindow.setContentView(mMenuContent);
        //2.设置动画（style）
        if (needAnimationStyle) {
            // A non-positive animationStyle, such as its initial 0, falls back to
            // DEFAULT_ANIM_STYLE.
            mPopupWindow.setAnimationStyle((animationStyle <= 0) ? DEFAULT_ANIM_STYLE : animationStyle);
        }
        //3.设置其他参数
        mPopupWindow.setFocusable(true);//获取焦点
        mPopupWindow.setOutsideTouchable(true);//点击空白区域，dismiss Menu
        // A background drawable is set so that outside touches can close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //4.设置dismiss事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null)
                    mDismissListener.onDismiss();
            }
        });
        //5.测量View
        mMenuContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //6.设置大小
        mPopupWindow.setWidth(mWidth);
        // Example: setSize(300, 400) gives a popup 300 by 400 pixels; without setSize both are 0.
        mPopupWindow.setHeight(mHeight);
        //7.返回
        return mPopupWindow;
    }
}
