package com.dranotix.tickets.newarchitecture.webview.javascriptinterface;

/**
 * An object that WebViewScreen adds to its WebView with addJavascriptInterface, under getName():
 * the page's scripts reach its @JavascriptInterface methods through that name.
 */
public interface JavascriptInterfaceBridge {
    String getName();
}
