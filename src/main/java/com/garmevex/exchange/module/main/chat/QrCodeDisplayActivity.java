/*
 * Everything happens in onCreate: the extras become query parameters on the join link, the link is
 * embedded in a URL on the current domain, and that text is drawn as a square bitmap under the
 * group's name. Nothing is fetched and no state outlives onCreate.
 */
package com.garmevex.exchange.module.main.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.qrcode.SealQrCodeUISelector;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.util.RetrofitUtil;

/**
 * A chat group's QR code, for others to scan and join. Extras: "groupId" (required; the screen
 * closes without it), "groupName" and "hotFlag". The code holds the group link that
 * SealQrCodeUISelector reads and the scan screen knows: the current domain with the group's join
 * link as its "key" parameter.
 */
public class QrCodeDisplayActivity extends TitleBaseActivity {

    private static final int QR_CODE_SIZE_DP = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra(SealQrCodeUISelector.PARAM_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            finish();
            // finish() does not end onCreate, so this return keeps the link from being built
            // without an id.
            return;
        }
        String groupName = getIntent().getStringExtra(SealQrCodeUISelector.PARAM_GROUP_NAME);
        Uri.Builder link = Uri.parse(SealQrCodeUISelector.GROUP_JOIN_LINK).buildUpon()
                .appendQueryParameter(SealQrCodeUISelector.PARAM_GROUP_ID, groupId);
        // An empty name is left out of the link instead of being sent as an empty parameter.
        if (!TextUtils.isEmpty(groupName)) {
            link.appendQueryParameter(SealQrCodeUISelector.PARAM_GROUP_NAME, groupName);
        }
        // Only a flag of exactly 1 is written; any other value, or none, leaves the parameter off.
        if (getIntent().getIntExtra(SealQrCodeUISelector.PARAM_HOT_FLAG, 0) == 1) {
            link.appendQueryParameter(SealQrCodeUISelector.PARAM_HOT_FLAG, "1");
        }

        // 240dp in pixels, e.g. 720px at density 3.0; the same size serves the bitmap and the
        // view, so the code is not rescaled.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, QR_CODE_SIZE_DP, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvName = new TextView(this);
        tvName.setText(TextUtils.isEmpty(groupName) ? groupId : groupName);
        content.addView(tvName);
        ImageView ivQrCode = new ImageView(this);
        // The QR text is the current domain, then "/?", the key parameter name, "=" and the full
        // join link with its own query string.
        String code = RetrofitUtil.getCurrDomain() + "/?" + SealQrCodeUISelector.PARAM_KEY + "=" + link.build();
        ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(code, size));
        // The view is given exactly the bitmap's pixel size.
        content.addView(ivQrCode, new LinearLayout.LayoutParams(size, size));
        setContentView(content);
        getTitleBar().setTitle(R.string.chat_group_qr_code_title);
    }
}
