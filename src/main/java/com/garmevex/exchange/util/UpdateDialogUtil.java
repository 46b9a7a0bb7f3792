/*
 * Shows app-update prompts and routes the chosen download. Each prompt is a ChooseDialog titled
 * with the version_hint string plus the version. The cancel-side button, labelled version_bt_text,
 * starts the update, and the ensure-side button runs the caller's listener. showUpdateDialog and
 * showForceUpdateDialog download through selectDownloadChannel, which sends Google builds to the
 * Play Store and otherwise opens a forced or normal download dialog by tag.
 * foregroundDownloadDialog skips that choice and always opens DownloadDialog.
 */
package com.garmevex.exchange.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.ui.dialog.DownloadDialog;
import com.garmevex.exchange.ui.dialog.ForceDownloadDialog;

/**
 * 应用更新的弹窗工具类。
 */
public class UpdateDialogUtil {
    /**
     * These are the values passed as tagUpdate; any value other than TAG_FORCE_UPDATE gets the
     * normal download dialog.
     */
    private static final int TAG_FORCE_UPDATE = 0; // 强制更新
    private static final int TAG_NORMAL_UPDATE = 1; // 普通更新
    private static final String GOOGLE_PLAY = "com.android.vending"; // 谷歌应用市场包名

    /**
     * 普通更新的升级弹窗
     *
     * @param context   activity 对象
     * @param title     弹窗内容
     * @param ver       版本信息
     * @param url       下载地址
     * @param onClick   下载到前台的点击事件
     * @param onConfirm 下载到后台的点击事件
     */
    public static void showUpdateDialog(Context context,
                                        String title,
                                        String ver,
                                        String url,
                                        DownloadDialog.DialogOnClickListener onClick,
                                        ChooseDialog.OnActionListener onConfirm) {
        // The title is version_hint, a space, then ver; for example, ver "2.1.0" appends " 2.1.0".
        ChooseDialog.build(context)
                .setTitleString(context.getResources().getString(R.string.version_hint) + " " + ver)
                .setContentString(title)
                .setEnsureTitleRes(R.string.txt_dialog_cancel_wait)
                .setCancelTitleRes(R.string.version_bt_text)
                .setEnsureListener(onConfirm)
                .setCancelListener(() -> selectDownloadChannel(context, onClick, url, TAG_NORMAL_UPDATE))
                .show();
    }

    /**
     * 普通更新的升级弹窗，直接在前台下载
     *
     * @param context   activity 对象
     * @param title     弹窗内容
     * @param ver       版本信息
     * @param url       下载地址
     * @param onClick   下载到前台的点击事件
     * @param onConfirm 下载到后台的点击事件
     */
    public static void foregroundDownloadDialog(Context context,
                                                String title,
                                                String ver,
                                                String url,
                                                DownloadDialog.DialogOnClickListener onClick,
                                                ChooseDialog.OnActionListener onConfirm) {
        ChooseDialog.build(context)
                .setTitleString(context.getResources().getString(R.string.version_hint) + " " + ver)
                .setContentString(title)
                .setEnsureTitleRes(R.string.txt_dialog_cancel_wait)
                .setCancelTitleRes(R.string.version_bt_text)
                .setEnsureListener(onConfirm)
                .setCancelListener(() -> {
                    // Bypasses selectDownloadChannel, so this dialog never sends the user to the
                    // Play Store, even in a Google environment.
                    DownloadDialog.build(context, onClick).onStartDownload(url).show();
                })
                .show();
    }

    /**
     * 强制更新的升级弹窗
     *
     * @param context  activity 对象
     * @param title    弹窗内容
     * @param ver      版本信息
     * @param url      下载地址
     * @param listener 升级点击事件
     */
    public static void showForceUpdateDialog(Context context, String title, String ver, String url, ChooseDialog.OnActionListener listener) {
        ChooseDialog.build(context)
                .setTitleString(context.getResources().getString(R.string.version_hint) + " " + ver)
                .setContentString(title)
                .setEnsureTitleRes(R.string.logout)
                .setCancelTitleRes(R.string.version_bt_text)
                .setEnsureListener(listener)
                .setCancelListener(() -> selectDownloadChannel(context, null, url, TAG_FORCE_UPDATE))
                .show();
    }


    /**
     * 升级到 GooglePlay上更新
     *
     * @param context 上下文
     * @param url     更新 URL
     */
    public static void updateFromGooglePlay(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GOOGLE_PLAY);
            // Targets the market scheme on the Play Store package; resolveActivity checks that
            // something can handle it before starting.
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // Falls back to the Play web page when the market intent cannot be resolved; the
                // package restriction set above stays on the intent.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from building or starting the intent is only printed, so this method
            // does not throw.
            e.printStackTrace();
        }
    }

    /**
     * 判读更新的下载渠道
     *
     * @param context   上下文
     * @param onClick   前台下载的事件
     * @param url       更新的 URL 地址
     * @param tagUpdate 表示强制更新还是普通更新，0　强制更新，1 普通更新
     */
    private static void selectDownloadChannel(Context context, DownloadDialog.DialogOnClickListener onClick, String url, int tagUpdate) {
        // In a Google environment both tagUpdate and onClick are ignored, and the update always
        // goes through the Play Store.
        if (VersionUtil.isGoogleEnv()) {
            // 谷歌版升级
            updateFromGooglePlay(context, url);
        } else {
            // 常规渠道
            if (tagUpdate == TAG_FORCE_UPDATE) {
                ForceDownloadDialog.build(context).onStartDownload(url).show();
            } else {
                DownloadDialog.build(context, onClick).onStartDownload(url).show();
            }
        }
    }
}
