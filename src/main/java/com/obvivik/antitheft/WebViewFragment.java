/*
 * Shows the page named by the "URL" argument in a WebView that keeps link navigation inside
 * itself.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.maxtotalsecurity.R;

public class WebViewFragment extends Fragment {
    public WebView webView ;
	private String url;
    public WebViewFragment() {

    }
    View rootView;
    ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(this.getString(R.string.demo));
        this.rootView = inflater.inflate(R.layout.locatewebview, container, false);
        this.container = container;
        initWebView();
        return rootView;
    }

    private void initWebView()
    {
        // Requires arguments that hold "URL"; missing arguments or a missing key throw here,
        // before anything loads.
        url = getArguments().getString("URL").toString();
        webView = (WebView) rootView.findViewById(R.id.webview);
        // With this client set, links followed in the page load in this WebView instead of opening
        // a browser.
        webView.setWebViewClient( new WebViewFragmentClient(this) );
        // Enable the JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }

}
