/*
 * Stand-ins for the Google Mobile Ads SDK internals that the leftover WebViewCallable names
 * (nothing in the app reaches it): the ad web view, its factory and client provider, and the
 * configuration types, which it only passes along.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewFactory {
    static AdWebView create(Context context, AdRequestConfig requestParams, String baseUrl,
                            boolean useJavascript, boolean isInterstitial,
                            ViewabilityTracker viewabilityTracker, AdSlotConfig adSlotConfig,
                            ClickHandler clickHandler, AdLoaderConfig adLoaderConfig,
                            AdSizeInfo adSizeInfo, AdEventListener adEventListener) {
        AdWebView view = new AdWebView(context);
        view.getSettings().setJavaScriptEnabled(useJavascript);
        return view;
    }
}

final class WebClientProvider {
    private static final WebClientProvider INSTANCE = new WebClientProvider();

    static WebClientProvider get() {
        return INSTANCE;
    }

    WebViewClient createWebViewClient(AdWebView view, boolean isInterstitial) {
        return new WebViewClient();
    }

    WebChromeClient createWebChromeClient(AdWebView view) {
        return new WebChromeClient();
    }
}

class AdWebView extends WebView {
    AdWebView(Context context) {
        super(context);
    }
}

class AdRequestConfig {
}

class ViewabilityTracker {
}

class AdSlotConfig {
}

class ClickHandler {
}

class AdLoaderConfig {
}

class AdSizeInfo {
}

class AdEventListener {
}
