/*
 * On start-up, after the base application's setup, registers four native modules with the Weex
 * engine under fixed names, loading each class by its fully qualified name at runtime. Every
 * registration goes through one helper that logs the engine's result and catches any exception, so
 * a class that cannot be loaded or registered is only logged and the remaining modules still get
 * registered. The pns module alone is registered a second time from a delayed main-thread task.
 */
package com.quavodor.lzshellapp

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.common.WXModule
import io.dcloud.application.DCloudApplication

/**
 * 继承 HBuilder 提供的 DCloudApplication。
 *
 * 在 onCreate 里直接 WXSDKEngine.registerModule 注册各原生插件模块。
 */
class App : DCloudApplication() {

    companion object {
        private const val TAG = "NirvanaPnsPlugin"
        private const val PLUGIN_NAME  = "AliCloud-NirvanaPns"
        private const val PLUGIN_CLASS = "com.nirvana.prd.auth.ALiLoginManager"
        private const val FILE_PICKER_PLUGIN_NAME = "LzFilePicker"
        private const val FILE_PICKER_PLUGIN_CLASS = "com.quavodor.lzshellapp.filepicker.FilePickerModule"
        private const val BAIDU_AD_PLUGIN_NAME = "BaiduMobAd"
        private const val BAIDU_AD_PLUGIN_CLASS = "com.quavodor.lzshellapp.ad.BaiduAdModule"
        private const val FUSION_AUTH_PLUGIN_NAME = "LzFusionAuth"
        private const val FUSION_AUTH_PLUGIN_CLASS = "com.quavodor.lzshellapp.fusion.FusionAuthModule"
    }

    override fun onCreate() {
        // The base call runs first so registration only starts once the parent application has
        // finished its own setup.
        super.onCreate()
        Log.d(TAG, "App.onCreate: super done, registering plugin $PLUGIN_NAME")
        registerNirvanaPnsPlugin()
        registerFilePickerPlugin()
        registerBaiduAdPlugin()
        registerFusionAuthPlugin()
    }

    private fun registerNirvanaPnsPlugin() {
        // 一次立即注册
        tryRegister(PLUGIN_NAME, PLUGIN_CLASS)
        // 主线程延迟 3 秒再注册一次
        Handler(Looper.getMainLooper()).postDelayed({
            tryRegister(PLUGIN_NAME, PLUGIN_CLASS)
        }, 3000)
    }

    private fun registerFilePickerPlugin() {
        tryRegister(FILE_PICKER_PLUGIN_NAME, FILE_PICKER_PLUGIN_CLASS)
    }

    private fun registerBaiduAdPlugin() {
        tryRegister(BAIDU_AD_PLUGIN_NAME, BAIDU_AD_PLUGIN_CLASS)
    }

    private fun registerFusionAuthPlugin() {
        tryRegister(FUSION_AUTH_PLUGIN_NAME, FUSION_AUTH_PLUGIN_CLASS)
    }

    /**
     * The cast only checks that the value is a Class; the WXModule bound is erased at runtime.
     */
    private fun tryRegister(name: String, className: String) {
        try {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(className) as Class<out WXModule>
            val ok = WXSDKEngine.registerModule(name, cls)
            Log.d(TAG, "registerModule($name, $className) => $ok")
        } catch (e: Exception) {
            Log.e(TAG, "registerModule failed: ${e.message}", e)
        }
    }

}
