/*
 * Bridges calls from JavaScript running in a WebView to Kotlin code. Each @JavascriptInterface
 * method logs the call and forwards it to one of the nullable callback properties the host
 * assigns. A call whose callback is still null is dropped without error. Analytics calls first run
 * the base-class handler, then flatten their JSON into a key/value map and pass it to
 * ticketWebViewListener. The panel-list payload is parsed with Gson before it reaches its
 * callback. Android invokes these methods on a WebView background thread rather than the main
 * thread, so callbacks that touch views must switch threads themselves.
 */
package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

import android.webkit.JavascriptInterface
import com.github.wnameless.json.flattener.JsonFlattener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.foundation.UalUtils
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem
import timber.log.Timber

internal class TicketJavaScriptInterfaceImpl(
        ticketWebViewListener: TicketWebViewListener
) : TicketJavaScriptInterface(ticketWebViewListener) {
    /**
     * All callbacks start as null and are invoked with ?.invoke, so the page may call any method
     * before the host wires it up without causing a crash.
     */
    override var onShowSignInCallback: (() -> Unit)? = null
    override var onShowSignInWithJsonCallback: ((String) -> Unit)? = null
    override var onViewList: (() -> Unit)? = null
    override var onViewMap: (() -> Unit)? = null
    override var onViewOfferCard: (() -> Unit)? = null
    override var onError: ((String) -> Unit)? = null
    override var onLoginStatusRequestedCallback: (() -> Unit)? = null
    override var onInitMFACallback: ((String) -> Unit)? = null
    override var onUpdateLoginCallback: (() -> Unit)? = null
    override var onSignOut: (() -> Unit)? = null
    override var onStartAnimation: (() -> Unit)? = null
    override var onStopAnimation: (() -> Unit)? = null
    override var appSpaLoaded: ((json: String)-> Unit)? = null
    override var didViewQueueIt: ((json: String)-> Unit)? = null
    override var didViewItem: ((map: Map<String, String>)-> Unit)? = null
    override var didReceivePanelList: ((list: MutableList<PanelListItem>)-> Unit)? = null

    @JavascriptInterface
    override fun viewQueueIt(json: String) {
        Timber.i("TicketJavaScriptInterface: viewQueueIt called")
        didViewQueueIt?.invoke(json)
    }

    @JavascriptInterface
    override fun appviewDisplayPanelList(json: String) {
        // Parsing happens before the null check on the callback, so malformed JSON throws from
        // Gson even when no listener is set.
        didReceivePanelList?.invoke(parsePanelListJson(json))
    }

    @JavascriptInterface
    override fun didPresentError(error: String?) {
        Timber.i("TicketJavaScriptInterface: didPresentError called")
        // A null error from JavaScript is passed on as an empty string, so the callback's
        // parameter can stay non-null.
        onError?.invoke(error ?: "")
    }

    @JavascriptInterface
    override fun stopAnimating() {
        Timber.i("TicketJavaScriptInterface: stopAnimating called")
        onStopAnimation?.invoke()
    }

    @JavascriptInterface
    override fun startAnimating() {
        Timber.i("TicketJavaScriptInterface: startAnimating called")
        onStartAnimation?.invoke()
    }

    @JavascriptInterface
    override fun onShowSignIn() {
        Timber.i("TicketJavaScriptInterface: onShowSignIn called")
        onShowSignInCallback?.invoke()
    }

    /**
     * JavaScript reaches this overload instead of the no-argument one when it passes a string
     * argument.
     */
    @JavascriptInterface
    override fun onShowSignIn(json: String) {
        Timber.i("TicketJavaScriptInterface: onShowSignIn(json) called")
        onShowSignInWithJsonCallback?.invoke(json)
    }

    @JavascriptInterface
    override fun didViewList() {
        Timber.i("TicketJavaScriptInterface: didViewList called")
        onViewList?.invoke()
    }

    @JavascriptInterface
    override fun didViewMap() {
        Timber.i("TicketJavaScriptInterface: didViewMap called")
        onViewMap?.invoke()
    }

    @JavascriptInterface
    override fun didViewOfferCard() {
        Timber.i("TicketJavaScriptInterface: didViewOfferCard called")
        onViewOfferCard?.invoke()
    }

    @JavascriptInterface
    override fun appviewLogViewItem(json: String) {
        // Flattening turns nested JSON into path keys, so {"item":{"id":5,"tags":["a"]}} becomes
        // "item.id" to 5 and "item.tags[0]" to "a".
        val aMap: MutableMap<String, Any?> = JsonFlattener.flattenAsMap(json)
        // Each value is stringified, so 5 becomes "5", and JSON nulls become "" instead of being
        // removed.
        val cleanedMap: Map<String, String> = aMap.mapValues { it.value?.toString() ?: "" }
        didViewItem?.invoke(cleanedMap)
    }

    @JavascriptInterface
    override fun appviewLogAction(json: String) {
        // The base-class handling runs before the flattened map reaches the listener.
        super.appviewLogAction(json)
        val aMap: MutableMap<String, Any> = JsonFlattener.flattenAsMap(json)
        // ticketWebViewListener is the constructor argument, which is handed to the base class and
        // used from there.
        ticketWebViewListener.didPerformActionWith(UalUtils.cleanAction(aMap))
    }

    @JavascriptInterface
    override fun appviewLogPageView(json: String) {
        super.appviewLogPageView(json)
        val aMap: MutableMap<String, Any> = JsonFlattener.flattenAsMap(json)
        ticketWebViewListener.didViewPage(UalUtils.cleanMap(aMap))
    }

    @JavascriptInterface
    override fun onLoginStatusRequested() {
        Timber.i("TicketJavaScriptInterface: onLoginStatusRequested called")
        onLoginStatusRequestedCallback?.invoke()
    }

    @JavascriptInterface
    override fun appviewInitMFA(json: String) {
        Timber.i("TicketJavaScriptInterface: appviewInitMFA called")
        onInitMFACallback?.invoke(json)
    }

    @JavascriptInterface
    override fun onUpdateLogin() {
        Timber.i("TicketJavaScriptInterface: onUpdateLogin called")
        onUpdateLoginCallback?.invoke()
    }

    @JavascriptInterface
    override fun appviewSignOut() {
        Timber.i("TicketJavaScriptInterface: appviewSignOut called")
        onSignOut?.invoke()
    }

    @JavascriptInterface
    override fun appviewSpaLoad(jsonString: String) {
        // Unlike the other handlers, this one writes the whole payload to the log.
        Timber.i("TicketJavaScriptInterface: appviewSpaLoad called $jsonString")
        appSpaLoaded?.invoke(jsonString)
    }

    fun parsePanelListJson(json: String): MutableList<PanelListItem> {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PanelListItem objects rather than untyped maps.
        val listType = object : TypeToken<MutableList<PanelListItem>>() {}.type
        return Gson().fromJson<MutableList<PanelListItem>>(json, listType)
    }
}
