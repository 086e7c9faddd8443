/*
 * Shows the details of one map point of interest. It inflates a view binding, colours it from the
 * view model's app configuration, and fills four Compose areas (toolbar, base info, progress
 * spinner, social links) that read view model state directly. Two flows are collected for the
 * view's lifetime. One turns one-shot view model effects into deep links or back navigation. The
 * other reacts to each non-null mapPoi by loading its description into a WebView and logging a
 * screen view.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.vzsportsframework.databinding.VstMapPoiDetailsFragmentBinding
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.shared.ProgressIndicator
import com.lanmefen.widgetFoundation.ui.shared.goBack
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.extensions.toHexString
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.getPoiDetailsViewModelFactory
import com.lanmefen.widgetFramework.utils.compose.parseGoogleFontNameForWebview
import com.lanmefen.widgetFramework.utils.deeplink.openBrowserScreen
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VstPOIDetailsFragment : WidgetBaseFragment<VstPoiDetailsViewModel>(VstPoiDetailsViewModel::class.java) {

    companion object {

        /**
         * Argument keys: the ID keys are filled by the three-string newInstance, POI_DETAILS_KEY
         * by the MapPoi one.
         */
        const val POI_ID_KEY = "poiID"
        const val POI_CATEGORY_ID_KEY = "categoryId"
        const val POI_LOCATION_ID_KEY = "locationId"
        const val POI_DETAILS_KEY = "poiDetails"

        /**
         * The whole MapPoi goes in through putSerializable, so it must be Serializable. This
         * bundle has no ID keys.
         */
        fun newInstance(poiDetails: MapPoi) = VstPOIDetailsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(POI_DETAILS_KEY, poiDetails)
            }
        }

        /**
         * Stores only the three IDs and no POI_DETAILS_KEY entry.
         */
        fun newInstance(locationId: String, categoryId: String, poiId: String) = VstPOIDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(POI_LOCATION_ID_KEY, locationId)
                putString(POI_CATEGORY_ID_KEY, categoryId)
                putString(POI_ID_KEY, poiId)
            }
        }
    }

    /**
     * Set in onCreateContentView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VstMapPoiDetailsFragmentBinding
    override val viewModelFactory: ViewModelProvider.Factory = getPoiDetailsViewModelFactory()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false, so the returned root is added by whoever calls this method.
        binding = VstMapPoiDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupView and setupCompose both read viewModel.state at once. The observers are registered
     * before the Compose content is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.PoiDetailsScreenViewed)
        setupObservers()
        setupCompose()
    }

    private fun setupView() {
        // The root gets the toolbar colour while the description and main container get the
        // background colour. Root areas outside those two views show the toolbar colour.
        binding.root.setBackgroundColor(viewModel.state.appConfiguration.colorConfig.toolbarColor.toArgb())
        val backgroundColor = viewModel.state.appConfiguration.colorConfig.backgroundColor.toArgb()
        binding.apply {
            description.setBackgroundColor(backgroundColor)
            mainContainer.setBackgroundColor(backgroundColor)
        }
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            ToolbarSponsorTeamLogoWithBack(
                modifier = Modifier.statusBarsPadding(),
                config = viewModel.state.appConfiguration.toolbarConfig,
                onBackClicked = remember {
                    { viewModel.handlePoiEvent(PoiDetailsAction.OnBackClicked) }
                },
                backButtonAccessibilityId = "poi_detailsBackButton",
                sponsorLogoUrl = WidgetFwkManager.sppSponsor?.menuImage.orEmpty(),
                onSponsorClicked = remember {
                    { viewModel.handlePoiEvent(PoiDetailsAction.SponsorClicked) }
                }
            )
        }
        binding.baseInfoCompose.setContent {
            // Draws nothing while mapPoi is null.
            viewModel.state.mapPoi?.let { poi ->
                PoiDetails(
                    poi = poi,
                    model = viewModel,
                    config = viewModel.state.colorConfig
                )
            }
        }
        binding.progress.setContent {
            // The spinner exists only while isLoading is true and fills its container.
            if (viewModel.state.isLoading) {
                ProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    spinnerColor = viewModel.state.colorConfig.clientPrimaryColor,
                    progressSize = 48.dp
                )
            }
        }
        binding.socialMediaCompose.setContent {
            // Comparing with == true hides the bar when the value is null as well as when it is
            // false. socialLinks must also be non-null.
            if (viewModel.state.showAboutUsUI.value == true) {
                viewModel.state.mapPoi?.socialLinks?.let { socialMediaLinks ->
                    BottomSocialMediaBar(
                        config = viewModel.state.colorConfig,
                        links = socialMediaLinks
                    )
                }
            }
        }
    }

    /**
     * Runs for every non-null mapPoi emission, so each one reloads the WebView and installs a
     * fresh WebViewClient.
     */
    private fun setUpDescription(data: MapPoi) {
        binding.description.settings.apply {
            javaScriptEnabled = true
        }
        // Falls back to the literal font name when font3 is null.
        val customHtmlData = buildCustomHtml(data.description, WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "Montserrat-Regular")
        binding.description.apply {
            // Relative links in the description resolve against websiteUrl. When websiteUrl is
            // null, the base URL is an empty string.
            loadDataWithBaseURL(data.websiteUrl.orEmpty(), customHtmlData, "text/html", "utf-8", "")
            // Web links open in the in-app browser, phone links in the dialer
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString()
                    if (url?.isNotEmpty() == true) {
                        if (url.startsWith("http")) {
                            // The qualified this is needed because plain this here is the
                            // anonymous WebViewClient.
                            this@VstPOIDetailsFragment.openBrowserScreen(url)
                        } else if (url.startsWith("tel:")) {
                            requireActivity().handleWidgetDeepLink(VstDeeplinkRoutes.getDialerDeeplink(url))
                        }
                        return true
                    }
                    return false
                }
            }
        }
    }

    // Html code with dynamic font-family and no formatting
    private fun buildCustomHtml(description: String, remoteFontName: String): String {
        // The parsed pair is used twice: fontType serves as the weight in the font request and as
        // the CSS font-weight.
        val (fontFamily, fontType) = parseGoogleFontNameForWebview(remoteFontName)
        // Picks the link colour by theme. The !important in the a rule stops inline styles in the
        // description from overriding it.
        val linkColor = if (WidgetFwkManager.appConfiguration.useLightTheme) "#0048C7" else "#428CF4"
        // trimIndent removes only the indent shared by all non-blank lines. Here that is none,
        // because the link line starts at column zero, and HTML ignores the leftover spaces. The
        // description is inserted as-is so its markup renders, and pre-wrap keeps its line breaks.
        return """
        <html>
          <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0"/>
<link href="https://fonts.googleapis.com/css2?family=${fontFamily}:wght@${fontType}&display=swap" rel="stylesheet">
            <style>
              body {
                font-family: '$fontFamily', 'Montserrat';
                font-size: 16px;
                line-height: 1.7 !important;
                letter-spacing: 0px;
                color: ${viewModel.state.appConfiguration.colorConfig.mainTextColor.toHexString()};
                font-weight: $fontType;
                text-align: left;
              }
              a {
                text-decoration: none;
                color: $linkColor !important;
               }
              img {
                max-width: 100%;
                max-height: 100%;
                width: auto;
                height: auto;
              }
              p {
                white-space: pre-wrap;
              }
            </style>
          </head>
          <body>
            <p>$description</p>
          </body>
        </html>
    """.trimIndent()
    }

    /**
     * flowWithLifecycle defaults to STARTED, so both collections stop when the view is stopped and
     * start again on restart. launchIn on the view lifecycle scope cancels them when the view is
     * destroyed.
     */
    private fun setupObservers() {
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is PoiDetailsEffect.OpenPOIWebsite -> {
                        // A null websiteUrl is passed as an empty URL.
                        requireActivity().handleWidgetDeepLink(
                            VstDeeplinkRoutes.getBrowserScreenRoute(url = effect.poi.websiteUrl ?: ""),
                        )
                    }

                    is PoiDetailsEffect.OpenDirections -> {
                        // A missing customUrl becomes an empty string, the same as in the dialler
                        // and browser branches.
                        requireActivity().handleWidgetDeepLink(
                            VstDeeplinkRoutes.getDirectionsDeeplink(effect.poiAction.customUrl ?: ""),
                        )
                    }

                    is PoiDetailsEffect.OpenDialler -> {
                        requireActivity().handleWidgetDeepLink(
                            VstDeeplinkRoutes.getDialerDeeplink(effect.poiAction.customUrl ?: ""),
                        )
                    }

                    is PoiDetailsEffect.OpenBrowser -> {
                        requireActivity().handleWidgetDeepLink(
                            VstDeeplinkRoutes.getBrowserScreenRoute(
                                title = effect.poiAction.actionName,
                                url = effect.poiAction.customUrl ?: "",
                            ),
                        )
                    }

                    is PoiDetailsEffect.GoBack -> {
                        // Back navigation happens only when the view model sends GoBack, as it may
                        // after OnBackClicked from the toolbar.
                        goBack()
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // snapshotFlow emits the current mapPoi first, then each distinct change. When collection
        // restarts after the view was stopped, it emits the current mapPoi again. That reloads the
        // description and logs another screen view.
        snapshotFlow { viewModel.state.mapPoi }
            .onEach { data ->
                data ?: return@onEach

                setUpDescription(data)

                // A screen-view event is logged with the POI for every non-null emission, not once
                // per fragment.
                VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.POIView(mapPoi = data,))
            }
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
