// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the kit's language
// setting. The stand-in kit has no language of its own and follows the app's, so the context
// comes back as it is.
package io.rong.imkit.utils.language;

import android.content.Context;

public class RongConfigurationManager {

    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    public Context getConfigurationContext(Context base) {
        return base;
    }
}
