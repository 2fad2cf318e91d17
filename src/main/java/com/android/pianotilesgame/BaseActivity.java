/*
 * Sets up a full-screen activity and several ad networks, then sends each interstitial or rewarded
 * request to whichever network is ready. onCreate sets up the window and the networks and starts
 * an AppLovin MAX interstitial that loads itself again after each hide or failure. Subclasses then
 * call initAds, which starts the Audience Network and AdMob interstitial loads and the rewarded
 * loads, then runs the given callback. showInterAd and showRewardAd pick a network from the string
 * in SetingAds.PENGATURAN_INTERS and from each ad's ready state. They run the AdCallback either
 * when the ad is dismissed or rewarded, or right before the ad is shown. Loaded ads live in
 * instance fields that the asynchronous load callbacks fill in.
 */
package com.android.pianotilesgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.ump.ConsentRequestParameters;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity {
    public static int freq;
    public static int count = 0;
    protected AdView admobBanner;
    /**
     * Set by the AdMob load callbacks in initAds and loadAdmobInter, and reset to null when a load
     * fails; showInterAd mode "1" shows it only when it is non-null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInter;
    private StartAppAd startAppAd;
    /**
     * Created once in onCreate. Its listener keeps loading the next ad, so the show paths only
     * need to check isReady.
     */
    private MaxInterstitialAd interstitialAdMax;
    /**
     * Filled in later by loadRewardAd's callback; while it is null, showRewardAd mode "1" falls
     * back to Unity.
     */
    private RewardedAd mRewardedAd;
    /**
     * Replaced with a new instance on each loadFanReward call.
     */
    private RewardedVideoAd mRewardedVideoFb;
    /**
     * Each initAds call replaces this screen's FAN interstitial; onDestroy destroys it.
     */
    private InterstitialAd interstitialAdfb;
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Counts MAX load failures in a row. A successful load resets it to 0, and it is the exponent
     * of the retry delay.
     */
    private int retryAttempt;
    private String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme, the title feature and the fullscreen flags are set before super.onCreate,
        // because window features must be requested before any content is added.
        setTheme(R.style.AppTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AudienceNetworkInitializeHelper.initialize(this);
        // The Unity listener only logs. The show methods poll UnityAds.isReady and do not react to
        // this listener.
        UnityAds.initialize(this, SetingAds.UNITY_GAME_ID, new UnityAdsListener());
        AdSettings.setTestMode(true);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        super.onCreate(savedInstanceState);
        // The MAX interstitial is loaded once here. Its listener then keeps one ad loading for the
        // life of the activity, because each hide or display failure starts the next load.
        interstitialAdMax = new MaxInterstitialAd(SetingAds.MAX_INTERS, this);
        interstitialAdMax.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("iklan", "MAX Interst Loaded");
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                // Interstitial ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                Log.d("iklan", "applovin error " + errorCode);


                retryAttempt++;
                // The delay doubles with each failure and is capped at 2^6 seconds: failures 1, 2
                // and 3 wait 2, 4 and 8 seconds, and failure 6 or any later one waits 64 seconds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // The retry reuses the same MaxInterstitialAd. A later success resets
                // retryAttempt, so the next run of failures starts again at 2 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAdMax.loadAd();
                    }
                }, delayMillis);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                // Interstitial ad failed to display. We recommend loading the next ad
                interstitialAdMax.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // interstitial ad is hidden. Pre-load the next ad
                Log.d("iklan", "Applovin hidden");
                interstitialAdMax.loadAd();
            }
        });

        interstitialAdMax.loadAd();

    }

    @Override
    protected void onDestroy() {
        // Null when initAds was never called on this screen.
        if (interstitialAdfb != null) {
            interstitialAdfb.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only starts loads. The Audience Network and AdMob interstitials and both rewarded ads finish
     * later through their listeners, while callback runs at the end without waiting for any of
     * them. callback can also run again from onInterstitialDismissed.
     */
    protected void initAds(@Nullable Bundle savedInstanceState, final AdCallback callback) {
        interstitialAdfb = new InterstitialAd(this, SetingAds.FAN_INTER);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.d("iklan", " FAN interst close");
                // Hands control back to the caller after the Audience Network interstitial closes.
                callback.run();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Loads asynchronously; admobInter is only assigned in onAdLoaded.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, SetingAds.ADMOB_INTER, interstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The admobInter reference will be null until
                        // an ad is loaded.
                        admobInter = interstitialAd;
                        Log.i("iklan", "Inters Admob loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("iklan", "Admob inters error" + loadAdError.getMessage());
                        admobInter = null;
                    }
                });

        if (admobInter != null) {
            admobInter.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown; drop the reference so it isn't shown a second time.
                    admobInter = null;
                    Log.i("iklan", "Admob inters was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when ad fails to show.
                    Log.i("iklan", "Admob inters failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.i("iklan", "Admob inters was dismissed.");
                }
            });
        }
        loadRewardAd();
        loadFanReward();
        // Runs right after the loads start, so the caller goes on without waiting for any ad.
        callback.run();
    }

    /**
     * Keeps a StartApp ad and an AdMob rewarded ad loading, and does nothing while the activity is
     * finishing. The StartApp object is created once and reloaded only when it is not ready, so
     * repeated calls from AdCallback.run, showRewardAd or a dismissal do not stack loads on it. A
     * new AdMob rewarded load starts on every call.
     */
    private void loadRewardAd() {
        if (isFinishing()) return;
        if (startAppAd == null) {
            startAppAd = new StartAppAd(this);
        }
        if (!startAppAd.isReady()) {
            startAppAd.loadAd();
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, SetingAds.ADMOB_REWARD, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Ad successfully loaded.
                mRewardedAd = rewardedAd;
                Log.i("iklan", "Admob reward loaded ");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Ad failed to load.
                Log.i("iklan", "Admob reward failed " + adError.getMessage());
                mRewardedAd = null;
            }
        });

        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown; drop the reference so it isn't shown a second time.
                    Log.i("iklan", "Admob reward was shown.");
                    mRewardedAd = null;
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.i("iklan", "Admob reward failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed; load the next one.
                    Log.i("iklan", "Admob reward was dismissed.");

                    // On dismissal, both the StartApp ad and the AdMob rewarded ad are reloaded
                    // through this same method.
                    loadRewardAd();
                }
            });
        }
    }

    /**
     * Creates a new Audience Network rewarded ad on each call. Its listener only logs, so neither
     * completion nor closing reaches any AdCallback.
     */
    public void loadFanReward() {
        mRewardedVideoFb = new RewardedVideoAd(this, SetingAds.FAN_REWARD);
        mRewardedVideoFb.loadAd();
        Log.d("iklan", "reward fan called");
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) { // Rewarded Video View Error
                Log.d("iklan", "Rewarded video FAN Error" + error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded Video View is Loaded and ready to be displayed
                Log.d("iklan", "Rewarded video FAN Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded Video clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video impression logged
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete
                Log.d("iklan", "FAN Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("iklan", "FAN Rewarded video ad closed!");
            }
        };
        mRewardedVideoFb.loadAd(mRewardedVideoFb.buildLoadAdConfig().withAdListener(listener).build());
    }


    /**
     * Runs callback directly, with no ad involved.
     */
    public void runPiano(AdCallback callback) {
        callback.run();
    }

    /**
     * Hands control back through callback. Mode "1": AdMob first, with callback on dismissal;
     * otherwise Unity, then StartApp, with callback run before the ad. Mode "2": Unity, then MAX,
     * then StartApp, with callback run before the ad, or alone when none is shown. Mode "3":
     * callback first, then MAX or StartApp.
     */
    public void showInterAd(AdCallback callback) {
        // Any PENGATURAN_INTERS value other than "1", "2" or "3" shows nothing and never runs
        // callback.
        if (SetingAds.PENGATURAN_INTERS.equals("1")) {
            Log.i("iklan", "PENGATURAN_IKLAN = " + SetingAds.PENGATURAN_INTERS);

            if (admobInter != null) {
                Log.i("iklan", "admob not null ");
                admobInter.show(this);
                // Set after show and replacing any callback attached in initAds. On dismissal it
                // starts the next AdMob interstitial load and then hands control back through
                // callback.
                admobInter.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadAdmobInter();
                        Log.i("iklan", "Admob inter was dismissed.");
                        callback.run();
                    }
                });
            } else {
                Log.i("iklan", "admob null ");

                // Readiness of the PLACEMENT_ID_UNITY placement is polled here. callback runs
                // before UnityAds.show, so the game continues behind the ad.
                if (UnityAds.isReady(SetingAds.PLACEMENT_ID_UNITY)) {
                    Log.i("iklan", "UNITY Load");
                    callback.run();
                    UnityAds.show(this);

                } else {
                    callback.run();
                    if (SetingAds.STARTAPP_ON.equals("1")) {
                        StartAppAd.showAd(this);
                    }
                }
            }
        } else if (SetingAds.PENGATURAN_INTERS.equals("2")) {
            // Mode "2" never uses AdMob. It tries Unity first, then MAX, and StartApp only when
            // STARTAPP_ON is "1".
            if (UnityAds.isReady(SetingAds.PLACEMENT_ID_UNITY)) {
                callback.run();
                Log.i(TAG, "UNITY Load");
                UnityAds.show(this);
            } else {
                Log.d("iklan", " applovin interst show");
                if (interstitialAdMax.isReady()) {
                    callback.run();
                    interstitialAdMax.showAd();
                } else {
                    callback.run();
                    if (SetingAds.STARTAPP_ON.equals("1")) {
                        StartAppAd.showAd(this);
                    }
                }
            }
        } else if (SetingAds.PENGATURAN_INTERS.equals("3")) {
            // In mode "3", callback always runs first, so the ad shown next never holds up the
            // game.
            callback.run();
            if (interstitialAdMax.isReady()) {
                Log.d("iklan", "Applovin ready");
                interstitialAdMax.showAd();
            } else {
                Log.e("iklan", "Applovin Not ready");
                if (SetingAds.STARTAPP_ON.equals("1")) {
                    StartAppAd.showAd(this);
                }
            }
        }
    }


    /**
     * In mode "1", an AdMob rewarded ad runs callback only when the user earns the reward. Without
     * a loaded AdMob ad, Unity's "rewardedVideo" placement is shown if it is ready, and callback
     * runs without waiting. In both cases a new reward load starts afterwards. Modes "2" and "3"
     * run callback before any ad, so the reward never depends on watching it. Any other value does
     * nothing and leaves callback unrun.
     */
    public void showRewardAd(AdCallback callback) {
        if (SetingAds.PENGATURAN_INTERS.equals("1")) {
            Log.d("iklan", "Pengaturan iklan =" + SetingAds.PENGATURAN_INTERS);
            if (mRewardedAd != null) {
                mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i("iklan", "The user admob earned the reward.");
                        callback.run();
                    }
                });
            } else {
                Log.i("iklan", "The admob rewarded ad wasn't ready yet.");
                if (UnityAds.isReady("rewardedVideo")) {
                    Log.i(TAG, "UNITY Load");
                    UnityAds.show(this);
                }
                callback.run();
            }

            loadRewardAd();
        } else if (SetingAds.PENGATURAN_INTERS.equals("2")) {
            Log.d("iklan", "PENGATURAN IKLAN = " + SetingAds.PENGATURAN_INTERS);
            if (UnityAds.isReady("rewardedVideo")) {
                callback.run();
                Log.i(TAG, "UNITY Load");
                UnityAds.show(this);
            } else {
                callback.run();
                if (SetingAds.STARTAPP_ON.equals("1")) {
                    StartAppAd.showAd(this);
                }
            }
        } else if (SetingAds.PENGATURAN_INTERS.equals("3")) {
            callback.run();
            if (SetingAds.STARTAPP_ON.equals("1")) {
                StartAppAd.showAd(this);
            }
        }
    }

    /**
     * An inner class, so each instance is tied to its activity. By default run starts
     * loadRewardAd. The show methods call run at once, on dismissal or on reward, so an override
     * decides what happens next.
     */
    public class AdCallback implements Runnable {
        @Override
        public void run() {
            loadRewardAd();
        }
    }

    /**
     * The same AdMob interstitial load as in initAds but with no content callback attached;
     * showInterAd sets one each time it shows the ad.
     */
    public void loadAdmobInter() {
        // Request a new interstitial ad.
        AdRequest adReq = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, SetingAds.ADMOB_INTER, adReq, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // The admobInter reference will be null until
                // an ad is loaded.
                admobInter = interstitialAd;
                Log.i("iklan", "Inters Admob loaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("iklan", "Inters Admob" + loadAdError.getMessage());
                admobInter = null;
            }
        });
    }

    /**
     * Builds a plain-text share intent whose subject is the app name and whose text links to this
     * package's store listing. createChooser makes the system show its app picker every time.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String text = "Hai, let's play " + getString(R.string.app_name) + ". Download now on Google Play! https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share"));

    }

    /**
     * Returns the new AdView at once, before it has loaded, or null when the activity is
     * finishing. The holder's children are replaced only after a successful load, so a failed load
     * leaves the holder unchanged. holder must be a ViewGroup, or the cast fails when the ad
     * loads.
     */
    public AdView showBannerAd(AdSize size, View holder) {
        if (isFinishing()) return null;
        final AdView adView = new AdView(this);
        adView.setAdUnitId(SetingAds.ADMOB_BANNER);
        adView.setAdSize(size);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((ViewGroup) holder).removeAllViews();
                ((ViewGroup) holder).addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        return adView;
    }

    /**
     * Only logs readiness and errors; start and finish events are ignored.
     */
    private static class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.i("iklan", "unity ready ");
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            //Log the error.
            Log.i("iklan", "UNITY error = " + error + " " + message);
        }

    }
}
