package com.lanmefen.widgetFramework

import androidx.compose.runtime.Recomposer
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric calls this before each test (META-INF/services): the apps that earlier tests started are ended
 * (RunningApp.endEarlierApps), and the compositions of earlier tests' activities
 * would go on asking for frames (an endless spinner keeps any later idle() from returning) and could leave
 * Compose's dispatcher stuck, whatever the next test starts.
 */
class EarlierTestsEnded : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        RunningApp.endEarlierApps()
        if (Recomposer.runningRecomposers.value.isNotEmpty()) RunningApp.forgetEarlierCompose()
    }
}
