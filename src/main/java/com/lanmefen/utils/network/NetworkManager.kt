/*
 * Builds one Retrofit proxy for the given service interface. Its OkHttp client runs the host,
 * logging and agent interceptors in that order. The Retrofit base URL is fixed, and the real host
 * is handed to the host interceptor through setBaseUrl. The client property throws until
 * setBaseUrl has succeeded once, so callers must set the URL first.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.analytics.NetworkObserver
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class NetworkManager<T>(service:Class<T>, moduleInfo:String) {

    private val hostInterceptor = HostInterceptor();
    private val loggingInterceptor = LoggingInterceptor()
    private val agentInterceptor = AgentInterceptor(moduleInfo)
    private val retrofitClient: T
    /**
     * Cleared by setBaseUrl and never set back to true.
     */
    private var hostNeedsInit: Boolean = true

    init {
       // The one-minute connect timeout equals the 60-second read and write timeouts.
       val client =  OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(hostInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(agentInterceptor)
       .build()

        retrofitClient = Retrofit.Builder()
                .baseUrl("http://localhost/") //Just a placeholder, base url will be dynamic - need to call setBaseUrl before use
                .client(client)
                .addConverterFactory(FlexibleConverterFactory(GsonConverterFactory.create(), SimpleXmlConverterFactory.create(), ScalarsConverterFactory.create()))
                .addCallAdapterFactory(CallAdapterFactory.create())
                .build()
                .create(service)
    }

    fun setBaseUrl(baseUrl:String){
        // Only the empty string is rejected here; scheme and trailing slash are not checked.
        if(baseUrl.isEmpty()){
            throw IllegalArgumentException("Must set a valid base url, including scheme and trailing /")
        }
        hostInterceptor.setHost(baseUrl)
        hostNeedsInit = false
    }

    fun setNetworkObserver(observer:NetworkObserver){
        // Goes through LoggingInterceptor's class-level setter, not the loggingInterceptor field
        // of this instance.
        LoggingInterceptor.setObserver(observer)

    }

    val client: T
        get() = if(hostNeedsInit){
            throw NullPointerException("The base url must be set up before accessing the client");
        }else{
            retrofitClient
        }

}
