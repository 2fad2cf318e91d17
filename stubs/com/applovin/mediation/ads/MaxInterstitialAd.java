// Stand-in for the AppLovin MAX SDK, not the SDK: no network and no ad UI.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private static final int NO_FILL = 204;
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no request: any non-empty ad unit id loads and an empty one fails with 204, unlike the
     * real SDK.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = !TextUtils.isEmpty(adUnitId);
            if (ready) listener.onAdLoaded(ad);
            else listener.onAdLoadFailed(adUnitId, NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onAdHidden(ad));
    }
}
