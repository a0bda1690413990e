package com.galbetia.cocgemsprank.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbetia.cocgemsprank.util.AdManager;

import org.robolectric.RuntimeEnvironment;

/** The shared interstitial as the splash sets it up, and what a navigation through it does. */
final class Interstitial {

    static void ready() {
        AdManager.buildRequest();
        AdManager.initInterstitial(RuntimeEnvironment.getApplication());
    }

    /** After a click: the ad is shown and nothing opens until it closes; then it is loaded again. */
    static Intent closeThenNext() {
        assertFalse(AdManager.interstitialAd.isLoaded());
        assertNull(started());
        shadowOf(getMainLooper()).idle();
        assertTrue(AdManager.interstitialAd.isLoaded());
        return started();
    }

    /** The next screen that any activity started, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
