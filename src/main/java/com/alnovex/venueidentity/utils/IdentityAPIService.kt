/*
 * Each public call first gets an access token from the identity core. It then sends a
 * Bearer-authorized request through a Retrofit service built on the identity domain. GetUserInfo
 * turns the JSON reply into a UserInfo for its notifier, and updateProfiledata sends an
 * UpdateUserObject.
 */
package com.alnovex.venueidentity.utils

import android.content.Context
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.UserInfoNotifier
import com.alnovex.venueidentity.model.UpdateUserObject
import com.alnovex.venueidentity.model.UserInfo
import com.alnovex.venueidentity.retrofit.LanmefenIdentityClient
import com.google.gson.JsonObject
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * The signed-in user's profile on the identity server: read it as user info, or change it.
 * Both calls carry the user's access token.
 */
class IdentityAPIService(private val context: Context) {

    /**
     * Paths are relative to the base URL built by api(), and both calls return the raw Gson tree.
     */
    internal interface ProfileApi {
        @GET("identity/profile")
        fun getProfile(@Header("Authorization") bearer: String): Call<JsonObject>

        @PUT("identity/profile")
        fun updateProfile(@Header("Authorization") bearer: String, @Body user: UpdateUserObject): Call<JsonObject>
    }

    /**
     * Builds the service anew on each call; the trailing slash is needed because Retrofit requires
     * a base URL that ends in one.
     */
    private fun api(): ProfileApi =
        LanmefenIdentityClient.getClient(EndPoints.getDomainFor(VzModuleType.IDENTITY) + "/")!!.create(ProfileApi::class.java)

    /**
     * A null or empty token counts as a failure, so onToken only gets a non-empty string; the
     * core's error code and messages are dropped.
     */
    private fun withToken(onToken: (String) -> Unit, onFailure: () -> Unit) {
        IdentityConfig.buildIdentityCore(context).getAccessToken(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String?) {
                if (accessToken.isNullOrEmpty()) onFailure() else onToken(accessToken)
            }

            override fun onFailure(errorCode: Int, errorMessage: String?, traceIdMessage: String?) = onFailure()
        })
    }

    /** Sends the change; its outcome is not reported. */
    fun updateProfiledata(updateUserObject: UpdateUserObject) {
        withToken({ token ->
            api().updateProfile("Bearer $token", updateUserObject).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {}
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
            })
        }, {})
    }

    /** The user's id (identity GUID), email and names. */
    fun GetUserInfo(notifier: UserInfoNotifier) {
        withToken({ token ->
            api().getProfile("Bearer $token").enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val body = response.body()
                    // A non-2xx status or a missing body both end in onUserInfoFailure before any
                    // field is read.
                    if (!response.isSuccessful || body == null) {
                        notifier.onUserInfoFailure()
                        return
                    }
                    val user = body.getAsJsonObject("user")
                    // Only JSON primitives are read: a number 42 becomes "42", while null, objects
                    // and arrays give null. A missing user object makes all three fields null.
                    fun field(key: String) = user?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
                    notifier.onUserInfoSuccess(UserInfo().apply {
                        // The id comes from the top level of the reply, not from the user object.
                        sub = body.get("identityGUID")?.takeIf { it.isJsonPrimitive }?.asString
                        email = field("email")
                        givenName = field("firstName")
                        familyName = field("lastName")
                    })
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) = notifier.onUserInfoFailure()
            })
        }, { notifier.onUserInfoFailure() })
    }
}
