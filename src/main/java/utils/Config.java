/*
 * Static ad settings and counters shared app-wide; AdHelper increments adCount and shows an
 * interstitial whenever it is a multiple of adDisplay.
 */
package utils;

public class Config {

    public static String GameID = "YOUR_UNITY_GAME_ID";
    public static boolean TEST_MODE = false;
    public static String bannerAdPlacement = "banner";
    public static String interstitialAdPlacement = "interstitial";
    public static String REWARD_VIDEO_AD = "rewardedVideo";
    public static int adDisplay = 5;
    public static boolean ENABLED_LOAD = true;
    public static int adCount = 0;
}
