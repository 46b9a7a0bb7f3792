/*
 * Shows one push notification's title and body, taken from intent extras under EXTRA_TITLE and
 * EXTRA_ALERT plus an optional "big_text". Both onCreate and onNewIntent fill the views only when
 * both keys are present, and they use big_text for the body when it is non-empty. The header's
 * right button opens the push history screen and closes this one.
 */
package com.garmevex.exchange.module.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.module.main.mine.news.HistoryPushActivity;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

public class PushNotifyActivity extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "PushNotifyActivity";

    private TextView tvPushTitle;
    private TextView tvPushContent;
    private ImageView ivRight;

    /**
     * Intent extra keys for the notification title and alert text.
     */
    private static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushnotify);
        initView();
        Intent intent = getIntent();
        // If either key is missing, the default header title stays. The eight leading spaces
        // indent the first line of the body.
        if(intent.hasExtra(EXTRA_TITLE) && intent.hasExtra(EXTRA_ALERT)){
            String title  = intent.getStringExtra(EXTRA_TITLE);
            String alert = intent.getStringExtra(EXTRA_ALERT);
            String bigText = intent.getStringExtra("big_text");
            tvPushTitle.setText(title);
            // onCreate writes the header text directly, while onNewIntent calls initBackAndTitle
            // after it updates titleValue.
            titleValue = title;
            tvTitle.setText(title);
            if(!TextUtils.isEmpty(bigText)){
                tvPushContent.setText("        "+bigText);
            }else{
                tvPushContent.setText("        "+alert);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the content only when both keys are present. Otherwise the notification already
        // on screen stays.
        if(intent != null && intent.hasExtra(EXTRA_TITLE) && intent.hasExtra(EXTRA_ALERT)){
            String title  = intent.getStringExtra(EXTRA_TITLE);
            String alert = intent.getStringExtra(EXTRA_ALERT);
            String bigText = intent.getStringExtra("big_text");
            tvPushTitle.setText(title);
            titleValue = title;
            initBackAndTitle();
            if(!TextUtils.isEmpty(bigText)){
                tvPushContent.setText("        "+bigText);
            }else{
                tvPushContent.setText("        "+alert);
            }
        }
    }

    private void initView() {
        ivRight = (ImageView)findViewById(R.id.iv_right_menu);
        tvPushTitle = (TextView)findViewById(R.id.tv_push_title);
        tvPushContent = (TextView)findViewById(R.id.tv_push_content);
        // The default header title, used until a notification's title replaces it.
        titleValue = mRes.getString(R.string.txt_system_notify);
        initBackAndTitle();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.checkedClick rejects are ignored.
        if (!ClickUtils.checkedClick(v)) {
            return ;
        }
        switch (v.getId()) {
            case R.id.iv_right_menu:
                startActivity(new Intent(PushNotifyActivity.this, HistoryPushActivity.class));
                // Finishes after starting the history screen, so going back from there does not
                // return to this notification.
                finish();
                break;
            default:
        }
    }
}
