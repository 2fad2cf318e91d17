/*
 * Tests the MyApps application under Robolectric: its start-up state, its static preference
 * helpers and the app-open ad it sets up. The helpers keep plain values in the default
 * SharedPreferences and keep objects and lists as JSON text read back with Gson. idle, borrowed
 * from MainActivityTest, delivers the stub ads' posted callbacks.
 */
package com.android.pianotilesgame;

import static com.android.pianotilesgame.MainActivityTest.idle;
import static com.android.pianotilesgame.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {
    /**
     * A plain value type stored through put and read back field by field after the JSON round
     * trip.
     */
    static class Score {
        String name;
        int points;

        Score(String name, int points) {
            this.name = name;
            this.points = points;
        }
    }

    @Test
    public void startUpHoldsAnalyticsPreferencesAndAds() {
        // Robolectric builds the application class named in the manifest before each test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApps);
        assertNotNull(MyApps.getFirebaseAnalytics());
        MyApps.put("level", "easy");
        assertEquals("easy", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("level", null));
        // The stub's default rating is empty, so start-up code must have set PG through
        // setRequestConfiguration, which the stub simply stores.
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_PG,
                MobileAds.getRequestConfiguration().getMaxAdContentRating());
        idle();
        assertEquals(1, logs("App open loaded"));
    }

    @Test
    public void eachKindRoundTrips() {
        MyApps.put("s", "text");
        MyApps.put("i", 7);
        MyApps.put("l", 8L);
        MyApps.put("f", 1.5f);
        MyApps.put("b", true);
        MyApps.put("score", new Score("ana", 3));
        MyApps.put("scores", new ArrayList<>(List.of(new Score("ana", 3), new Score("budi", 5))));
        assertEquals("text", MyApps.getString("s", null));
        assertEquals(7, MyApps.getInt("i", 0));
        assertEquals(8L, MyApps.getLong("l", 0));
        assertEquals(1.5f, MyApps.getFloat("f", 0), 0);
        assertTrue(MyApps.getBoolean("b", false));
        // getObject returns Object, so a cast is needed; getArrayList takes the element class and
        // returns a typed list.
        assertEquals("ana", ((Score) MyApps.getObject("score", Score.class)).name);
        ArrayList<Score> scores = MyApps.getArrayList("scores", Score.class);
        assertEquals(2, scores.size());
        assertEquals(5, scores.get(1).points);
    }

    @Test
    public void missingKeysGiveDefaultsAndClearDropsKeys() {
        assertEquals("def", MyApps.getString("none", "def"));
        assertEquals(-1, MyApps.getInt("none", -1));
        assertEquals(-2L, MyApps.getLong("none", -2L));
        assertEquals(-3f, MyApps.getFloat("none", -3f), 0);
        assertTrue(MyApps.getBoolean("none", true));
        assertNull(MyApps.getObject("none", Score.class));
        // A missing list comes back empty rather than null.
        assertTrue(MyApps.getArrayList("none", Score.class).isEmpty());
        MyApps.put("a", 1);
        MyApps.put("b", true);
        MyApps.clear("a");
        assertEquals(0, MyApps.getInt("a", 0));
        assertTrue(MyApps.getBoolean("b", false));
        MyApps.clearAll();
        // clearAll removed b, so the default false comes back.
        assertFalse(MyApps.getBoolean("b", false));
    }

    @Test
    public void malformedJsonGivesNullObjectAndListThrows() {
        MyApps.put("bad", "{not json");
        assertNull(MyApps.getObject("bad", Score.class));
        try {
            MyApps.getArrayList("bad", Score.class);
            throw new AssertionError("getArrayList read malformed JSON");
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void appOpenAdShownWhenAppComesToForegroundThenReloaded() {
        idle();
        assertEquals(1, logs("App open loaded"));
        // This first activity start moves the started count from 0 to 1, so the loaded ad is
        // shown. idle then runs the stub's posted dismissal, whose fetchAd load answers and logs a
        // second time.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(2, logs("App open loaded"));
        // The first activity is still started, so this start moves the count from 1 to 2, shows
        // nothing and starts no load.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(2, logs("App open loaded"));
    }
}
