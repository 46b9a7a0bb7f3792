/*
 * Plays one guide video taken from the "video_info" extra, choosing the Chinese or English title
 * and URL from LanguageUtil, and offers a share dialog from the menu icon. onCreate binds the
 * views and builds the GiraffePlayer in initView, with completion, info and error callbacks. It
 * then starts playback 300 ms later through play(). Lifecycle events, configuration changes and
 * back presses are passed on to the player, and the title bar is hidden in landscape.
 */
package com.garmevex.exchange.module.main.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class VideoPlayerActivity extends TitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.img_header_right)
    ImageView mTvRight;

    @BindView(R.id.iv_back)
    ImageView ivLeft;

    @BindView(R.id.ll_title_bar) View llTitleBar;

    @BindView(R.id.iv_menu)
    ImageView mIvMenu;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private VideoInfoBean mVideoBean = null;
    private String mVideoTitle;
    private String mVideoUrl;

    private GiraffePlayer mIjkPlayer;
    /**
     * Compared against getCurrentState() in onResume.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private boolean mPause = true;

    /**
     * Set from LanguageUtil in onCreate before any title or URL is read.
     */
    private boolean isChinese = true;//是否是中文


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        isChinese = LanguageUtil.isChineseLanguage();
        Intent intent = getIntent();
        if (null != intent) {
            // Without the extra, mVideoBean, mVideoTitle and mVideoUrl stay null, and the share
            // button does nothing.
            if (intent.hasExtra("video_info")) {
                mVideoBean = (VideoInfoBean) intent.getSerializableExtra("video_info");
                mVideoTitle = isChinese ? mVideoBean.getCnTitle() : mVideoBean.getEnTitle();
                mVideoUrl = isChinese ? mVideoBean.getCnVideoUrl() : mVideoBean.getEnVideoUrl();
            }
        }
        initView();
        // initView runs first so that mIjkPlayer exists when play() runs 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, 300);
    }

    public void initView() {
        mTvRight.setVisibility(View.GONE);
        mIvMenu.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);
        mTvTitle.setText(mVideoTitle);
        // The callbacks are chained on the same player; each one shows a toast or updates the
        // speed label.
        mIjkPlayer = new GiraffePlayer(this);
        mIjkPlayer
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        toast(getResources().getString(R.string.txt_home_guide_play_complete));
                    }
                }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case 703: // network bandwidth: show download speed
                        findViewById(R.id.tv_speed).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_speed))
                                .setText(Formatter.formatFileSize(getApplicationContext(), extra) + "/s");
                        break;
                    case 3: // video rendering started
                        findViewById(R.id.tv_speed).setVisibility(View.GONE);
                        break;
                }
            }

        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                toast(getResources().getString(R.string.txt_home_guide_play_error));
            }
        });
    }

    public void play() {
        // Depends on initView having created mIjkPlayer.
        mIjkPlayer.play(mVideoUrl);
        // The video title serves as the player title, and the navigation icon is hidden.
        mIjkPlayer.setTitle(mVideoTitle);
        mIjkPlayer.setShowNavIcon(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_menu://分享
                // Sharing needs the bean from the intent.
                if (null != mVideoBean) {
                    GuideShareDialog
                            .getInstance(this)
                            .show(mVideoBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mIjkPlayer) {
            // Only a paused or idle player is resumed; a player in any other state is left as it
            // is.
            if (mIjkPlayer.getCurrentState() == STATE_PAUSED
                    || mIjkPlayer.getCurrentState() == STATE_IDLE) {
                mPause = false;
                mIjkPlayer.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mIjkPlayer) {
            mPause = true;
            mIjkPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        if (null != mIjkPlayer) {
            // The player is paused before super.onStop, even when onPause has already paused it.
            mIjkPlayer.onPause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mIjkPlayer) {
            // Releases the player before the activity is destroyed.
            mIjkPlayer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            // Landscape hides the title bar. The player receives the same configuration after the
            // bar has been toggled.
            case Configuration.ORIENTATION_LANDSCAPE:
                llTitleBar.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                llTitleBar.setVisibility(View.VISIBLE);
                break;
        }
        if (null != mIjkPlayer) {
            mIjkPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first; the activity's default back runs only when the player
        // returns false.
        if (mIjkPlayer != null && mIjkPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

}
