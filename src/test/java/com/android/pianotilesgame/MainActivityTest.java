/*
 * Drives MainActivity and BaseActivity's ad flows under Robolectric against the stub ad SDKs,
 * which answer loads and shows through main-looper posts. Tests set SetingAds fields to pick
 * networks or make loads fail, and restoreSettings puts them back after each test. Results are
 * read from messages logged under "iklan", counted by logs, and from callbacks, which counter's
 * AdCallbacks bump; posted answers appear only after idle.
 */
package com.android.pianotilesgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Captured when JUnit creates the instance for a test, before that test changes anything; only
     * the six fields that tests here assign are kept.
     */
    private final String[] saved = {SetingAds.PENGATURAN_INTERS, SetingAds.STARTAPP_ON, SetingAds.ADMOB_INTER,
            SetingAds.ADMOB_REWARD, SetingAds.MAX_INTERS, SetingAds.UNITY_GAME_ID};
    private int callbacks;

    @After
    public void restoreSettings() {
        SetingAds.PENGATURAN_INTERS = saved[0];
        SetingAds.STARTAPP_ON = saved[1];
        SetingAds.ADMOB_INTER = saved[2];
        SetingAds.ADMOB_REWARD = saved[3];
        SetingAds.MAX_INTERS = saved[4];
        SetingAds.UNITY_GAME_ID = saved[5];
    }

    static long logs(String message) {
        return ShadowLog.getLogsForTag("iklan").stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * Runs the main-looper tasks that are due, which is how each stub's load, show and dismissal
     * callback gets delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity from the manifest's launcher intent, as the host does, and lets its loads answer. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Delivers the answers to the loads posted during onCreate, so tests start after every
        // startup load has answered.
        idle();
        return activity;
    }

    /**
     * AdCallback is an inner class of BaseActivity, so it is created through an activity; each run
     * adds one to callbacks.
     */
    private BaseActivity.AdCallback counter(MainActivity activity) {
        return activity.new AdCallback() {
            @Override
            public void run() {
                callbacks++;
            }
        };
    }

    @Test
    public void startSetsUpScreenAndAds() {
        MainActivity activity = launch();
        assertNull(activity.getSupportActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, logs("MAX Interst Loaded"));
        // True because the stub was initialised with a non-empty game id and "video" is a
        // non-empty placement.
        assertTrue(UnityAds.isReady(SetingAds.PLACEMENT_ID_UNITY));
        ViewGroup holder = activity.findViewById(R.id.banner);
        assertEquals(1, holder.getChildCount());
        assertSame(activity.admobBanner, holder.getChildAt(0));
    }

    @Test
    public void failedMaxLoadIsRetriedWithDoublingDelayCappedAt64Seconds() {
        SetingAds.MAX_INTERS = "";
        // Stamps each log entry with the uptime in milliseconds, so gaps between failures equal
        // the retry delays.
        ShadowLog.setTimeSupplier(() -> String.valueOf(SystemClock.uptimeMillis()));
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        List<Long> failures = ShadowLog.getLogsForTag("iklan").stream().filter(item -> item.msg.equals("applovin error 204"))
                .map(item -> Long.parseLong(item.timeString)).collect(Collectors.toList());
        for (int attempt = 1; attempt <= 7; attempt++) {
            // Expected gaps are 1000 << min(6, attempt): 2, 4, 8, 16, 32, then 64 s twice. They
            // sum to 190 s, inside the 200 s idled, and need eight logged failures, the first from
            // launch.
            assertEquals(1000L << Math.min(6, attempt), failures.get(attempt) - failures.get(attempt - 1));
        }
    }

    @Test
    public void bannerIsNotMadeForFinishingActivity() {
        MainActivity activity = launch();
        activity.finish();
        assertNull(activity.showBannerAd(AdSize.BANNER, activity.findViewById(R.id.banner)));
    }

    @Test
    public void initAdsStartsEveryLoadAndRunsCallbackAtOnce() {
        MainActivity activity = launch();
        // Drops the launch's log entries so the counts below cover only this initAds call.
        ShadowLog.clear();
        activity.initAds(null, counter(activity));
        // Checked before any idle, so initAds runs the callback and logs the FAN reward request
        // synchronously; AdMob loads answer only after idle.
        assertEquals(1, callbacks);
        assertEquals(1, logs("reward fan called"));
        idle();
        assertEquals(1, logs("Inters Admob loaded"));
        assertEquals(1, logs("Admob reward loaded "));
        assertTrue(((StartAppAd) ReflectionHelpers.getField(activity, "startAppAd")).isReady());
    }

    @Test
    public void admobInterstitialHandsBackOnDismissalThenReloads() {
        MainActivity activity = launch();
        activity.showInterAd(counter(activity));
        // The hand-back waits for the dismissal that the stub posts, so nothing has run before
        // idle.
        assertEquals(0, callbacks);
        idle();
        assertEquals(1, callbacks);
        assertEquals(2, logs("Inters Admob loaded"));
    }

    @Test
    public void maxInterstitialModesHandBackFirstThenShowMax() {
        // An empty game id leaves the Unity stub uninitialised, so isReady is false for every
        // placement.
        SetingAds.UNITY_GAME_ID = "";
        MainActivity activity = launch();
        SetingAds.PENGATURAN_INTERS = "2";
        activity.showInterAd(counter(activity));
        // Mode 2 hands back at once, before the MAX ad's posted display and hidden callbacks run.
        assertEquals(1, callbacks);
        idle();
        assertEquals(1, logs("Applovin hidden"));
        // A second hidden entry needs MAX ready again, which the stub allows only after a new
        // loadAd, so the first hide must have led to a reload.
        SetingAds.PENGATURAN_INTERS = "3";
        activity.showInterAd(counter(activity));
        assertEquals(2, callbacks);
        idle();
        assertEquals(2, logs("Applovin hidden"));
    }

    @Test
    public void withNoAdReadyEveryModeHandsBack() {
        SetingAds.ADMOB_INTER = "";
        SetingAds.ADMOB_REWARD = "";
        SetingAds.MAX_INTERS = "";
        SetingAds.UNITY_GAME_ID = "";
        // With the AdMob, MAX and Unity ids empty and StartApp off, each mode and the reward path
        // must hand back synchronously, with no idle.
        SetingAds.STARTAPP_ON = "0";
        MainActivity activity = launch();
        for (String mode : new String[]{"1", "2", "3"}) {
            SetingAds.PENGATURAN_INTERS = mode;
            activity.showInterAd(counter(activity));
        }
        assertEquals(3, callbacks);
        SetingAds.PENGATURAN_INTERS = "1";
        activity.showRewardAd(counter(activity));
        assertEquals(4, callbacks);
    }

    @Test
    public void admobRewardRunsCallbackOnlyWhenEarnedThenReloads() {
        MainActivity activity = launch();
        ShadowLog.clear();
        activity.showRewardAd(counter(activity));
        // The reward callback waits for the stub's posted reward, so the count is still 0 before
        // idle.
        assertEquals(0, callbacks);
        idle();
        assertEquals(1, callbacks);
        // One load follows the show, another the dismissal.
        assertEquals(2, logs("Admob reward loaded "));
    }

    @Test
    public void shareButtonOffersStoreLink() {
        MainActivity activity = launch();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String appName = activity.getString(R.string.app_name);
        assertEquals(appName, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(appName));
        assertTrue(text.endsWith("?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void runPianoRunsCallbackAtOnce() {
        MainActivity activity = launch();
        activity.runPiano(counter(activity));
        assertEquals(1, callbacks);
    }
}
