/*
 * Hands QR code content to the IM library's SealQrCodeUISelector and reports the outcome through
 * OnCompletedCallBack. The returned LiveData is watched with observeForever, which has no
 * lifecycle owner, so the observer removes itself when the first non-LOADING status arrives. A
 * SUCCESS status maps to onSuccess, and an ERROR status maps to onFailed with the resource's data
 * as the message.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.qrcode.SealQrCodeUISelector;

public class IMQrCodeUtil {

    public static void handleIMQrCode(Context context, String qrCodeContext, OnCompletedCallBack callBack) {
        // A null context or empty content returns at once, and no callback is invoked.
        if (context == null || TextUtils.isEmpty(qrCodeContext))
            return;
        SealQrCodeUISelector uiSelector = new SealQrCodeUISelector(context);
        LiveData<Resource<String>> resourceLiveData = uiSelector.handleUri(qrCodeContext);
        resourceLiveData.observeForever(new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                if (stringResource.status != Status.LOADING) { //防止多次调用和减少不处理的状态出现
                    resourceLiveData.removeObserver(this);
                    if (callBack != null)
                        callBack.onLoading();
                }
                if (stringResource.status == Status.SUCCESS) { //完成
                    if (callBack != null)
                        callBack.onSuccess();
                } else if (stringResource.status == Status.ERROR) { //错误
                    if (callBack != null)
                        callBack.onFailed(stringResource.data);
                }
            }
        });
    }

    public interface OnCompletedCallBack {
        void onSuccess();

        void onLoading();

        void onFailed(String msg);
    }
}
