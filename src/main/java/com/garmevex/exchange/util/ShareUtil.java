package com.garmevex.exchange.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.module.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareUtil {
    /**
     * Application labels accepted by checkAppLimited; null until showImgShare first runs, then
     * refreshed from resources on every call.
     */
    private static String[] sShareAppEntries;           // app名称
    private static String[] sShareAppActivities;        // 应用内Activity名称（白名单，过滤多余选项）
    /**
     * Entries of R.array.guidance_share_type, reloaded on each jumpToShare call and indexed by its
     * index argument.
     */
    private static String[] guidanceShareAppActivities;

    /**
     * 仅限白名单内应用的图片分享
     *
     * @param context 发起分享的 Activity
     * @param path    图片文件路径
     * @return 启动的选择器 Intent，未启动时为 null
     */
    public static Intent showImgShare(Activity context, String path) {
        // Serves only as the query template for queryIntentActivities; each target gets its own
        // intent below.
        Intent intent = new Intent(Intent.ACTION_SEND);
        Intent chooser = null;

        // With a null context or an empty path nothing is queried and null is returned.
        if (context != null && !TextUtils.isEmpty(path)) {
            Resources resources = context.getResources();

            PackageManager pm = context.getApplication().getPackageManager();
            sShareAppEntries = resources.getStringArray(R.array.share_app_entries);
            sShareAppActivities = resources.getStringArray(R.array.share_app_activities);

            intent.setType("image/*");
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // An empty query result returns null silently, without the toast shown when nothing
            // passes the whitelist.
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<>();
                for (ResolveInfo info : resInfo) {
                    ActivityInfo activityInfo = info.activityInfo;
                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("image/*");
                    // getUri returns null if building the Uri throws, and the extra then carries
                    // null.
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, getUri(path));
                    targetedShareIntent.setPackage(activityInfo.packageName);
                    String title = info.loadLabel(pm).toString();
                    targetedShareIntent.putExtra(Intent.EXTRA_TITLE, title);
                    // setClassName makes the intent explicit, so this chooser entry opens exactly
                    // the resolved activity.
                    targetedShareIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    LogUtils.v("luoluo", "fwk===》》》titleName=" + info.loadLabel(pm).toString() + ",Name=" + activityInfo.name + "," + info.activityInfo.applicationInfo.loadLabel(pm).toString());
                    // Both the application label and the activity class name must be whitelisted.
                    // For example, an app whose label is listed but whose resolved activity name
                    // is not listed is dropped.
                    if (checkAppLimited(activityInfo.applicationInfo.loadLabel(pm).toString(), activityInfo.name)) {
                        targetedShareIntents.add(targetedShareIntent);
                    }
                }

                if (targetedShareIntents.size() > 0) {
                    // remove(0) takes the first kept intent as the chooser's base so it is not
                    // repeated among the initial intents. For example, three kept intents give one
                    // base plus two extra entries.
                    chooser = Intent.createChooser(targetedShareIntents.remove(0), resources.getString(R.string.txt_share_title));
                    if (chooser != null) {
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                        try {
                            // If starting fails, the toast is shown but the chooser is still
                            // returned to the caller.
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            LogUtils.e("share-error3:" + e.getLocalizedMessage());
                            ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                        }
                    } else {
                        LogUtils.e("share-error2");
                        ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                    }
                } else {
                    LogUtils.e("share-error1");
                    ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                }
            }
        }

        // Non-null only when at least one whitelisted target was found.
        return chooser;
    }

    /**
     * 不选择指定app的分享
     *
     * @param context 发起分享的 Activity
     * @param path    图片文件路径
     * @return 选择器 Intent
     */
    public static Intent showAllImgShare(Activity context, String path) {
        Intent shareIntent = new Intent();
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        Resources resources = context.getResources();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getUri(path));

        Intent chooser = Intent.createChooser(shareIntent, resources.getString(R.string.txt_share_title));

        if (chooser != null) {
            // Unlike showImgShare, this start is not wrapped in a try block, so an exception from
            // it reaches the caller.
            context.startActivity(chooser);
        } else {
            ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
        }

        return chooser;
    }

    /**
     * 分享任意链接
     * @param context 发起分享的 Activity
     * @param path    分享的文本
     * @return 选择器 Intent
     */
    public static Intent showAllUrlShare(Activity context, String path) {
        Intent shareIntent = new Intent();
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        Resources resources = context.getResources();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The text travels in EXTRA_TEXT as text/plain, not as a stream Uri.
        shareIntent.putExtra(Intent.EXTRA_TEXT, path);

        Intent chooser = Intent.createChooser(shareIntent, resources.getString(R.string.txt_share_title));

        if (chooser != null) {
            context.startActivity(chooser);
        } else {
            ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
        }

        return chooser;
    }

    /**
     * Shares the image straight to the one target named at position index in
     * R.array.guidance_share_type, so index must be a valid position in that array. The entry
     * ":local" skips sharing and only toasts the path hint followed by the path.
     */
    public static void jumpToShare(Activity context, int index, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (context != null && !TextUtils.isEmpty(path)) {
            Resources resources = context.getResources();
            guidanceShareAppActivities = resources.getStringArray(R.array.guidance_share_type);

            PackageManager pm = context.getApplication().getPackageManager();

            intent.setType("image/*");
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            String guidanceShareType = guidanceShareAppActivities[index];
            // ":local" is checked before the empty-result check, so it shows its hint even when no
            // app accepts images.
            if (guidanceShareType.equals(":local")) {
                String msg = resources.getString(R.string.txt_share_path_hint) + path;
                ToastManager.showLongText(context, msg);
                return;
            } else if (resInfo.isEmpty()) {
                ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                return;
            }
            if (!resInfo.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<>();
                for (ResolveInfo info : resInfo) {
                    ActivityInfo activityInfo = info.activityInfo;
                    // This is an exact class-name match. An entry equal to an activity's fully
                    // qualified name keeps only that activity, and an entry that matches nothing
                    // ends in the share-error1 toast.
                    if (!guidanceShareType.equals(activityInfo.name)) {
                        continue;
                    }
                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("image/*");
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, getUri(path));
                    targetedShareIntent.setPackage(activityInfo.packageName);
                    String title = info.loadLabel(pm).toString();
                    targetedShareIntent.putExtra(Intent.EXTRA_TITLE, title);
                    targetedShareIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    targetedShareIntents.add(targetedShareIntent);
                }

                if (targetedShareIntents.size() > 0) {
                    // Reuses the query intent variable to hold the chooser; nothing is returned to
                    // the caller.
                    intent = Intent.createChooser(targetedShareIntents.remove(0), resources.getString(R.string.txt_share_title));
                    if (intent != null) {
                        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            LogUtils.e("share-error3:" + e.getLocalizedMessage());
                            ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                        }
                    } else {
                        LogUtils.e("share-error2");
                        ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                    }
                } else {
                    LogUtils.e("share-error1");
                    ToastManager.showLongText(context, resources.getString(R.string.txt_share_app_not_found));
                }
            }
        }
    }

    /**
     * 验证是否为指定的 APP
     *
     * @param titleName    应用名称
     * @param activityName Activity 名称
     * @return 两者都在白名单内时为 true
     */
    private static boolean checkAppLimited(String titleName, String activityName) {
        // Relies on showImgShare having loaded both static arrays from resources before this is
        // called.
        List<String> mAppEntries = Arrays.asList(sShareAppEntries);
        List<String> mAppsActivityInfo = Arrays.asList(sShareAppActivities);
        return mAppEntries.contains(titleName) && mAppsActivityInfo.contains(activityName);
    }

    /**
     * Builds a file-scheme Uri from the path and returns null if that throws.
     */
    private static Uri getUri(String str) {
        Uri imageUri;
        try {
            imageUri = Uri.fromFile(new File(str));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imageUri;
    }

}
