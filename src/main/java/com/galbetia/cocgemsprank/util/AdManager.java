/*
 * Holds one static ad request and one static interstitial shared by every activity. buildRequest
 * must run before any load, and initInterstitial before loadInterstitial, which is the order the
 * splash screen uses. The activities reload the interstitial through loadInterstitial after each
 * close.
 */
package com.galbetia.cocgemsprank.util;

import android.content.Context;

import com.galbetia.cocgemsprank.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Null until initInterstitial runs, which is why every caller checks it before isLoaded.
     */
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;

    public static void buildRequest() {
        adRequest = new AdRequest.Builder().build();
    }

    public static void initInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
        loadInterstitial();
    }

    public static void loadBanner(AdView view) {
        view.loadAd(adRequest);
    }

    public static void loadInterstitial() {
        interstitialAd.loadAd(adRequest);
    }
}
