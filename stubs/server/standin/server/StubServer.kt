// The local stand-in server: replaces the app's own servers (remote config and force upgrade,
// venue framework, sports API and its STOMP live-score socket, venue SDK identity, tickets) on
// 127.0.0.1:8089, where the app's settings point, and over https on localhost:8443 (the identity service's
// OpenID endpoints, which AppAuth reaches only over https: see IdentityService). Serves the data files of
// stubs/data routed by path (see DataFiles), and does the writes in memory (see Accounts and Transfers).
// README, "Stand-in server and outside services", describes the file layout.
package standin.server

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

object StubServer {

    const val PORT = 8089
    const val HOST = "127.0.0.1"

    /** The https port, which the is7_* settings name as https://localhost:8443/. */
    const val TLS_PORT = 8443

    private var server: MockWebServer? = null
    private var tlsServer: MockWebServer? = null

    /** The dispatcher of the server this class loader started (null when another one runs it). */
    var dispatcher: StubDispatcher? = null
        private set

    /** The stubs/data folder the server reads. */
    val dataDir: File by lazy {
        System.getProperty("stubs.data.dir")?.let { File(it) }?.takeIf { it.isDirectory }
            ?: System.getProperty("root.dir")?.let { File(it, "stubs/data") }?.takeIf { it.isDirectory }
            ?: generateSequence(File(System.getProperty("user.dir") ?: ".").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/data") }
                .firstOrNull { it.isDirectory }
            ?: throw IllegalStateException("stubs/data not found (set -Dstubs.data.dir)")
    }

    /**
     * Starts the server on 127.0.0.1:8089 unless it runs already, in this class loader or in
     * another one of the same process (Robolectric loads this class once per sandbox): then the
     * running one is kept. A server of another checkout (another stubs/data) on the port is waited
     * for, up to a minute, before it is used as it is. Returns the base URL.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null && isRunning() && servedDataDir() != dataDir.absolutePath) {
            val until = System.currentTimeMillis() + 60_000
            while (isRunning() && System.currentTimeMillis() < until) Thread.sleep(500)
        }
        if (server == null && !isRunning()) {
            val stub = StubDispatcher(dataDir)
            server = MockWebServer().apply {
                dispatcher = stub
                start(InetAddress.getByName(HOST), PORT)
            }
            tlsServer = MockWebServer().apply {
                dispatcher = stub
                useHttps(trustedByTheDevice().sslSocketFactory(), false)
                start(InetAddress.getByName(HOST), TLS_PORT)
            }
            dispatcher = stub
        }
        return baseUrl
    }

    /**
     * Drops every write since the start (users, invites), through the server itself so that it
     * works whichever class loader started it. Tests that write call it when they are done.
     */
    @JvmStatic
    fun reset() = ask("POST", "__standin/reset", null)

    /**
     * Puts [text] in place of the data file stubs/data/[path] until [reset], through the server itself: for a
     * test whose data must be dated from the present (an event that starts within the day).
     */
    @JvmStatic
    fun putFile(path: String, text: String) = ask("PUT", "__standin/files/$path", text)

    /**
     * Sends [body] over the live-score socket to every subscriber of [destination] ("/topic/livescore/7"), through the
     * server itself: for a test of a score that comes after the subscription.
     */
    @JvmStatic
    fun publish(destination: String, body: String) = ask("POST", "__standin/socket$destination", body)

    /**
     * Moves the stand-in's clock [seconds] forward until [reset]: the tokens that the tickets SDK's sign-in service
     * handed out reach the end of their lifetimes as they would while the app stays open.
     */
    @JvmStatic
    fun advanceClock(seconds: Long) = ask("POST", "__standin/clock?seconds=$seconds", "")

    /**
     * The path and query of every request that the server received since its start or the [reset], oldest first: what
     * the app sent, such as a look-up's key.
     */
    @JvmStatic
    fun requests(): List<String> = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(baseUrl + "__standin/requests").build())
        .execute().use { answer -> com.google.gson.JsonParser.parseString(answer.body!!.string()).asJsonArray.map { it.asString } }

    /** A request to the server on the port (this class loader's or another's), waited for until it answers. */
    private fun ask(method: String, path: String, body: String?) {
        val connection = java.net.URL(baseUrl + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        connection.responseCode
        connection.disconnect()
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        tlsServer?.shutdown()
        server = null
        tlsServer = null
        dispatcher = null
    }

    val baseUrl: String
        get() = "http://$HOST:$PORT/"

    /**
     * The server's certificate for localhost, made now; the device (the JVM that runs the app here) trusts it
     * beside the platform's authorities, as a phone trusts a server's: the app's connections verify it as usual.
     */
    private fun trustedByTheDevice(): HandshakeCertificates {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        val device = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).addPlatformTrustedCertificates().build()
        SSLContext.setDefault(device.sslContext())
        HttpsURLConnection.setDefaultSSLSocketFactory(device.sslSocketFactory())
        return HandshakeCertificates.Builder().heldCertificate(certificate).build()
    }

    /** The data folder of the server on the port, or null when it doesn't say. */
    private fun servedDataDir(): String? = try {
        val text = java.net.URL(baseUrl + "__standin/ping").openStream().use { it.readBytes().decodeToString() }
        com.google.gson.JsonParser.parseString(text).asJsonObject.str("dataDir")
    } catch (e: Exception) {
        null
    }

    private fun isRunning(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(HOST, PORT), 500) }
        true
    } catch (e: Exception) {
        false
    }
}
