// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), a video player: a plain stand-in
// that holds the URL and title and keeps the play/pause state its activity asks about. No video
// is decoded or shown, and no info, error or completion is ever reported.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;

public class GiraffePlayer {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PLAYING = 3;
    private static final int STATUS_PAUSE = 4;

    private int mState = STATUS_IDLE;
    private String mUrl;
    private String mTitle;

    public GiraffePlayer(Activity activity) {
    }

    public GiraffePlayer onComplete(Runnable callback) {
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        return this;
    }

    public void play(String url) {
        mUrl = url;
        mState = STATUS_PLAYING;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setShowNavIcon(boolean show) {
    }

    /** STATUS_IDLE before play, then STATUS_PLAYING or STATUS_PAUSE. */
    public int getCurrentState() {
        return mState;
    }

    public void onResume() {
        if (mState == STATUS_PAUSE) {
            mState = STATUS_PLAYING;
        }
    }

    public void onPause() {
        if (mState == STATUS_PLAYING) {
            mState = STATUS_PAUSE;
        }
    }

    public void onDestroy() {
        mState = STATUS_IDLE;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** There is no full screen to leave, so Back is never used up here. */
    public boolean onBackPressed() {
        return false;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }
}
