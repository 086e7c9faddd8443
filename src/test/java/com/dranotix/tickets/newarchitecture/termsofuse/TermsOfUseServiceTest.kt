package com.dranotix.tickets.newarchitecture.termsofuse

import com.dranotix.tickets.newarchitecture.termsofuse.remote.TermsOfUseService
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Terms of use: the member reads the current terms and accepts their version on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsOfUseServiceTest {

    private val client = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest { url(StubServer.start().trimEnd('/') + "/") }
    }

    @Test
    fun loadsTermsThenAcceptsTheirVersion() = runBlocking {
        val service = TermsOfUseService(client)
        val terms = service.loadTermsOfUse()
        assertEquals("2026-01", terms.version)
        assertTrue(terms.text.isNotBlank())

        // expectSuccess: an accept the server doesn't answer with 2xx throws here.
        service.acceptTermsOfUse(terms.version)
    }
}
