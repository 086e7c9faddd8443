/*
 * Picks the identity gateway base URL from resources when constructed and hands out service
 * proxies built on LanmefenIdentityClient.
 */
package com.alnovex.venueidentity.retrofit

import android.content.Context

import com.alnovex.venueidentity.R

//class used to setup the retrofit client
class NewLanmefenIdentityApiUtils(context: Context) {
    companion object {
        //to create live api
        var BASE_URL: String = "https://"
    }

    init {
        val emkitServer = context.resources.getInteger(R.integer.emkit_identity_server)

        if (emkitServer == 0) {

            BASE_URL = "https://" + context.resources.getString(R.string.emkit_identity_gateway)
        } else if (emkitServer == 1) {
            BASE_URL =
                "https://" + context.resources.getString(R.string.emkit_identity_gateway) + "/" + "stage" + "/"
        } else if (emkitServer == 2) {
            BASE_URL =
                "https://" + context.resources.getString(R.string.emkit_identity_gateway) + "/" + "prod" + "/"
        }
    }


    fun getAPIService(): NewLanmefenIdentityApiService {
        // getClient never returns null, so !! does not throw here.
        return LanmefenIdentityClient.getClient(BASE_URL)!!
            .create(NewLanmefenIdentityApiService::class.java)
    }

    fun getApiServiceStringResponse(): NewLanmefenIdentityApiService {
        return LanmefenIdentityClient.getStringClient(BASE_URL)!!
            .create(NewLanmefenIdentityApiService::class.java)
    }
}
