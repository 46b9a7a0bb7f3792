// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: feature settings, here
// the image loader the kit draws portraits with.
package io.rong.imkit.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imlib.model.Conversation;

public class FeatureConfig {

    public static class KitImageEngine {
        /** Loads the portrait into the view as a circle. */
        public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        }
    }

    private final KitImageEngine kitImageEngine = new KitImageEngine();

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
