/*
 * Full-screen web page with its own title bar. onCreate sets the layout and calls initTitleBar,
 * which prepares the url-to-title map and title view before initWebView installs the clients built
 * from this activity and loads the start page. Back walks the WebView history, dropping titles of
 * pages that are left, and pause and resume stop and restart the WebView timers.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvania.ticket.R;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {

    WebView webView;

    String currentUrl;
    Map<String, String> urlTitles;
    TextView titleView;

    private void initTitleBar() {
        urlTitles = new HashMap<String, String>();
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.action_more).setVisibility(View.INVISIBLE);
        titleView.setText("");

        findViewById(R.id.action_back).setOnClickListener(new WebBackClickListener(this));

        // Called last so urlTitles and titleView exist before the clients that receive this
        // activity can run.
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.clearView();
        // 缓存
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setHorizontalScrollBarEnabled(false);

        // 设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置字体编码
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置支持javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置WebChromeClient和WebViewClient
        webView.setWebChromeClient(new WebChromeTitleClient(this));
        webView.setWebViewClient(new WebViewListener(this));
        // The start page URL carries the device id from TelephonyManager as a query parameter, and
        // getDeviceId needs READ_PHONE_STATE.
        String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String url = "https://coc.example/ticket/ticket/index?enter=91ticket&imei=" + imei;
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // The current page's title is dropped before going back, then the title stored for
            // currentUrl is shown, which is null when absent.
            urlTitles.remove(webView.getUrl());
            webView.goBack();
            titleView.setText(urlTitles.get(currentUrl));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before the activity itself is torn down.
        if(webView != null) {
            webView.clearView();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // pauseTimers acts process-wide, pausing JavaScript timers of every WebView, and
            // onResume resumes them.
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }
}
