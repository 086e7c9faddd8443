/*
 * Wraps an Android WebView, inflated from a layout, in a RelativeLayout with back, forward,
 * refresh and share buttons and a progress bar. initComponents sets up the WebView, installs
 * MyWebViewClient, and installs a chrome client controller in which MyChromeClient is registered
 * first. MyWebViewClient's page callbacks update which buttons are enabled and show or hide the
 * progress bar. It lets http and https pages load in place, turns intent: URIs into activity
 * launches or a fallback load, and hands other schemes to AndroidUtils.openAppPackage with the
 * openAppDirectly flag. The public methods forward to the inner WebView and return null, false or
 * 0 when it is absent.
 */
package com.lanmefen.utils.views

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.print.PrintDocumentAdapter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.lanmefen.utils.R
import com.lanmefen.utils.android.AndroidUtils

import java.net.URISyntaxException
import java.util.Locale

class VenWebView : RelativeLayout, VenView {

    /**
     * Found in the inflated layout by initComponents; every forwarding method uses a safe call, so
     * a layout without this id makes them do nothing instead of throwing.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    private var backButton: Button? = null
    private var forwardButton: Button? = null
    private var refreshButton: Button? = null

    private var shareButton: Button? = null

    /**
     * Passed to AndroidUtils.openAppPackage for every link whose scheme is not intent, http or
     * https; it can be changed at any time through openAppWhenInstalled.
     */
    private var openAppDirectly: Boolean = true
    private var webViewClient: WebViewClient? = null
    /**
     * Installed as the WebView's only chrome client; MyChromeClient is added first, and callers
     * add more through addWebChromeClient or setWebChromeClient.
     */
    private val webChromeClientsController = WebChromeClientsController()

    /**
     * Each constructor passes its arguments to RelativeLayout and then runs the same init, so
     * views inflated from XML and views built in code end up set up the same way.
     */
    constructor(context: Context) : super(context) {
        init(context, null, null, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, null, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int?,
        defStyleRes: Int?
    ) {
        // Inflation must come first, because it attaches the layout's children to this view, and
        // the findViewById calls in initComponents need them.
        inflate(context, R.layout.custom_web_view, this)
        initComponents()
    }

    private fun initComponents() {
        webChromeClientsController.addClient(MyChromeClient())
        progressBar = findViewById(R.id.indeterminateBar)
        backButton = findViewById(R.id.back_button)
        forwardButton = findViewById(R.id.forward_button)
        refreshButton = findViewById(R.id.refresh_button)

        shareButton = findViewById(R.id.share_button)

        webView = findViewById(R.id.ven_web_view)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.databaseEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.allowFileAccess = false
        webView?.settings?.allowContentAccess = false
        webView?.settings?.safeBrowsingEnabled = true
        webView?.webViewClient = MyWebViewClient()
        webView?.webChromeClient = webChromeClientsController

        backButton?.setOnClickListener {
            webView?.goBack()
        }
        forwardButton?.setOnClickListener {
            webView?.goForward()
        }
        refreshButton?.setOnClickListener {
            webView?.reload()
        }
        shareButton?.setOnClickListener {
            shareUrl(webView?.url)
        }

        // Runs once at creation, when the WebView has no history yet, so both navigation buttons
        // start disabled.
        updateControlsBar()
    }

    private inner class MyChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // This only hides the bar; it is shown again only by onPageStarted, so each new
            // navigation brings it back.
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
            }
        }
    }

    private inner class MyWebViewClient : WebViewClient() {

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The scheme is lowercased so that "HTTPS" or "Intent" match the cases below; a null
            // URL or scheme matches no case and falls through.
            when (request?.url?.scheme?.lowercase(Locale.getDefault())) {
                "intent" -> return request.url?.toString().let { handleIntentCase(view, it) }
                "http", "https" -> return false
            }

            // Any other scheme goes to AndroidUtils.openAppPackage, and its result becomes the
            // return value, which decides whether the WebView still tries to load the URL.
            if (request?.url != null) return AndroidUtils.openAppPackage(context, request.url, openAppDirectly)

            return false
        }


        @Deprecated("")
        @Suppress("Deprecation")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Runs on versions before N, where the request-based overload is not called; a null or
            // empty url returns false and the WebView handles it.
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                when (uri?.scheme?.lowercase(Locale.getDefault())) {
                    "intent" -> {
                        return handleIntentCase(view, uri.toString())
                    }

                    "http", "https" -> {
                        return false
                    }
                }

                if (uri != null) return AndroidUtils.openAppPackage(context, uri, openAppDirectly)
            }

            return false
        }

        /**
         * Returns true once the URI parses, whether an activity was launched or the fallback was
         * loaded, so the WebView never loads the intent: URI itself. It returns false only when
         * parsing throws URISyntaxException.
         */
        private fun handleIntentCase(
            view: WebView?,
            url: String?
        ): Boolean {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                if (intent != null) {
                    // Requiring the browsable category, and clearing the component and selector,
                    // mean that only activities matched by the intent's action, data and
                    // categories can resolve, not a class named in the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // Loading stops before the launch or fallback load, so the intent: URI does
                    // not stay as a pending navigation.
                    view?.stopLoading()
                    if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(intent)
                    } else {
                        // Without a browser_fallback_url extra, orEmpty passes an empty string to
                        // loadUrl.
                        val fallUrl = intent.getStringExtra("browser_fallback_url")
                        view?.let {
                            WebViewInstrumentationCallbacks.loadUrlCalled(it)
                            it.loadUrl(fallUrl.orEmpty())
                        }
                    }
                    return true
                }
            } catch (e: URISyntaxException) {
                //not an intent uri
            }
            return false
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Calling super keeps the default response to the SSL error, which cancels the load;
            // the override only adds a refresh of the controls.
            super.onReceivedSslError(view, handler, error)
            updateControlsBar()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            updateControlsBar()
            // Both this and MyChromeClient at progress 100 hide the bar; hiding it twice does no
            // harm.
            progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            updateControlsBar()
            // Refreshing the controls here reflects the history as the new page starts loading,
            // and onPageFinished refreshes them again when it is done.
            progressBar?.visibility = View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            updateControlsBar()
        }
    }

    /**
     * Enables back and forward according to the WebView's history; with no WebView, both are
     * disabled because canGoBack and canGoForward return false.
     */
    private fun updateControlsBar() {
        backButton?.isEnabled = canGoBack()
        forwardButton?.isEnabled = canGoForward()
    }


    /**
     * Only affects links handled after the call; pages already loaded are not touched.
     */
    fun openAppWhenInstalled(openApp: Boolean) {
        openAppDirectly = openApp
    }


    /**
     * Sends the URL as plain text through a system chooser; if the WebView has no URL yet,
     * EXTRA_TEXT is null.
     */
    private fun shareUrl(url: String?) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        ContextCompat.startActivity(
            context,
            Intent.createChooser(shareIntent, ""),
            null
        )
    }

    /**
     * Each loading method reports to WebViewInstrumentationCallbacks first and then calls the
     * WebView, and does nothing when the WebView is absent.
     */
    fun postUrl(url: String, postData: ByteArray) {
        webView?.let {
            WebViewInstrumentationCallbacks.postUrlCalled(it)
            it.postUrl(url, postData)
        }
    }

    fun getOriginalUrl(): String? {
        return webView?.originalUrl
    }

    fun pauseTimers() {
        webView?.pauseTimers()
    }

    fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
    }

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        webView?.let {
            WebViewInstrumentationCallbacks.loadUrlCalled(it)
            it.loadUrl(url, additionalHttpHeaders)
        }
    }

    fun loadUrl(url: String) {
        webView?.let {
            WebViewInstrumentationCallbacks.loadUrlCalled(it)
            it.loadUrl(url)
        }
    }

    fun stopLoading() {
        webView?.stopLoading()
    }

    fun reload() {
        webView?.reload()
    }

    fun requestFocusNodeHref(hrefMsg: Message?) {
        webView?.requestFocusNodeHref(hrefMsg)
    }

    fun setDownloadListener(listener: DownloadListener?) {
        webView?.setDownloadListener(listener)
    }

    fun clearSslPreferences() {
        webView?.clearSslPreferences()
    }

    fun setFindListener(listener: WebView.FindListener?) {
        webView?.setFindListener(listener)
    }

    fun addJavascriptInterface(obj: Any, name: String) {
        webView?.addJavascriptInterface(obj, name)
    }

    fun getProgress(): Int {
        return webView?.progress ?: 0
    }

    fun loadData(data: String, mimeType: String?, encoding: String?) {
        webView?.loadData(data, mimeType, encoding)
    }

    fun findNext(forward: Boolean) {
        webView?.findNext(forward)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        webView?.postWebMessage(message, targetOrigin)
    }

    /**
     * Stores the client in the field that getWebViewClient checks first.
     */
    fun setWebViewClient(client: WebViewClient?) {
        this.webViewClient = client
    }

    fun getWebViewClient(): WebViewClient? {
        // Returns the stored client if one was set, and otherwise the client installed on the
        // WebView, which is MyWebViewClient after initComponents.
        return this.webViewClient ?: webView?.webViewClient
    }

    fun invokeZoomPicker() {
        webView?.invokeZoomPicker()
    }

    fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter? {
        return webView?.createPrintDocumentAdapter(documentName)
    }

    override fun getTitle(): String? {
        return webView?.title
    }

    fun resumeTimers() {
        webView?.resumeTimers()
    }

    fun getUrl(): String? {
        return webView?.url
    }

    fun getHitTestResult(): WebView.HitTestResult? {
        return webView?.hitTestResult
    }

    fun isPrivateBrowsingEnabled(): Boolean {
        return webView?.isPrivateBrowsingEnabled ?: false
    }

    fun getCertificate(): SslCertificate? {
        return webView?.certificate
    }

    fun getSettings(): WebSettings? {
        return webView?.settings
    }

    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }

    fun zoomOut(): Boolean {
        return webView?.zoomOut() ?: false
    }

    fun documentHasImages(response: Message) {
        webView?.documentHasImages(response)
    }

    fun requestImageRef(msg: Message) {
        webView?.requestImageRef(msg)
    }

    fun canGoBackOrForward(steps: Int): Boolean {
        return webView?.canGoBackOrForward(steps) ?: false
    }

    fun zoomBy(zoomFactor: Float) {
        webView?.zoomBy(zoomFactor)
    }

    fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        webView?.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    fun setNetworkAvailable(networkUp: Boolean) {
        webView?.setNetworkAvailable(networkUp)
    }

    @Deprecated("Deprecated in favor of getWebChromeClients")
    fun getWebChromeClient(): WebChromeClient? {
        // Returns the WebView's single chrome client, which is the controller, not any client a
        // caller added.
        return webView?.webChromeClient
    }

    fun getWebChromeClients(): List<WebChromeClient> {
        // Lists every client held by the controller, starting with the internal MyChromeClient.
        return webChromeClientsController.getClients()
    }

    fun goForward() {
        webView?.goForward()
    }

    fun canGoForward(): Boolean {
        return webView?.canGoForward() ?: false
    }

    fun clearFormData() {
        webView?.clearFormData()
    }

    fun setInitialScale(scaleInPercent: Int) {
        webView?.setInitialScale(scaleInPercent)
    }

    fun goBackOrForward(steps: Int) {
        // Negative steps go back through the history and positive steps go forward; the navigation
        // buttons are updated by the page callbacks that follow.
        webView?.goBackOrForward(steps)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun createWebMessageChannel(): Array<WebMessagePort>? {
        return webView?.createWebMessageChannel()
    }

    fun findAllAsync(find: String) {
        webView?.findAllAsync(find)
    }

    @Deprecated("Deprecated in favor of addWebChromeClient")
    fun setWebChromeClient(client: WebChromeClient?) {
        // Despite its name, this adds the client alongside those already registered, exactly as
        // addWebChromeClient does, rather than replacing them.
        webChromeClientsController.addClient(client)
    }

    fun addWebChromeClient(client: WebChromeClient?) {
        webChromeClientsController.addClient(client)
    }

    fun removeJavascriptInterface(name: String) {
        webView?.removeJavascriptInterface(name)
    }

    fun copyBackForwardList(): WebBackForwardList? {
        return webView?.copyBackForwardList()
    }

    fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean) {
        webView?.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)
    }

    @Deprecated("")
    fun canZoomOut(): Boolean {
        return webView?.canZoomOut() ?: false
    }

    fun clearMatches() {
        webView?.clearMatches()
    }

    fun saveWebArchive(filename: String) {
        webView?.saveWebArchive(filename)
    }

    fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String?>?) {
        webView?.saveWebArchive(basename, autoname, callback)
    }

    fun getFavicon(): Bitmap? {
        return webView?.favicon
    }

    fun zoomIn(): Boolean {
        return webView?.zoomIn() ?: false
    }

    fun clearHistory() {
        webView?.clearHistory()
    }

    override fun onBackPressed(): Boolean {
        // Returns true when the press was used to go back one page, and false when there is no
        // history, so the caller can handle back itself.
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    override fun inflateTo(viewGroup: ViewGroup) {
        // Clears the target group and adds this view as its only child; this view must not already
        // have a parent, because addView throws for a child that does.
        viewGroup.removeAllViews()
        viewGroup.addView(this)
    }
}
