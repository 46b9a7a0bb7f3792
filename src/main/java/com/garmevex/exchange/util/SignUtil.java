/*
 * Builds request signatures by concatenating the logged-in user id, the request path, a
 * request-specific payload and the session token, then hashing the result with TimeUtil.getMD5.
 * GET signatures use the parameters sorted by key and written as key+value pairs. POST signatures
 * use the fastjson text of the body. One lazily created instance is shared. The deprecated methods
 * delegate to the current ones, except getSignGsonBody, which hashes with the local md5 helper
 * instead.
 */
package com.garmevex.exchange.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 参数加密工具类
 * GET: userId+url+param+token
 * POST: userId+url+body+token
 */


public class SignUtil {
    private static final String TAG = SignUtil.class.getSimpleName();
    /**
     * Fixed UTF-8 encoding for md5; the getBytes() calls elsewhere use the platform default
     * charset instead.
     */
    private Charset utf8Charset = Charset.forName("UTF-8");

    private static SignUtil signUtil;

    /**
     * synchronized stops two concurrent first calls from each creating an instance.
     */
    public static synchronized SignUtil getInstance() {
        if (signUtil == null) {
            signUtil = new SignUtil();
        }
        return signUtil;
    }

    /**
     * 构造头部加密参数
     *
     * @param path url
     * @return sign
     */
    public String getHeaderSign(String path) {
        String userId = LoginUtils.getUserId();
        String token = LoginUtils.getToken();
        // The header sign hashes userId + path + token, with no payload in between.
        return TimeUtil.getMD5(StringUtils.appendString(userId, path).append(token).toString().getBytes());
    }

    @Deprecated
    public String getSign(String path) {
        return getHeaderSign(path);
    }

    /**
     * 生成 GET 方式需要的 sign
     *
     * @param parameters 参数
     * @param path       url
     */
    public String getGetParamsSign(Map<String, Object> parameters, String path) {
        String userId = LoginUtils.getUserId();
        String token = LoginUtils.getToken();
        StringBuffer paramsStr = new StringBuffer();
        if (null != parameters && parameters.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Entries whose key or value is non-empty are kept, sorted by key, and appended as
                // the key directly followed by the value. For example, {b=2, a=1} gives "a1b2", so
                // the hashed string is userId + path + "a1b2" + token.
                parameters.entrySet().stream()
                        .filter((entry) -> entry != null && (!TextUtils.isEmpty(entry.getKey()) || !TextUtils.isEmpty((String) entry.getValue())))
                        .sorted(Map.Entry.comparingByKey())
                        .forEachOrdered((entry) -> {
                            paramsStr.append(entry.getKey() + entry.getValue());
                        });
            } else {
                //低于 Android 7.0 版本对 Map 按照 KEY 排序
                Map<String, Object> afterSortMap = DataSortUtil.sortMapByKey(parameters);
                // This branch appends every entry of the sorted map, without the empty-entry
                // filter of the stream branch.
                for (Map.Entry<String, Object> entry : afterSortMap.entrySet()) {
                    paramsStr.append(entry.getKey() + entry.getValue());
                }
            }
        }
        String sign = StringUtils.appendString(userId, path).append(paramsStr.toString()).append(token).toString();
        return TimeUtil.getMD5(sign.getBytes());
    }

    /**
     * 生成post方式需要的sign
     *
     * @param body 当前请求体中的body
     * @param path 当前 http 地址
     */
    public String getPostParamsSign(Map<String, Object> body, String path) {
        // Map and Object bodies are both serialized with fastjson first, so the sign covers that
        // exact JSON text.
        return getPostParamsSign(JSONObject.toJSONString(body), path);
    }

    public String getPostParamsSign(Object body, String path) {
        return getPostParamsSign(JSONObject.toJSONString(body), path);
    }

    public String getPostParamsSign(String jsonString, String path) {
        String userId = LoginUtils.getUserId();
        String token = LoginUtils.getToken();
        String params = StringUtils.appendString(userId, path)
                .append(jsonString)
                .append(token)
                .toString();
        return TimeUtil.getMD5(params.getBytes());
    }

    @Deprecated
    public String getSignParameters(Map<String, Object> parameters, String url) {
        return getGetParamsSign(parameters, url);
    }

    @Deprecated
    public String getSignGsonBody(String gsonBody, String url) {
        String userId = LoginUtils.getUserId();
        String token = LoginUtils.getToken();
        String sign = StringUtils.appendString(userId, url)
                .append(gsonBody)
                .append(token)
                .toString();
        return md5(sign);
    }


    private String md5(String string) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(utf8Charset));

            return getHashString(md);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case null is returned.
        return null;
    }

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf
            // discards sign extension, so byte -1 gives "ff" and byte 10 gives "0a".
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }
}
