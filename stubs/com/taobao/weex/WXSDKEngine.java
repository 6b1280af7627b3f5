/*
 * Stand-in for the Weex engine's module registry: keeps the name -> module class pairs that the
 * app registers so that a host (or the hybrid example) can look them up by name.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null || !WXModule.class.isAssignableFrom(moduleClass)) {
            return false;
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return MODULES.get(name);
    }
}
