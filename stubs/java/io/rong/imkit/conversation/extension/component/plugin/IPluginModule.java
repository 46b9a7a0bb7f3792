// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: one button of the input
// bar's plugin board (camera, red packet...).
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension, int index);

    /** Gets the request code as the plugin gave it, without the board's position bits. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
