/*
 * Network helpers: a ping check that a host answers, two checks of the device's active connection,
 * and a blocking multipart upload. uploadImageTask pushes its URL into an RxJava Flowable, runs
 * post on a new thread, then parses the returned JSON on the Android main thread into HttpResult
 * and routes it to OnFinishCallBack. post writes every file part, then every form field, then the
 * closing boundary. It turns non-200 responses and exceptions into JSON shaped like a server reply
 * with code "1000", so the caller's parsing path sees one format.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * 检测域名是否合法
     *
     * @param domain
     * @return true：合法   false：不合法
     */
    public static boolean checkDomain(String domain) {
        // Timing covers the whole ping, including process start and the wait, and the result is
        // only logged.
        long start = System.currentTimeMillis();
        boolean b = false;
        try {
            // 以参数数组执行，避免域名中的空格注入额外的命令参数
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", domain});
            // waitFor blocks the calling thread until ping exits; with -c 1 -w 1 that is one echo
            // request with a deadline of about one second. Exit status 0 means a reply arrived;
            // any other status, or an exception while starting the process, leaves the result
            // false.
            int isSuccess = p.waitFor();
            p.destroy();
            if (isSuccess == 0) {
                b=true;
                LogUtils.e("3344", "哈哈哈，域名合法哦！");
            } else {
                b=false;
                LogUtils.e("3344", "TT，涉事域名已被封！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        LogUtils.e("3344", "拼接域名耗时：" + (end - start));
        return b;
    }
    /**
     * Reads the ConnectivityManager through MyApplication's application context, so callers need
     * no Context of their own.
     */
    public static boolean isNetConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // Both inner checks run only after isConnected() is true; if neither matches, control
            // falls through to the final false.
            if (info != null && info.isConnected()) {
                // 当前网络是连接的
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    // 当前所连接的网络可用
                    return true;
                }
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断网络是否链接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a null service or any exception thrown during the lookup yields false
        // instead of propagating.
        try {
            if (context != null) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = manager.getActiveNetworkInfo();
                return ni != null && ni.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 上传图片
    public static void uploadImageTask(String url, final Map<String, String> heads, final Map<String, Object> keyPairValues, final List<File> files, final OnFinishCallBack callBack) {
        // The CompositeDisposable is a local that is neither stored nor returned, so nothing
        // outside this method can cancel the upload once it starts.
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        // The emitter sends the URL once and never completes; the value only triggers the chain,
        // because map ignores it and reads url, heads and files from the enclosing parameters.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                emitter.onNext(url);
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.newThread())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) {
                        // post runs on a thread from Schedulers.newThread(). If it returns null
                        // (files is null, or callBack is null), RxJava 2 signals an error for the
                        // null value, which lands in the Throwable consumer below.
                        return post(url, heads, keyPairValues, files, callBack);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject json) {
                        // Gson re-parses the org.json text into HttpResult. The code string is
                        // compared as an integer: "1" goes to onSuccess with datas, and anything
                        // else, including the synthesized "1000", goes to onFailed with the
                        // message.
                        HttpResult httpResult = new Gson().fromJson(json.toString(), HttpResult.class);
                        String datas = (String) httpResult.getDatas();
                        String code = httpResult.getResMsg().getCode();
                        String message = httpResult.getResMsg().getMessage();
                        if (callBack != null) {
                            if (Integer.parseInt(code) == 1) {
                                //请求成功
                                callBack.onSuccess(datas);
                            } else {
                                //请求失败
                                callBack.onFailed(code, message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callBack != null) {
                            // Only the throwable's message reaches the callback, and that message
                            // may be null.
                            callBack.onError(throwable.getMessage());   //网络请求出错了
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Blocking multipart POST. It adds Clienttype and Lan to the caller's heads map before copying
     * every entry to the request headers, so heads must be mutable and non-null. It returns null
     * when files is null. When callBack is null, the response body is still read but not parsed,
     * so null is returned.
     */
    public static JSONObject post(String urlStr, Map<String, String> heads, Map<String, Object> keyPairValues, List<File> files, OnFinishCallBack callBack) {
        // A random UUID serves as the multipart boundary; it must match the Content-Type header
        // and every part delimiter written below.
        String boundary = UUID.randomUUID().toString();
        heads.put("Clienttype", "2");
        heads.put("Lan", LanguageUtil.getWebLanguageFromApp());
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            urlConnection.setReadTimeout(10000);     //10秒
            urlConnection.setDoInput(true);     //允许输入流
            urlConnection.setDoOutput(true);    //允许输出流
            urlConnection.setUseCaches(false);  //不允许使用缓存
            urlConnection.setRequestMethod("POST");    //请求方式
            urlConnection.setRequestProperty("connection", "keep-alive");
            urlConnection.setRequestProperty("Charsert", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Custom headers are applied after the fixed properties, so an entry with the same
            // name replaces the fixed value.
            Iterator it = heads.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> en = (Map.Entry) it.next();
                urlConnection.setRequestProperty(en.getKey(), en.getValue());
            }
            // Obtaining the output stream opens the connection, so every request property must
            // already be set by this point.
            DataOutputStream outputSteam = new DataOutputStream(urlConnection.getOutputStream());
            if (files == null) {
                return null;
            }
            for (int i = 0; i < files.size(); i++) {
                String s = "";
                if (i != 0) {
                    s = "" + i;
                }
                //分割线
                StringBuilder sp = new StringBuilder();
                sp.append("--").append(boundary).append("\r\n");
                //第一个文件，无需添加其他后缀，第二个文件开始 添加序号 如 file1  或 file2 ...
                sp.append("Content-Disposition: form-data; name=\"file" + s + "\"; filename=\"" + files.get(i).getName() + "\"\r\n");
                sp.append("Content-Type: application/octet-stream; charset=");
                sp.append("UTF-8").append("\r\n");
                sp.append("\r\n");
                outputSteam.write(sp.toString().getBytes());
                FileInputStream in = new FileInputStream(files.get(i));
                // Each file is copied in 1024-byte chunks straight into the request body, so
                // memory use does not grow with file size.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    outputSteam.write(buffer, 0, len);
                }
                in.close();
                // The CRLF ends this part's data before the next delimiter line starts.
                outputSteam.write("\r\n".getBytes());
            }
            // The closing delimiter is built here but written only after the text fields, so in
            // the body the fields follow the files.
            byte[] endBoundary = ("--" + boundary + "--\r\n").getBytes();
            //其它参数
            StringBuilder sb = new StringBuilder();
            // keyPairValues must be non-null; an empty map produces no field parts, and the body
            // still ends with the closing boundary.
            Iterator iterator = keyPairValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                sb.append("--");
                sb.append(boundary);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n");
                sb.append("Content-Type: text/plain; charset=UTF-8\r\n");
                sb.append("Content-Transfer-Encoding: 8bit\r\n");
                sb.append("\r\n");
                // String values are URL-encoded before going into the text part, so "a b" is sent
                // as "a+b". Other values are written through their toString().
                if (entry.getValue() instanceof String) {
                    sb.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                } else {
                    sb.append(entry.getValue());
                }
                sb.append("\r\n");
            }
            outputSteam.write(sb.toString().getBytes());
            outputSteam.write(endBoundary);
            outputSteam.flush();
            //获得服务器响应数据
            int responseCode = urlConnection.getResponseCode();
            InputStream inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // The whole response body is buffered in memory and decoded as UTF-8 before parsing.
            String result = new String(output.toByteArray(), "UTF-8");
            JSONObject jsonObject = null;
            if (callBack != null) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    jsonObject = new JSONObject(result);
                } else {
                    //错误提示，格式：{datas:null, resMsg:{code: "1000", method: null, message: ...}}
                    String warn = "{datas:null,resMsg:{code: \"1000\", method: null, message: " + "\"" + result + "\"}}";
                    jsonObject = new JSONObject(warn);
                }
            }
            outputSteam.close();
            urlConnection.disconnect();
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions become the same code-1000 shape, with e.toString() as the message, so
            // uploadImageTask reports them through onFailed rather than onError. Null is returned
            // only if this text itself fails to parse.
            String warn = "{datas:null,resMsg:{code: \"1000\", method: null, message: " + "\"" + e.toString() + "\"}}";
            try {
                return new JSONObject(warn);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * uploadImageTask invokes these on the Android main thread: onSuccess with datas on code 1,
     * onFailed with the code and message otherwise, and onError when the Rx chain fails.
     */
    public interface OnFinishCallBack {
        void onSuccess(String str);

        void onFailed(String code, String message);

        void onError(String error);
    }
}
