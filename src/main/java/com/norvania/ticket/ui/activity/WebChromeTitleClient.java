/*
 * Updates WebActivity's title view from each page title the WebView reports. It also records each
 * title in urlTitles, keyed by the view's current URL.
 */
package com.norvania.ticket.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeTitleClient extends WebChromeClient
{

    final WebActivity activity;

    WebChromeTitleClient(WebActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
        activity.urlTitles.put(view.getUrl(), title);
    }

}
