package com.android.pianotilesgame;

/**
 * Ad settings read by BaseActivity and AppOpenManager. Public and not final, so a caller may change
 * them while the app runs. PENGATURAN_INTERS picks the network order ("1", "2" or "3"); StartApp
 * ads show only while STARTAPP_ON is "1".
 */
public class SetingAds {
    public static String PENGATURAN_INTERS = "1";
    public static String STARTAPP_ON = "1";
    public static String ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static String ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_REWARD = "ca-app-pub-3940256099942544/5224354917";
    public static String ADMOB_OPEN = "ca-app-pub-3940256099942544/3419835294";
    public static String FAN_INTER = "fan_inters";
    public static String FAN_REWARD = "fan_reward";
    public static String MAX_INTERS = "max_inters";
    public static String UNITY_GAME_ID = "unity_game";
    public static String PLACEMENT_ID_UNITY = "video";
}
