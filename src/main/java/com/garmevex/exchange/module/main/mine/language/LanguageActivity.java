/*
 * Hosts the language picker: on creation it adds a LanguageFragment only when findFragment finds
 * none, so recreation does not stack a second copy.
 */
package com.garmevex.exchange.module.main.mine.language;

import android.os.Bundle;

import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

public class LanguageActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageFragment languageFragment = findFragment(LanguageFragment.class);
        if (languageFragment == null) {
            addFragment(new LanguageFragment());
        }
    }
}
