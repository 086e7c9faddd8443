// Stand-in server: the venue identity service's users, in memory, seeded from
// stubs/data/identity/users.json. Sign-up stores a user, login checks the password and gives
// tokens, a profile update changes the user, delete removes it. Answers in the shapes the venue
// SDK reads (FlsResponse: identityGUID, vzUserId, userProfile, tokenData; AuthorizeToken;
// UserAppData: appUserId, userProfile), with the flat fields beside them.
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
        seed?.let { JsonParser.parseString(it) as JsonArray }?.forEach { add(complete(it.asJsonObject)) }
    }

    class Failure(val status: Int, val error: String) : Exception(error)

    /** Stores a new user (409 when the email exists) and signs it in. */
    @Synchronized
    fun register(fields: JsonObject): JsonObject {
        val email = fields.str("email") ?: fields.str("userName") ?: fields.str("username")
            ?: throw Failure(400, "email required")
        if (fields.str("password").isNullOrEmpty()) throw Failure(400, "password required")
        if (users.containsKey(email.lowercase())) throw Failure(409, "user exists")
        val user = complete(fields.deepCopy().apply {
            remove("username")
            addProperty("email", email)
            addProperty("userName", email)
        })
        add(user)
        return signedIn(user)
    }

    /** Checks the password; gives the user with its tokens. */
    @Synchronized
    fun login(email: String?, password: String?): JsonObject {
        val user = email?.let { users[it.lowercase()] }
        if (user == null || user.str("password") != password) throw Failure(401, "invalid credentials")
        return signedIn(user)
    }

    /** Signs in the user of [email], whom another service vouched for (a tickets account's sign-in). */
    @Synchronized
    fun signIn(email: String?): JsonObject = email?.let { users[it.lowercase()] }?.let(::signedIn) ?: throw Failure(404, "unknown user")

    /** Ends the session of [accessToken]: neither it nor its user's refresh tokens are taken any more. */
    @Synchronized
    fun signOut(accessToken: String) {
        val email = accessTokens.remove(accessToken) ?: return
        refreshTokens.values.removeAll { it == email }
    }

    @Synchronized
    fun refresh(refreshToken: String?): JsonObject {
        val email = refreshToken?.let { refreshTokens.remove(it) } ?: throw Failure(401, "invalid refresh token")
        val user = users[email] ?: throw Failure(401, "user deleted")
        return tokens(user)
    }

    /** Sets the new password when one is given; an unknown email fails with 404. */
    @Synchronized
    fun resetPassword(email: String?, newPassword: String?): JsonObject {
        val user = email?.let { users[it.lowercase()] } ?: throw Failure(404, "unknown user")
        if (!newPassword.isNullOrEmpty()) user.addProperty("password", newPassword)
        return JsonObject().apply { addProperty("success", true); addProperty("email", user.str("email")) }
    }

    @Synchronized
    fun profile(accessToken: String?): JsonObject = view(userOf(accessToken))

    /** The framework's record of a user id; an id of no user (an anonymous app user) has no profile. */
    @Synchronized
    fun appUser(userId: String): JsonObject = byId(userId)?.let { appUserView(it) }
        ?: JsonObject().apply { addProperty("appUserId", userId); add("userProfile", JsonArray()) }

    /** Changes the given fields (flat, or a userProfile list of propertyName/propertyValue). */
    @Synchronized
    fun updateProfile(accessToken: String?, fields: JsonObject): JsonObject {
        val user = userOf(accessToken)
        change(user, fields)
        return view(user)
    }

    @Synchronized
    fun updateAppUser(userId: String, fields: JsonObject): JsonObject {
        val user = byId(userId) ?: throw Failure(404, "unknown user")
        change(user, fields)
        return appUserView(user)
    }

    /** Removes the user of the token, or of [userId] when given. */
    @Synchronized
    fun delete(accessToken: String?, userId: String?): JsonObject {
        val user = if (userId != null) byId(userId) ?: throw Failure(404, "unknown user") else userOf(accessToken)
        val email = user.str("email")!!.lowercase()
        users.remove(email)
        accessTokens.values.removeAll { it == email }
        refreshTokens.values.removeAll { it == email }
        return JsonObject().apply { addProperty("success", true) }
    }

    /** The email of the user [userId], or null. */
    @Synchronized
    fun email(userId: String): String? = byId(userId)?.str("email")

    /** The framework user id of an identity GUID, or a new anonymous one. */
    @Synchronized
    fun appUserIdOf(identityGUID: String?): String =
        identityGUID?.let { guid -> users.values.firstOrNull { it.str("identityGUID") == guid } }?.str("userId")
            ?: "anon-" + UUID.randomUUID().toString()

    private fun add(user: JsonObject) {
        users[user.str("email")!!.lowercase()] = user
    }

    private fun complete(user: JsonObject) = user.apply {
        if (!has("userId")) addProperty("userId", UUID.randomUUID().toString())
        if (!has("identityGUID")) addProperty("identityGUID", UUID.randomUUID().toString())
        if (!has("userName")) str("email")?.let { addProperty("userName", it) }
    }

    private fun byId(userId: String) = users.values.firstOrNull { it.str("userId") == userId }

    private fun userOf(accessToken: String?): JsonObject =
        accessToken?.let { accessTokens[it] }?.let { users[it] } ?: throw Failure(401, "not signed in")

    private fun change(user: JsonObject, fields: JsonObject) {
        val changes = fields.getAsJsonArray("userProfile")?.associate {
            it.asJsonObject.str("propertyName").orEmpty() to it.asJsonObject.get("propertyValue")
        } ?: fields.entrySet().associate { it.key to it.value }
        changes.filterKeys { it.isNotEmpty() && it !in FIXED }.forEach { (k, v) -> user.add(k, v) }
    }

    private fun tokens(user: JsonObject): JsonObject {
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
            addProperty("expires_in", "3600")
            addProperty("scope", "openid")
        }
    }

    private fun signedIn(user: JsonObject): JsonObject {
        val tokens = tokens(user)
        return view(user).apply {
            add("tokenData", tokens)
            tokens.entrySet().forEach { add(it.key, it.value) }
        }
    }

    /** The user without its password, as the flat user and as FlsResponse fields. */
    private fun view(user: JsonObject) = JsonObject().apply {
        val public = user.deepCopy().apply { remove("password") }
        add("user", public)
        addProperty("identityGUID", user.str("identityGUID"))
        addProperty("vzUserId", user.str("userId"))
        add("userProfile", properties(user))
    }

    private fun appUserView(user: JsonObject) = JsonObject().apply {
        addProperty("appUserId", user.str("userId"))
        add("userProfile", properties(user))
        add("externalUserIds", JsonObject())
    }

    private fun properties(user: JsonObject) = JsonArray().apply {
        add(JsonObject().apply { addProperty("propertyName", "Identity_GUID"); addProperty("propertyValue", user.str("identityGUID")) })
        add(JsonObject().apply { addProperty("propertyName", "vzUserId"); addProperty("propertyValue", user.str("userId")) })
        user.entrySet().filter { it.key !in setOf("password", "userId", "identityGUID") && it.value.isJsonPrimitive }
            .forEach { (k, v) -> add(JsonObject().apply { addProperty("propertyName", k); addProperty("propertyValue", v.asString) }) }
    }

    private companion object {
        val FIXED = setOf("userId", "identityGUID", "email", "userName", "password", "Identity_GUID", "vzUserId")
    }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
