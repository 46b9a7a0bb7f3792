/*
 * Shows a web page in a WebView managed by AgentWeb and passes the app's login state to it through
 * cookies and, on the start URL's host, a localStorage entry. onCreate reads the URL and title
 * from the intent, clears web storage and the disk cache, writes cookies for the start host, then
 * builds the WebView and loads the URL. While firstLoad is true, the WebView client cancels
 * in-page navigations. The first finished page on the start host gets the user info injected; its
 * callback then clears the flag, rewrites the cookies and reloads the start URL. Long-pressing an
 * image offers to save it or copy its link, and page file inputs open a system chooser whose
 * result comes back through onActivityResult.
 */
package com.garmevex.exchange.module.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.Base64ImageUtil;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.module.main.mine.kyc.ActionSheetDialog;
import com.garmevex.exchange.module.main.view.RollLinearLayout;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.ShareUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotifyActivity extends TitleBaseActivity {

    private static final String TAG = "NotifyActivity";

    protected AgentWeb mAgentWeb;
    protected AlertDialog mAlertDialog;

    protected ImageView ivLeft;
    protected ImageView ivClose;
    protected TextView tvTitle;
    protected ImageView ivRight;

    protected String mTitle;
    protected String mUrl;
    protected RollLinearLayout mWebViewParent;

    protected Resources mRes;
    protected Context mContext;

    /**
     * Image address taken from the most recent image long press. The save action, the copy action
     * and SaveImage all read it later, so it keeps its value until the next long press.
     */
    protected String saveImgUrl;

    /**
     * Request codes that onActivityResult uses to send a chooser result to the matching callback:
     * this one for the single-Uri path, the next one for the Uri-array path.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 100;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 0x66;
    /**
     * Pending file-chooser callbacks, one for the single-Uri form and one for the array form. Each
     * is answered once and then set back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Stays true until the first onPageFinished either skips the injection or finishes it. While
     * it is true, shouldOverrideUrlLoading cancels navigations on Lollipop and later.
     */
    private boolean firstLoad = true;
    /**
     * Set when a navigation is cancelled during the first load.
     */
    private boolean urlHasBeenIntercept = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        AndroidBug5497Util.assistActivity(this);
        mContext = this;
        // The order matters: initData sets mUrl and mTitle, which initView, syncUserCookie and
        // openAgentWeb read. The cookies are written before go(mUrl) sends the first request.
        // initListener runs last because its handlers use mAgentWeb, which openAgentWeb creates.
        initData();
        initView();
        initAgentWeb();
        syncUserCookie(this, mUrl);
        openAgentWeb();
        initListener();

    }

    public void initAgentWeb() {
        // Clears AgentWeb's disk cache so the page is fetched fresh. onDestroy clears it again.
        AgentWebConfig.clearDiskCache(this);
    }

    private void initData() {
        // Uses the resources for the app's chosen UI language when there are any, and falls back
        // to the default resources otherwise.
        mRes = UILanguageManager.getCurrLanguageResource(this);
        if (mRes == null) {
            mRes = getResources();
        }
        mUrl = getIntent().getStringExtra("EXTRA_URL");
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        // Deletes all WebView web storage, including localStorage, so an earlier zuserInfo entry
        // cannot reach the page before this session injects its own.
        WebStorage.getInstance().deleteAllData();
    }

    private void initView() {

        mWebViewParent = (RollLinearLayout) findViewById(R.id.ll_web_view);

        ivLeft = (ImageView) findViewById(R.id.iv_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.img_header_right);
        ivRight.setImageResource(R.mipmap.icon_url_share);
        // The share button and its listener are set up, but the button stays invisible.
        ivRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(mTitle);
    }

    private void initListener() {

        ivLeft.setOnClickListener(v -> {
            // Goes back in the web history first. The activity closes only when there is no page
            // to go back to.
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        ivClose.setOnClickListener(v -> {
            finish();
        });
        ivRight.setOnClickListener(v -> {
            WebView mWebView = mAgentWeb.getWebCreator().getWebView();
            String currUrl = mWebView.getUrl();
            if (!TextUtils.isEmpty(currUrl)) {
                //分享
                ShareUtil.showAllUrlShare(this, mWebView.getUrl());
            }
        });
        // The roll gesture on the WebView's parent only steps back in the web history. It never
        // closes the screen.
        mWebViewParent.setRollWebPageBack(new RollLinearLayout.OnRollWebPageBack() {
            @Override
            public void onRollBack() {
                mAgentWeb.back();
            }
        });
    }

    private void showDialog() {
        // Builds the confirmation dialog once and reuses it on later calls. Confirm closes the
        // activity and cancel only dismisses the dialog.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.confirm_close_webview))
                    .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                        finish();
                    })
                    .create();
        }
        mAlertDialog.show();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && firstLoad) {
                // Navigation is blocked until the first load has finished
                urlHasBeenIntercept = true;
                return true;
            }
            // Once the first load is done, the default handling lets the WebView load the URL
            // itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e(TAG, "fwk===>>>>BaseWebActivity onPageStarted:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e("error", error.getErrorCode() + "--" + error.getDescription());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // An empty document title leaves the header as it was.
            if (!TextUtils.isEmpty(view.getTitle())) tvTitle.setText(view.getTitle());

            // The close button is shown only when there is web history, because the back button
            // then navigates instead of closing.
            if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.INVISIBLE);
            }

            if ((!LoginUtils.isLoggedIn()) || !getDomain(url).equalsIgnoreCase(getDomain(mUrl))) {
                firstLoad = false;
                return;
            }

            // Works on a copy from copySelf, not on the cached instance. It is serialized before
            // the check, but the JSON is used only when the check passes.
            NewUserInfo userInfo = copyFromCache();
            JSONObject zsUserInfoJson = JSONObject.parseObject(JSON.toJSONString(userInfo));
            if (userInfo == null || !userInfo.isValid() || !LoginUtils.isLoggedIn()) {
                firstLoad = false;
                return ;
            }

            // Escaped for use inside a single-quoted JavaScript string
            String zsUserInfoStr = String.valueOf(zsUserInfoJson).replace("\\", "\\\\").replace("'", "\\'");

            // 通过js动态添加zUserInfo
            String jsCode = "window.localStorage.setItem('zuserInfo','" + zsUserInfoStr + "');";
            // The same script as a javascript: URL, for versions that have no evaluateJavascript.
            String appendJs = "javascript:" +
                    "(function(){ var localStorage = window.localStorage;" +
                    " localStorage.setItem('zuserInfo','" + zsUserInfoStr + "') })()";
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.KITKAT) {
                // On the first pass the callback clears firstLoad, rewrites the cookies and
                // reloads the start URL so the page starts with the injected data. On the reload
                // the entry is injected again, but the flag is now false, so the page is not
                // reloaded a second time.
                view.evaluateJavascript(jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (firstLoad) {
                            firstLoad = false;
                            syncUserCookie(NotifyActivity.this, mUrl);
                            view.loadUrl(mUrl);
                        }
                    }
                });
            } else {
                // Runs the script through the javascript: URL and then reloads the page. This path
                // does not change firstLoad.
                view.loadUrl(appendJs);
                view.reload();
            }
        }

    };

    /**
     * Logs load progress and copies the received page title into the header.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.i("Info", "onProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    } ;

    /**
     * The chrome client that is actually installed on the WebView. It copies page titles into the
     * header and handles page file inputs.
     */
    private WebChromeClient mFileChooserChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }


        // These openFileChooser overloads have no @Override. Each one stores the single-Uri
        // callback and opens the generic chooser, whose result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the callback will be answered later, in
            // uploadMessageForAndroid5. It has to be called, even when the user cancels, before
            // the page's file input works again.
            uploadMessageAboveL = filePathCallback;
            openFileChooserImplForAndroid5();
            return true;
        }
    };

    private void openAgentWeb() {
        // Attaches a full-size WebView to mWebViewParent and installs both clients and the error
        // layout. It asks before opening other apps and intercepts URLs that cannot be opened.
        // go(mUrl) starts the load.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebViewParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mFileChooserChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agent_web_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗询问
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(mUrl);

        WebView mWebView = mAgentWeb.getWebCreator().getWebView();

        mWebView.getSettings().setSupportZoom(true);
        // JavaScript and DOM storage are needed for the localStorage injection in onPageFinished.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only an image, or an image inside a link, is handled. Every other hit type
                // returns false so the WebView's default long-press handling still runs.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result){
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                if (type == WebView.HitTestResult.IMAGE_TYPE||
                        type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    // 获取图片的下载地址
                    saveImgUrl = result.getExtra();
                    // Surrounding whitespace is trimmed so the data:image prefix check and the URL
                    // parsing see the bare address.
                    if(!TextUtils.isEmpty(saveImgUrl)){
                        saveImgUrl = saveImgUrl.trim();
                    }
                    //弹出对话框提示是否保存图片
                    pickUpImageDialog();
                    // Returning true consumes the long press, so the default handling does not run
                    // as well.
                    return  true;
                }
                return false;
            }
        });

        // Exposes the object to page scripts as window.jumpToLocal. Only methods marked
        // @JavascriptInterface can be called from JavaScript.
        mWebView.addJavascriptInterface(new MyJavascriptInterface(mContext), "jumpToLocal");
    }

    public class MyJavascriptInterface {

        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jumpToLocal(String toate){
            // Only logs the string the page passes in.
            Log.e("44889", "----有参"+toate);
        }
    }

    /**
     * Downloads saveImgUrl on a background thread into the Download folder of external storage and
     * returns a message that onPostExecute shows as a toast. A non-200 status returns the failure
     * text followed by the code, for example "...404". Any exception returns the failure text
     * followed by the exception's message.
     */
    class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg) {
            String resInfo = "";
            try {
                String path = Environment.getExternalStorageDirectory().toString() ;
                File fileDir = new File(path + "/Download");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file name is the current time in milliseconds plus ".jpg", so two saves made
                // in the same millisecond would write to the same file.
                File file = new File(path + "/Download" + "/" + System.currentTimeMillis() + ".jpg");
                URL url = new URL(saveImgUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream inputStream = null;
                FileOutputStream outStream = null;
                try {
                    conn.setRequestMethod("GET");
                    // Waits up to 20 seconds to connect.
                    conn.setConnectTimeout(20000);
                    int responseCode = conn.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return mRes.getString(R.string.txt_fail_save_image) + responseCode;
                    }
                    inputStream = conn.getInputStream();
                    // Copies in 4 KB chunks. read returns -1 at end of stream, and only len bytes
                    // are written because the last chunk is usually short.
                    byte[] buffer = new byte[1024 * 4];
                    int len = 0;
                    outStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.close();
                } finally {
                    // The finally block also runs on the non-200 return and on exceptions. It
                    // closes both streams without throwing and releases the connection.
                    closeQuietly(outStream);
                    closeQuietly(inputStream);
                    conn.disconnect();
                }
                resInfo = mRes.getString(R.string.txt_share_path_hint) + file.getAbsolutePath();
                //更新相册
                if(mContext != null && !TextUtils.isEmpty(file.getAbsolutePath())){
                    FileUtils.scanMediaFile(mContext, file,null);
                }
            } catch (Exception e) {
                resInfo = mRes.getString(R.string.txt_fail_save_image) + e.getLocalizedMessage();
            }

            return resInfo;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so it can show the toast.
            ToastManager.showShortText(mContext, result);
        }

    }

    /**
     * Shows a sheet with two actions for the long-pressed image. A data:image address is decoded
     * from base64 and saved as ZBG-<millis>.jpg, with a toast of the path when saving succeeds.
     * Any other non-empty address is downloaded by SaveImage. The copy action copies saveImgUrl as
     * it is, including data URLs.
     */
    public void pickUpImageDialog(){
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(mRes.getString(R.string.txt_save_to_local),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if(!TextUtils.isEmpty(saveImgUrl) && saveImgUrl.startsWith("data:image")){
                                  Bitmap bitmap =  Base64ImageUtil.baseToImage(saveImgUrl);
                                  if(bitmap != null){
                                      String fileName = "ZBG"+"-"+System.currentTimeMillis()+".jpg";
                                      String saveLocal = BitmapUtil.saveBitmap(mContext, bitmap, fileName);
                                      if(!TextUtils.isEmpty(saveLocal)){
                                          toast(mRes.getString(R.string.txt_share_path_hint)+saveLocal);
                                      }
                                  }
                                }else{
                                    if(!TextUtils.isEmpty(saveImgUrl)){
                                        new SaveImage().execute();
                                    }
                                }
                            }
                        }).addSheetItem(mRes.getString(R.string.txt_copy_img_link),
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ClipboardUtil.copy(mContext,saveImgUrl,mRes.getString(R.string.txt_copy_img_path));
                    }
                }).show();
    }

    /**
     * The cookies are set on the host that getDomain returns. The language cookie is always
     * written. A logged-in user with valid info gets the name, token, id and flag cookies. A
     * logged-out user gets the same name, token and id cookies with empty values, but zuon and
     * isApp are still 1. A logged-in user whose info is null or invalid gets only the language
     * cookie.
     */
    private void syncUserCookie(Context context, String url) {
        String domain = getDomain(url);
        String language = LanguageUtil.getWebLanguageFromApp();
        // createInstance must be called before the CookieSyncManager.getInstance() used on older
        // versions.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, "zlan=" + language);
        if (LoginUtils.isLoggedIn()) {
            NewUserInfo userInfo = LoginUtils.getUserInfo();
            if (userInfo != null && userInfo.isValid()) {
                cookieManager.setCookie(domain, "zuname=" + userInfo.getLoginName());
                cookieManager.setCookie(domain, "zutoken=" + userInfo.getToken());
                cookieManager.setCookie(domain, "zuid=" + userInfo.getUserId());
                cookieManager.setCookie(domain, "zuon=1");
                cookieManager.setCookie(domain, "isApp=1");
                cookieManager.setCookie(domain, "tokenId=" + userInfo.getTokenId());
            }
        } else {
            cookieManager.setCookie(domain, "zuname=");
            cookieManager.setCookie(domain, "zutoken=");
            cookieManager.setCookie(domain, "zuid=");
            cookieManager.setCookie(domain, "zuon=1");
            cookieManager.setCookie(domain, "isApp=1");
            cookieManager.setCookie(domain, "tokenId=");
        }
        // On versions after Lollipop, flush writes the cookies to storage. Older versions sync
        // through CookieSyncManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Closes without throwing. A null argument is skipped and an IOException is ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private NewUserInfo copyFromCache() {
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        return userInfo != null ? userInfo.copySelf() : null;
    }

    private String getDomain(String url) {
        url = url.replace("http://", "").replace("https://", "");
        if (url.contains("/")) {
            int index = url.indexOf('/');
            url = url.substring(0, index);
        }
        return url;
    }

    private String getPrefix(String url) {
        String prefix = "http://";
        if (url.startsWith("https")) {
            prefix = "https://";
        }
        return prefix;
    }

    private void openImageChooserActivity() {
        // Asks for any MIME type and only content that can be opened as a stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void openFileChooserImplForAndroid5() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Wraps the request in an explicit ACTION_CHOOSER with the same title, which works like
        // Intent.createChooser.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            uploadMessage(intent, resultCode);
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            uploadMessageForAndroid5(intent, resultCode);
        }
    }

    /**
     * A cancel or a missing intent still delivers null, so the page's pending request is released.
     * The field is cleared so a later result cannot answer the same request twice.
     */
    public void uploadMessage(Intent data, int resultCode) {
        if (null == uploadMessage)
            return;
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }

    public void uploadMessageForAndroid5(Intent data, int resultCode) {
        if (null == uploadMessageAboveL)
            return;
        // A cancelled or empty result is answered with an empty array. Otherwise parseResult reads
        // the URIs from the intent again.
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (result != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams
                        .parseResult(resultCode, data));
            }
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to AgentWeb so the WebView resumes and pauses together with
        // the activity.
        mAgentWeb.getWebLifeCycle().onResume();
        LogUtils.e(TAG, "onResume");
    }


    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
        LogUtils.e(TAG, "onPause");
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the cache cleared before super.onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();
        AgentWebConfig.clearDiskCache(this);
        LogUtils.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first; for back that means web history. Otherwise the default
        // handling runs, which closes the activity on back.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
