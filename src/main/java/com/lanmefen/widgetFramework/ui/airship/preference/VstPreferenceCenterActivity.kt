/*
 * Shows an Airship preference center full screen. open() puts the center's id in a private intent
 * extra. onCreate reads the id back, builds a bare container with the configured background, and
 * adds a PreferenceCenterFragment for that id into it. The private key makes open() the only shown
 * way to supply the id.
 */
package com.lanmefen.widgetFramework.ui.airship.preference

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import com.urbanairship.preferencecenter.ui.PreferenceCenterFragment
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

/**
 * Shows the Airship preference center whose id comes with the intent.
 */
class VstPreferenceCenterActivity : AppCompatActivity() {

    companion object {
        private const val preferenceCenterIdKey = "com.lanmefen.widgetFramework.ui.airship.preference.-id"

        fun open(context: Context, preferenceCenterId: String) {
            context.startActivity(
                Intent(context, VstPreferenceCenterActivity::class.java)
                    .putExtra(preferenceCenterIdKey, preferenceCenterId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            // The container gets R.id.container so the transaction below can find it by id, and so
            // can the fragment manager when it restores the fragment.
            id = R.id.container
            setBackgroundColor(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor.toArgb())
        }
        setContentView(container)
        val preferenceCenterId = intent.getStringExtra(preferenceCenterIdKey)
        // Nothing to show without an id; a restored activity keeps its fragment.
        if (preferenceCenterId.isNullOrBlank()) {
            finish()
            return
        }
        // After re-creation the fragment manager puts the saved PreferenceCenterFragment back into
        // R.id.container. Adding one here as well would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PreferenceCenterFragment.create(preferenceCenterId))
                .commit()
        }
    }
}
