package com.lanmefen.utils.views

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The one WebChromeClient of a WebView, passing progress and title on to every client added.
 */
class WebChromeClientsController : WebChromeClient() {

    private val clients = mutableListOf<WebChromeClient>()

    /**
     * A null client is ignored; a client added twice is told twice.
     */
    fun addClient(client: WebChromeClient?) {
        client?.let { clients.add(it) }
    }

    fun getClients(): List<WebChromeClient> = clients.toList()

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        clients.forEach { it.onProgressChanged(view, newProgress) }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        clients.forEach { it.onReceivedTitle(view, title) }
    }
}
