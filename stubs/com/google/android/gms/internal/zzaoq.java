/*
 * Stand-in for an internal wrapper class of the Google Mobile Ads SDK (no public artifact holds
 * it), named by the leftover unnamed.WebViewCallable, which nothing reaches.
 */
package com.google.android.gms.internal;

import android.webkit.WebView;

public class zzaoq {
    public zzaoq(WebView webView) {
    }
}
