package cn.rongcloud.im.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.rongcloud.im.ui.view.TitleBar;

/**
 * A chat screen under a title bar. The content set with setContentView goes below the bar; the
 * bar's back button closes the screen.
 */
public class TitleBaseActivity extends com.garmevex.exchange.base.TitleBaseActivity {

    private TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = createRoot();
        root.addView(getLayoutInflater().inflate(layoutResID, root, false), contentParams());
        super.setContentView(root);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = createRoot();
        root.addView(view, contentParams());
        super.setContentView(root);
    }

    private LinearLayout createRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setOnBtnLeftClickListener(v -> finish());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static LinearLayout.LayoutParams contentParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The app's loading dialog shows no text, so the message is not shown.
     */
    protected void showLoadingDialog(String message) {
        showLoadingDialog();
    }
}
