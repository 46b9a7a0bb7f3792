/*
 * Tip-dialog callback that opens PublishOrdersActivity with no extras, so a fresh launch shows the
 * default page 2 and onNewIntent returns early because publish_parent_index is absent.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Intent;

import com.garmevex.exchange.ui.dialog.ZBGTipDialog;

/**
 * description：广告发布跳转订单列表监听
 */
class OpenPublishOrdersListener implements ZBGTipDialog.OnActionListener {
    final NewAdvertisingTypeFragment fragment;

    OpenPublishOrdersListener(NewAdvertisingTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(fragment.mContext, PublishOrdersActivity.class);
        fragment.startActivity(intent);
    }
}
