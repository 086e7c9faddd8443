package com.alnovex.testutil

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (network callbacks are posted there) or 10 s pass. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * The app's context provider (which the region endpoints read) as the device creates it at start,
 * and the stand-in server.
 */
fun standIn() {
    org.robolectric.Robolectric.setupContentProvider(com.lanmefen.utils.LanmefenContextProvider::class.java)
    standin.server.StubServer.start()
}
