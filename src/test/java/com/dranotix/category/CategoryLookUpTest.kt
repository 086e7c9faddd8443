/*
 * Builds a Retrofit category service and a file-backed cache, then runs the two category use cases
 * against the local server. The use cases are invoked like functions with CategoryParams of
 * locale, URL and market. Each returns a result whose data is read after its success is checked.
 * The DE market's look-up is expected to fail on the server, so its data must come from the
 * cache's bundled file.
 */
package com.dranotix.category

import com.dranotix.category.usecase.category.CategoryCacheImpl
import com.dranotix.category.usecase.category.GetCategoriesAndCitiesUseCase
import com.dranotix.category.usecase.category.GetCategoryResponseUseCase
import com.dranotix.discoveryapi.R
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryMapper
import com.dranotix.discoveryapi.repository.FileReader
import kotlinx.coroutines.Dispatchers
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

/** Category look-ups against the stand-in server, with the bundled file when it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryLookUpTest {

    private lateinit var service: CategoryService
    private lateinit var cache: CategoryCacheImpl

    @Before
    fun setUp() {
        StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        // The base URL comes from the discovery_base_url string resource, and Gson converts the
        // response bodies.
        service = Retrofit.Builder()
            .baseUrl(context.getString(R.string.discovery_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CategoryService::class.java)
        // FileReader reads the bundled market files that the fallback uses.
        cache = CategoryCacheImpl(FileReader(context))
    }

    private fun params(market: TMMarketDomain, url: String) = CategoryParams("en-us", url, market)

    @Test
    fun categoriesAndCitiesComeFromTheServer() = runBlocking {
        val useCase = GetCategoriesAndCitiesUseCase(service, CategoryMapper(), cache, Dispatchers.IO)
        val result = useCase(params(TMMarketDomain.US, "http://127.0.0.1:8089/discovery/us"))
        assertTrue(result.isSuccess)
        // Results are keyed by "CATEGORIES" and "CITIES"; getValue throws if a key is missing,
        // which fails the test.
        assertEquals("Comedy", result.data!!.getValue("CATEGORIES").last().name)
        assertEquals("Los Angeles", result.data!!.getValue("CITIES").last().name)
    }

    @Test
    fun failedLookUpFallsBackToTheBundledMarketFile() = runBlocking {
        val useCase = GetCategoriesAndCitiesUseCase(service, CategoryMapper(), cache, Dispatchers.IO)
        val result = useCase(params(TMMarketDomain.DE, "http://127.0.0.1:8089/discovery/de"))
        // Success is reported even though the server look-up failed, because the file supplies the
        // data.
        assertTrue(result.isSuccess)
        assertEquals(listOf("Konzerte", "Sport", "Theater", "Familie"), result.data!!.getValue("CATEGORIES").map { it.name })
        assertEquals("Berlin", result.data!!.getValue("CITIES").first().name)
    }

    @Test
    fun categoryPageIsTheCategoryOfItsUrl() = runBlocking {
        val useCase = GetCategoryResponseUseCase(service, CategoryMapper(), cache, Dispatchers.IO)
        // The category is chosen by the URL's path, here sports, which gives the id cat-sports;
        // data!! fails the test if the look-up returned none.
        val category = useCase(params(TMMarketDomain.US, "https://127.0.0.1:8089/discovery/us/sports/")).data!!
        assertEquals("cat-sports", category.id)
        assertEquals("Sports", category.name)
    }
}
