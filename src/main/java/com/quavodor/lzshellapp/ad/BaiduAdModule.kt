/*
 * Top-level helpers that shape the map sent back to JavaScript callbacks and invoke a callback
 * only when one is given.
 */
package com.quavodor.lzshellapp.ad

import com.taobao.weex.bridge.JSCallback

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
