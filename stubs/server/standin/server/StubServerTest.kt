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
    fun signUpStoresTheUserAndLoginChecksThePassword() {
        val base = StubServer.start()
        val client = OkHttpClient()
        fun post(path: String, body: String) = client.newCall(
            Request.Builder().url(base + path).post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.code }

        val email = "new-${System.nanoTime()}@example.com"
        assertEquals(401, post("identity/login", """{"email":"$email","password":"secret1"}"""))
        assertEquals(201, post("identity/register", """{"email":"$email","password":"secret1","firstName":"Sam"}"""))
        assertEquals(409, post("identity/register", """{"email":"$email","password":"other"}"""))
        assertEquals(401, post("identity/login", """{"email":"$email","password":"wrong"}"""))
        assertEquals(200, post("identity/login", """{"email":"$email","password":"secret1"}"""))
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
