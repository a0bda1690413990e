/*
 * Checks HomeActivity's Player ID gate and the double-back exit that HomeActivity and NewActivity
 * share. enter() types an ID and clicks next: an ID of eight characters is rejected with a toast,
 * and one of nine passes through the interstitial to MainActivity with the ID as an extra. The
 * back test runs the same timing sequence on both screens.
 */
package com.galbetia.cocgemsprank.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbetia.cocgemsprank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Each test starts with a loaded ad, because Interstitial.closeThenNext asserts that the
        // click consumed it.
        Interstitial.ready();
    }

    private HomeActivity enter(String playerId) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((EditText) home.findViewById(R.id.username)).setText(playerId);
        home.findViewById(R.id.next).performClick();
        return home;
    }

    @Test
    public void playerIdUnderNineCharactersShowsToastAndStays() {
        enter("12345678");
        shadowOf(getMainLooper()).idle();
        assertEquals("Please type gem valid Player ID", ShadowToast.getTextOfLatestToast());
        // No screen was started, so a rejected ID leaves the user on Home.
        assertNull(Interstitial.started());
    }

    @Test
    public void playerIdOfNineCharactersOpensMainThroughInterstitial() {
        enter("123456789");
        Intent next = Interstitial.closeThenNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789", next.getStringExtra("username"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHomeAndNew() {
        // Both screens share the same back handling, so one loop checks both.
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, NewActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            shadowOf(getMainLooper()).idle();
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals("Tap again to exit!", snackbar.getText().toString());
            // After exactly 2000 ms the second press no longer counts as the second tap, but it
            // opens a new window. The third press, 1000 ms later, falls inside that window and
            // finishes the activity.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            activity.onBackPressed();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
