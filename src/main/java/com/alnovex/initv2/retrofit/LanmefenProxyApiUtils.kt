package com.alnovex.initv2.retrofit

import android.content.Context
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

/**
 * The proxy services: basePath takes the app id, and the two services differ in their converter.
 */
class LanmefenProxyApiUtils(private val context: Context) {

    private val baseUrl: String
        get() = EndPoints.getDomainFor(VzModuleType.PROXY) + "/"

    val basePath: String
        get() = "proxy/v1/apps/%s/"

    val apiService: ProxyApiInterface
        get() = LanmefenProxyClient.getClient(baseUrl).create(ProxyApiInterface::class.java)

    val gSonAPIService: ProxyApiInterface
        get() = LanmefenProxyClient.getGsonClient(baseUrl).create(ProxyApiInterface::class.java)
}
