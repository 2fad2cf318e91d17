// Stand-in for the Unity Ads SDK, not the SDK: no network and no ad UI.
// show(activity) plays the default placement.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityAds {
    private static final String DEFAULT_PLACEMENT = "default";
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public enum FinishState {COMPLETED}

    public enum UnityAdsError {INVALID_ARGUMENT}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = !TextUtils.isEmpty(gameId);
            if (!initialized) listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Empty game id");
        });
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    /**
     * Plays nothing and skips any readiness check, posting start and then a COMPLETED finish; the
     * real SDK reports the finish only after the ad plays.
     */
    public static void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onUnityAdsStart(DEFAULT_PLACEMENT));
        handler.post(() -> listener.onUnityAdsFinish(DEFAULT_PLACEMENT, FinishState.COMPLETED));
    }
}
