/*
 * Shows an app-open ad whenever the count of started activities rises from zero, using the
 * application's activity lifecycle callbacks. The constructor registers the callbacks and starts a
 * load that parks its ad in appOpenAd. A start at count zero shows the parked ad, and its
 * dismissal empties the field and loads again. A failed load is only logged and leaves the field
 * empty.
 */
package com.android.pianotilesgame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an AdMob app-open ad loaded and shows it over the activity that brings the app to the
 * foreground. The next ad is loaded once the shown one is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application myApplication;
    private AppOpenAd appOpenAd;
    /**
     * Activities started and not yet stopped. For example, A starts (0 to 1, ad shown), B starts
     * (1 to 2), A and B stop (back to 0), and the next start shows again.
     */
    private int startedActivities;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, SetingAds.ADMOB_OPEN, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.i("iklan", "App open loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("iklan", "App open error " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * The post-increment is the left operand of &&, so the count rises on every start even when no
     * ad is loaded, which keeps it paired with the decrement in onActivityStopped.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the first activity started while none was brings the app to the foreground.
        if (startedActivities++ == 0 && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before the reload, so a start during that load cannot show the used
                    // ad again.
                    appOpenAd = null;
                    fetchAd();
                }
            });
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
