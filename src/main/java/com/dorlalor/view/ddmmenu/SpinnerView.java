/*
 * Single-choice dropdown widget: a clickable tab shows a label, and tapping it builds a
 * DownDropMenu from the stored items and styling fields and passes this view to show. Items come
 * from setMenuEntries or addMenuEntry, and showDropMenu hands menuItems and mSelectedIndex to a
 * fresh builder on each open. A pick reports to the OnSelectedChangeListener, records the position
 * and dismisses the menu. cancelSelectedMenuItem reverses this: it clears the builder's selection,
 * notifies the listener with changeText false and resets the index to -1.
 */
package com.dorlalor.view.ddmmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalor.view.rightmenu.MenuItem;
import com.garmevex.exchange.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：单选
 */

public class SpinnerView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = SpinnerView.class.getSimpleName();

    private DownDropMenu mDownDropMenu;
    /**
     * -1 means nothing is selected. cancelSelectedMenuItem restores this value, and it is passed
     * unchanged to each new builder.
     */
    private int mSelectedIndex = -1;    //初始选择位置
    private boolean mDimBackground = true;  //下拉控件的背景是否变暗

    private int mSpinnerTextColor;
    private int mMenuTextColor;
    private int mMenuSelectedTextColor;
    private int mSpinnerTextSize;
    private int mMenuTextSize;
    private String mSpinnerText;

    private Context mContext;
    /**
     * Keeps the builder from the latest showDropMenu call so the item-click callback can dismiss
     * it and cancelSelectedMenuItem can clear its selection. It stays null until the menu has been
     * opened once.
     */
    private DownDropMenu.Builder builder;

    private LinearLayout mSpinnerTab;
    private List<MenuItem> menuItems = null;    //数据
    private OnSelectedChangeListener mListener;
    private TextView spinner_body;
    private TextView spinner_tail;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.menuItems = new ArrayList<>();
        //view
        LayoutInflater.from(context)
                .inflate(R.layout.spinner_view, this);

        // Attributes are read after inflation and before the child views are looked up. Unset
        // colors fall back to opaque black for text and opaque blue for the selected item, sizes
        // fall back to 0, and the text falls back to null.
        TypedArray typedArray = this.getContext()
                .obtainStyledAttributes(attrs, R.styleable.SpinnerView);

        mSpinnerTextColor = typedArray.getColor(R.styleable.SpinnerView_spinnerTextColor, 0xFF000000);
        mMenuTextColor = typedArray.getColor(R.styleable.SpinnerView_menuTextColor, 0xFF000000);
        mMenuSelectedTextColor = typedArray.getColor(R.styleable.SpinnerView_menuSelectedTextColor, 0xFF0000FF);
        mSpinnerTextSize = typedArray.getDimensionPixelSize(R.styleable.SpinnerView_spinnerTextSize, 0);
        mMenuTextSize = typedArray.getDimensionPixelSize(R.styleable.SpinnerView_menuTextSize, 0);
        mSpinnerText = typedArray.getString(R.styleable.SpinnerView_spinnerText);

        typedArray.recycle();

        spinner_body = (TextView) findViewById(R.id.spinner_body);
        spinner_tail = (TextView) findViewById(R.id.spinner_tail);

        mSpinnerTab = (LinearLayout) findViewById(R.id.ll_spinner_view);
        spinner_body.setTextColor(mSpinnerTextColor);
        // A null or empty spinnerText leaves spinner_body with whatever text the inflated layout
        // gives it.
        if (!TextUtils.isEmpty(mSpinnerText)) {
            spinner_body.setText(mSpinnerText);
        }
        spinner_body.setTextColor(mSpinnerTextColor);
        mSpinnerTab.setOnClickListener(this);
        // A size of 0 means the attribute was absent, so the layout's own size is kept; otherwise
        // the value is applied as raw pixels, matching getDimensionPixelSize.
        if (mSpinnerTextSize != 0) {
            spinner_body.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSpinnerTextSize);
        }
    }

    public SpinnerView(Context context) {
        // With null attributes, every styled value takes its default from the two-argument
        // constructor.
        this(context, null);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all items, but a null text array leaves the current items untouched. Icons pair
     * with texts by index, and texts beyond the icon array get -1 as icon. For example, icons
     * {a,b} with texts {x,y,z} yield (a,x), (b,y), (-1,z); icons past the text count are dropped.
     */
    public void setMenuEntries(int[] icons, String[] menuTexts) {
        if (menuTexts == null) {
            return;
        }
        menuItems.clear();
        if (icons == null || icons.length == 0) {
            for (String menuText : menuTexts) {
                menuItems.add(new MenuItem(-1, menuText));
            }
        } else {
            int min = Math.min(icons.length, menuTexts.length);
            for (int i = 0; i < min; i++) {
                menuItems.add(new MenuItem(icons[i], menuTexts[i]));

            }
            if (menuTexts.length > icons.length) {
                for (int i = min; i < menuTexts.length; i++) {
                    menuItems.add(new MenuItem(-1, menuTexts[i]));
                }
            }
        }
    }

    /**
     * Appends one item without clearing the list; a null or empty name is ignored.
     */
    public void addMenuEntry(int icon, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        menuItems.add(new MenuItem(icon, name));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * An empty list or an index at or past the item count is stored as 0, so index 5 with 3 items
     * becomes 0. Negative values are stored unchanged, so -1 still means no selection.
     */
    public void setSelectedIndex(int mSelectedIndex) {
        if (menuItems == null || menuItems.size() <= 0 || mSelectedIndex >= menuItems.size()) {
            this.mSelectedIndex = 0;
        } else {
            this.mSelectedIndex = mSelectedIndex;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tab registered in the constructor opens the menu.
        if (v.getId() == R.id.ll_spinner_view) {
            showDropMenu();
        }
    }

    /**
     * 下拉控件的背景是否变暗
     *
     * @param dark 是否变暗
     */
    public void setBackgroundDark(boolean dark) {
        mDimBackground = dark;
    }

    public void showDropMenu(){
        // A new builder is made on every show, so item and styling changes made through the
        // setters take effect the next time the menu opens.
        builder = new DownDropMenu.Builder(mContext);
        builder.setTextGravity(MenuItem.GRAVITY.CENTER)
                .fillMenuItem(menuItems)
                .setBackgroundDark(mDimBackground)
                .setSelectedIndex(mSelectedIndex)
                .setMenuTextColor(mMenuTextColor)
                .setMenuSelectedTextColor(mMenuSelectedTextColor)
                .setMenuTextSize(mMenuTextSize)
                .setOnMenuItemClickListener(new DownDropMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, int position) {
                        if (mListener != null) {
                            mListener.onSelectedChange(SpinnerView.this, view, position, true);
                        }
                        mSelectedIndex = position;
                        builder.dismiss();
                    }
                })
                .show(SpinnerView.this);
    }

    /**
     * Works before any menu has been shown, because builder is null-checked. The listener receives
     * the index being cleared together with a null item view.
     */
    public void cancelSelectedMenuItem() {
        if (builder != null) {
            builder.cancelSelectedMenuItem();
        }
        if (mListener != null) {
            mListener.onSelectedChange(SpinnerView.this, null, mSelectedIndex, false);
        }
        mSelectedIndex = -1;
    }

    public int getSpinnerTextColor() {
        return mSpinnerTextColor;
    }

    /**
     * Unlike the menu setters, the spinner color, size and text setters update the visible label
     * at once.
     */
    public void setSpinnerTextColor(int spinnerTextColor) {
        mSpinnerTextColor = spinnerTextColor;
        spinner_body.setTextColor(mSpinnerTextColor);
    }

    public int getMenuTextColor() {
        return mMenuTextColor;
    }

    /**
     * Stored only; the value reaches the menu through the next showDropMenu call.
     */
    public void setMenuTextColor(int menuTextColor) {
        mMenuTextColor = menuTextColor;
    }

    public int getMenuSelectedTextColor() {
        return mMenuSelectedTextColor;
    }

    public void setMenuSelectedTextColor(int menuSelectedTextColor) {
        mMenuSelectedTextColor = menuSelectedTextColor;
    }

    public int getSpinnerTextSize() {
        return mSpinnerTextSize;
    }

    public void setSpinnerTextSize(int spinnerTextSize) {
        mSpinnerTextSize = spinnerTextSize;
        spinner_body.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSpinnerTextSize);
    }

    public int getMenuTextSize() {
        return mMenuTextSize;
    }

    public void setMenuTextSize(int menuTextSize) {
        mMenuTextSize = menuTextSize;
    }

    public String getSpinnerText() {
        return mSpinnerText;
    }

    public void setSpinnerText(String spinnerText) {
        mSpinnerText = spinnerText;
        spinner_body.setText(spinnerText);
    }

    public interface OnSelectedChangeListener {
        /**
         * changeText is true for a menu pick and false when cancelSelectedMenuItem clears the
         * selection; in the false case item is null.
         */
        void onSelectedChange(View spinnerView, View item, int index, boolean changeText);
    }

}
