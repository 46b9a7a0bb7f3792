/*
 * Shows the OTC merchant agreement screen. openActivity passes a document URL in the "path" extra.
 * onCreate binds the views, sets the title and starts downloading that URL into the app cache
 * directory, and the agree button closes the screen. The ButterKnife binding made in onCreate is
 * released in onDestroy.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;

import java.io.File;

public class OtcAgreementActivity extends TitleBaseActivity implements View.OnClickListener {
    private final String TAG = "OtcAgreementActivity";

    @BindView(R.id.tv_information)
    TextView tvInformation;

    @BindView(R.id.tbsParent)
    LinearLayout tbsParent;

    @BindView(R.id.btn_apply_agree)
    Button btnApplyAgree;

    private Unbinder mButterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_agreement);
        // Binding must follow setContentView, because the lookups search the inflated layout.
        mButterKnife = ButterKnife.bind(this);
        // A missing extra becomes an empty string rather than null.
        String url = getIntent().getStringExtra("path") == null ? "" : getIntent().getStringExtra("path");
        titleValue = mRes.getString(R.string.txt_otc_merchant_agreement);
        initBackAndTitle();
        btnApplyAgree.setOnClickListener(this);

        downloadFile(url);
    }

    @Override
    public void onClick(View view) {
        // Agreeing only finishes the activity; the shown code records nothing.
        if (view.getId() == R.id.btn_apply_agree) {
            finish();
        }
    }

    private String parseFormat(String url) {
        return url.substring(url.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields before the base class tears down the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }

    private void downloadFile(String url) {
        // The saved file keeps the last path segment of the URL. For example,
        // ".../file/otc_agreement.pdf" is stored as otc_agreement.pdf inside getCacheDir().
        String fileName = new File(url).getName();
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtils.e(TAG, "onSuccess: 下载成功");
                        File body = response.body();
                        if (body.exists()) {
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        LogUtils.e(TAG, "onError:downloadProgress ---" + response.getException().getMessage());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // currentSize is the number of bytes received so far, logged on each
                        // progress callback.
                        LogUtils.e(TAG, "onError:downloadProgress ---" + progress.currentSize);
                    }
                });
    }

    /**
     * The "path" extra written here is the one onCreate reads back as the download URL.
     */
    public static void openActivity(Context context,String path) {
        Intent intent = new Intent(context,OtcAgreementActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }

    public static void openActivity(Context context) {
        // Picks the Chinese or the English agreement document by the current app language, then
        // delegates to the overload above.
        String path = LanguageUtil.isChineseLanguage() ? "https://agreement-cn.example/" + "file/otc_agreement.pdf" : "https://agreement-en.example/" + "file/otc_agreement_en.pdf";
        openActivity(context,path);
    }
}
