/*
 * Hashes each signing certificate that the package manager reports with SHA-1, Base64-encodes the
 * digest without line breaks, and shows one hash per line in a selectable text view built in code.
 */
package com.alnovex.initv2

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.widget.TextView
import java.security.MessageDigest

/**
 * Shows the SHA-1 key hash of the app's signing certificate, as third-party consoles ask for it.
 */
class HashKeyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setTextIsSelectable(true)
        text.text = keyHashes().joinToString("\n")
        setContentView(text)
    }

    @Suppress("DEPRECATION")
    private fun keyHashes(): List<String> {
        return try {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            // A null signature array maps to no lines.
            info.signatures.orEmpty().map { signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Base64.encodeToString(md.digest(), Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            // Any failure in the lookup or the digest shows an empty view.
            emptyList()
        }
    }
}
