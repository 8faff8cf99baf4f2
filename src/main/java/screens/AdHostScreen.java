/*
 * Static holder shared across the process, null unless something assigns it.
 */
package screens;

/**
 * Holds the interstitial shown for MyApplication.adSource 3; nothing loads one into it.
 */
public final class AdHostScreen {
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
}
