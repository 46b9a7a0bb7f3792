package com.garmevex.exchange.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes {@link IModule.ModuleMessage}s to the registered pages. A message goes either to every
 * registered page, in registration order, or to the one page under a key. Delivery happens on the
 * sender's thread, so a page that touches views from a socket push hands the work to its own
 * handler.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, IModule> mModules = new LinkedHashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering again under the same key replaces the earlier page.
     */
    public void register(String key, IModule module) {
        if (key == null || module == null) {
            return;
        }
        synchronized (mModules) {
            mModules.put(key, module);
        }
    }

    public void unRegister(String key) {
        synchronized (mModules) {
            mModules.remove(key);
        }
    }

    /**
     * Removes the key only while it still holds this page, so a page registered later under the
     * same key stays.
     */
    public void unRegister(String key, IModule module) {
        synchronized (mModules) {
            mModules.remove(key, module);
        }
    }

    public void unRegisterAll() {
        synchronized (mModules) {
            mModules.clear();
        }
    }

    /**
     * Sends the message to every registered page. The pages are copied first, so a page may
     * register or unregister while it handles the message.
     */
    public void sendMessage(IModule.ModuleMessage message) {
        List<IModule> modules;
        synchronized (mModules) {
            modules = new ArrayList<>(mModules.values());
        }
        for (IModule module : modules) {
            module.onMessage(message);
        }
    }

    /**
     * Sends the message to the page under key only. Nothing happens when no page is registered
     * there.
     */
    public void sendMessage(String key, IModule.ModuleMessage message) {
        IModule module;
        synchronized (mModules) {
            module = mModules.get(key);
        }
        if (module != null) {
            module.onMessage(message);
        }
    }
}
