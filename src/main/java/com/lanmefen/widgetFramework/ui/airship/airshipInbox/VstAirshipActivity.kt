package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.databinding.VstActivityAirshipBinding
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import kotlinx.coroutines.launch

/**
 * The Airship inbox: the message list, and a message when started with its id in the "mID" extra.
 */
class VstAirshipActivity : AppCompatActivity() {

    lateinit var binding: VstActivityAirshipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VstActivityAirshipBinding.inflate(layoutInflater)
        binding.root.setBackgroundColor(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor.toArgb())
        setContentView(binding.root)
        // A restored activity is already on the message it showed.
        if (savedInstanceState == null) {
            lifecycleScope.launch { NavigateToAirshipMessage(this@VstAirshipActivity)() }
        }
    }
}
