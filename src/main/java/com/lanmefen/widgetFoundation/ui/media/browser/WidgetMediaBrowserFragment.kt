package com.lanmefen.widgetFoundation.ui.media.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.media.MediaAction
import com.lanmefen.widgetFoundation.ui.media.storyDetails.VstCustomWebChromeClient
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.CustomWebClient
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseMediaFragment
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundationFramework.databinding.WidgetFragmentMediaBrowserBinding

/**
 * Displays the story's web link in a web view.
 *
 * The view is defined in xml as it contains a single web view.
 * It is advised to use Compose when possible for the UI.
 */
internal class WidgetMediaBrowserFragment : WidgetBaseMediaFragment() {

    private lateinit var binding: WidgetFragmentMediaBrowserBinding
    private var overrideHeight = true

    /**
     * Lazy because it needs requireActivity(), which is only valid once the fragment is attached;
     * first created from the insets listener or the description setup.
     */
    private val customWebChromeClient: VstCustomWebChromeClient by lazy {
        VstCustomWebChromeClient(requireActivity()) { isFullscreen ->
            if (isFullscreen) {
                // Pinned only on the first switch to fullscreen, while the web view still holds
                // its normal measured size, so returning from fullscreen restores that height
                // instead of a changed one.
                if (overrideHeight) {
                    // fix height on the description, so it keeps the original
                    // height when exiting full screen.
                    binding.description.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        height = binding.description.measuredHeight
                    }
                    overrideHeight = false
                }
            }

            // change background color depending on the state.
            binding.root.setBackgroundColor(
                if (isFullscreen) {
                    WidgetColors.App_Black.toArgb()
                } else {
                    WidgetFoundationManager.appConfiguration.colorConfig.backgroundColor.toArgb()
                }
            )

            // Back is intercepted only while fullscreen, so in normal state it falls through to
            // the usual navigation.
            backPressedCallback.isEnabled = isFullscreen
        }
    }

    /**
     * Starts disabled and is enabled by the fullscreen callback above.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Exit fullscreen on back button.
            hideFullScreen()
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WidgetFragmentMediaBrowserBinding
            .inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets are set up before the description so the bottom padding reaches the same chrome
        // client the web view uses.
        setupWindowInsets()
        setupView()
        setUpDescription()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the activity's dispatcher in onCreate, tied to this fragment's lifecycle;
        // while started, whether it acts depends only on its enabled flag.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    /**
     * Setup the view.
     */
    private fun setupView() {
        // Set background
        binding.root.setBackgroundColor(viewModel.state.appConfiguration.colorConfig.backgroundColor.toArgb())

        binding.toolbarContainer.setContent {
            val colorConfig = viewModel.state.colorConfig
            Box(
                modifier = Modifier
                    .background(colorConfig.toolbarColor)
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                ToolbarSponsorTeamLogoWithBack(
                    config = viewModel.state.appConfiguration.toolbarConfig,
                    onBackClicked = { viewModel.handleAction(MediaAction.OnBackClicked) },
                )
            }
        }
    }

    /**
     * Sets up the description web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpDescription() {
        binding.description.apply {
            settings.javaScriptEnabled = true
            webChromeClient = customWebChromeClient
            // The progress view is shown when a page starts loading and hidden when it finishes,
            // so it tracks every navigation, not just the first load.
            webViewClient = CustomWebClient(
                pageFinished = { _, _ ->
                    binding.progressView.root.visibility = View.GONE
                },
                pageStarted = { _, _, _ ->
                    binding.progressView.root.visibility = View.VISIBLE
                },
            )

            loadUrl(viewModel.storyData?.webLink ?: "")
        }
    }

    /**
     * Configure window insets
     */
    private fun setupWindowInsets() {
        // Only the bottom padding follows the navigation bar inset; the other paddings are kept as
        // they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.setPadding(
                binding.root.paddingLeft, binding.root.paddingTop,
                binding.root.paddingRight,
                navBarInsets.bottom,
            )

            // Pass custom padding to web view.
            customWebChromeClient.updateBottomPadding(navBarInsets.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            windowInsets
        }
    }

    /**
     * Used to hide the full-screen mode of a video or webview.
     */
    private fun hideFullScreen() {
        customWebChromeClient.onHideCustomView()
    }
}
