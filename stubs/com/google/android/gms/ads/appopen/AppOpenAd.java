// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) loadCallback.onAdFailedToLoad(new LoadAdError(AdError.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id"));
            else loadCallback.onAdLoaded(new AppOpenAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Displays nothing and posts the dismissal right after the showed callback; a real app-open ad
     * is dismissed only when the user closes it.
     */
    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> callback.onAdShowedFullScreenContent());
        handler.post(() -> callback.onAdDismissedFullScreenContent());
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
