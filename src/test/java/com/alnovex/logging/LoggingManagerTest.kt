/*
 * Initialises LoggingManager, enables remote logging with a config URL, and waits up to ten
 * seconds for the fetched config to appear in PreferenceManager. It then checks that sendLog
 * rejects a log whose level or type is above the configured limits.
 */
package com.alnovex.logging

import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.logging.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.alnovex.testutil.standIn

/** Remote-configured logging: the config is fetched from its URL, cached, and filters the logs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoggingManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the level and the type vary between logs; every other field is fixed.
     */
    private fun log(level: LogLevel, type: LogType) =
        LogDetails("LoggingManagerTest.kt", "1", "log", "u-1001", level, type, "tag", "value")

    @Test
    fun remoteConfigIsFetchedAndCached() {
        standIn()
        LoggingManager.init(context)
        LoggingManager.enableNewRelic(context, "Sports", "local-dev", "http://127.0.0.1:8089/config/new_relic.json")

        // Polls on the test thread every 20 ms for at most 10 000 ms. An empty config string means
        // the fetch has not yet stored anything.
        val end = System.currentTimeMillis() + 10_000
        while (PreferenceManager.getConfigJSON(context).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)

        // The check reads the cached JSON text, so it depends on the exact spacing the server
        // returns.
        assertEquals(true, PreferenceManager.getConfigJSON(context).contains("\"logLevel\": \"LEVEL_2\""))
        // LEVEL_3 is above the configured LEVEL_2 ceiling and ERROR above the WARNING type.
        assertFalse(LoggingManager.sendLog(log(LogLevel.LEVEL_3, LogType.INFO)))
        // LEVEL_1 is within the level ceiling, so this log is rejected for its ERROR type alone.
        assertFalse(LoggingManager.sendLog(log(LogLevel.LEVEL_1, LogType.ERROR)))
    }
}
