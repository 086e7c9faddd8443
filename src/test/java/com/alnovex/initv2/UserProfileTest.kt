/*
 * Runs one profile round trip through EmkitInitMaster: initEmkit for app user u-1001,
 * getUserDetails, updateUserInfo with two properties, and getUserDetails again. User details
 * arrive as a JSON string, which Gson parses into UpdateUser. Its userProfile is a list of name
 * and value entries that the property helper searches. Before each test both static singletons are
 * cleared by reflection and standIn() runs; afterwards StubServer is reset.
 */
package com.alnovex.initv2

import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.model.UpdateUser
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The signed-in user's profile on the venue framework: read it, change it, read the change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserProfileTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The SDK's singletons keep the first context; each test has a new application.
        InitV2Utility::class.java.getDeclaredField("initInstance").apply { isAccessible = true }.set(null, null)
        // EmkitInitMaster's static field is cleared the same way, so getInstance does not return a
        // master tied to an earlier application.
        EmkitInitMaster::class.java.getDeclaredField("emkitInitMaster").apply { isAccessible = true }.set(null, null)
        standIn()
    }

    @After
    fun tearDown() = standin.server.StubServer.reset()

    /**
     * Returns null both on failure and on a null body. The failed flag only ends the wait.
     */
    private fun details(master: EmkitInitMaster): UpdateUser? {
        var json: String? = null
        var failed = false
        master.getUserDetails(object : UserDetailsNotifier {
            override fun onUserDetailsSuccess(userDetails: String?) { json = userDetails }
            override fun onUserDetailsFailure() { failed = true }
        })
        awaitMain { json != null || failed }
        return json?.let { Gson().fromJson(it, UpdateUser::class.java) }
    }

    /**
     * Every step tolerates null, so a missing user, profile or property gives null and the
     * assertion shows which value was absent.
     */
    private fun UpdateUser?.property(name: String) =
        this?.userProfile?.firstOrNull { it.propertyName == name }?.propertyValue

    @Test
    fun profileIsReadAndUpdated() {
        val master = EmkitInitMaster.getInstance(context)
        var initialised: Boolean? = null
        master.initEmkit("u-1001", object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { initialised = true }
            override fun emkitInitFailure() { initialised = false }
        })
        awaitMain { initialised != null }
        assertEquals(true, initialised)
        // Init must have stored the framework's id vz-2001, the id that updateUserInfo is given
        // below.
        assertEquals("vz-2001", InitV2Utility.getInstance(context).getEmp2UserId())
        assertEquals("Alex", details(master).property("firstName"))

        var updated: Boolean? = null
        // The update changes firstName and adds favoriteTeam in one call.
        master.updateUserInfo("vz-2001", mapOf("firstName" to "Alexis", "favoriteTeam" to "Hawks"), object : EmkitUpdateUserNotifier {
            override fun onUpdateUserSuccess(response: String?) { updated = true }
            override fun onUpdateUserError() { updated = false }
        })
        awaitMain { updated != null }

        assertEquals(true, updated)
        // Read again after the update, so both values must come back from the server, not from the
        // map that was sent.
        val after = details(master)
        assertEquals("Alexis", after.property("firstName"))
        assertEquals("Hawks", after.property("favoriteTeam"))
    }
}
