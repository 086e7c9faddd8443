/*
 * Assembles the discovery client lazily. The first look-up reads the base URL from the context and
 * builds one OkHttp and Retrofit stack, and each market object creates its Retrofit proxies and
 * use cases on first use. Requests pass the user-agent interceptor first, then ApiKeyInterceptor.
 * Market objects are cached by market and share the outer class's Retrofit, category cache and
 * dispatcher.
 */
package com.dranotix.discoveryapi

import android.content.Context
import com.dranotix.category.CategoryService as CategoryConfigurationService
import com.dranotix.category.usecase.category.CategoryCacheImpl
import com.dranotix.category.usecase.category.GetCategoryResponseUseCase
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryMapper
import com.dranotix.discoveryapi.mapper.EventMapper
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.repository.DiscoveryCityService
import com.dranotix.discoveryapi.repository.DiscoveryEventService
import com.dranotix.discoveryapi.repository.DiscoveryVenueService
import com.dranotix.discoveryapi.repository.FileReader
import com.dranotix.discoveryapi.usecase.city.GetCityMediaUseCase
import com.dranotix.discoveryapi.usecase.event.GetEventDetailsUseCase
import com.dranotix.thirdparty.ThirdPartyService
import com.dranotix.cookie.datasource.AuthCookieService
import com.dranotix.promoted.PromotedAdService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.DiscoveryDetailQueryMapper

/**
 * The discovery look-ups (attractions, venues, events, category pages and city media) of the
 * services at the string resource discovery_base_url, each request carrying the API key and the
 * user agent set by setUserAgent. The context (setContext) gives the resources and must be set
 * before the first look-up; forMarket gives the look-ups of one market.
 */
class TMDiscoveryAPI @JvmOverloads constructor(
    private val apiKey: String = "",
    val marketDomain: TMMarketDomain = TMMarketDomain.US,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Reading this before setContext throws UninitializedPropertyAccessException, which is how a
     * look-up fails without a context.
     */
    private lateinit var appContext: Context
    /**
     * Read once; a later setContext does not change the URL already in use.
     */
    private val baseUrl by lazy { appContext.getString(R.string.discovery_base_url) }
    /**
     * The interceptor reads this on each request, so setUserAgent still takes effect after the
     * client is built.
     */
    private var userAgent: String = ""

    /**
     * Keeps the application context, so an Activity passed in is not held.
     */
    fun setContext(context: Context) {
        appContext = context.applicationContext
    }

    private val endPointProvider = object : ApiEndPointProvider {
        // Both endpoints are the host of the same base URL, parsed again on each access; toHttpUrl
        // throws if the resource is not an http or https URL.
        override val discoveryEndpoint: String get() = baseUrl.toHttpUrl().host
        override val webEndpoint: String get() = baseUrl.toHttpUrl().host
    }

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // An empty user agent leaves the request as it is. Otherwise the USER_PARAMETER
                // header is set, replacing any earlier value, before ApiKeyInterceptor runs.
                chain.proceed(
                    if (userAgent.isEmpty()) request
                    else request.newBuilder().header(USER_PARAMETER, userAgent).build()
                )
            }
            .addInterceptor(ApiKeyInterceptor({ apiKey }, endPointProvider))
            .build()
        // Retrofit rejects a base URL whose path does not end in a slash, so the resource must end
        // with one.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * One cache serves all markets and is created on the first category look-up.
     */
    private val categoryCache by lazy { CategoryCacheImpl(FileReader(appContext)) }
    /**
     * Filled only by forMarket; entries are never removed.
     */
    private val markets = mutableMapOf<TMMarketDomain, TMDiscoveryMarketAPI>()

    /** Lets the market's pages keep their cookies (PurchaseViewModel, the discovery screen). */
    val thirdPartyService: ThirdPartyService by lazy { ThirdPartyService() }

    /** Puts the member's sign-in into the discovery pages' cookies. */
    val authCookieService: AuthCookieService by lazy { AuthCookieService() }

    /** Counts the views of the promoted items the pages report. */
    val promotedAdService: PromotedAdService by lazy { PromotedAdService() }

    /** The tracking link of the promoted item last reported. */
    private var promotedAdLink: String = ""

    fun setTMPromotedAdLink(link: String) {
        promotedAdLink = link
    }

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    /** The look-ups of one market; the same object for each call with that market. */
    fun forMarket(marketDomain: TMMarketDomain): TMDiscoveryMarketAPI =
        markets.getOrPut(marketDomain) { TMDiscoveryMarketAPI(marketDomain) }

    /**
     * Being inner, it uses the outer Retrofit, cache and dispatcher. Its marketDomain parameter
     * shadows the outer one, so the constructor's default market is never used here.
     */
    inner class TMDiscoveryMarketAPI internal constructor(val marketDomain: TMMarketDomain) {
        /**
         * Shared by venueService and mfxVenueService, so both use one Retrofit proxy.
         */
        private val venueRepository by lazy { retrofit.create(DiscoveryVenueService::class.java) }

        val attractionService: AttractionService by lazy {
            AttractionService(marketDomain, retrofit.create(DiscoveryAttractionService::class.java))
        }
        val venueService: VenueService by lazy { VenueService(marketDomain, venueRepository) }
        val mfxVenueService: MFXVenueService by lazy { MFXVenueService(venueRepository) }
        /**
         * The discovery domain is chosen once, when this service is first read.
         */
        val eventService: EventService by lazy {
            EventService(
                marketDomain,
                discoveryDomainOf(marketDomain),
                GetEventDetailsUseCase(
                    retrofit.create(DiscoveryEventService::class.java),
                    EventMapper(),
                    DiscoveryDetailQueryMapper(),
                    coroutineDispatcher
                )
            )
        }
        val categoryService: CategoryService by lazy {
            CategoryService(
                GetCategoryResponseUseCase(
                    retrofit.create(CategoryConfigurationService::class.java),
                    CategoryMapper(),
                    categoryCache,
                    coroutineDispatcher
                )
            )
        }
        /**
         * Internal, so only code in this module reaches city media.
         */
        internal val cityMediaUseCase: GetCityMediaUseCase by lazy {
            GetCityMediaUseCase(retrofit.create(DiscoveryCityService::class.java))
        }
    }

    /**
     * For example, AU maps to DISCOVER_US and IE to DISCOVER_UK, while any market not listed falls
     * to DISCOVER_TAT.
     */
    private fun discoveryDomainOf(marketDomain: TMMarketDomain): String = when (marketDomain) {
        TMMarketDomain.US, TMMarketDomain.CA, TMMarketDomain.MX, TMMarketDomain.AU, TMMarketDomain.NZ -> DISCOVER_US
        TMMarketDomain.UK, TMMarketDomain.IE -> DISCOVER_UK
        else -> DISCOVER_TAT
    }
}
