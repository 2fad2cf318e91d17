/*
 * An Application subclass that starts analytics, the Mobile Ads SDK with a PG cap on ad content
 * and an app-open ad manager. It also exposes the default SharedPreferences through static typed
 * put and get helpers. sp is set in onCreate, so every helper depends on the application having
 * been created first. Writes go through apply, which updates the in-memory values at once and
 * writes to disk in the background. Objects and lists are stored as Gson JSON strings and read
 * back with getObject and getArrayList. Most helpers catch exceptions, print them and fall back to
 * the given default or to null.
 */
package com.android.pianotilesgame;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class MyApps extends Application {
    /**
     * Null until onCreate runs. A helper called before then hits its catch and returns its
     * default, except getArrayList, which throws.
     */
    private static SharedPreferences sp;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept in a static field so the manager stays referenced for as long as the process lives.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Changes the global request configuration after initialize, so every later ad request in
        // the app is capped at a PG content rating.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().
                setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG).build());
        appOpenManager = new AppOpenManager(this);
    }

    // Saving functions
    public static void put(String key, String value) {
        try {
            sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, int value) {
        try {
            sp.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, long value) {
        try {
            sp.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, float value) {
        try {
            sp.edit().putFloat(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, boolean value) {
        try {
            sp.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialised with a new Gson instance on each call. A null obj is stored as the text "null".
     */
    public static void put(String key, Object obj) {
        try {
            Gson gson = new GsonBuilder().create();
            sp.edit().putString(key, gson.toJson(obj)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get functions
     */
    public static String getString(String key, String def) {
        // Returns def both when the key is missing and when the read throws, for example when the
        // stored value is not a String.
        String value;
        try {
            value = sp.getString(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            value = def;
        }
        return value;
    }

    public static int getInt(String key, int def) {
        int value;
        try {
            value = sp.getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            value = def;
        }
        return value;
    }

    public static long getLong(String key, long def) {
        long value;
        try {
            value = sp.getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            value = def;
        }
        return value;
    }

    public static float getFloat(String key, float def) {
        float value;
        try {
            value = sp.getFloat(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            value = def;
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean def) {
        boolean value;
        try {
            value = sp.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            value = def;
        }
        return value;
    }

    /**
     * A missing key reads as the empty string, which Gson turns into null. Malformed JSON or a
     * class mismatch also returns null, through the catch. Callers must cast the Object result.
     */
    public static <T> Object getObject(String key, Class<T> classType) {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(sp.getString(key, ""), classType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing or blank value gives a new empty list. Otherwise Gson builds ArrayList<classType>
     * using GenericType. Unlike the other readers, a parse error is thrown to the caller and is
     * not caught.
     */
    public static <T> ArrayList<T> getArrayList(String key, Class<T> classType) {
        ArrayList<T> value;
        Gson gson = new GsonBuilder().create();
        String pref = sp.getString(key, "");
        if (!pref.trim().isEmpty())
            value = gson.fromJson(pref, new GenericType(classType));
        else
            value = new ArrayList<>();
        return value;
    }

    /**
     * Clear provided key
     */
    public static void clear(String key) {
        try {
            sp.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every key in the default preferences, including ones not written through these
     * helpers.
     */
    public static void clearAll() {
        try {
            sp.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * A hand-built ParameterizedType standing for ArrayList<type>, so Gson learns the element
     * class at runtime despite erasure. getOwnerType returns null because ArrayList is a top-level
     * class.
     */
    private static class GenericType implements ParameterizedType {
        private Type type;

        GenericType(Type type) {
            this.type = type;
        }

        @Override
        @NonNull
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        @NonNull
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
