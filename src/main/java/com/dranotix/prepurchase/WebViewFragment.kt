/*
 * Shows a page from outside the discovery site on its own screen. newInstance stores the
 * ExternalWebParams in the arguments, and onCreateView reads them back to build a vertical layout:
 * a title bar in the brand colour above a web view that loads the page's URL. A fragment made
 * without newInstance has no such arguments and fails when its view is built.
 */
package com.dranotix.prepurchase

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.dranotix.prepurchase.base.ExternalWebParams

/** The in-app web view of a page outside the discovery site: the brand's bar over the page. */
class WebViewFragment : Fragment() {

    companion object {
        private const val KEY_PARAMS = "external_web_params"

        /**
         * The params travel in the arguments bundle under KEY_PARAMS, which the fragment keeps
         * when the system recreates it.
         */
        fun newInstance(params: ExternalWebParams): WebViewFragment =
            WebViewFragment().apply { arguments = bundleOf(KEY_PARAMS to params) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // API 33 added the typed getParcelable, and the untyped form is deprecated from then on.
        // Both return null when the key is missing, and the !! then throws.
        val params = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(KEY_PARAMS, ExternalWebParams::class.java)
        } else {
            @Suppress("DEPRECATION") requireArguments().getParcelable(KEY_PARAMS)
        }!!
        val title = TextView(requireContext()).apply {
            text = params.brandName
            setBackgroundColor(params.brandColor)
            setTextColor(android.graphics.Color.WHITE)
            setPadding(32, 32, 32, 32)
        }
        val webView = WebView(requireContext()).apply {
            // A plain WebViewClient makes links the page follows load in this web view instead of
            // being handed to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(params.url)
        }
        // The web view gets height 0 and weight 1, so it fills whatever space the title leaves.
        // The white, clickable root keeps touches from reaching views beneath it.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(title)
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
