/*
 * Shows a web page whose URL comes from the fragment arguments, with a Compose toolbar that shows
 * a sponsor logo and a Compose bottom bar for back and forward. Clicks in the Compose bars and
 * WebView client callbacks go to BrowserViewModel through handleAction or updateState. The view
 * model answers with effects, collected in setupDataObservers, that toggle the progress view, move
 * through WebView history, go back in the host activity or open a sponsor deep link. While the
 * chrome client reports full screen, the root turns black and back presses call hideFullScreen
 * instead of leaving.
 */
package com.lanmefen.widgetFoundation.ui.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.decode
import com.lanmefen.widgetFoundation.extensions.encode
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.media.storyDetails.VstCustomWebChromeClient
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.CustomWebClient
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFoundation.utils.browserViewModelFactory
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.deeplink.handleNavSponsorDeepLink
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFoundationFramework.databinding.VstActivityWebBrowserBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class BrowserFragment : WidgetBaseFragment<BrowserViewModel>(BrowserViewModel::class.java) {

    companion object {
        /**
         * Argument keys: newInstance writes them, and loadData, sponsorLogoString and onDestroy
         * read them back.
         */
        private const val urlKey = "_url_"
        private const val sponsorKey = "_sponsor_"
        private const val emkitTackingKey = "_emkit_tracking_"
        private const val appConfigurationKey = "_app_configuration_"

        fun newInstance(
            sponsorLogo: String,
            url: String,
            emkitTacking: Boolean = false,
            appConfiguration: AppConfiguration? = null
        ): Fragment {
            return BrowserFragment().apply {
                arguments = bundleOf(urlKey to url, sponsorKey to sponsorLogo, emkitTackingKey to emkitTacking, appConfigurationKey to appConfiguration)
            }
        }
    }

    private lateinit var binding: VstActivityWebBrowserBinding

    /**
     * While true, setupCompose shows the Compose bottom bar; when false it collapses navbarCompose
     * to zero height instead.
     */
    private val showBottomBrowserNavigation = true

    /**
     * Lazy because requireActivity needs an attached fragment; the first access is in
     * setupWebView. The first lambda passes page titles to the view model. When the second
     * lambda's flag is true, the root turns black and back presses go to hideFullScreen; when it
     * is false, the root turns white and normal back handling returns.
     */
    private val customWebChromeClient: VstCustomWebChromeClient by lazy {
        VstCustomWebChromeClient(requireActivity(), {
            viewModel.updateState(title = it)
        }, {
            binding.root.setBackgroundColor((if (it) WidgetColors.App_Black else Color.White).toArgb())
            backPressedCallback.isEnabled = it
        })
    }

    /**
     * Starts disabled, so back presses get the activity's default handling until the chrome client
     * sets the flag to true.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideFullScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the dispatcher removes it when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun createViewModel(): BrowserViewModel {
        return ViewModelProvider(
            this,
            browserViewModelFactory,
        )[BrowserViewModel::class.java]
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the fragment's layoutInflater rather than the inflater passed in, and does not
        // attach to container.
        binding = VstActivityWebBrowserBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(Color.White.toArgb())
        // Reads the toolbar colour once from the current state; later colour changes do not reach
        // this strip.
        binding.statusBarBackground.setBackgroundColor(viewModel.state.value.toolbarColor.toArgb())

        // Observers start before loadData begins the page load.
        setupDataObservers()
        setupData()
        loadData(arguments)
        setupCompose()
        applyWindowInsets()
    }

    override fun onDestroy() {
        // Tracking stops only if the fragment was created with emkitTacking true; a detached
        // activity or a null moduleConnector skips it.
        arguments?.getBoolean(emkitTackingKey, false)?.let {
            if (it) {
                activity?.let { hostActivity -> WidgetFoundationManager.moduleConnector?.stopTracking(hostActivity) }
            }
        }
        super.onDestroy()
    }

    /**
     * Does nothing when the bundle or its url entry is null; an empty string gets through, but
     * setupWebView then loads nothing.
     */
    fun loadData(arguments: Bundle?) {
        arguments?.getString(urlKey)?.let {
            setupWebView(it)
        }
    }

    /**
     * Compose state read inside the toolbar content, so the write in setupData recomposes the
     * toolbar with the logo.
     */
    private val sponsorLogoUrl: MutableState<String> = mutableStateOf("")

    private val sponsorLogoString: String
        get() {
            return arguments?.getString(sponsorKey) ?: ""
        }

    private fun setupData() {
        // Writes the snapshot state from Dispatchers.Default, not the main thread; with no sponsor
        // argument the value stays an empty string.
        lifecycleScope.launch(Dispatchers.Default) {
            sponsorLogoUrl.value = sponsorLogoString
        }
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            val sponsorUrl = sponsorLogoUrl.value
            ToolbarSponsorTeamLogoWithBack(
                config = viewModel.toolbarConfig,
                sponsorLogoUrl = sponsorUrl,
                onSponsorClicked = {
                    viewModel.handleAction(VstBrowserAction.SponsorClicked)
                },
                onBackClicked = {
                    viewModel.handleAction(VstBrowserAction.GoBack)
                },
            )
        }

        if (showBottomBrowserNavigation) {
            binding.navbarCompose.setContent {
                // canGoBack and canGoForward are read from state.value at composition;
                // pageFinished updates them through updateState.
                BrowserBottomNavigationBar(
                    Modifier,
                    viewModel.state.value.canGoBack,
                    viewModel.state.value.canGoForward,
                    goBack = {
                        viewModel.handleAction(VstBrowserAction.GoBackWebView)
                    },
                    goForward = {
                        viewModel.handleAction(VstBrowserAction.GoForwardWebView)
                    },
                    colorConfig = viewModel.colorConfig
                )
            }
        } else {
            binding.navbarCompose.let {
                val params = it.layoutParams
                params.height = 0
                it.layoutParams = params
            }
        }
    }

    private fun setupWebView(url: String, headers: MutableMap<String, String> = mutableMapOf()) =
        with(binding.webview) {
            Timber.d("#Browser url: $url")
            Timber.d("#Browser headers: $headers")

            // Pinch zoom works while the on-screen zoom buttons stay hidden. Wide viewport,
            // overview mode and an initial scale of 1 make the page open zoomed out to its width.
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            setInitialScale(1)

            // pageStarted shows the progress view. pageFinished hides it and sends the WebView's
            // history flags to the view model for the bottom bar. onDeeplinkReceived returns true
            // even when no activity is attached.
            webViewClient = CustomWebClient(
                pageFinished = { view, _ ->
                    viewModel.handleAction(VstBrowserAction.HideProgress)
                    viewModel.updateState(
                        canGoBack = view?.canGoBack(),
                        canGoForward = view?.canGoForward()
                    )
                },
                pageStarted = { _, _, _ ->
                    viewModel.handleAction(VstBrowserAction.ShowProgress)
                },
                onDeeplinkReceived = { deeplink ->
                    activity?.let {
                        it.handleWidgetDeepLink(deeplink)
                    }
                    true
                },
            )

            webChromeClient = customWebChromeClient

            if (url.isNotEmpty()) {
                if (url.endsWith(".pdf")) {
                    loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${url.encode()}", headers)
                } else {
                    loadUrl(url.decode(), headers)
                }
            }
        }

    private fun setupDataObservers() {
        // flowWithLifecycle uses the fragment lifecycle, so effects are collected only while the
        // fragment is at least STARTED.
        viewModel.effectFlow.onEach {
            when (it) {
                VstBrowserEffect.HideProgress -> {
                    binding.progressView.root.visibility = View.GONE
                }

                VstBrowserEffect.ShowProgress -> {
                    binding.progressView.root.visibility = View.VISIBLE
                }

                // Goes through the dispatcher, so while full screen is active the enabled callback
                // exits full screen instead of leaving the page.
                VstBrowserEffect.GoBack -> activity?.onBackPressedDispatcher?.onBackPressed()
                VstBrowserEffect.GoBackWebView -> binding.webview.goBack()
                VstBrowserEffect.GoForwardWebView -> binding.webview.goForward()
                is VstBrowserEffect.SponsorClicked -> {
                    // toString on a null value gives the text "null". For example, with no
                    // appConfiguration the venue argument is "null".
                    activity?.let { hostActivity -> hostActivity.handleNavSponsorDeepLink(it.menuNavBar.toString(), it.appConfiguration?.venueId.toString()) }
                }
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->

            // add space to top so content does not go under status bar
            binding.statusBarBackground.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                // The strip's height equals the top status-bar inset; for example, a 63 px inset
                // gives a 63 px strip above the toolbar.
                params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                it.layoutParams = params
            }

            // add space to bottom so content does not go behind navigation bar
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )

            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
    }

    private fun hideFullScreen() {
        // Leaves full screen through the chrome client; this is the only action of the back
        // callback.
        customWebChromeClient.onHideCustomView()
    }
}
