/*
 * Takes a protocol address from the launching intent, hands it to another app with ACTION_VIEW,
 * then closes itself without showing any screen.
 */
package com.quavodor.lzshellapp.fusion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * 原生协议查看 Activity —— 用外部应用打开协议地址。
 */
class FusionProtocolActivity : Activity() {

    private object ConstantKeys {
        const val PROTOCOL_URL = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checks the extra keys in list order; the first non-blank value wins.
        val url = listOf(ConstantKeys.PROTOCOL_URL, "protocolUrl", "privacyUrl", "url")
            .asSequence()
            .mapNotNull { intent.getStringExtra(it) }
            .firstOrNull { it.isNotBlank() }
        if (!url.isNullOrBlank()) {
            // Failures to start the viewer are swallowed, so finish still runs.
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        finish()
    }
}
