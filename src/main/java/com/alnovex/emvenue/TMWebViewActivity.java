/*
 * Hosts a full-screen WebView built in code, with JavaScript and DOM storage on, and loads the URL
 * passed in the intent.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the ticketing web page given as the "webUrl" extra (sign-in, sign-out, account pages).
 */
public class TMWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String webUrl = getIntent().getStringExtra("webUrl");
        // Without the extra, the WebView stays blank.
        if (webUrl != null)
            webView.loadUrl(webUrl);
    }
}
