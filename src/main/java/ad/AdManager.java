/*
 * Keeps one shared instance that creates ads through the ad SDK. Interstitials are loaded into a
 * map keyed by a caller's id and taken out again when shown. Page ads are built and shown in one
 * call. Banners are placed into a container the caller supplies.
 */
package ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the app's ads through the ad SDK.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Interstitials waiting to be shown, keyed by caller id; loading the same id again replaces
     * its ad.
     */
    private final Map<Integer, TTNativeExpressAd> interstitials = new HashMap<>();
    private int clickCount;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new run: the click count begins again.
     */
    public void init() {
        clickCount = 0;
    }

    public void recordClick() {
        clickCount++;
    }

    public void loadInterstitial(Activity activity, int id, InterstitialListener listener) {
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, 0, 0);
        ad.setExpressInteractionListener(listener::onAdClose);
        interstitials.put(id, ad);
        // onReady is called right away, inside this call, before any show.
        listener.onReady();
    }

    public void showInterstitial(Activity activity, int id) {
        // The ad is removed as it is shown, so each load is shown at most once; an id with nothing
        // loaded does nothing.
        TTNativeExpressAd ad = interstitials.remove(id);
        if (ad != null) {
            ad.showInteractionExpressAd(activity);
        }
    }

    public void showPageAd(Activity activity, int id, AdListener listener) {
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, 0, 0);
        ad.setExpressInteractionListener(listener::onAdClose);
        listener.onReady();
        ad.showInteractionExpressAd(activity);
    }

    public void loadBanner(Activity activity, FrameLayout container, int width, int height, String tag,
                           BannerCallback callback) {
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, width, height);
        ad.getExpressAdView().setTag(tag);
        // Clearing first keeps a single banner in the container, so repeated loads do not stack.
        container.removeAllViews();
        container.addView(ad.getExpressAdView());
        callback.onLoaded(ad);
    }

    public interface InterstitialListener {
        void onReady();

        void onAdClose();
    }

    public interface AdListener {
        void onReady();

        void onAdClose();
    }

    public interface BannerCallback {
        void onLoaded(TTNativeExpressAd ad);
    }
}
