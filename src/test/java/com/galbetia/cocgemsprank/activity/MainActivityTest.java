/*
 * Checks that MainActivity mirrors each of its four seek bars in a text field. It also checks that
 * the generate button passes the player ID and the four values, as strings, through the
 * interstitial to GeneratorActivity.
 */
package com.galbetia.cocgemsprank.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbetia.cocgemsprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void seekBarsShowTheirValuesAndGenerateSendsThem() {
        Interstitial.ready();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("username", "123456789");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        int[] bars = {R.id.gems_seekbar, R.id.gold_seekbar, R.id.elixir_seekbar, R.id.delixir_seekbar};
        int[] texts = {R.id.gems_txt1, R.id.gold_tx1, R.id.elixir_txt1, R.id.delixir_txt1};
        // Progress 10, 11, 12 and 13 on gems, gold, elixir and dark elixir gives each bar a
        // distinct value, so a swapped text field or extra fails.
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) main.findViewById(bars[i])).setProgress(10 + i);
            // The text updates during setProgress itself; no looper run is needed before reading
            // it.
            assertEquals(String.valueOf(10 + i), ((TextView) main.findViewById(texts[i])).getText().toString());
        }

        main.findViewById(R.id.generate).performClick();
        // The click consumes the loaded ad, and GeneratorActivity starts only after the close
        // callback runs.
        Intent next = Interstitial.closeThenNext();
        assertEquals(GeneratorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789", next.getStringExtra("username"));
        assertEquals("10", next.getStringExtra("gems"));
        // Gold travels under seekbar_gold, the same key GeneratorActivityTest supplies.
        assertEquals("11", next.getStringExtra("seekbar_gold"));
        assertEquals("12", next.getStringExtra("elixir"));
        assertEquals("13", next.getStringExtra("delixir"));
    }
}
