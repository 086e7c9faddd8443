/*
 * Builds PrePurchaseViewModel directly from new collaborators, then calls onLoad with a US website
 * configuration, an analytics listener, a TMDiscoveryAPI and a web view. After that it drives an
 * artist page by hand. fetchAttractionData looks the attraction up on the StubServer, and
 * onPageStarted followed by onPageComplete take the place of the web view's own callbacks. The
 * test expects the view model to hold the attraction afterwards, and exactly one ArtistDetail page
 * load to reach the analytics listener.
 */
package com.dranotix.prepurchase

import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryImageMapper
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.discovery.delegate.MenuDelegateImpl
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.util.TimeDuration
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Discovery browsing: the discovery view model looks up the browsed artist and reports the artist page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrePurchaseViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each onPageLoaded call appends its page type, null included, so the list shows both how many
     * loads were reported and which kind they were.
     */
    private val pagesLoaded = mutableListOf<TMPageType?>()

    private val analytics = object : TMPrePurchaseUserAnalyticsListener {
        override fun onPageLoaded(pageType: TMPageType?, category: Category?) { pagesLoaded += pageType }
        override fun onMenuItemSelected(menuItem: TMPrePurchaseMenuItem, pageType: TMPageType?, entity: DiscoveryAbstractEntity?, category: Category?) = Unit
        override fun openURLNotSupported(url: String) = Unit
    }

    @Test
    fun artistPageGetsItsAttractionAndIsReportedAsArtistPage() = runBlocking {
        StubServer.start()
        val viewModel = PrePurchaseViewModel(
            TimeDuration(), UALPageViewMapper(), UALUserActionMapper(), PrePurchaseDataStore(context),
            DiscoveryJsInterface(), MenuDelegateImpl(), DiscoveryListener(), CategoryImageMapper()
        )
        // onLoad runs before the other view model calls; the nulls leave inputs unset that this
        // test does not use.
        viewModel.onLoad(
            TMPrePurchaseWebsiteConfiguration(hostType = TMMarketDomain.US, additionalURLParameters = emptyMap(), internalTestingKeys = emptyMap()),
            null, null, analytics, null, null,
            TMDiscoveryAPI(apiKey = "local").apply { setContext(context) }, null, null, TMDiscoveryWebView(context)
        )

        // The attraction is looked up before the page events, so it is already known when the
        // artist page completes.
        viewModel.fetchAttractionData("K8vZ9175BhV")
        // The host differs from any configured domain, yet the page is expected to be reported as
        // an artist page because of its path.
        val page = URL("https://example.org/chicago-hawks-tickets/artist/805902")
        // Start and then complete are called in the order a web view gives them. The pair is
        // expected to produce a single page-load report, not two.
        viewModel.onPageStarted(page)
        viewModel.onPageComplete(page)

        assertEquals("Chicago Hawks", viewModel.artistEntity?.name)
        // discoveryAbstractData is cast to DiscoveryAttraction, so the test also fails with a
        // ClassCastException if it holds some other entity.
        assertEquals("Chicago Hawks", (viewModel.discoveryAbstractData as DiscoveryAttraction).name)
        assertEquals(listOf(TMPageType.ArtistDetail), pagesLoaded)
    }
}
