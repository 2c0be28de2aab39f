package com.fenlevia.esportlogomaker.AdsLib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad networks (banner and interstitial) that the app's screens call: it shows no
 * ad and only logs each call under the tag "AdsHelper".
 */
public class AdsHelper {
    private static final String TAG = "AdsHelper";
    private final String placementId;

    public AdsHelper(Activity activity) {
        this(activity, null);
    }

    public AdsHelper(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void showUnityBanner(String bannerId) {
        Log.i(TAG, "showUnityBanner " + bannerId);
    }

    public void loadFbInterstitialAd() {
        Log.i(TAG, "loadFbInterstitialAd " + placementId);
    }

    public void showFbInterstitialAd() {
        Log.i(TAG, "showFbInterstitialAd " + placementId);
    }
}
