// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the extension modules
// the app registers.
package io.rong.imkit.conversation.extension;

import io.rong.imkit.IMCenter;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Call after IMCenter.init: the module's onInit gets the app's context and key. */
    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
            module.onInit(IMCenter.getInstance().getContext(), IMCenter.getInstance().getAppKey());
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
