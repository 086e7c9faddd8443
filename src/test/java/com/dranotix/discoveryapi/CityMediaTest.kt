/*
 * Checks GetCityMediaUseCase against the local StubServer. setUp starts the server and builds a
 * Retrofit DiscoveryCityService from the app's discovery_base_url resource with a Gson converter.
 * Each test then calls the use case with a domain and a city id and reads either the data or the
 * error flag of its result. The domain is passed on every call, so it is separate from the
 * service's base URL.
 */
package com.dranotix.discoveryapi

import com.dranotix.discoveryapi.repository.DiscoveryCityService
import com.dranotix.discoveryapi.usecase.city.GetCityMediaUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** City media: a city page's name, header images and category filters from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityMediaTest {

    private lateinit var useCase: GetCityMediaUseCase
    private val domain = "http://127.0.0.1:8089"

    @Before
    fun setUp() {
        // The server is started before every test so the service's requests have something to
        // reach.
        StubServer.start()
        val service = Retrofit.Builder()
            .baseUrl(RuntimeEnvironment.getApplication().getString(R.string.discovery_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiscoveryCityService::class.java)
        useCase = GetCityMediaUseCase(service)
    }

    @Test
    fun cityMediaIsReadFromTheCityInfo() = runBlocking {
        // data!! throws if the result carries no data, so a failed look-up fails this test here.
        val media = useCase.invoke(domain, "12").data!!
        assertEquals("Chicago", media.name)
        // The expected image address sits under the same host that the test passed as domain.
        assertEquals("http://127.0.0.1:8089/images/chicago_large.png", media.largeImage)
        assertEquals(listOf("Rock", "Jazz"), media.categories.first().minorCategories.map { it.name })
    }

    @Test
    fun missingCityGivesAnError() = runBlocking {
        // Adding /nowhere to the domain is expected to make the look-up fail as an error result,
        // not as a thrown exception.
        val result = useCase.invoke("$domain/nowhere", "12")
        assertTrue(result.isError)
    }
}
