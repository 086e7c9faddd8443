/*
 * show() stores the URL, the link type id and both deep links as strings in the arguments. It
 * keeps onResult in a field and shows the dialog. The page reaches the app through a JavaScript
 * object named "Android". Its skip and continue calls are posted to the WebView and take the same
 * path: log analytics, dismiss, report the choice, then follow the stored deep link from the
 * activity's scope. A Compose spinner covers the WebView during each page load.
 */
package com.lanmefen.widgetFramework.ui.linkingTicketing

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsframework.databinding.WidgetDialogFragmentLinkingTicketingBinding
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.CustomWebClient
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType
import com.lanmefen.widgetFramework.utils.linkingAccount.toLinkType
import kotlinx.coroutines.launch

/**
 * Full-screen offer to link a third-party ticketing account: the page at webUrl calls back through
 * WidgetLinkingJsInterface. Continue follows linkRequestDeeplink, skip follows skipDeeplink (when
 * given); onResult tells whether the user chose to link.
 */
class WidgetLinkingTicketingDialogFragment : DialogFragment() {

    companion object {
        private const val webUrlKey = "com.lanmefen.widgetFramework.ui.linkingTicketing.-webUrl"
        private const val typeKey = "com.lanmefen.widgetFramework.ui.linkingTicketing.-type"
        private const val skipDeeplinkKey = "com.lanmefen.widgetFramework.ui.linkingTicketing.-skip"
        private const val linkDeeplinkKey = "com.lanmefen.widgetFramework.ui.linkingTicketing.-link"
        /**
         * Name under which the WidgetLinkingJsInterface object is exposed to the page's
         * JavaScript.
         */
        private const val jsInterfaceName = "Android"

        fun show(
            fragmentManager: FragmentManager,
            webUrl: String,
            type: LinkType,
            skipDeeplink: Uri?,
            linkRequestDeeplink: Uri,
            onResult: (completedAuth: Boolean) -> Unit = {}
        ): DialogFragment = WidgetLinkingTicketingDialogFragment().apply {
            // A null skipDeeplink is stored as a null string, so onSkipClicked then follows no
            // deep link.
            arguments = bundleOf(
                webUrlKey to webUrl,
                typeKey to type.id,
                skipDeeplinkKey to skipDeeplink?.toString(),
                linkDeeplinkKey to linkRequestDeeplink.toString()
            )
            // onResult lives only in this field, not in the arguments. A fragment re-created by
            // the system falls back to the empty default.
            this.onResult = onResult
            show(fragmentManager, "linking_ticketing")
        }
    }

    private var onResult: (Boolean) -> Unit = {}
    private lateinit var binding: WidgetDialogFragmentLinkingTicketingBinding

    /**
     * Read from the arguments on every access. When toLinkType yields null, the analytics calls
     * that use it are skipped.
     */
    private val type: LinkType? get() = arguments?.getString(typeKey)?.toLinkType()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WidgetDialogFragmentLinkingTicketingBinding.inflate(inflater, container, false)
        // loading is a ComposeView holding a centered progress indicator in the client's primary
        // color.
        binding.loading.setContent {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = WidgetFwkManager.appConfiguration.colorConfig.clientPrimaryColor)
            }
        }
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type?.let { VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.LinkAccountView(it)) }
        with(binding.webview) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // JavaScript interface calls do not arrive on the main thread. Posting them to the
            // WebView moves dismiss(), onResult and the deep link launch onto it.
            addJavascriptInterface(
                WidgetLinkingJsInterface(
                    onSkip = { post { onSkipClicked() } },
                    onContinueClicked = { post { onContinueClicked() } }
                ),
                jsInterfaceName
            )
            // The spinner appears on every page start and hides on every page finish, so it also
            // covers navigation inside the page.
            webViewClient = CustomWebClient(
                pageFinished = { _, _ -> binding.loading.visibility = View.GONE },
                pageStarted = { _, _, _ -> binding.loading.visibility = View.VISIBLE }
            )
            // A missing or blank URL loads nothing.
            arguments?.getString(webUrlKey)?.takeIf { it.isNotBlank() }?.let { loadUrl(it) }
        }
    }

    /**
     * The deep link is read and the activity captured before dismiss(), so both are still at hand
     * afterwards. Without an activity only the analytics event happens. onResult(false) runs
     * before the deep link is launched.
     */
    private fun onSkipClicked() {
        type?.let { VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.LinkAccountSkip(it)) }
        val activity = activity ?: return
        val deeplink = arguments?.getString(skipDeeplinkKey)?.let(Uri::parse)
        dismiss()
        onResult(false)
        deeplink?.let { activity.lifecycleScope.launch { activity.skipClickedDeepLink(it) } }
    }

    /**
     * Same order as onSkipClicked. show() always stores the link deep link, so one is followed
     * whenever the arguments and the activity are present.
     */
    private fun onContinueClicked() {
        type?.let { VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.LinkAccountLink(it)) }
        val activity = activity ?: return
        val deeplink = arguments?.getString(linkDeeplinkKey)?.let(Uri::parse)
        dismiss()
        onResult(true)
        deeplink?.let { activity.lifecycleScope.launch { activity.continueClickedDeepLink(it) } }
    }
}
