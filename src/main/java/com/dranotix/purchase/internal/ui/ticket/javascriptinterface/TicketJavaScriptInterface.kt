/*
 * Passes the purchase page's calls into the app: the page invokes methods of this object through
 * the web view, and a subclass turns each call into one of the callback properties below. WebView
 * exposes only methods that carry @JavascriptInterface, so every override of the abstract methods
 * has to add that annotation to be reachable from the page. The two open methods are already
 * annotated and only log what the page sends.
 */
package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

import android.webkit.JavascriptInterface
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem
import timber.log.Timber

/**
 * The calls the purchase page makes into the app, and the callbacks they are passed on to.
 */
internal abstract class TicketJavaScriptInterface(
    val ticketWebViewListener: TicketWebViewListener
) {
    /**
     * Callbacks set by the screen that owns the web view; a call from the page is meant to reach
     * the matching property, and a null property leaves that call without a receiver.
     */
    abstract var onShowSignInCallback: (() -> Unit)?
    abstract var onShowSignInWithJsonCallback: ((String) -> Unit)?
    abstract var onViewList: (() -> Unit)?
    abstract var onViewMap: (() -> Unit)?
    abstract var onViewOfferCard: (() -> Unit)?
    abstract var onError: ((String) -> Unit)?
    abstract var onLoginStatusRequestedCallback: (() -> Unit)?
    abstract var onInitMFACallback: ((String) -> Unit)?
    abstract var onUpdateLoginCallback: (() -> Unit)?
    abstract var onSignOut: (() -> Unit)?
    abstract var onStartAnimation: (() -> Unit)?
    abstract var onStopAnimation: (() -> Unit)?
    abstract var appSpaLoaded: ((json: String) -> Unit)?
    abstract var didViewQueueIt: ((json: String) -> Unit)?
    abstract var didViewItem: ((map: Map<String, String>) -> Unit)?
    abstract var didReceivePanelList: ((list: MutableList<PanelListItem>) -> Unit)?

    abstract fun viewQueueIt(json: String)
    /**
     * The page sends its panel list as a JSON string; didReceivePanelList is the callback for the
     * parsed items.
     */
    abstract fun appviewDisplayPanelList(json: String)
    /**
     * Error may be null, while onError takes a non-null String.
     */
    abstract fun didPresentError(error: String?)
    abstract fun stopAnimating()
    abstract fun startAnimating()
    abstract fun onShowSignIn()
    /**
     * Overload of onShowSignIn for the form that carries a JSON payload, which matches
     * onShowSignInWithJsonCallback.
     */
    abstract fun onShowSignIn(json: String)
    abstract fun didViewList()
    abstract fun didViewMap()
    abstract fun didViewOfferCard()
    abstract fun appviewLogViewItem(json: String)
    abstract fun onLoginStatusRequested()
    abstract fun appviewInitMFA(json: String)
    abstract fun onUpdateLogin()
    abstract fun appviewSignOut()
    abstract fun appviewSpaLoad(jsonString: String)

    /**
     * Logs only; a subclass overrides this to forward actions, for example to
     * TicketWebViewListener.didPerformActionWith.
     */
    @JavascriptInterface
    open fun appviewLogAction(json: String) {
        Timber.i("TicketJavaScriptInterface: appviewLogAction $json")
    }

    /**
     * Logs only, like appviewLogAction; page views reach analytics only through an override.
     */
    @JavascriptInterface
    open fun appviewLogPageView(json: String) {
        Timber.i("TicketJavaScriptInterface: appviewLogPageView $json")
    }
}
