/*
 * Loads portrait images into ImageViews with Glide, using one drawable as the placeholder, error
 * image and fallback image. Each display method builds RequestOptions around a drawable from
 * getDrawableByTheme, then hands them to a Glide request bound to the given context. User and
 * group portraits are circle-cropped; description images keep their shape and skip the transition
 * animation. clearImage drops whatever Glide holds for a view.
 */
package cn.rongcloud.im.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import cn.rongcloud.im.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * 通过主题的类型和资源id来加载Drawable
     */
    public static Drawable getDrawableByTheme(Context context, int drawableId) {
        Drawable drawable = null;
        // A null context yields null. An Activity on Lollipop or later resolves the drawable
        // against its own theme, so theme attributes inside the resource are applied. Other
        // contexts use the theme-less lookup.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = activity.getResources().getDrawable(drawableId, activity.getTheme());
            } else {
                drawable = activity.getResources().getDrawable(drawableId);
            }
        } else if (context != null) {
            drawable = context.getResources().getDrawable(drawableId);
        }
        return drawable;
    }

    public static RequestOptions getDefaultUserHeaderOption(Context context) {
        return getDefaultUserHeaderOption(context, R.drawable.icon_default_user_header);
    }

    public static RequestOptions getDefaultUserHeaderOption(Context context, int resId) {
        Drawable defaultDrawable = getDrawableByTheme(context, resId);
        // The same drawable shows while loading, when the load fails, and when the model is null,
        // so a null url never leaves the view empty.
        return new RequestOptions()
                .dontAnimate()
                .error(defaultDrawable)
                .placeholder(defaultDrawable)
                .fallback(defaultDrawable);
    }

    public static void displayUserPortraitImage(Context context, String url, ImageView imageView) {
        int defaultIconId = R.drawable.icon_default_user_header;
        Glide.with(context).load(url).apply(createDefaultDisplayOptions(context, defaultIconId)).into(imageView);
    }

    public static void displayGroupPortraitImage(Context context, String url, ImageView imageView) {
        int defaultIconId = R.drawable.seal_default_group_portrait;
        Glide.with(context).load(url).apply(createDefaultDisplayOptions(context, defaultIconId)).into(imageView);
    }

    public static void displayUserDescriptionImage(Context context, String url, ImageView imageView) {
        // A transparent colour as the default means nothing visible appears while loading or on
        // failure.
        Glide.with(context).load(url).apply(getDefaultUserHeaderOption(context, android.R.color.transparent)).into(imageView);
    }


    public static void clearImage(Context context, ImageView imageView) {
        // Cancels any pending load for this view and releases the resources Glide holds for it.
        Glide.with(context).clear(imageView);
    }

    private static RequestOptions createDefaultDisplayOptions(Context context, int defaultIconId) {
        Drawable defaultDrawable = getDrawableByTheme(context, defaultIconId);
        RequestOptions requestOptions = new RequestOptions();
        // CircleCrop crops the decoded bitmap to a circle. The placeholder, error and fallback
        // drawables are shown without that crop.
        return requestOptions.bitmapTransform(new CircleCrop())
                .error(defaultDrawable)
                .placeholder(defaultDrawable)
                .fallback(defaultDrawable);
    }
}
