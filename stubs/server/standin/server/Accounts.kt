// Stand-in server: the venue identity service's users, in memory, seeded from
// stubs/data/identity/users.json. Sign-up stores a user, login checks the password and gives
// tokens, a profile update changes the user, delete removes it.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

class Accounts(seed: String?) {

    /** email (lower case) to the stored user, password included. */
    private val users = LinkedHashMap<String, JsonObject>()
    private val accessTokens = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()

    init {
        seed?.let { JsonParser.parseString(it) as JsonArray }?.forEach { add(it.asJsonObject) }
    }

    class Failure(val status: Int, val error: String) : Exception(error)

    @Synchronized
    fun register(fields: JsonObject): JsonObject {
        val email = fields.str("email") ?: fields.str("username") ?: throw Failure(400, "email required")
        if (fields.str("password").isNullOrEmpty()) throw Failure(400, "password required")
        if (users.containsKey(email.lowercase())) throw Failure(409, "user exists")
        val user = fields.deepCopy().apply {
            addProperty("email", email)
            if (!has("userId")) addProperty("userId", UUID.randomUUID().toString())
        }
        add(user)
        return publicView(user)
    }

    /** Checks the password; gives access and refresh tokens with the user. */
    @Synchronized
    fun login(email: String?, password: String?): JsonObject {
        val user = email?.let { users[it.lowercase()] }
        if (user == null || user.str("password") != password) throw Failure(401, "invalid credentials")
        return issueTokens(user)
    }

    @Synchronized
    fun refresh(refreshToken: String?): JsonObject {
        val email = refreshToken?.let { refreshTokens.remove(it) } ?: throw Failure(401, "invalid refresh token")
        val user = users[email] ?: throw Failure(401, "user deleted")
        return issueTokens(user)
    }

    /** Sets the new password when one is given; an unknown email fails. */
    @Synchronized
    fun resetPassword(email: String?, newPassword: String?): JsonObject {
        val user = email?.let { users[it.lowercase()] } ?: throw Failure(404, "unknown user")
        if (!newPassword.isNullOrEmpty()) user.addProperty("password", newPassword)
        return JsonObject().apply { addProperty("success", true); addProperty("email", user.str("email")) }
    }

    @Synchronized
    fun profile(accessToken: String?): JsonObject = publicView(userOf(accessToken))

    /** Changes the given fields; the id, email and password stay. */
    @Synchronized
    fun updateProfile(accessToken: String?, fields: JsonObject): JsonObject {
        val user = userOf(accessToken)
        fields.entrySet().filter { it.key !in setOf("userId", "email", "password") }
            .forEach { user.add(it.key, it.value) }
        return publicView(user)
    }

    @Synchronized
    fun delete(accessToken: String?): JsonObject {
        val user = userOf(accessToken)
        val email = user.str("email")!!.lowercase()
        users.remove(email)
        accessTokens.values.removeAll { it == email }
        refreshTokens.values.removeAll { it == email }
        return JsonObject().apply { addProperty("success", true) }
    }

    @Synchronized
    fun exists(email: String): Boolean = users.containsKey(email.lowercase())

    private fun add(user: JsonObject) {
        users[user.str("email")!!.lowercase()] = user
    }

    private fun userOf(accessToken: String?): JsonObject =
        accessToken?.let { accessTokens[it] }?.let { users[it] } ?: throw Failure(401, "not signed in")

    private fun issueTokens(user: JsonObject): JsonObject {
        val email = user.str("email")!!.lowercase()
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = email
        refreshTokens[refresh] = email
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("id_token", access)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", 3600)
            add("user", publicView(user))
        }
    }

    private fun publicView(user: JsonObject) = user.deepCopy().apply { remove("password") }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
