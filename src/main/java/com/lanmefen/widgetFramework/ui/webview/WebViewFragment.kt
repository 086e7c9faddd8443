/*
 * Hosts a WebView inside WidgetBaseFragment, with Compose toolbar and bottom bar. The view model
 * is built with a SavedStateHandle and holds the title, back/forward flags and toolbar color. User
 * and page events go to it through handleAction or updateState. The fragment applies the effects
 * it emits: show or hide the progress view, leave the screen, or move the WebView through its
 * history. The WebView itself is driven only from those effects.
 */
package com.lanmefen.widgetFramework.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.lanmefen.vzsportsframework.databinding.VstActivityWebBrowserBinding
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.config.WidgetProfileConfig
import com.lanmefen.widgetFramework.utils.CustomWebClient
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Web page widget: shows WidgetProfileConfig.webviewUrl under a toolbar with the custom title (or
 * the page title when none was given), with back/forward navigation below.
 */
class WebViewFragment : WidgetBaseFragment<WebViewViewModel>(WebViewViewModel::class.java) {

    /**
     * Passes a SavedStateHandle made from the creation extras to the view model. modelClass is
     * ignored.
     */
    override val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return WebViewViewModel(extras.createSavedStateHandle()) as T
        }
    }

    private lateinit var binding: VstActivityWebBrowserBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VstActivityWebBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar strip takes the toolbar color once, from the state at view creation.
        binding.statusBarBackground.setBackgroundColor(viewModel.state.value.toolbarColor.toArgb())
        setupObservers()
        setupCompose()
        setupWebView(WidgetProfileConfig.webviewUrl)
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            ToolbarTextWithBack(
                toolbarConfig = viewModel.toolbarConfig,
                textProvider = { WidgetProfileConfig.webviewTitle.ifBlank { viewModel.state.value.title } },
                backClicked = { viewModel.handleAction(VstBrowserAction.GoBack) },
                useStatusBarPadding = false,
            )
        }
        binding.navbarCompose.setContent {
            // Back and forward only send actions. The WebView moves when a GoBackWebView or
            // GoForwardWebView effect reaches setupObservers.
            BrowserBottomNavigationBar(
                Modifier,
                viewModel.state.value.canGoBack,
                viewModel.state.value.canGoForward,
                goBack = { viewModel.handleAction(VstBrowserAction.GoBackWebView) },
                goForward = { viewModel.handleAction(VstBrowserAction.GoForwardWebView) },
                colorConfig = viewModel.colorConfig
            )
        }
    }

    private fun setupWebView(url: String) = with(binding.webview) {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // After each finished page, the title and history flags are copied into the state. A null
        // webView passes nulls to updateState.
        webViewClient = CustomWebClient(
            pageFinished = { webView, _ ->
                viewModel.handleAction(VstBrowserAction.HideProgress)
                viewModel.updateState(
                    title = webView?.title,
                    canGoBack = webView?.canGoBack(),
                    canGoForward = webView?.canGoForward()
                )
            },
            pageStarted = { _, _, _ -> viewModel.handleAction(VstBrowserAction.ShowProgress) }
        )
        // An empty URL leaves the WebView blank, while the toolbar and bottom bar still show.
        if (url.isNotEmpty()) loadUrl(url)
    }

    private fun setupObservers() {
        viewModel.effectFlow.onEach {
            when (it) {
                VstBrowserEffect.HideProgress -> binding.progressView.root.visibility = View.GONE
                VstBrowserEffect.ShowProgress -> binding.progressView.root.visibility = View.VISIBLE
                // GoBack leaves the screen through the activity's back dispatcher. GoBackWebView,
                // by contrast, steps back through the page history.
                VstBrowserEffect.GoBack -> activity?.onBackPressedDispatcher?.onBackPressed()
                VstBrowserEffect.GoBackWebView -> binding.webview.goBack()
                VstBrowserEffect.GoForwardWebView -> binding.webview.goForward()
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
