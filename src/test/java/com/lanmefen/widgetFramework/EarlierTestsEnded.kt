package com.lanmefen.widgetFramework

import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.flow.MutableSharedFlow
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.VstAppsflyerManager

/**
 * Robolectric calls this before each test (META-INF/services): the apps that earlier tests started, with their tickets
 * screens, are ended (RunningApp.endEarlierApps), and the compositions of earlier tests' activities
 * would go on asking for frames (an endless spinner keeps any later idle() from returning) and could leave
 * Compose's dispatcher stuck, whatever the next test starts.
 */
class EarlierTestsEnded : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        RunningApp.endEarlierApps()
        if (Recomposer.runningRecomposers.value.isNotEmpty()) RunningApp.forgetEarlierCompose()
        // Play services read the app's manifest (their version meta-data) once a process, through a package manager
        // of the first context they were given: each test's app is a new process, so they read its manifest again.
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        Class.forName("com.google.android.gms.common.wrappers.Wrappers").let { wrappers ->
            val instance = wrappers.getDeclaredField("zza").apply { isAccessible = true }.get(null)
            wrappers.getDeclaredField("zzb").apply { isAccessible = true }.set(instance, null)
        }
        // Nor has it an AppsFlyer deep link yet: the manager's flow would hand an earlier test's to this test's start.
        (VstAppsflyerManager::class.java.getDeclaredField("_deepLinkValueFlow").apply { isAccessible = true }
            .get(null) as MutableSharedFlow<*>).resetReplayCache()
    }
}
