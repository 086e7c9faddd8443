/*
 * Shows one story: a Compose toolbar with a back action, a Compose header with a share action, and
 * a WebView that renders the story's HTML content inside a styled page. onCreateContentView
 * inflates the binding, colours the root and WebView, and loads the HTML. onViewCreated then
 * installs the inset listener and the Compose content. The lazily built chrome client reports
 * full-screen changes, which switch the background and turn on a back-press callback that leaves
 * full screen.
 */
package com.lanmefen.widgetFoundation.ui.media.storyDetails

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
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.toHexString
import com.lanmefen.widgetFoundation.ui.media.MediaAction
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseMediaFragment
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.parseGoogleFontNameForWebview
import com.lanmefen.widgetFoundationFramework.databinding.VstFragmentStoryDetailsBinding

class StoryDetailsFragment : WidgetBaseMediaFragment() {

    private lateinit var binding: VstFragmentStoryDetailsBinding
    /**
     * One-shot flag: the first time full screen is entered, the description height is pinned and
     * this flag is cleared, so later transitions leave the layout params alone.
     */
    private var overrideHeight: Boolean = true

    /**
     * Lazy, so requireActivity runs only on first use, which is in setUpDescription during
     * onCreateContentView, while the fragment is attached.
     */
    @delegate:SuppressLint("SetJavaScriptEnabled")
    private val customWebChromeClient: VstCustomWebChromeClient by lazy {
        VstCustomWebChromeClient(
            requireActivity(),
            onFullScreenStateChange = { state ->
                if(state && overrideHeight) {
                    // Replaces the declared layout height with the pixel height measured at that
                    // moment. For example, a WebView measured at 1840px keeps exactly 1840px
                    // afterwards.
                    binding.description.layoutParams = (binding.description.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = binding.description.measuredHeight
                    }
                    overrideHeight = false
                }

                binding.root.setBackgroundColor(if (!state) viewModel.state.colorConfig.backgroundColor.toArgb() else WidgetColors.App_Black.toArgb())
                backPressedCallback.isEnabled = state
            }
        )
    }

    /**
     * Created disabled; only the full-screen state change turns it on or off.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideFullScreen()
        }
    }

    override val useLightStatusBar: Boolean
        get() = viewModel.state.colorConfig.useLightTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentStoryDetailsBinding.inflate(inflater, container, false)

        binding.run {
            root.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
            description.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
        }

        setUpDescription()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupCompose()
    }

    private fun setupWindowInsets() {
        // Only bottom padding changes, set to the navigation-bar inset; the other sides keep their
        // current padding. The same value goes to the chrome client. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                navBar.bottom
            )
            customWebChromeClient.updateBottomPadding(navBar.bottom)
            insets
        }
    }

    private fun setupCompose() {
        // Reads colours and toolbar config from viewModel.state when composing; back clicks are
        // routed as a MediaAction to the view model.
        binding.toolbarContainer.setContent {
            val colorConfig = viewModel.state.colorConfig

            Box(
                modifier = Modifier
                    .background(colorConfig.toolbarColor)
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                ToolbarSponsorTeamLogoWithBack(
                    config = viewModel.state.appConfiguration.toolbarConfig,
                    onBackClicked = { viewModel.handleAction(MediaAction.OnBackClicked) }
                )
            }
        }

        binding.storyDetailsContainer.setContent {
            val colorConfig = viewModel.state.colorConfig
            // The header is composed only when storyData is non-null; otherwise this container
            // stays empty.
            viewModel.storyData?.let { story ->

                BaseMediaInfo(
                    colorConfig = colorConfig,
                    story = story,
                    onShareClicked = { viewModel.handleAction(MediaAction.ShareClicked(story)) }
                )
            }
        }

        binding.description.run {

        }
    }

    private fun setUpDescription() {
        binding.description.run {
            // The chrome client is attached before loadDataWithBaseURL, so full-screen events from
            // the loaded page reach it.
            settings.javaScriptEnabled = true
            webChromeClient = customWebChromeClient

            // Null content becomes an empty body. When no font3 is configured,
            // "Montserrat-Regular" is used.
            val htmlStr = buildCustomHtml(
                description = viewModel.storyData?.content ?: "",
                remoteFontName = WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "Montserrat-Regular"
            )

            // The story URL is the base URL, so relative links and resources in the content
            // resolve against it. With no URL, an empty string is passed.
            loadDataWithBaseURL(
                viewModel.storyData?.url ?: "",
                htmlStr,
                "text/html",
                "utf-8",
                ""
            )
        }
    }

    // Wraps the story content in an HTML page styled with the configured web font and colours.
    fun buildCustomHtml(description: String?, remoteFontName: String): String {
        // Splits the configured font into a family name and a weight. Both go into the Google
        // Fonts stylesheet link and into the body CSS, with 'Montserrat' as the fallback family.
        val (fontName, fontWeight) = parseGoogleFontNameForWebview(remoteFontName)
        return """
        <html>
          <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0"/>
<link href="https://fonts.googleapis.com/css2?family=$fontName:wght@$fontWeight&display=swap" rel="stylesheet">
            <style>
              body {
                font-family: '$fontName', 'Montserrat';
                font-size: 14px;
                line-height: -1px;
                letter-spacing: -1px;
                color: ${viewModel.state.appConfiguration.colorConfig.mainTextColor.toHexString()};
                font-weight: $fontWeight;
                text-align: left;
              }
              a {
                text-decoration: none;
                color: ${viewModel.state.appConfiguration.colorConfig.clientPrimaryColor.toHexString()};
               }
              img {
                max-width: 100%;
                max-height: 100%;
                width: auto;
                height: auto;
              }
              p {
                margin-block: 12;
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
     * Handles back presses while in full screen by asking the chrome client to hide its custom
     * view.
     */
    private fun hideFullScreen() {
        customWebChromeClient.onHideCustomView()
    }
}
