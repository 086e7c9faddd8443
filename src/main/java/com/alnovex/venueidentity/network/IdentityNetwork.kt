/*
 * Issues identity requests: password and provider-token sign-in, sign-up, password reset, token
 * fetch and refresh, profile fetch and user deletion. Four clients from NetworkManager share one
 * interface and differ only in base URL. Each override first checks its inputs; on failure it
 * calls listener.onFailure with a null first argument and returns without sending. Otherwise it
 * enqueues a single call with the listener as callback. Signed calls serialize the body to JSON
 * and take a UTC timestamp. They send an HMAC-SHA256 of "body timestamp", keyed with flsSecret, as
 * the auth header, along with that same timestamp.
 */
package com.alnovex.venueidentity.network

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignInUser
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import com.lanmefen.utils.utils.VzCalendar
import java.util.TimeZone
import retrofit2.Response

/**
 * Implementation of the login endpoints
 */
class IdentityNetwork(
    private val emKitApiKey: String,
    private val flsSecret: String
) : IdentityNetworkCore {
    /**
     * The client a method calls decides which host receives it, since every client exposes the
     * same endpoints.
     */
    private var flsClient: IdentityApiInterface
    private var identityClient: IdentityApiInterface
    private var emKitClient: IdentityApiInterface
    private var tmClient: IdentityApiInterface

    init {
        // Each base URL is its module's domain plus "/". FLS serves most calls, IDENTITY the
        // password-grant token, CARDS the profile fetch and TIM the Ticketmaster sign-up.
        val flsManager = NetworkManager<IdentityApiInterface>(IdentityApiInterface::class.java, "Identity/1.6.2-ticketing-SNAPSHOT")
        flsManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.FLS) + "/")
        this.flsClient = flsManager.client
        val identityManager = NetworkManager<IdentityApiInterface>(IdentityApiInterface::class.java, "Identity/1.6.2-ticketing-SNAPSHOT")
        identityManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.IDENTITY) + "/")
        this.identityClient = identityManager.client
        val emKitManager = NetworkManager<IdentityApiInterface>(IdentityApiInterface::class.java, "Identity/1.6.2-ticketing-SNAPSHOT")
        emKitManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/")
        this.emKitClient = emKitManager.client
        val tmManager = NetworkManager<IdentityApiInterface>(IdentityApiInterface::class.java, "Identity/1.6.2-ticketing-SNAPSHOT")
        tmManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.TIM) + "/")
        this.tmClient = tmManager.client
    }

    /**
     * An empty flsSecret is rejected together with null or empty credentials, because the
     * signature cannot be computed without the secret.
     */
    override fun signIn(username: String?, password: String?, listener: NetworkListener<FlsResponse>) {
        if (flsSecret.isEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader, username and password can't be null"))
            return
        }

        val data = IdentitySignInRequest(IdentitySignInData(IdentitySignInUser(username, password)))
        val body = GsonInstrumentation.toJson(Gson(), data)
        // The timestamp getter recomputes on every read, so it is read once here. The signed
        // string and the timestamp header then carry the identical value; two separate reads could
        // straddle a second boundary.
        val timestamp = timestamp
        val signature = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp");
        // A null or empty HMAC result is reported to the listener instead of being sent.
        if (signature.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }

        flsClient.signIn(
            authHeader = signature,
            timestamp = timestamp,
            apiKey = emKitApiKey,
            body = data
        ).enqueue(listener)
    }

    /**
     * Only a null body or an empty secret is rejected here. The caller's own request object is
     * serialized, signed and sent in the same way as in signIn.
     */
    override fun signUp(requestBody: IdentitySignUpRequest?, listener: NetworkListener<FlsResponse>) {
        if (requestBody == null || flsSecret.isEmpty()) {
            listener.onFailure(null, Throwable("User data can't be null during registration"))
            return
        }

        val body = GsonInstrumentation.toJson(Gson(), requestBody)
        val timestamp = timestamp
        val signature = AndroidUtils.hMacSha256(flsSecret,"$body $timestamp");
        if (signature.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }

        flsClient.signUp(
            authHeader = signature,
            timestamp = timestamp,
            apiKey = emKitApiKey,
            body = requestBody
        ).enqueue(listener)
    }

    /**
     * Goes to the TIM host unsigned, with the tenant account id fixed at "15" on every call.
     */
    override fun signUpWithTM(requestBody: IdentityTMSignUpData?, listener: NetworkListener<String>) {
        if (requestBody == null) {
            listener.onFailure(null, Throwable("User data can't be null during registration"))
            return
        }

        tmClient.signUpWithTM(
            apiKey = emKitApiKey,
            tenantAccountId = "15",
            body = requestBody
        ).enqueue(listener)
    }

    /**
     * The provider token is sent as a "Bearer" value; no secret or signature is involved.
     */
    override fun signInWithFB(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Facebook access token is required"))
            return
        }

        flsClient.signInWithFB(
            accessToken = "Bearer $accessToken",
            apiKey = emKitApiKey
        ).enqueue(listener)
    }

    override fun signInWithTM(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }

        flsClient.signInWithTM(
            accessToken = "Bearer $accessToken",
            apiKey = emKitApiKey
        ).enqueue(listener)
    }

    /**
     * Only authCode must be non-empty. redirectURI may be null and is passed through unchanged,
     * and the api key travels as userKey.
     */
    override fun getTmSsoAuth(authCode: String?,redirectURI : String?, listener: NetworkListener<FlsResponse>) {
        if (authCode.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }

        flsClient.getTMSSOAuth(
            userKey = emKitApiKey,
            authCode = authCode,
            redirectURI=redirectURI
        ).enqueue(listener)
    }

    /**
     * Same as the two-argument signInWithTM, but it also forwards vzTenantAccountId as the
     * client's second positional argument. That id may be null.
     */
    override fun signInWithTM(accessToken: String?, vzTenantAccountId : String?,listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }

        flsClient.signInWithTM(
            accessToken = "Bearer $accessToken",vzTenantAccountId,
            apiKey = emKitApiKey
        ).enqueue(listener)
    }

    /**
     * Only null fields are rejected, so empty strings pass through into the signed request.
     */
    override fun signInWithPaciolan(username : String?,password: String?, firstName: String?, lastName: String?,
                                    listener: NetworkListener<FlsResponse>) {
        if (username == null || password == null || firstName == null || lastName == null) {
            listener.onFailure(null, Throwable("the username, password, first name and last name can't be null"))
            return
        }
        val data = IdentityPaciolanSignInUser(
                userName = username!!,
                password = password!!,
                firstName = firstName!!,
                lastName = lastName!!)
        val body = GsonInstrumentation.toJson(Gson(), data)
        val timestamp = timestamp
        val signature = AndroidUtils.hMacSha256(flsSecret,"$body $timestamp");
        // Positional arguments are api key, signature, timestamp, then the same object that was
        // serialized for the signature.
        flsClient.paciolanSignIn(emKitApiKey,signature!!,timestamp,data).enqueue(listener)
    }

    override fun signInSSO(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("SSO  access token is required"))
            return
        }

        flsClient.signInSSO(
            accessToken = "Bearer $accessToken",
            apiKey = emKitApiKey
        ).enqueue(listener)
    }

    /**
     * Sent to the CARDS host with just the user id, with no api key or signature.
     */
    override fun getUserProfile(vzUserId: String?, listener: NetworkListener<UserAppData>) {
        if (vzUserId.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("vzUserId is required"))
            return
        }

        emKitClient.getAppUsers(vzUserId).enqueue(listener)
    }

    /**
     * clientId travels in a header map under the key "clientId". The token is sent bare, without
     * the "Bearer" prefix the other provider sign-ins add.
     */
    override fun signInWithSG(clientId: String, accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("SeatGeek access token is required"))
            return
        }

        val headers: MutableMap<String, String> = mutableMapOf()
        headers["clientId"] = clientId

        flsClient.signInWithSeatGeek(
            key = emKitApiKey,
            accessToken = accessToken.toString(),
            headers = headers
        ).enqueue(listener)
    }

    /**
     * The email goes into the userName field of the request body, and that one object is both
     * signed and sent.
     */
    override fun resetPassword(email: String?, listener: NetworkListener<Void>) {
        if (flsSecret.isNullOrEmpty() || email.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader and  email  can't be null"))
            return
        }

        val body = FlsResetPasswordRequest(email)

        val flsBody = GsonInstrumentation.toJson(Gson(), body)
        val timestamp = timestamp
        val signature = AndroidUtils.hMacSha256(flsSecret,"$flsBody $timestamp");
        if (signature.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        flsClient.resetPassword(signature, timestamp, emKitApiKey, body).enqueue(listener)
    }

    /**
     * Password-grant request to the IDENTITY host. It passes the fixed values "password" and
     * "openid" ahead of the credentials. The caller supplies authHeader, so flsSecret plays no
     * part here.
     */
    override fun getAuthToken(authHeader: String?, username: String?, password: String?, listener: NetworkListener<AuthorizeToken>) {
        if (authHeader.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader, username and password can't be null"))
            return
        }
        identityClient.getAuthorizeToken(authHeader, "password", "openid", username, password).enqueue(listener)
    }

    /**
     * Signed like signIn, over the JSON of an IdentityRefreshTokenData wrapping the token.
     */
    override fun refreshAuthToken(refreshToken: String?, listener: NetworkListener<AuthorizeToken>) {
        if (flsSecret.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader and refreshToken can't be null"))
            return
        }
        val body = IdentityRefreshTokenData(refreshToken)
        val flsBody = GsonInstrumentation.toJson(Gson(), body)
        val timestamp = timestamp
        val signature = AndroidUtils.hMacSha256(flsSecret,"$flsBody $timestamp");
        if (signature.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        flsClient.refreshAuthorizeToken(signature, timestamp, emKitApiKey, body).enqueue(listener)
    }

    /**
     * Needs only a non-empty user id; it is sent with the api key and is not signed.
     */
    override fun deleteUser(vzUserId: String?, listener: NetworkListener<Void>) {
        if (vzUserId.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Missing user identifier"))
            return
        }
        flsClient.deleteUser(emKitApiKey, vzUserId).enqueue(listener)


    }


    /**
     * Generate auth header timestamp
     * @return the auth timestamp
     */
    private val timestamp: String
        get() {
            // Each read builds a fresh calendar, so the value moves with the clock at second
            // precision.
            val calendar = VzCalendar()
            val timezone = TimeZone.getTimeZone("UTC")
            return calendar.toString(DATE_FORMAT, timezone)
        }

    /**
     * Returns the x-amzn-trace-id header prefixed by two newlines. If the header is absent or
     * reading the headers throws, it returns a single space.
     */
    private fun getHeaders(response: Response<Any>): String {
        return try {
            val header = response.headers().get("x-amzn-trace-id")
                ?: return " "
            "\n\n$header"
        } catch (e: Exception) {
            " "
        }

    }

    /**
     * The quoted T and Z in DATE_FORMAT are literal characters. The trailing Z matches the output
     * only because the timestamp getter always formats in UTC.
     */
    private companion object {

        /**
         * DateFormat to use when creating API headers
         */
        @Deprecated("")
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
