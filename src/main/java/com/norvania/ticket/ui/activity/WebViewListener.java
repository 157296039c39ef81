package com.norvania.ticket.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the view and records the page shown in activity.currentUrl.
 */
class WebViewListener extends WebViewClient {
    final WebActivity activity;

    WebViewListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.currentUrl = url;
    }
}
