package standin.server

import com.evdera.sports.R
import com.evdera.sports.data.cofig.ConfigAPI
import com.evdera.sports.data.cofig.model.ConfigDto
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The stand-in server answers the app's own config calls at the URLs of the app's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StubServerTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun dropWrites() = StubServer.reset()

    private fun configApi(): ConfigAPI = Retrofit.Builder().baseUrl(StubServer.start()).build().create(ConfigAPI::class.java)

    @Test
    fun remoteConfigAndForceUpgradeComeFromTheStandInServer() = runBlocking {
        val api = configApi()
        val config = Gson().fromJson(api.getAppConfig(context.getString(R.string.config_url)).string(), ConfigDto::class.java)
        val hawks = config.apps!!.first()
        assertEquals("hawks", hawks.selectionId)
        assertTrue(hawks.homeUIElementsOrder!!.any { it.type == "event_list" })

        val upgrade = api.getForceUpdateConfig(context.getString(R.string.force_update_url))
        assertFalse(JSONObject(upgrade.body()!!.string()).getJSONObject("android").getBoolean("forceUpgrade"))
    }

    @Test
    fun signUpLoginProfileUpdateAndDeleteWorkOnTheStoredUser() {
        val base = StubServer.start()
        val client = OkHttpClient()
        fun call(method: String, path: String, body: String? = null) = client.newCall(
            Request.Builder().url(base + path).method(method, body?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.code to it.body!!.string() }
        val email = "new-${System.nanoTime()}@example.com"
        fun login(password: String) =
            call("POST", "identity/login", """{"userRequest":{"user":{"userName":"$email","password":"$password"}}}""")

        assertEquals(401, login("secret1").first)
        val signUp = """{"userRequest":{"user":{"username":"$email","password":"secret1",
            "claims":[{"uri":"http://wso2.org/claims/givenname","value":"Sam"}]}}}"""
        assertEquals(201, call("POST", "identity/register", signUp).first)
        assertEquals(409, call("POST", "identity/register", signUp).first)
        assertEquals(401, login("wrong").first)
        val userId = JSONObject(login("secret1").second).getString("vzUserId")

        call("PUT", "emkit/v2/appusers/$userId", """{"userProfile":[{"propertyName":"firstName","propertyValue":"Samantha"}]}""")
        assertTrue(call("GET", "emkit/v2/appusers/$userId").second.contains("Samantha"))

        assertEquals(202, call("DELETE", "identity/profile?vzUserId=$userId").first)
        assertEquals(401, login("secret1").first)
    }

    @Test
    fun acceptingAPendingInviteSettlesItOnce() {
        val base = StubServer.start()
        val client = OkHttpClient()
        fun call(method: String, path: String, body: String? = null) = client.newCall(
            Request.Builder().url(base + path).method(method, body?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.code to it.body!!.string() }

        assertTrue(call("GET", "tickets/member/invites.json").second.contains("inv-2001"))
        assertEquals(200, call("PATCH", "tickets/member/invites/inv-2001.json", """{"status":"accepted"}""").first)
        assertEquals(409, call("PATCH", "tickets/member/invites/inv-2001.json", """{"status":"accepted"}""").first)
        assertFalse(call("GET", "tickets/member/invites.json").second.contains("inv-2001"))
    }
}
