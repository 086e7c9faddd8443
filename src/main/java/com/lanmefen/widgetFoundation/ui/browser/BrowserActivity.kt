/*
 * onCreate builds the screen in a fixed order: effect observer, Compose toolbar and nav bar,
 * window insets, a coroutine for the sponsor logo, then the subclass's loadData. Taps become
 * VstBrowserAction values sent to BrowserViewModel. The view model answers with VstBrowserEffect
 * values, which this activity turns into WebView moves, progress changes or navigation. Page
 * callbacks from the web clients flow back into the view model as title and back/forward state.
 * The chrome client's full-screen flag decides what back does.
 */
package com.lanmefen.widgetFoundation.ui.browser

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.extensions.decode
import com.lanmefen.widgetFoundation.extensions.encode
import com.lanmefen.widgetFoundation.ui.media.storyDetails.VstCustomWebChromeClient
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.CustomWebClient
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseActivity
import com.lanmefen.widgetFoundation.utils.browserViewModelFactory
import com.lanmefen.widgetFoundation.utils.deeplink.handleNavSponsorDeepLink
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFoundationFramework.databinding.VstActivityWebBrowserBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * In-app browser screen (the activity form of BrowserFragment): toolbar with sponsor logo and back,
 * a web view and, when showBottomBrowserNavigation is set, back/forward buttons below it.
 * Subclasses read their intent in loadData and open the page with setupWebView.
 */
abstract class BrowserActivity : WidgetBaseActivity() {

    /**
     * When false, the bottom bar gets no content and is collapsed to zero height.
     */
    open val showBottomBrowserNavigation: Boolean = true

    /**
     * Set in onCreate; every method below reads it, so none of them may run earlier.
     */
    private lateinit var binding: VstActivityWebBrowserBinding

    /**
     * Created on first use, which happens in onCreate, and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel: BrowserViewModel by lazy {
        ViewModelProvider(this, browserViewModelFactory)[BrowserViewModel::class.java]
    }

    /**
     * Compose state read inside the toolbar content, so setting it from the coroutine in onCreate
     * redraws the toolbar with the logo. Until then the url is empty.
     */
    private val sponsorLogoUrl = mutableStateOf("")

    /**
     * Created on first use in setupWebView. The first callback passes the page title to the view
     * model. The second receives whether full screen is on; it switches the root to black or white
     * and sets fullScreen.
     */
    private val customWebChromeClient: VstCustomWebChromeClient by lazy {
        VstCustomWebChromeClient(this, {
            viewModel.updateState(title = it)
        }, {
            binding.root.setBackgroundColor((if (it) Color.Black else Color.White).toArgb())
            fullScreen = it
        })
    }

    /** True while the page shows a full-screen custom view: back leaves full screen first. */
    private var fullScreen = false

    /** Reads the intent and opens the page (setupWebView). */
    abstract fun loadData(intent: Intent)

    /** The sponsor logo url shown in the toolbar; none by default. */
    open suspend fun getSponsorLogoString(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VstActivityWebBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setBackgroundColor(Color.White.toArgb())
        // The toolbar colour is read once here, so a later change in state does not recolour the
        // status bar strip.
        binding.statusBarBackground.setBackgroundColor(viewModel.state.value.toolbarColor.toArgb())

        setupDataObservers()
        setupCompose()
        applyWindowInsets()
        lifecycleScope.launch {
            sponsorLogoUrl.value = getSponsorLogoString()
        }
        // Runs last, after the binding, observers and Compose content exist, because subclasses
        // call setupWebView from here.
        loadData(intent)
    }

    fun showProgress() {
        binding.progressView.root.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.progressView.root.visibility = View.GONE
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            ToolbarSponsorTeamLogoWithBack(
                config = viewModel.toolbarConfig,
                sponsorLogoUrl = sponsorLogoUrl.value,
                onSponsorClicked = { viewModel.handleAction(VstBrowserAction.SponsorClicked) },
                onBackClicked = { viewModel.handleAction(VstBrowserAction.GoBack) },
            )
        }

        if (showBottomBrowserNavigation) {
            binding.navbarCompose.setContent {
                BrowserBottomNavigationBar(
                    Modifier,
                    viewModel.state.value.canGoBack,
                    viewModel.state.value.canGoForward,
                    goBack = { viewModel.handleAction(VstBrowserAction.GoBackWebView) },
                    goForward = { viewModel.handleAction(VstBrowserAction.GoForwardWebView) },
                    colorConfig = viewModel.colorConfig
                )
            }
        } else {
            // Zero height collapses the unused bar; assigning layoutParams back makes the view lay
            // out again.
            binding.navbarCompose.let {
                val params = it.layoutParams
                params.height = 0
                it.layoutParams = params
            }
        }
    }

    fun setupWebView(url: String, headers: Map<String, String> = mapOf()) = with(binding.webview) {
        Timber.d("#Browser url: $url")

        // Zoom works by gesture, with the on-screen zoom buttons hidden.
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        setInitialScale(1)

        // Progress shows when a page starts and hides when it finishes. On finish, the WebView's
        // back and forward availability is also pushed to the view model for the bottom bar.
        // Deeplinks go to handleWidgetDeepLink, and the lambda returns true after handling them.
        webViewClient = CustomWebClient(
            pageFinished = { view, _ ->
                hideProgress()
                viewModel.updateState(canGoBack = view?.canGoBack(), canGoForward = view?.canGoForward())
            },
            pageStarted = { _, _, _ -> showProgress() },
            onDeeplinkReceived = { deeplink ->
                handleWidgetDeepLink(deeplink)
                true
            },
        )
        // First access here creates the lazy chrome client.
        webChromeClient = customWebChromeClient

        // An empty url loads nothing.
        if (url.isNotEmpty()) {
            // The test is exact and case-sensitive: "doc.pdf" matches, while "DOC.PDF" or
            // "doc.pdf?v=1" load as plain pages. The pdf url is URL-encoded so its own ? and &
            // stay inside the viewer's url parameter; "a b.pdf" becomes "a+b.pdf".
            if (url.endsWith(".pdf")) {
                loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${url.encode()}", headers)
            } else {
                loadUrl(url, headers)
            }
        }
    }

    private fun setupDataObservers() {
        // Effects are handled only while the activity is at least started, because
        // flowWithLifecycle pauses collection otherwise. A null menuNavBar or configuration
        // reaches handleNavSponsorDeepLink as the text "null".
        viewModel.effectFlow.onEach {
            when (it) {
                VstBrowserEffect.HideProgress -> hideProgress()
                VstBrowserEffect.ShowProgress -> showProgress()
                VstBrowserEffect.GoBack -> onBackPressedDispatcher.onBackPressed()
                // Moves within the WebView's own history, unlike GoBack, which leaves the screen.
                VstBrowserEffect.GoBackWebView -> binding.webview.goBack()
                VstBrowserEffect.GoForwardWebView -> binding.webview.goForward()
                is VstBrowserEffect.SponsorClicked ->
                    handleNavSponsorDeepLink(it.menuNavBar.toString(), it.appConfiguration?.venueId.toString())
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a custom view is full screen, back only leaves full screen and the activity stays.
        if (fullScreen) {
            customWebChromeClient.onHideCustomView()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    private fun applyWindowInsets() {
        // The status bar strip takes the height of the top status bar inset; an inset of 63 px
        // gives a 63 px strip. The root gets bottom padding equal to the navigation bar inset, so
        // content stays above that bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.statusBarBackground.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                it.layoutParams = params
            }
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            // Returned unconsumed, so the views below still receive the insets.
            insets
        }
    }
}
