/*
 * Shows the auxiliary currency screen inside a swipe-back activity, adding an
 * AuxiliaryCurrencyFragment only when findFragment finds none of that class.
 */
package com.garmevex.exchange.module.main.mine.assists;

import android.os.Bundle;

import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

/**
 * 辅助货币页面
 */
public class AuxiliaryCurrencyActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AuxiliaryCurrencyFragment fragment = findFragment(AuxiliaryCurrencyFragment.class);
        // Adding only on a null lookup avoids placing a second copy over one that is already
        // present.
        if (fragment == null) {
            addFragment(new AuxiliaryCurrencyFragment());
        }
    }
}
