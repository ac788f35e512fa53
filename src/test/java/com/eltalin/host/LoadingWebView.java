package com.eltalin.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's web view (robolectric.properties names it): a page that it is given (loadUrl,
 * loadData, loadDataWithBaseURL) finishes loading, so its WebViewClient hears onPageStarted and
 * onPageFinished, as on a phone. Nothing renders the page.
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    public LoadingWebView() {
        performSuccessfulPageLoadClientCallbacks();
    }
}
