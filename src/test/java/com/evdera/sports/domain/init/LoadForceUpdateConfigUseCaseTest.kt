/*
 * Runs LoadForceUpdateConfigUseCase over an in-memory ConfigRepository whose force-update answer
 * each test supplies as a lambda. The tests check the string it returns, and that it returns null
 * when the load throws.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.ConfigRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The force upgrade data is the "android" block of the upgrade JSON; a failed load means none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoadForceUpdateConfigUseCaseTest {

    /**
     * loadConfig throws if called, so the tests also show that the use case reads only
     * loadForceUpdateConfig.
     */
    private fun repository(forceUpdate: () -> JSONObject) = object : ConfigRepository {
        override suspend fun loadConfig(): ResponseBody = error("not used")
        override suspend fun loadForceUpdateConfig(): JSONObject = forceUpdate()
    }

    @Test
    fun androidBlockIsTheUpgradeData() = runBlocking {
        val data = LoadForceUpdateConfigUseCase(repository { JSONObject("""{"minVersion":"9.0"}""") })()
        // The result is a JSON string; parsing it back must give the repository's object with
        // minVersion intact.
        assertEquals("9.0", JSONObject(data!!).getString("minVersion"))
    }

    @Test
    fun failedLoadGivesNoUpgradeData() = runBlocking {
        // A JSONException from the repository must come back as null rather than propagate out of
        // the invoke.
        assertNull(LoadForceUpdateConfigUseCase(repository { throw JSONException("no android block") })())
    }
}
