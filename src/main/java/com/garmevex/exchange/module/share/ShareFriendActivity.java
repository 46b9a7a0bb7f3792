/*
 * Hosts ShareFriendFragment, built from the launching intent's extras, and adds it only when none
 * is already attached, so a recreated activity keeps the restored fragment instead of adding a
 * second one.
 */
package com.garmevex.exchange.module.share;

import android.os.Bundle;

import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

public class ShareFriendActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareFriendFragment shareFriendFragment = findFragment(ShareFriendFragment.class);
        if(shareFriendFragment == null){
            addFragment(ShareFriendFragment.newFragment(getIntent().getExtras()));
        }
    }
}
