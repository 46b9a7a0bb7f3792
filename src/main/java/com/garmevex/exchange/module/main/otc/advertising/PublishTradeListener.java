/*
 * Publish-dialog callback that casts the stored result's getDatas() to String and passes it,
 * together with the password typed in the dialog, to the fragment's publishTrade; data of another
 * type makes the cast throw ClassCastException.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import com.garmevex.exchange.http.bean.HttpResult;

/**
 * description：发布广告
 */
class PublishTradeListener implements NewAdvertisingPublishFragment.OnActionListener {
    final NewAdvertisingTypeFragment fragment;
    final HttpResult httpResult;

    PublishTradeListener(NewAdvertisingTypeFragment fragment, HttpResult httpResult) {
        this.fragment = fragment;
        this.httpResult = httpResult;
    }

    @Override
    public void onAction(String password) {
        //确认发布
        fragment.publishTrade((String) httpResult.getDatas(), password);
    }
}
