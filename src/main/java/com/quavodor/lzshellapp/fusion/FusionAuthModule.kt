/*
 * Bridges JS calls from Weex pages to FusionAuthManager.shared for one-click login, and answers
 * every call through its JSCallback with a map built by event(). A consent flag kept in private
 * SharedPreferences gates startLogin: until notifyPrivacyAgreed has stored it, startLogin only
 * replies privacyPending. Options arrive as JSON strings and go through parse, so missing or
 * malformed input falls back to defaults. The confirm, cancel and state methods call the manager
 * directly without the consent gate.
 */
package com.quavodor.lzshellapp.fusion

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule
import org.json.JSONObject

private const val TAG = "LzFusionAuth"

/**
 * 融合认证 WXModule —— 接受 JS 侧调用，
 * 把结果回调给 H5。所有事件字段格式统一为：
 *
 * ```
 * { type: "<事件名>", code: Int, message: String, data: Map<String, Any>? }
 * ```
 *
 * JS 端只需按 type 区分处理。
 */
class FusionAuthModule : WXModule() {

    companion object {
        /**
         * Passed to startScene on every startLogin; options cannot change it.
         */
        private const val TEMPLATE_ID = "100001"

        // 未同意隐私政策时回传的事件名
        private const val EVENT_PRIVACY_PENDING = "privacyPending"

        // 隐私授权持久化
        private const val PREF_NAME = "lz_sdk_privacy"
        /**
         * Only ever written as true here; this module has no call that clears it.
         */
        private const val KEY_CONSENT = "lz_privacy_agreed"
    }

    // region ---- 隐私同意闸门 -------------------------------------------------

    /** 读取当前上下文的 SharedPreferences。 */
    private fun consentPrefs(): SharedPreferences? =
        (currentContext())?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 是否已处于同意隐私政策状态。
     * 仅检查 consent 标记。
     */
    private fun hasConsent(): Boolean =
        consentPrefs()?.getBoolean(KEY_CONSENT, false) ?: false

    /**
     * 隐私闸门：未经用户同意隐私政策前，丢弃一切融合认证调用。
     *
     * 事件回传给调用方后，调用方（APP/H5）负责
     * 引导用户完成同意，再调用 [notifyPrivacyAgreed]。
     *
     * @return 是否允许执行核心逻辑
     */
    private fun consentCheck(callback: JSCallback?): Boolean {
        // hasConsent yields false when no context or prefs are available, so a module without a
        // Weex instance context is blocked as if consent were missing.
        if (hasConsent()) return true
        Log.d(TAG, "privacy gate: fusion auth blocked before user consent")
        callback?.invoke(
            event(
                EVENT_PRIVACY_PENDING,
                -10,
                "请在用户同意隐私政策后再使用一键登录",
            ),
        )
        return false
    }

    /**
     * H5/APP 在用户完成隐私授权后调用，写入原生持久化同意标记。
     */
    @JSMethod(uiThread = true)
    fun notifyPrivacyAgreed(_options: String?, callback: JSCallback?) {
        val prefs = consentPrefs()
        if (prefs == null) {
            callback?.invoke(
                event("consentNotifyFail", -1, "无法获取 Context"),
            )
            return
        }
        // SharedPreferences.apply updates the in-memory value at once and writes to disk later, so
        // a startLogin issued right after already sees the flag.
        prefs.edit().putBoolean(KEY_CONSENT, true).apply()
        Log.d(TAG, "privacy gate: user agreed, consent persisted")
        callback?.invoke(event("consentNotified"))
    }

    // endregion

    /**
     * 启动一键登录。options={ schemeCode?: String }
     * 返回事件 type 取值：
     *   - privacyPending / startFail / sdkMissing
     *   - loginSuccess / loginFail / loginInterrupt
     *   - tokenFail
     *   - verifySuccess / halfwayVerify
     *   - authEvent
     * data 为 SDK 回传的原始 payload。
     */
    @JSMethod(uiThread = true)
    fun startLogin(options: String?, callback: JSCallback?) {
        // 隐私闸门：未同意前丢弃调用，待用户同意并 notifyPrivacyAgreed() 后再继续
        if (!consentCheck(callback)) return
        // Empty or invalid JSON gives null here, and then setSchemeCode is simply not called.
        val params = parse(options)
        // startScene takes an Activity, so a Weex context that is not an Activity ends the call
        // with startFail and code -1.
        val ctx: Activity = currentActivity() ?: run {
            callback?.invoke(event("startFail", -1, "无法获取当前 Activity"))
            return
        }
        // optString returns an empty string for a missing key, so both an absent and a
        // whitespace-only schemeCode skip setSchemeCode.
        params?.optString("schemeCode")?.takeIf { it.isNotBlank() }?.let {
            FusionAuthManager.shared.setSchemeCode(it)
        }
        FusionAuthManager.shared.startScene(ctx, TEMPLATE_ID) { payload ->
            val action = payload["action"] as? String
            // Translates the SDK action into the event type; for example "token_auth_failed"
            // becomes tokenFail, and a missing or unlisted action becomes authEvent.
            val type = when (action) {
                "verify_success"  -> "verifySuccess"
                "halfway_verify"  -> "halfwayVerify"
                "login_success"   -> "loginSuccess"
                "login_failed"    -> "loginFail"
                "login_interrupt" -> "loginInterrupt"
                "token_failed",
                "token_auth_failed" -> "tokenFail"
                "sdk_missing"     -> "sdkMissing"
                "sdk_init_failed" -> "startFail"
                "scene_start_failed" -> "startFail"
                else -> "authEvent"
            }
            // Code is 0 for every action, so JS must branch on type; the error string, or an empty
            // one, becomes message and the whole payload becomes data.
            callback?.invoke(event(type, 0, (payload["error"] as? String) ?: "", payload))
        }
    }

    /** 主动确认取号：options={ token:String, pass:Boolean, reason:String? } */
    @JSMethod(uiThread = true)
    fun confirmVerify(options: String?, callback: JSCallback?) {
        val params = parse(options)
        // A null params object and a missing token both end up as an empty string and are rejected
        // below.
        val token = params?.optString("token").orEmpty()
        if (token.isBlank()) {
            callback?.invoke(event("confirmFail", -1, "缺少 token")); return
        }
        val pass = params?.optBoolean("pass", false) ?: false
        val reason = params?.optString("reason", "").orEmpty()
        // The manager's Boolean chooses confirmAccepted or confirmIgnored, and only the ignored
        // case carries a message.
        val accepted = FusionAuthManager.shared.confirmVerify(token, pass, reason)
        callback?.invoke(
            event(
                if (accepted) "confirmAccepted" else "confirmIgnored",
                data = null,
                message = if (accepted) "" else "无待确认的取号结果"
            )
        )
    }

    /** 主动确认半路认证：options={ token:String, pass:Boolean } */
    @JSMethod(uiThread = true)
    fun confirmHalfWayVerify(options: String?, callback: JSCallback?) {
        val params = parse(options)
        val token = params?.optString("token").orEmpty()
        val pass = params?.optBoolean("pass", false) ?: false
        // The reply below does not depend on this call; the token is forwarded even when empty.
        FusionAuthManager.shared.confirmHalfWayVerify(token, pass)
        callback?.invoke(event("halfWayConfirmAccepted"))
    }

    @JSMethod(uiThread = true)
    fun cancelLogin(_options: String?, callback: JSCallback?) {
        // Not behind the consent gate, so cancelling works before consent too.
        FusionAuthManager.shared.stopScene()
        callback?.invoke(event("cancelled"))
    }

    /**
     * Only reads the manager state, so it runs off the UI thread.
     */
    @JSMethod(uiThread = false)
    fun isActive(_options: String?, callback: JSCallback?) {
        callback?.invoke(
            event(
                "activeState",
                data = mapOf("active" to FusionAuthManager.shared.isActive())
            )
        )
    }

    // region ---- helpers ----------------------------------------------------
    private fun currentActivity(): Activity? = (mWXSDKInstance?.context as? Activity)

    private fun currentContext(): Context? =
        mWXSDKInstance?.context ?: currentActivity()

    private fun parse(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) return null
        // runCatching turns a JSONException into null, for example for input like "[1]".
        return runCatching { JSONObject(json) }.getOrNull()
    }

    /**
     * The data key is left out when data is null rather than stored as null, because the map's
     * values are non-null Any.
     */
    internal fun event(
        type: String,
        code: Int = 0,
        message: String = "",
        data: Map<String, Any>? = null
    ): Map<String, Any> = mutableMapOf<String, Any>(
        "type" to type,
        "code" to code,
        "message" to message
    ).apply { data?.let { put("data", it) } }
    // endregion
}
