package com.alnovex.initv2.retrofit

/**
 * Gives the init API service on the CARDS domain.
 */
class InitApiUtils {
    val apiService: ApiInterface
        get() = ApiClient.client.create(ApiInterface::class.java)
}
