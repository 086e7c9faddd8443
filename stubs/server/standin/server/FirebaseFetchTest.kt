/*
 * Runs each suspend fetch on Dispatchers.Default and idles the Robolectric main looper every 10 ms
 * until it completes, so work posted to the main thread can run.
 */
package standin.server

import com.lanmefen.widgetFoundation.appcheck.FirebaseDataFetcher
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import com.lanmefen.widgetFoundation.fbremoteconfig.FirebaseRemoteConfigFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The app's Firebase fetch (App Check, then the config keys; remote config) passes on the files of stubs/data/firebase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseFetchTest {

    private fun <T> awaitOnMainLooper(block: suspend () -> T): T = runBlocking {
        val result = async(Dispatchers.Default) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        result.await()
    }

    @Test
    fun productionReleaseFetchReadsTheConfigKeys() {
        val result = awaitOnMainLooper { FirebaseDataFetcher.fetchDataAndSaveAsync("production", "release") }
        assertTrue(result.isSuccess)
        assertEquals("local-emkit-x-api-key", FirebaseDataManager.cachedData?.emkitXApiKey)

        assertTrue(awaitOnMainLooper { FirebaseRemoteConfigFetcher.initFirebaseRemoteConfigSync() }.isSuccess)
        assertEquals("true", FirebaseRemoteConfigFetcher.getStringValueFromFRCFG("stand_in"))
    }
}
