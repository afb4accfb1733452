/*
 * Stand-in for an internal wrapper class of the Google Mobile Ads SDK (no public artifact holds
 * it), named by the leftover unnamed.WebViewCallable, which nothing reaches. It holds the view.
 */
package com.google.android.gms.internal;

import android.webkit.WebView;

public class zzaoq {
    private final WebView webView;

    public zzaoq(WebView webView) {
        this.webView = webView;
    }
}
