// Test host stand-in: Android's platform HttpURLConnection, which is built on OkHttp there and so
// takes every HTTP method. On the JVM that runs Robolectric, java.net's own connection refuses PATCH
// (Volley's HurlStack sends the tickets SDK's transfer accept as a PATCH), so the tests that need it
// route http: URLs through OkHttp as a phone does.
package com.dranotix.tickets.eventlist

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object OkHttpUrlConnections {
    private val client = OkHttpClient()

    /** Installs the http: handler once for the test JVM (a handler another test installed stays). */
    fun install() {
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol == "http") object : URLStreamHandler() {
                    override fun openConnection(url: URL) = Connection(url)
                } else null
            }
        } catch (alreadySet: Error) {
        }
    }

    private class Connection(url: URL) : HttpURLConnection(url) {
        private val requestHeaders = Headers.Builder()
        private val body = ByteArrayOutputStream()
        private var response: Response? = null

        override fun setRequestMethod(method: String) {
            this.method = method
        }

        override fun setRequestProperty(key: String, value: String) {
            requestHeaders.set(key, value)
        }

        override fun addRequestProperty(key: String, value: String) {
            requestHeaders.add(key, value)
        }

        override fun getRequestProperty(key: String): String? = requestHeaders[key]

        override fun getRequestProperties(): Map<String, List<String>> = requestHeaders.build().toMultimap()

        override fun getOutputStream(): OutputStream = body

        override fun connect() {
            execute()
        }

        private fun execute(): Response = response ?: run {
            val type = requestHeaders["Content-Type"]?.toMediaTypeOrNull()
            val requestBody = if (method == "GET" || method == "HEAD") null else body.toByteArray().toRequestBody(type)
            val request = Request.Builder().url(url).headers(requestHeaders.build()).method(method, requestBody).build()
            client.newCall(request).execute().also {
                response = it
                connected = true
            }
        }

        override fun getResponseCode(): Int = execute().code

        override fun getResponseMessage(): String = execute().message

        override fun getInputStream(): InputStream {
            val response = execute()
            if (response.code >= HTTP_BAD_REQUEST) throw FileNotFoundException(url.toString())
            return response.body!!.byteStream()
        }

        override fun getErrorStream(): InputStream? = response?.takeIf { it.code >= HTTP_BAD_REQUEST }?.body?.byteStream()

        override fun getHeaderFields(): Map<String, List<String>> = execute().headers.toMultimap()

        override fun getHeaderField(name: String?): String? = name?.let { execute().header(it) }

        override fun getHeaderFieldKey(n: Int): String? = execute().headers.let { if (n < it.size) it.name(n) else null }

        override fun getHeaderField(n: Int): String? = execute().headers.let { if (n < it.size) it.value(n) else null }

        override fun getContentLength(): Int = getContentLengthLong().toInt()

        override fun getContentLengthLong(): Long = execute().body?.contentLength() ?: -1

        override fun getContentType(): String? = execute().header("Content-Type")

        override fun disconnect() {
            response?.close()
        }

        override fun usingProxy(): Boolean = false
    }
}
