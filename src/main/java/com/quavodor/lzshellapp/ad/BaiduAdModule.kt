/*
 * Bridges a Weex JavaScript page to the Baidu mobile ads SDK. JS calls init, setPermissions and
 * load/show pairs for reward video, interstitial, splash and feed ads, and the results come back
 * as event objects through the caller's JSCallback. init, setPermissions and each load and show
 * method first pass a consent gate, which is a SharedPreferences flag set by notifyPrivacyAgreed,
 * so that call has to come first. Each load method files its ad and listener in companion-object
 * maps keyed by slotId, and the matching show method reads them from there, so load must come
 * before show for the same slot. Show methods point the stored listener at their own callback, so
 * later SDK events reach the show caller rather than the load caller.
 *
 * Top-level helpers that shape the map sent back to JavaScript callbacks and invoke a callback
 * only when one is given.
 */
package com.quavodor.lzshellapp.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import org.json.JSONObject

private const val TAG = "BaiduMobAd"

private fun event(
    type: String,
    code: Int = 0,
    message: String = "",
    data: Map<String, Any?>? = null
): Map<String, Any?> {
    return mutableMapOf<String, Any?>(
        "type" to type,
        "code" to code,
        "message" to message
    ).apply {
        // With no data, the map holds just type, code and message.
        if (data != null) {
            put("data", data)
        }
    }
}

private fun safeCallback(callback: JSCallback?, payload: Map<String, Any?>) {
    callback?.invoke(payload)
}

class BaiduAdModule : WXModule() {

    /**
     * 隐私合规：用户同意隐私政策之前，广告 SDK 调用一律拦截；同意状态保存在 SharedPreferences 中。
     */
    private fun consentPrefs() = currentContext()?.getSharedPreferences("lz_sdk_privacy", Context.MODE_PRIVATE)

    /**
     * A missing Context, a missing preferences file and a missing key all read as false, so the
     * gate stays closed until the flag has been written.
     */
    private fun hasConsent(): Boolean = consentPrefs()?.getBoolean("lz_privacy_agreed", false) ?: false

    /** 已同意返回 true；否则回调 privacyPending 事件并返回 false，调用方应直接返回。 */
    private fun consentCheck(callback: JSCallback?, code: Int = -10): Boolean {
        if (hasConsent()) return true
        Log.d("BaiduMobAd", "privacy gate: SDK call blocked before user consent")
        // code defaults to -10. init passes -3, the same code it uses for a missing appId, so a JS
        // caller tells the two cases apart by the event type (privacyPending or initFail), not by
        // the code.
        safeCallback(callback, event("privacyPending", code, "请在用户同意隐私政策后再初始化广告SDK"))
        return false
    }

    /**
     * Opens the consent gate for all later calls and ignores the options argument. This method
     * only ever writes true.
     */
    @JSMethod(uiThread = true)
    fun notifyPrivacyAgreed(_options: String?, callback: JSCallback?) {
        val prefs = consentPrefs()
        if (prefs == null) {
            safeCallback(callback, event("consentNotifyFail", -1, "无法获取 Context"))
            return
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a hasConsent call made straight after this already sees true.
        prefs.edit().putBoolean("lz_privacy_agreed", true).apply()
        Log.d("BaiduMobAd", "privacy gate: user agreed, consent persisted")
        safeCallback(callback, event("consentNotified", data = emptyMap()))
    }

    /**
     * Checks run in this order: Activity, config JSON, appId, then consent. The SDK config is
     * built only after all four pass, and success or failure is reported later from the SDK's init
     * listener rather than on return.
     */
    @JSMethod(uiThread = true)
    fun init(config: String?, callback: JSCallback?) {
        val json = parse(config)
        Log.d("BaiduMobAd", "init: parsed config=" + json)
        val activity = currentActivity()
        if (activity == null) {
            safeCallback(callback, event("initFail", -1, "无法获取当前 Activity"))
            return
        }
        if (json == null) {
            safeCallback(callback, event("initFail", -2, "缺少 config 参数"))
            return
        }
        val appId = json.optString("appId")
        // When the config has no appName, the application label from labelRes is used instead. For
        // example, {"appId":"a1"} gives the app's own label as appName.
        val appName = json.optString("appName", activity.getString(activity.applicationInfo.labelRes))
        // optString returns an empty string for a missing key, so this check covers both an absent
        // and an empty appId.
        if (appId.isNullOrEmpty()) {
            Log.e("BaiduMobAd", "init: appId empty in parsed config")
            safeCallback(callback, event("initFail", -3, "缺少 appId"))
            return
        }
        if (!consentCheck(callback, -3)) return
        try {
            val cfg = BDAdConfig.Builder()
                .setAppsid(appId)
                .setAppName(appName)
                .setDebug(json.optBoolean("debug", false))
                .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                    override fun success() {
                        safeCallback(callback, event("initSuccess", data = mapOf("appId" to appId)))
                    }

                    override fun fail() {
                        safeCallback(callback, event("initFail", -4, "BDAdConfig 初始化失败"))
                    }
                })
                .build(activity)
            // The catch handles only exceptions thrown while building and starting the config. An
            // asynchronous failure arrives through fail() above.
            cfg.init()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "init error", e)
            safeCallback(callback, event("initFail", -5, e.message ?: "初始化异常"))
        }
    }

    /**
     * With no options or unparsable options, it reports permissionsSet as success without checking
     * consent or touching the SDK. Otherwise any flag missing from the JSON defaults to allowed,
     * except limitPersonalAds, which defaults to false. For example, {"oaid":false} turns off only
     * OAID.
     */
    @JSMethod(uiThread = true)
    fun setPermissions(options: String?, callback: JSCallback?) {
        val json = parse(options) ?: run {
            safeCallback(callback, event("permissionsSet", data = emptyMap()))
            return
        }
        if (!consentCheck(callback)) return
        try {
            MobadsPermissionSettings.setPermissionLocation(json.optBoolean("location", true))
            MobadsPermissionSettings.setPermissionStorage(json.optBoolean("storage", true))
            MobadsPermissionSettings.setPermissionOAID(json.optBoolean("oaid", true))
            MobadsPermissionSettings.setPermissionDeviceInfo(json.optBoolean("deviceInfo", true))
            MobadsPermissionSettings.setPermissionAppUpdate(json.optBoolean("appUpdate", true))
            MobadsPermissionSettings.setPermissionRunningApp(json.optBoolean("runningApp", true))
            MobadsPermissionSettings.setLimitPersonalAds(json.optBoolean("limitPersonalAds", false))
            safeCallback(callback, event("permissionsSet", data = emptyMap()))
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "setPermissions error", e)
            safeCallback(callback, event("permissionsSet", -1, e.message ?: "权限设置异常"))
        }
    }

    /**
     * The ad and its listener are stored before load() so that a later showRewardAd can find them.
     * The load result arrives through RewardListener as loaded or loadFail on this call's
     * callback. Loading the same slotId again replaces the stored pair.
     */
    @JSMethod(uiThread = true)
    fun loadRewardAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val context = currentContext()
        if (context == null) {
            safeCallback(callback, event("loadFail", -1, "无法获取当前 Context"))
            return
        }
        // The fallback runs when options are absent or not valid JSON. Past this point json is
        // known to be non-null, which is why the calls below need no safe-call operator.
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("loadFail", -2, "缺少 slotId"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            val listener = RewardListener(callback)
            val ad = RewardVideoAd(context, slotId, listener)
            // Empty values, including absent keys, are skipped, so userId and extra are set only
            // when the caller supplies non-empty strings.
            json.optString("userId").takeIf { it.isNotEmpty() }?.let { ad.setUserId(it) }
            json.optString("extra").takeIf { it.isNotEmpty() }?.let { ad.setExtraInfo(it) }
            rewardListeners[slotId] = listener
            rewardAds[slotId] = ad
            ad.load()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "loadRewardAd error", e)
            safeCallback(callback, event("loadFail", -3, e.message ?: "加载激励视频异常"))
        }
    }

    /**
     * Needs an earlier loadRewardAd for the same slotId. This method does not remove the stored
     * entry, so repeat shows reuse the same ad object.
     */
    @JSMethod(uiThread = true)
    fun showRewardAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("showFail", -1, "缺少 slotId"))
            return
        }
        val ad = rewardAds[slotId] ?: run {
            safeCallback(callback, event("showFail", -2, "未找到激励视频实例，请先 loadRewardAd"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            // From here on, all reward events (show, reward, close and the rest) go to this call's
            // callback, and the load callback receives nothing more.
            rewardListeners[slotId]?.callback = callback
            ad.show()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "showRewardAd error", e)
            safeCallback(callback, event("showFail", -3, e.message ?: "展示激励视频异常"))
        }
    }

    /**
     * Unlike the reward path, the listener is attached with setLoadListener after the ad is built,
     * not passed to the constructor.
     */
    @JSMethod(uiThread = true)
    fun loadInterstitialAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        Log.d("BaiduMobAd", "loadInterstitialAd: parsed=" + json)
        val context = currentContext()
        if (context == null) {
            safeCallback(callback, event("loadFail", -1, "无法获取当前 Context"))
            return
        }
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("loadFail", -2, "缺少 slotId"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            val width = json.optInt("width", 0)
            val height = json.optInt("height", 0)
            // The sized constructor is used only when both dimensions are positive. For example,
            // width 600 with height 0 falls back to the default constructor.
            val ad = if (width > 0 && height > 0) {
                ExpressInterstitialAd(context, slotId, width, height)
            } else {
                ExpressInterstitialAd(context, slotId)
            }
            val listener = InterstitialListener(callback)
            ad.setLoadListener(listener)
            interstitialListeners[slotId] = listener
            interstitialAds[slotId] = ad
            ad.load()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "loadInterstitialAd error", e)
            safeCallback(callback, event("loadFail", -3, e.message ?: "加载插屏广告异常"))
        }
    }

    @JSMethod(uiThread = true)
    fun showInterstitialAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("showFail", -1, "缺少 slotId"))
            return
        }
        val ad = interstitialAds[slotId] ?: run {
            safeCallback(callback, event("showFail", -2, "未找到插屏广告实例，请先 loadInterstitialAd"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            interstitialListeners[slotId]?.callback = callback
            // Shows with the current Activity when the Weex context is one; otherwise it calls the
            // no-argument show.
            val activity = currentActivity()
            if (activity != null) {
                ad.show(activity)
            } else {
                ad.show()
            }
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "showInterstitialAd error", e)
            safeCallback(callback, event("showFail", -3, e.message ?: "展示插屏广告异常"))
        }
    }

    /**
     * Only creates and loads the splash ad. Display happens later, in showSplashAd, inside the
     * Activity's content view.
     */
    @JSMethod(uiThread = true)
    fun loadSplashAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val context = currentContext()
        if (context == null) {
            safeCallback(callback, event("loadFail", -1, "无法获取当前 Context"))
            return
        }
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("loadFail", -2, "缺少 slotId"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            val listener = SplashListener(callback)
            val ad = SplashAd(context, slotId, listener)
            splashListeners[slotId] = listener
            splashAds[slotId] = ad
            ad.load()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "loadSplashAd error", e)
            safeCallback(callback, event("loadFail", -3, e.message ?: "加载开屏广告异常"))
        }
    }

    /**
     * Checks run in this order: slotId, stored ad, Activity, content view, then consent. Codes -1
     * to -4 match the first four checks, and -5 means show threw an exception.
     */
    @JSMethod(uiThread = true)
    fun showSplashAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("showFail", -1, "缺少 slotId"))
            return
        }
        val ad = splashAds[slotId] ?: run {
            safeCallback(callback, event("showFail", -2, "未找到开屏广告实例，请先 loadSplashAd"))
            return
        }
        val activity = currentActivity() ?: run {
            safeCallback(callback, event("showFail", -3, "无法获取当前 Activity"))
            return
        }
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: run {
            safeCallback(callback, event("showFail", -4, "无法获取 Activity 根视图"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            splashListeners[slotId]?.callback = callback
            // The android.R.id.content view of the current Activity is passed as the host
            // container.
            ad.loadAndShow(container)
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "showSplashAd error", e)
            safeCallback(callback, event("showFail", -5, e.message ?: "展示开屏广告异常"))
        }
    }

    /**
     * Width and height are added to the request only when positive. The loaded response is not
     * stored here. FeedListener.onNativeLoad files it in feedResponses, and showFeedAd fails with
     * -2 until that has happened.
     */
    @JSMethod(uiThread = true)
    fun loadFeedAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val context = currentContext()
        if (context == null) {
            safeCallback(callback, event("loadFail", -1, "无法获取当前 Context"))
            return
        }
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("loadFail", -2, "缺少 slotId"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            // The manager is kept in feedManagers until destroyFeedAd drops it.
            val nativeManager = BaiduNativeManager(context, slotId)
            val params = RequestParameters.Builder()
                .setAdPlaceId(slotId)
            json?.optInt("width", 0)?.takeIf { it > 0 }?.let { params.setWidth(it) }
            json?.optInt("height", 0)?.takeIf { it > 0 }?.let { params.setHeight(it) }
            val request = params.build()
            val listener = FeedListener(callback)
            feedManagers[slotId] = nativeManager
            feedListeners[slotId] = listener
            nativeManager.loadExpressAd(request, listener)
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "loadFeedAd error", e)
            safeCallback(callback, event("loadFail", -3, e.message ?: "加载信息流广告异常"))
        }
    }

    /**
     * Places the express ad as a floating overlay on the window's DecorView at pixel offset (x,
     * y). Any earlier container for the slot is removed first, so repeated calls move or resize
     * the ad instead of stacking copies.
     */
    @JSMethod(uiThread = true)
    fun showFeedAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("showFail", -1, "缺少 slotId"))
            return
        }
        val response = feedResponses[slotId] ?: run {
            safeCallback(callback, event("showFail", -2, "未找到信息流广告，请先 loadFeedAd"))
            return
        }
        val activity = currentActivity() ?: run {
            safeCallback(callback, event("showFail", -3, "无法获取当前 Activity"))
            return
        }
        if (!consentCheck(callback)) return
        try {
            feedListeners[slotId]?.callback = callback
            val adView = response.expressAdView ?: run {
                safeCallback(callback, event("showFail", -4, "信息流视图未生成"))
                return
            }
            val x = json.optInt("x", 0)
            val y = json.optInt("y", 0)
            // Width and height default to WRAP_CONTENT, and the same values size both the
            // container and the ad view. For example, {"slotId":"s","y":300,"width":1080} gives an
            // overlay 1080 px wide with wrapped height, placed 300 px from the top.
            val width = json.optInt("width", ViewGroup.LayoutParams.WRAP_CONTENT)
            val height = json.optInt("height", ViewGroup.LayoutParams.WRAP_CONTENT)
            removeFeedView(slotId)
            // 透明 FrameLayout 承载广告视图，用外边距定位到 (x, y)，再挂到窗口 DecorView 上。
            val container = FrameLayout(activity)
            container.setBackgroundColor(Color.TRANSPARENT)
            container.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                leftMargin = x
                topMargin = y
            }
            container.addView(
                adView,
                FrameLayout.LayoutParams(width, height)
            )
            // The container is recorded before it is attached, so removeFeedView can still find it
            // later even if the DecorView check below fails.
            feedContainers[slotId] = container
            val root = activity.window.decorView as? ViewGroup ?: run {
                safeCallback(callback, event("showFail", -5, "无法获取窗口 DecorView"))
                return
            }
            root.addView(container)
            // render() runs after the view is in the hierarchy. Its result comes back as
            // renderSuccess or renderFail through the interaction listener that FeedListener set.
            response.render()
        } catch (e: Exception) {
            Log.e("BaiduMobAd", "showFeedAd error", e)
            safeCallback(callback, event("showFail", -6, e.message ?: "展示信息流广告异常"))
        }
    }

    /**
     * Only sets the container to GONE; the view, the response and the map entries all stay. An
     * unknown slot still reports feedHidden. Calling showFeedAd again builds a new, visible
     * container.
     */
    @JSMethod(uiThread = true)
    fun hideFeedAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("hideFail", -1, "缺少 slotId"))
            return
        }
        feedContainers[slotId]?.visibility = View.GONE
        safeCallback(callback, event("feedHidden", data = mapOf("slotId" to slotId)))
    }

    /**
     * Detaches the overlay before destroying the response, then drops the slot from the feed maps.
     * It reports feedDestroyed even when nothing was stored, and it makes no consent check.
     */
    @JSMethod(uiThread = true)
    fun destroyFeedAd(options: String?, callback: JSCallback?) {
        val json = parse(options)
        val slotId = json?.optString("slotId") ?: run {
            safeCallback(callback, event("destroyFail", -1, "缺少 slotId"))
            return
        }
        removeFeedView(slotId)
        feedResponses[slotId]?.destroy()
        feedResponses.remove(slotId)
        feedManagers.remove(slotId)
        feedListeners.remove(slotId)
        safeCallback(callback, event("feedDestroyed", data = mapOf("slotId" to slotId)))
    }

    /**
     * Null when the Weex instance is gone or when its context is not an Activity.
     */
    private fun currentActivity(): Activity? = mWXSDKInstance?.context as? Activity

    private fun currentContext(): Context? = mWXSDKInstance?.context ?: currentActivity()

    /**
     * Null, empty and malformed input all become null, so callers only have to handle one "no
     * options" case.
     */
    private fun parse(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) return null
        return runCatching { JSONObject(json) }.getOrNull()
    }

    /**
     * Does nothing when the slot has no container. Otherwise it removes the map entry, detaches
     * the view from whatever parent holds it and lets go of the ad view, so it can be shown again.
     */
    private fun removeFeedView(slotId: String) {
        val container = feedContainers.remove(slotId) ?: return
        (container.parent as? ViewGroup)?.removeView(container)
        container.removeAllViews()
    }

    /**
     * Forwards each SDK interstitial callback as a named event. callback is a var so that
     * showInterstitialAd can retarget it after the load. SDK failure codes and messages pass
     * through unchanged, with a fallback message when the SDK gives null.
     */
    private class InterstitialListener(var callback: JSCallback?) : ExpressInterstitialListener {

        override fun onADLoaded() {
            emit("loaded")
        }

        override fun onAdFailed(code: Int, msgFromSDK: String?) {
            emit("loadFail", code, msgFromSDK ?: "加载失败")
        }

        override fun onAdClick() {
            emit("click")
        }

        override fun onAdClose() {
            emit("close")
        }

        override fun onLpClosed() {
            emit("lpClosed")
        }

        override fun onADExposureFailed() {
            emit("exposureFailed")
        }

        override fun onADExposed() {
            emit("exposed")
        }

        override fun onAdCacheSuccess() {
            emit("cacheSuccess")
        }

        override fun onAdCacheFailed() {
            emit("cacheFailed")
        }

        override fun onNoAd(code: Int, msgFromSDK: String?) {
            emit("noAd", code, msgFromSDK ?: "无广告返回")
        }

        private fun emit(type: String, code: Int = 0, message: String = "") {
            Log.d("BaiduMobAd", "Interstitial event: type=" + type + " code=" + code + " msg=" + message)
            callback?.invoke(event(type, code, message))
        }
    }

    /**
     * onAdClose and onAdSkip send playScale as progress. onRewardVerify sends success plus the
     * SDK's extra map, or an empty map when that is null. onAdFailed gets no code from the SDK, so
     * it reports -1.
     */
    private class RewardListener(var callback: JSCallback?) : RewardVideoAd.RewardVideoAdListener {

        override fun onAdShow() {
            emit("show")
        }

        override fun onAdClick() {
            emit("click")
        }

        override fun onAdClose(playScale: Float) {
            emit("close", data = mapOf("progress" to playScale))
        }

        override fun onAdFailed(message: String?) {
            emit("loadFail", -1, message ?: "广告加载失败")
        }

        override fun onVideoDownloadSuccess() {
            emit("videoDownloadSuccess")
        }

        override fun onVideoDownloadFailed() {
            emit("videoDownloadFailed")
        }

        override fun playCompletion() {
            emit("playCompletion")
        }

        override fun onAdLoaded() {
            emit("loaded")
        }

        override fun onAdSkip(playScale: Float) {
            emit("skip", data = mapOf("progress" to playScale))
        }

        override fun onRewardVerify(success: Boolean, extra: MutableMap<String, Any>?) {
            emit("reward", data = mapOf(
                "success" to success,
                "extra" to (extra ?: emptyMap<String, Any>())
            ))
        }

        private fun emit(type: String, code: Int = 0, message: String = "", data: Map<String, Any>? = null) {
            Log.d("BaiduMobAd", "Reward event: type=" + type + " code=" + code + " msg=" + message)
            callback?.invoke(event(type, code, message, data))
        }
    }

    /**
     * Follows the same pattern as the other listeners but does no logging. onAdFailed gets no code
     * from the SDK, so its loadFail event carries -1.
     */
    private class SplashListener(var callback: JSCallback?) : SplashInteractionListener {

        override fun onADLoaded() {
            emit("loaded")
        }

        override fun onAdPresent() {
            emit("show")
        }

        override fun onAdClick() {
            emit("click")
        }

        override fun onAdDismissed() {
            emit("close")
        }

        override fun onAdSkip() {
            emit("skip")
        }

        override fun onAdCacheSuccess() {
            emit("cacheSuccess")
        }

        override fun onAdCacheFailed() {
            emit("cacheFailed")
        }

        override fun onAdFailed(error: String?) {
            emit("loadFail", -1, error ?: "开屏加载失败")
        }

        override fun onAdExposed() {
            emit("exposed")
        }

        override fun onLpClosed() {
            emit("lpClosed")
        }

        private fun emit(type: String, code: Int = 0, message: String = "") {
            callback?.invoke(event(type, code, message))
        }
    }

    /**
     * Unlike the other listeners, this one also writes shared state. On a successful load it
     * stores the response in feedResponses, which is where showFeedAd reads it from.
     */
    private class FeedListener(var callback: JSCallback?) : BaiduNativeManager.ExpressAdListener {

        override fun onNativeLoad(ads: MutableList<ExpressResponse>?) {
            // Only the first ad returned is used. An empty or null list is reported as loadFail
            // with code -1.
            val response = ads?.firstOrNull() ?: run {
                emit("loadFail", -1, "信息流返回为空")
                return
            }
            // The response is filed under the place id it reports, not under the slotId the load
            // was requested with. showFeedAd looks it up by the caller's slotId, so it is found
            // only when the two match. An empty place id leaves the response unstored.
            val adPlaceId = response.adData?.adPlaceId.orEmpty()
            if (adPlaceId.isNotEmpty()) {
                feedResponses[adPlaceId] = response
            }
            // Interaction events go through this listener's emit, so they follow whichever
            // callback showFeedAd set most recently.
            response.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
                override fun onAdClick() {
                    emit("click")
                }

                override fun onAdUnionClick() {
                    emit("unionClick")
                }

                override fun onAdExposed() {
                    emit("exposed")
                }

                override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
                    emit("renderSuccess", data = mapOf("width" to width, "height" to height))
                }

                override fun onAdRenderFail(view: View?, message: String?, code: Int) {
                    emit("renderFail", code, message ?: "渲染失败")
                }
            })
            response.setAdCloseListener {
                emit("close")
            }
            // The loaded event carries the place id used as the storage key, or an empty string
            // when the SDK reported none.
            emit("loaded", data = mapOf("slotId" to adPlaceId))
        }

        override fun onNativeFail(errorCode: Int, errorMessage: String?, expressResponse: ExpressResponse?) {
            emit("loadFail", errorCode, errorMessage ?: "信息流加载失败")
        }

        override fun onVideoDownloadSuccess() {
            emit("videoDownloadSuccess")
        }

        override fun onVideoDownloadFailed() {
            emit("videoDownloadFailed")
        }

        override fun onNoAd(code: Int, msg: String?, expressResponse: ExpressResponse?) {
            emit("noAd", code, msg ?: "无信息流广告")
        }

        override fun onLpClosed() {
            emit("lpClosed")
        }

        private fun emit(type: String, code: Int = 0, message: String = "", data: Map<String, Any>? = null) {
            callback?.invoke(event(type, code, message, data))
        }
    }

    /**
     * These maps are shared by every module instance, so a slot loaded from one Weex page can be
     * shown from another. Entries stay until a new load for the same slot replaces them, or, for
     * feed slots, until destroyFeedAd removes them.
     */
    companion object {
        private const val PREF_NAME = "lz_sdk_privacy"
        private const val KEY_CONSENT = "lz_privacy_agreed"
        private const val EVENT_CONSENT_NOTIFIED = "consentNotified"
        private const val EVENT_PRIVACY_PENDING = "privacyPending"
        private val rewardAds = mutableMapOf<String, RewardVideoAd>()
        private val rewardListeners = mutableMapOf<String, RewardListener>()
        private val interstitialAds = mutableMapOf<String, ExpressInterstitialAd>()
        private val interstitialListeners = mutableMapOf<String, InterstitialListener>()
        private val splashAds = mutableMapOf<String, SplashAd>()
        private val splashListeners = mutableMapOf<String, SplashListener>()
        private val feedManagers = mutableMapOf<String, BaiduNativeManager>()
        private val feedResponses = mutableMapOf<String, ExpressResponse>()
        private val feedContainers = mutableMapOf<String, FrameLayout>()
        private val feedListeners = mutableMapOf<String, FeedListener>()
    }
}
