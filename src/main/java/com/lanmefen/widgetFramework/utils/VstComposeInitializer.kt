package com.lanmefen.widgetFramework.utils

import android.content.Context

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer

//App Startup initializer that creates a ComposeView once at start-up
class VstComposeInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        ComposeView(context)
    }

    //this executing VstComposeInitializer only after ProcessLifecycleInitializer
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ProcessLifecycleInitializer::class.java)
    }
}
