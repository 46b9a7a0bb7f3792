/*
 * Builds a vertical list of text rows from the Builder's items, wraps it in a PopupWindow as wide
 * as the anchor and shows it under the anchor, all inside the constructor, which only Builder.show
 * calls. The Builder holds every setting and also the selected index. A row tap sets that index,
 * and refreshRows turns it into row colours. The Builder keeps the last menu it opened, so its
 * dismiss and cancelSelectedMenuItem can reach that menu. A tap leaves the list open and reports
 * the tapped view and its position to the listener.
 */
package com.dorlalor.view.ddmmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlalor.view.rightmenu.MenuItem;
import com.dorlalor.view.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list opened under a view, as wide as that view. The selected row shows in the
 * selected text colour. Set up and shown through Builder.
 */
public class DownDropMenu {

    /**
     * Share of darkening behind the list, on the 0-to-1 scale of DisplayUtils.dimBehind; it is
     * used only while backgroundDark is true, which is the default.
     */
    private static final float DIM_AMOUNT = 0.3f;
    private static final int DEFAULT_TEXT_SIZE_SP = 14;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    /**
     * The builder itself is kept, so selectedIndex and the two colours are read from it on every
     * refresh, and changes made through it while the list is open show up at the next refresh.
     */
    private final Builder mBuilder;
    private final PopupWindow mPopup;
    private final List<TextView> mRows = new ArrayList<>();

    private DownDropMenu(Builder builder, View anchor) {
        mBuilder = builder;
        Context context = builder.context;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int paddingH = DisplayUtils.dp2px(context, 12);
        int paddingV = DisplayUtils.dp2px(context, 10);
        // Only CENTER centres the text; any other value, including a gravity that was never set
        // and so is null, puts it at the start and centres it vertically.
        int gravity = builder.textGravity == MenuItem.GRAVITY.CENTER
                ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        for (int i = 0; i < builder.menuItems.size(); i++) {
            MenuItem item = builder.menuItems.get(i);
            TextView row = new TextView(context);
            row.setText(item.getText());
            row.setGravity(gravity);
            row.setPadding(paddingH, paddingV, paddingH, paddingV);
            // A positive size counts as pixels, so 36 gives 36px rows; 0 or less falls back to
            // 14sp, which the device scales.
            if (builder.menuTextSize > 0) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.menuTextSize);
            } else {
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
            }
            // -1 marks an item without an icon; any other value is drawn to the left of the text
            // as a drawable resource.
            if (item.getIcon() != -1) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap changes only the selection and leaves the list open; the colours are
                    // refreshed before the listener runs, so it already sees the tapped row
                    // highlighted.
                    mBuilder.selectedIndex = position;
                    refreshRows();
                    if (mBuilder.listener != null) {
                        mBuilder.listener.onMenuItemClick(v, position);
                    }
                }
            });
            mRows.add(row);
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Colours the starting selection: with the default -1, or an index past the last row,
        // every row gets the normal colour.
        refreshRows();

        // The width is the anchor's width at this moment; being focusable and outside-touchable,
        // the popup closes on a tap outside it.
        mPopup = new PopupWindow(list, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(anchor);
        // Dimming comes after showing because dimBehind needs the window parameters of a shown
        // popup and otherwise returns without a change.
        if (builder.backgroundDark) {
            DisplayUtils.dimBehind(mPopup, DIM_AMOUNT);
        }
    }

    /**
     * Row i gets the selected colour only when i equals selectedIndex; with four rows and index 2,
     * the third row is highlighted and the rest are not.
     */
    private void refreshRows() {
        for (int i = 0; i < mRows.size(); i++) {
            mRows.get(i).setTextColor(i == mBuilder.selectedIndex
                    ? mBuilder.menuSelectedTextColor : mBuilder.menuTextColor);
        }
    }

    public static class Builder {
        private final Context context;
        private MenuItem.GRAVITY textGravity;
        private List<MenuItem> menuItems = new ArrayList<>();
        private boolean backgroundDark = true;
        private int selectedIndex = -1;
        private int menuTextColor = Color.BLACK;
        private int menuSelectedTextColor = Color.BLUE;
        private int menuTextSize = 0;
        private OnMenuItemClickListener listener;
        /**
         * The list opened by the last show; it stays set after the list is dismissed, so
         * cancelSelectedMenuItem can still recolour a closed list.
         */
        private DownDropMenu menu;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param gravity CENTER centres the texts; without it they start at the left
         */
        public Builder setTextGravity(MenuItem.GRAVITY gravity) {
            this.textGravity = gravity;
            return this;
        }

        public Builder fillMenuItem(List<MenuItem> items) {
            this.menuItems = items;
            return this;
        }

        /**
         * @param dark true darkens the page behind the open list
         */
        public Builder setBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        /**
         * @param index the row shown as selected; -1 for none
         */
        public Builder setSelectedIndex(int index) {
            this.selectedIndex = index;
            return this;
        }

        public Builder setMenuTextColor(int color) {
            this.menuTextColor = color;
            return this;
        }

        public Builder setMenuSelectedTextColor(int color) {
            this.menuSelectedTextColor = color;
            return this;
        }

        /**
         * @param px text size in pixels; 0 keeps the default size
         */
        public Builder setMenuTextSize(int px) {
            this.menuTextSize = px;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Opens the list under anchor.
         */
        public Builder show(View anchor) {
            // Closing the previous list first keeps at most one list open per builder; the new
            // list reads the builder's settings as they are now.
            dismiss();
            menu = new DownDropMenu(this, anchor);
            return this;
        }

        public void dismiss() {
            if (menu != null) {
                menu.mPopup.dismiss();
            }
        }

        /**
         * Leaves no row selected.
         */
        public void cancelSelectedMenuItem() {
            // An open list is recoloured at once; if none has been shown, the next show opens with
            // no row selected.
            selectedIndex = -1;
            if (menu != null) {
                menu.refreshRows();
            }
        }
    }
}
