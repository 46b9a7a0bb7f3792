/*
 * Publish-dialog callback that ignores the password and opens PublishOrdersActivity with parent
 * index 2 and child index 3, values that PublishOrdersActivity.onNewIntent reads to select the
 * record page and one of its inner pages.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Intent;

/**
 * description：广告发布跳转订单列表子列表监听
 */
class OpenPublishOrdersChildListener implements NewAdvertisingPublishFragment.OnActionListener {
    final NewAdvertisingTypeFragment fragment;

    OpenPublishOrdersChildListener(NewAdvertisingTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String password) {
        Intent intent = new Intent(fragment.mContext, PublishOrdersActivity.class);
        intent.putExtra("publish_parent_index", 2);
        intent.putExtra("publish_child_index", 3);
        fragment.startActivity(intent);
    }
}
