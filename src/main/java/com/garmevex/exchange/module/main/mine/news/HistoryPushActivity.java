/*
 * Shows the push messages kept in the local cache as a list and opens a detail screen for the one
 * tapped. onCreate binds the views, sets the title from R.string.txt_system_notify and calls
 * initView. initView reads every cached message from RealmCacheManager and hands the list to a
 * HistoryPushAdapter inside an EmptyRecyclerView whose empty view is mTvEmpty. When the running
 * instance receives a new intent, onNewIntent rereads the cache and pushes the fresh list into the
 * same adapter. A tap picks the target screen from whether the message carries a link.
 */
package com.garmevex.exchange.module.main.mine.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.notice.JPushMsgBean;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.custom.PushNotifyActivity;
import com.garmevex.exchange.module.main.adapter.HistoryPushAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：推送历史消息
 */

public class HistoryPushActivity extends SwipeBackActivity {
    @BindView(R.id.push_recycler_view)
    EmptyRecyclerView mPushRecycleView;
    @BindView(R.id.empty_push_list)
    TextView mTvEmpty;
    private Unbinder mButterKnife;
    private static final String TAG = "HistoryPushActivity";
    /**
     * Replaced as a whole by initView and onNewIntent; this class never adds to or removes from
     * it.
     */
    private List<JPushMsgBean> pushMsgList = new ArrayList<>();
    private HistoryPushAdapter mPushAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_push);
        // Must follow setContentView because the bound views are looked up in the layout just set;
        // the Unbinder is kept so onDestroy can clear them.
        mButterKnife = ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_system_notify);
        initBackAndTitle();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rereads the full cache on every new intent; the adapter keeps its old list if the cache
        // returns null, though pushMsgList still takes the null.
        List<JPushMsgBean> allJPushMsgCache = RealmCacheManager.getInstance().getAllJPushMsgCache();
        this.pushMsgList = allJPushMsgCache;
        if (mPushAdapter != null && allJPushMsgCache != null) {
            mPushAdapter.setPushMsgList(allJPushMsgCache);
            // Redraws every row, since the new list may differ anywhere from the old one.
            mPushAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        pushMsgList = RealmCacheManager.getInstance().getAllJPushMsgCache();
        // This adapter lives for the whole screen; later refreshes go through setPushMsgList
        // instead of a new adapter.
        mPushAdapter = new HistoryPushAdapter(HistoryPushActivity.this,pushMsgList);
        AsyncLinearLayoutManager manager = new AsyncLinearLayoutManager(HistoryPushActivity.this);
        mPushRecycleView.setEmptyView(mTvEmpty);
        mPushRecycleView.setLayoutManager(manager);
        mPushRecycleView.setAdapter(mPushAdapter);
        mPushAdapter.setOnItemClickListener(new HistoryPushAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, JPushMsgBean jPushMsgBean,int position) {
                Intent intent;
                // TextUtils.isEmpty treats null and "" alike, so a message with either linkUrl
                // opens PushNotifyActivity with title, short and big text, and any other opens
                // NotifyActivity with URL and title.
                if(!TextUtils.isEmpty(jPushMsgBean.getLinkUrl())){
                    intent = new Intent(HistoryPushActivity.this,NotifyActivity.class);
                    intent.putExtra("EXTRA_URL",jPushMsgBean.getLinkUrl());
                    intent.putExtra("EXTRA_TITLE",jPushMsgBean.getTitle());
                }else{
                    intent = new Intent(HistoryPushActivity.this,PushNotifyActivity.class);
                    // These key strings must match the ones PushNotifyActivity reads, or the
                    // opened screen finds no text.
                    intent.putExtra("cn.jpush.android.TITLE",jPushMsgBean.getTitle());
                    intent.putExtra("cn.jpush.android.ALERT",jPushMsgBean.getShortContent());
                    intent.putExtra("big_text",jPushMsgBean.getBigContent());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls the bound view fields; a second unbind would
        // throw.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
