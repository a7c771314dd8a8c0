/*
 * Stand-in for the ad SDK's express ad (the real SDK is not served from a registry).
 * It serves a blank placeholder ad at once; an interstitial shows nothing and reports closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final View adView;
    private AdInteractionListener listener;

    public TTNativeExpressAd(Context context, int width, int height) {
        adView = new View(context);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public View getExpressAdView() {
        return adView;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    public void destroy() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public interface AdInteractionListener {
        void onAdDismiss();
    }
}
