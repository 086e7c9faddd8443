// Stand-in server: the identity service's OpenID endpoints (is7/oauth2/...), which AppAuth reaches over https (the
// stand-in's TLS port). The authorize page (the sign-in form auth/login.html, is7/oauth2/create.html with prompt=create) signs a member
// in, or stores a new one, and sends the browser back to the request's redirect_uri with a code and the request's
// state, or error=access_denied; the token endpoint exchanges a code or a refresh token for tokens, the code's with
// an ID token naming the member (OpenID's claims); logout ends the session of its id_token_hint. Also the venue
// identity's sign-in with a tickets token (fls/v1/signin/ticketmaster). The members are those of Accounts.
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl

class IdentityService {

    /** What a code stands for: the member's sign-in, and the authorize request's client, nonce and redirect_uri. */
    private class Grant(val signedIn: JsonObject, val clientId: String?, val nonce: String?, val redirectUri: String)

    private val codes = ConcurrentHashMap<String, Grant>()

    /** The ID tokens handed out, each to its session's access token. */
    private val idTokens = ConcurrentHashMap<String, String>()

    /** The authorize form's answer: where the browser goes next, the redirect_uri with a code or an error. */
    fun authorize(accounts: Accounts, url: HttpUrl, form: JsonObject): String {
        val redirect = url.queryParameter("redirect_uri") ?: throw Accounts.Failure(400, "redirect_uri required")
        val create = url.queryParameter("prompt") == "create"
        val answer = try {
            val signedIn = if (create) accounts.register(form) else accounts.login(form.str("email"), form.str("password"))
            val code = UUID.randomUUID().toString()
            codes[code] = Grant(signedIn, url.queryParameter("client_id"), url.queryParameter("nonce"), redirect)
            "code=$code"
        } catch (e: Accounts.Failure) {
            "error=access_denied&error_description=" + encode(if (create) e.error else "Wrong email or password")
        }
        return "$redirect?$answer" + (url.queryParameter("state")?.let { "&state=" + encode(it) } ?: "")
    }

    /** The token endpoint ([issuer]): a code (once, for its redirect_uri), a refresh token or a password for tokens. */
    fun token(accounts: Accounts, issuer: String, form: JsonObject): JsonObject = when (form.str("grant_type")) {
        "authorization_code" -> {
            val grant = form.str("code")?.let { codes.remove(it) }?.takeIf { it.redirectUri == form.str("redirect_uri") }
                ?: throw Accounts.Failure(400, "invalid_grant")
            grant.signedIn.getAsJsonObject("tokenData").deepCopy().apply {
                val idToken = idToken(issuer, grant)
                idTokens[idToken] = str("access_token")!!
                addProperty("id_token", idToken)
            }
        }
        // A refresh answers no new ID token (the member's stays).
        "refresh_token" -> accounts.refresh(form.str("refresh_token")).apply { remove("id_token") }
        "password" -> accounts.login(form.str("username"), form.str("password"))
        else -> throw Accounts.Failure(400, "unsupported_grant_type")
    }

    /** Ends the session of the ID token [url] hints; where the browser goes next (post_logout_redirect_uri), if anywhere. */
    fun logout(accounts: Accounts, url: HttpUrl): String? {
        url.queryParameter("id_token_hint")?.let { idTokens.remove(it) }?.let(accounts::signOut)
        return url.queryParameter("post_logout_redirect_uri")?.let { uri ->
            uri + (url.queryParameter("state")?.let { "?state=" + encode(it) } ?: "")
        }
    }

    /**
     * The venue identity's sign-in with a token of the tickets SDK's sign-in service: the member whose tickets
     * account it is (the email of the tickets service's member details, [memberDetails]).
     */
    fun ticketsSignIn(accounts: Accounts, tickets: TicketSessions, bearer: String?, memberDetails: String?): JsonObject {
        if (bearer == null || !tickets.knows(bearer) || tickets.isExpired(bearer)) throw Accounts.Failure(401, "invalid tickets token")
        val member = memberDetails?.let { JsonParser.parseString(it).asJsonObject } ?: throw Accounts.Failure(404, "no tickets member")
        return accounts.signIn(listOf("hostMember", "archticsMember").firstNotNullOfOrNull { member.getAsJsonObject(it)?.str("email") })
    }

    /** An unsigned JWT (the stand-in's keys are nobody's) with the member's OpenID claims. */
    private fun idToken(issuer: String, grant: Grant): String {
        val user = grant.signedIn.getAsJsonObject("user")
        val now = System.currentTimeMillis() / 1000
        val claims = JsonObject().apply {
            addProperty("iss", issuer)
            addProperty("sub", grant.signedIn.str("identityGUID"))
            addProperty("aud", grant.clientId)
            addProperty("iat", now)
            addProperty("exp", now + 3600)
            grant.nonce?.let { addProperty("nonce", it) }
            addProperty("email", user.str("email"))
            user.str("firstName")?.let { addProperty("given_name", it) }
            user.str("lastName")?.let { addProperty("family_name", it) }
        }
        fun part(json: JsonObject) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().toByteArray())
        return part(JsonObject().apply { addProperty("alg", "none"); addProperty("typ", "JWT") }) + "." + part(claims) + "."
    }

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")
}
