/*
 * Returning false from shouldOverrideUrlLoading lets the WebView load each requested page itself
 * rather than handing the URL to another app.
 */
package com.obvivik.antitheft;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewFragmentClient extends WebViewClient {

    final WebViewFragment owner;

    WebViewFragmentClient( final WebViewFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
