/*
 * Drives one sign-in scene at a time for FusionAuthModule: starts it, reports its steps to the
 * module's listener as maps with "action" (and "error" on failure), and ends it on confirmation
 * or stop.
 */
package com.quavodor.lzshellapp.fusion

import android.app.Activity
import onetap.signin.SignInService

class FusionAuthManager private constructor() {

    private val service = SignInService()
    private var schemeCode = ""
    private var listener: ((Map<String, Any>) -> Unit)? = null

    @Volatile
    private var active = false

    fun setSchemeCode(code: String) {
        schemeCode = code
    }

    fun startScene(activity: Activity, templateId: String, listener: (Map<String, Any>) -> Unit) {
        this.listener = listener
        active = true
        service.requestToken(activity, schemeCode, templateId) { token, error ->
            if (token == null) {
                end("scene_start_failed", error ?: "")
            } else {
                report(mapOf("action" to "verify_success", "token" to token))
            }
        }
    }

    /** False when no scene waits for confirmation or the token is not the one it issued. */
    fun confirmVerify(token: String, pass: Boolean, reason: String): Boolean {
        if (!active || !service.verify(token)) return false
        if (pass) end("login_success", null) else end("login_failed", reason.ifEmpty { "not passed" })
        return true
    }

    fun confirmHalfWayVerify(token: String, pass: Boolean) {
        if (active && !pass) {
            service.stop()
            end("login_failed", "halfway verify not passed")
        }
    }

    fun stopScene() {
        if (!active) return
        service.stop()
        end("login_interrupt", null)
    }

    fun isActive(): Boolean = active

    private fun end(action: String, error: String?) {
        active = false
        report(if (error == null) mapOf("action" to action) else mapOf("action" to action, "error" to error))
    }

    private fun report(payload: Map<String, Any>) {
        listener?.invoke(payload)
    }

    companion object {
        val shared = FusionAuthManager()
    }
}
