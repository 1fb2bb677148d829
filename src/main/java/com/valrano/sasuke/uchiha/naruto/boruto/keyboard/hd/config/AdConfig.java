package com.valrano.sasuke.uchiha.naruto.boruto.keyboard.hd.config;

/** The ad network and ids (placeholders) that MainActivity uses, and where its themes come from. */
public class AdConfig {

    /** ADMOB, IRON, MOPUB, STARTAPP, FACEBOOK, APPLOVIN-D, APPLOVIN-M, APPLOVIN-D-NB or APPLOVIN-M-NB. */
    public static String selectedAds = "ADMOB";
    /**
     * MainActivity reads these fields when it starts, and the tests change them between starts.
     */
    public static String backupAds = "APPLOVIN-M";
    public static String initializeKey = "init-key";

    public static String bannerId = "banner-id";
    public static String backupBannerId = "backup-banner-id";
    public static String interstitialId = "interstitial-id";
    public static String backupInterstitialId = "backup-interstitial-id";
    public static String nativeId = "native-id";
    public static String backupNativeId = "backup-native-id";

    public static String admobExtra1 = "";
    public static String admobExtra2 = "";
    public static String admobExtra3 = "";
    public static String admobExtra4 = "";
    public static String admobExtra5 = "";

    /** "1" loads the theme list from themesUrl; any other value shows the bundled themes. */
    public static String onlineThemes = "1";
    /**
     * Expected to answer JSON shaped {"Theme":[{"url_theme":...}]}; anything else ends in an error
     * toast and no theme grid.
     */
    public static String themesUrl = "https://themes.example/keyboard-theme/Ads.json";
}
