/*
 * Tests the init core built by InitConfig.buildInitCore and the state persisted around it.
 * Application info is read through a listener with no wait. With nothing stored it succeeds with
 * null; with an EmKitInit saved through InitPersistenceManager it returns that ApplicationData and
 * sets the identity domain on InitV2Utility. Other tests cover the user id falling back to the
 * saved init info, a full initEmKit against the server, and a sighting sent to an address nothing
 * answers on. A @Before hook clears InitV2Utility's static instance before every test.
 */
package com.alnovex.initv2

import com.alnovex.initv2.core.ApplicationDataListener
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.holder.EmkitSightingsNotifier
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.FindMyFriend
import com.alnovex.initv2.persistence.InitPersistenceManager
import com.alnovex.initv2.retrofit.InitGeneralAPIService
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.utils.android.AndroidUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.alnovex.initv2.core.EmKitInitListener
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The init core: application data by user and cache, and the user id the SDK works with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitCoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun resetSingletons() {
        // InitV2Utility keeps the first context; each test has a new application.
        InitV2Utility::class.java.getDeclaredField("initInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * No wait follows getApplicationInfo, so callers need the listener to have run before it
     * returns. Slot 0 holds success or failure and slot 1 the data or the failure message; both
     * stay null if neither callback fires.
     */
    private fun applicationInfo(): Array<Any?> {
        val result = arrayOfNulls<Any?>(2)
        InitConfig.buildInitCore(context).getApplicationInfo(object : ApplicationDataListener {
            override fun onSuccess(applicationData: ApplicationData?) {
                result[0] = "success"; result[1] = applicationData
            }

            override fun onFailure(failureMessage: String?) {
                result[0] = "failure"; result[1] = failureMessage
            }
        })
        return result
    }

    @Test
    fun applicationInfoWithoutUserIsEmpty() {
        val result = applicationInfo()
        assertEquals("success", result[0])
        // With no stored user the call still succeeds, with null data rather than a failure.
        assertNull(result[1])
    }

    @Test
    fun cachedApplicationDataIsUsedAndSetsIdentityDomain() {
        AndroidUtils.mainContext = context
        // Arguments are positional. The first is read back as sightingURL and the fifth as the
        // identity domain that InitV2Utility returns.
        val data = ApplicationData("http://s/", "http://b/", "60", null, "identity.local", FindMyFriend(null, null))
        InitPersistenceManager(context).saveEmKitInitInfo(EmKitInit("user-1", data))

        val result = applicationInfo()

        assertEquals("success", result[0])
        assertEquals("http://s/", (result[1] as ApplicationData).sightingURL)
        // Reading the cached data also stores its identity domain in InitV2Utility, which this
        // assertion checks.
        assertEquals("identity.local", InitV2Utility.getInstance(context).getGetIdentityDomain())
    }

    @Test
    fun sdkUserIdFallsBackToInitInfo() {
        val persistence = InitPersistenceManager(context)
        // Saving init info and then deleting the stored vz user id leaves only the init info, so
        // getEmp2UserId must fall back to user-2.
        persistence.saveEmKitInitInfo(EmKitInit("user-2", null))
        persistence.deleteVzUserId()

        assertEquals("user-2", InitV2Utility.getInstance(context).getEmp2UserId())
    }

    @Test
    fun sdkInitStoresTheFrameworkUserAndApplicationData() {
        standIn()
        val core = InitConfig.buildInitCore(context)
        var result: String? = null
        core.initEmKit("u-1001", object : EmKitInitListener {
            override fun onSuccess() { result = "success" }
            override fun onFailure(errorMessage: String?) { result = "failure: $errorMessage" }
        })
        awaitMain { result != null }

        // The result is the literal string "success", so any failure shows its error message in
        // the assertion output.
        assertEquals("success", result)
        // The framework answers app user u-1001 with vz-2001, and the core keeps that as vzUserId.
        assertEquals("vz-2001", core.vzUserId)
        // The sighting URL comes from the application data stored by initEmKit, not from a saved
        // value.
        assertEquals("http://127.0.0.1:8089/emkit/v2/sightings", core.getSightingURL())
    }

    @Test
    fun sightingThatCannotReachTheServerIsReportedAsFailure() {
        standIn()
        // The application data names a sighting service that nothing answers on.
        val data = ApplicationData("http://127.0.0.1:9/emkit/v2/sightings", "http://b/", "60", null, "identity.local", FindMyFriend(null, null))
        // Saved first, because submitSightings is expected to take its target from the stored
        // application data.
        InitPersistenceManager(context).saveEmKitInitInfo(EmKitInit("user-1", data))
        var result: String? = null
        InitGeneralAPIService(context).submitSightings("{}", object : EmkitSightingsNotifier {
            override fun onSuccess(response: String?) { result = "success: $response" }
            override fun onFailure() { result = "failure" }
        })
        awaitMain { result != null }

        // An unreachable server must reach onFailure, not onSuccess with an empty response.
        assertEquals("failure", result)
    }
}
