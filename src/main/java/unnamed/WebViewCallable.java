/*
 * Defers construction of an ad web view by capturing every construction argument now and building
 * the view only when call() runs. call() hands all stored values to WebViewFactory.create, then
 * attaches a web view client and a chrome client obtained from WebClientProvider, and returns the
 * view wrapped in a zzaoq.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.zzaoq;

import java.util.concurrent.Callable;

/**
 * Because Callable is used without a type argument, call() returns Object and callers must cast
 * the zzaoq result themselves.
 */
final class WebViewCallable implements Callable {
    private final Context context;
    private final AdRequestConfig requestParams;
    private final String baseUrl;
    private final boolean useJavascript;
    private final boolean isInterstitial;
    private final ViewabilityTracker viewabilityTracker;
    private final AdSlotConfig adSlotConfig;
    private final ClickHandler clickHandler;
    private final AdLoaderConfig adLoaderConfig;
    private final AdSizeInfo adSizeInfo;
    private final AdEventListener adEventListener;

    /**
     * Arguments are stored unchecked, so a null only reaches WebViewFactory.create when call()
     * runs.
     */
    WebViewCallable(Context context, AdRequestConfig requestParams,
                    String baseUrl, boolean useJavascript, boolean isInterstitial,
                    ViewabilityTracker viewabilityTracker, AdSlotConfig adSlotConfig,
                    ClickHandler clickHandler, AdLoaderConfig adLoaderConfig,
                    AdSizeInfo adSizeInfo, AdEventListener adEventListener) {
        this.context = context;
        this.requestParams = requestParams;
        this.baseUrl = baseUrl;
        this.useJavascript = useJavascript;
        this.isInterstitial = isInterstitial;
        this.viewabilityTracker = viewabilityTracker;
        this.adSlotConfig = adSlotConfig;
        this.clickHandler = clickHandler;
        this.adLoaderConfig = adLoaderConfig;
        this.adSizeInfo = adSizeInfo;
        this.adEventListener = adEventListener;
    }

    @Override
    public final Object call() {
        AdWebView adWebView = WebViewFactory.create(context, requestParams, baseUrl, useJavascript, isInterstitial,
                viewabilityTracker, adSlotConfig, clickHandler, adLoaderConfig, adSizeInfo, adEventListener);
        // The clients are created from the finished adWebView, so they can only be set after the
        // factory returns.
        adWebView.setWebViewClient(WebClientProvider.get().createWebViewClient(adWebView, isInterstitial));
        adWebView.setWebChromeClient(WebClientProvider.get().createWebChromeClient(adWebView));
        // The configured view is returned wrapped rather than as the bare AdWebView.
        return new zzaoq(adWebView);
    }
}
