package com.dranotix.prepurchase.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import com.google.android.material.appbar.AppBarLayout
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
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
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import org.koin.core.parameter.parametersOf
import timber.log.Timber

// Reads a Parcelable with the typed API on Android 13+ and the legacy one below it.
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        // The safe cast yields null for a value of another type instead of throwing.
        getParcelable<Parcelable>(key) as? T
    }

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
    /** {SDK Entity Attributes} */
    internal var venueID: String? = null
    internal var venueSystemId: String? = null
    internal var venueCode: String? = null
    internal var venueKeyPath: String? = null
    internal var attractionID: String? = null

    private lateinit var tmPrePurchase: TMPrePurchase
    internal lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    internal var tmDiscoveryAPI: TMDiscoveryAPI? = null
    internal var tmAuthenticationBuilder: TMAuthentication.Builder? = null

    private var brandColor = Color.parseColor("#121212")

    private var brandName: String? = null
    private var homeActionDrawable: Int? = null

    private lateinit var domain: String

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    private var isBottomNavEnabled = false

    /** Reads the launch arguments and configures the fragment from them. */
    private fun getExtras() {
        isBottomNavEnabled = requireArguments().getBoolean("BOTTOM_NAV_ENABLED", false)
        // TMPrePurchase and the website configuration are mandatory, and a missing one throws. The
        // authentication params and country configuration may be absent.
        tmPrePurchase = requireArguments().parcelableCompat(TMPrePurchase::class.java.name)
            ?: throw TmInvalidConfigurationException()
        tmPrePurchaseWebsiteConfiguration =
            (requireArguments().parcelableCompat(TMPrePurchaseWebsiteConfiguration::class.java.name)
                ?: throw TmInvalidConfigurationException())

        // The injection reads tmPrePurchase, so this must run after that property is assigned.
        tmDiscoveryAPI =
            getKoin().inject<TMDiscoveryAPI> {
                parametersOf(
                    this@PrePurchaseBaseFragment.tmPrePurchase.getDiscoveryAPIKey(),
                    tmPrePurchaseWebsiteConfiguration.hostType
                )
            }.value
        tmDiscoveryAPI?.setContext(this@PrePurchaseBaseFragment.requireContext())
        tmAuthenticationParams =
            requireArguments().parcelableCompat<TMAuthenticationParams>(TMAuthenticationParams::class.java.name)
        // The builder is created only when authentication params were passed. Otherwise it stays
        // null.
        tmAuthenticationParams?.let { tmAuthenticationParams ->
            tmAuthenticationBuilder = getKoin().get { parametersOf(tmAuthenticationParams) }
        }
        tmPrePurchaseCountryConfiguration =
            requireArguments().parcelableCompat<TMPrePurchaseCountryConfiguration>(
                TMPrePurchaseCountryConfiguration::class.java.name
            )

        // Receives null when no country configuration argument was given.
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)
        val tmEntity: DiscoveryAbstractEntity? = tmPrePurchaseWebsiteConfiguration.abstractEntity
        setBrandColor(
            tmPrePurchase.getBrandColor()
                ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null)
        )

        brandName = tmPrePurchaseWebsiteConfiguration.getBrandName()
            ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.getBrandToolBarActionIcon()

        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(this.tmPrePurchaseWebsiteConfiguration.hostType)
        /**
         * At this point abstract entity should have value, if null there have been a RUNTIME check
         * If brand == TM, no need to enforce the check, check in place to avoid any development
         * issues not passing entity
         */
        if (null == tmEntity) {
            // A missing entity is accepted only inside the TM app. Any other host app fails fast
            // here.
            if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
                throw TmInvalidConfigurationException(
                    "Missing attraction or venue id. Please refer to the documentation."
                )
            }
            viewModel.setCurrentPage(TMDiscoveryState.BrowsingDiscovery)
        } else if (tmEntity is DiscoveryVenue) {
            viewModel.setCurrentPage(TMDiscoveryState.BrowsingVenueDetailsPage)
            // Prefers discoveryID, then venueSystemID, then hostID. venueID stays null if all
            // three are null.
            this.venueID = tmEntity.discoveryID ?: tmEntity.venueSystemID ?: tmEntity.hostID
            // A missing code becomes an empty string rather than null.
            this.venueCode = tmEntity.venueCodeString ?: ""
            // substringAfter returns the whole URL when "<domain>/" is absent. For example,
            // "<domain>/abc/123" yields "abc/123". This needs domain, so domain must be assigned
            // above before this branch runs.
            this.venueKeyPath = tmEntity.shareURL?.substringAfter("${this.domain}/")
            this.venueSystemId = viewModel.getSystemIdFromShareUrl(tmEntity.shareURL)
        } else if (tmEntity is DiscoveryAttraction) {
            viewModel.setCurrentPage(TMDiscoveryState.BrowsingArtistDetailsPage)
            // The fallback order is the reverse of the venue branch: hostID first, then
            // discoveryID.
            this.attractionID = tmEntity.hostID ?: tmEntity.discoveryID
        }
    }

    private fun setCollapsableListener() {
        offsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // this gives 0..1. For example, a range of 200 and an offset of -50 give an alpha
                // of 0.25. The clamp caps any overshoot.
                val percentage = verticalOffset.toFloat() / -binding.appbar.totalScrollRange
                binding.globalDetailLayout.toolbarTitle.alpha =
                    percentage.coerceIn(0f, 1f)
            }
        binding.appbar.addOnOffsetChangedListener(this.offsetChangedListener)
    }
}
