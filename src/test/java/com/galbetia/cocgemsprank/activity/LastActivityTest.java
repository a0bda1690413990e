/*
 * Checks that LastActivity's rate button opens the app's store page, once while the interstitial
 * is being shown and once after it closes.
 */
package com.galbetia.cocgemsprank.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galbetia.cocgemsprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastActivityTest {

    @Test
    public void rateOpensStorePageThroughInterstitialOrAtOnceWhileItIsShown() {
        Interstitial.ready();
        LastActivity last = Robolectric.setupActivity(LastActivity.class);
        last.findViewById(R.id.rate).performClick();
        // The first click shows the ad and waits for its close. The second click comes while no ad
        // is loaded, so it opens the store page at once, which is why an intent is already there
        // before the looper runs.
        last.findViewById(R.id.rate).performClick();
        assertStorePage(Interstitial.started());
        // Running the looper delivers the ad's close, which opens the store page again and reloads
        // the ad.
        assertStorePage(Interstitial.closeThenNext());
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.galbetia.cocgemsprank", intent.getDataString());
    }
}
