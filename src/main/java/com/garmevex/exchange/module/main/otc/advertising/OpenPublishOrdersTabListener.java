/*
 * Tip-dialog callback that opens PublishOrdersActivity with parent index 2 and child index 0;
 * onNewIntent then selects page 2 and asks the record fragment to jump to its first inner page.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Intent;

import com.garmevex.exchange.ui.dialog.ZBGTipDialog;

/**
 * description：广告发布跳转订单列表tab监听
 */
class OpenPublishOrdersTabListener implements ZBGTipDialog.OnActionListener {
    final NewAdvertisingTypeFragment fragment;

    OpenPublishOrdersTabListener(NewAdvertisingTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(fragment.mContext, PublishOrdersActivity.class);
        intent.putExtra("publish_parent_index", 2);
        intent.putExtra("publish_child_index", 0);
        fragment.startActivity(intent);
    }
}
