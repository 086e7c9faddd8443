package com.dranotix.tickets.network.retrofit

import retrofit2.Retrofit

/**
 * The tickets SDK's last built Retrofit (PSDKBridgeImpl publishes each one it builds).
 */
object RetrofitObject {
    var retrofit: Retrofit? = null
}
