package com.dranotix.prepurchase.base

import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import com.google.android.material.appbar.AppBarLayout
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.exception.TmInvalidConfigurationException
import com.dranotix.prepurchase.util.CountrySelectorUtils
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class PrePurchaseDeepLinkFragment :
    BaseFragment(),
    LocationUpdate,
    MenuProvider {

    private lateinit var tmPrePurchase: TMPrePurchase
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    private var venueID: String? = null
    private var venueCode: String = ""
    private var attractionID: String? = null
    private var venueKeyPath: String? = null
    private var deepLinkPath: String? = null
    private var categoryId: String = ""
    private var classificationId: String = ""
    private var brandColor: Int = Color.parseColor("#121212")
    private var brandName: String? = null
    private var homeActionDrawable: Int? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private lateinit var domain: String
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Reads this fragment's arguments. A missing TMPrePurchase or website configuration throws
     * TmInvalidConfigurationException, and so does one of another type. Authentication params and
     * country configuration are optional and may stay null.
     */
    private fun getExtras() {

        // API 33 and up uses the typed getParcelable. Older levels use the untyped call with a
        // safe cast, so a value of the wrong type becomes null and reaches the throw.
        tmPrePurchase = (
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchase::class.java.name,
                    TMPrePurchase::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchase::class.java.name) as? TMPrePurchase
            }
            ) ?: throw TmInvalidConfigurationException()

        tmPrePurchaseWebsiteConfiguration = (
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchaseWebsiteConfiguration::class.java.name,
                    TMPrePurchaseWebsiteConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchaseWebsiteConfiguration::class.java.name) as? TMPrePurchaseWebsiteConfiguration
            }
            ) ?: throw TmInvalidConfigurationException()

        // The lazy Koin delegate resolves on the next line, using the API key and host type. Both
        // configurations must already be read by then.
        val discoveryApiOptions: TMDiscoveryAPI by getKoin().inject { parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType) }
        tmDiscoveryAPI = discoveryApiOptions
        tmDiscoveryAPI.setContext(requireContext())

        tmAuthenticationParams =
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMAuthenticationParams::class.java.name,
                    TMAuthenticationParams::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMAuthenticationParams::class.java.name) as? TMAuthenticationParams
            }
        // The authentication builder is only built when params were passed; otherwise it stays
        // null.
        tmAuthenticationParams?.let {
            tmAuthenticationBuilder =
                getKoin().get<TMAuthentication.Builder> { parametersOf(tmAuthenticationParams) }
        }

        tmPrePurchaseCountryConfiguration =
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchaseCountryConfiguration::class.java.name,
                    TMPrePurchaseCountryConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchaseCountryConfiguration::class.java.name) as? TMPrePurchaseCountryConfiguration
            }
        // This is called even when the country configuration is null.
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // The starting page follows the entity's type, and a null entity opens general discovery.
        when (tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingDiscovery)
            }
            is DiscoveryVenue -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingVenueDetailsPage)
                with(tmPrePurchaseWebsiteConfiguration.abstractEntity as DiscoveryVenue) {
                    // Fallback order is discoveryID, then venueSystemID, then hostID. All three
                    // null leaves venueID null.
                    venueID =
                        this.discoveryID ?: (this.venueSystemID ?: this.hostID)
                    venueCode = this.venueCodeString ?: ""
                    venueKeyPath = this.shareURL?.substringAfter("$domain/")
                }
            }
            is DiscoveryAttraction -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingArtistDetailsPage)
                with(tmPrePurchaseWebsiteConfiguration.abstractEntity as DiscoveryAttraction) {
                    // Attractions prefer hostID over discoveryID, the reverse of venues.
                    attractionID = this.hostID ?: this.discoveryID
                }
            }
        }

        // This ensures a single leading slash: "events" becomes "/events" and "/events" is kept. A
        // null path stays null.
        deepLinkPath = tmPrePurchaseWebsiteConfiguration.deepLinkPath?.let { deepLink ->
            if (deepLink.startsWith("/"))
                deepLink
            else "/$deepLink"
        }
        // Missing IDs become empty strings rather than null.
        categoryId = tmPrePurchaseWebsiteConfiguration.categoryId ?: ""
        classificationId = tmPrePurchaseWebsiteConfiguration.classificationId ?: ""

        setBrandColor(
            tmPrePurchase.brandColor
                ?: ResourcesCompat.getColor(
                    resources,
                    R.color.tm_rebrand_status_bar_color,
                    null
                )
        )

        brandName = tmPrePurchaseWebsiteConfiguration.brandName
            ?: resources.getString(R.string.tm_app_name)

        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)

        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    private fun setCollapsableListener() {

        // Fades the toolbar title in as the app bar collapses.
        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, vOffset: Int ->

            Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
            // Offsets run from 0 (expanded) to -totalScrollRange (collapsed). With a range of 200,
            // an offset of -100 gives alpha 0.5. The clamp keeps alpha within 0..1.
            val alpha = (vOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(0f, 1f)
            binding.globalDetailLayout.toolbarTitle.alpha = alpha
        }
        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }
}
