/*
 * Drives GeneratorActivity under Robolectric from start to finish with the four resource amounts
 * as extras, then checks which status texts showed, the console log, the final result line, and
 * that the share button leads through the interstitial to LastActivity. The test polls the main
 * looper against the wall clock and does not advance a virtual clock. It records each status text
 * with the activity's step field at the moment the text first appears.
 */
package com.galbetia.cocgemsprank.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbetia.cocgemsprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeneratorActivityTest {

    @Test
    public void consoleRunsToTheResultAndShareOpensLast() throws InterruptedException {
        // Loads the shared interstitial first, so the share click later finds an ad ready and
        // closeThenNext can assert that the click used it up.
        Interstitial.ready();
        // All extras are strings, matching what MainActivity sends; gold goes under the key
        // seekbar_gold while the other amounts use plain names.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GeneratorActivity.class)
                .putExtra("username", "123456789").putExtra("gems", "10").putExtra("seekbar_gold", "11")
                .putExtra("elixir", "12").putExtra("delixir", "13");
        GeneratorActivity generator = Robolectric.buildActivity(GeneratorActivity.class, start).setup().get();
        TextView status = generator.findViewById(R.id.progress);
        View result = generator.findViewById(R.id.linearResult);

        // Each status text with the step at which it first shows; a step is 500 ms of real time.
        Map<String, Integer> steps = new LinkedHashMap<>();
        // Polls every 20 ms until the result panel is visible and fails through the assertion
        // after 40 s. The last expected text shows at step 36, about 18 s in, so the limit leaves
        // room.
        for (long end = System.currentTimeMillis() + 40000; result.getVisibility() != View.VISIBLE; Thread.sleep(20)) {
            assertTrue("the generator did not finish", System.currentTimeMillis() < end);
            // Runs whatever the activity has posted to the main looper so far; without it no
            // status text or visibility change would ever take effect.
            shadowOf(getMainLooper()).idle();
            if (status.length() > 0) {
                // putIfAbsent keeps only the first step at which a text shows, so a text that
                // stays on screen across many polls is recorded once.
                steps.putIfAbsent(status.getText().toString(), generator.step);
            }
        }
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("Working...", 5);
        expected.put("Requesting server...", 10);
        expected.put("Attemping Connection for 123456789...", 15);
        expected.put("Waiting for server...", 20);
        expected.put("Connection established", 23);
        expected.put("Connected to: 123456789", 26);
        expected.put("User verification success", 32);
        expected.put("Generating resources...", 36);
        // Map equality compares keys and values but not order, so this pins each text's first step
        // and fails if any extra text appeared.
        assertEquals(expected, steps);

        String console = ((TextView) generator.findViewById(R.id.console)).getText().toString();
        // The console echoes each amount in the order gems, gold, elixir, dark elixir, with blank
        // lines between them.
        assertTrue(console.contains(">C_ IS calculating 10 GEMS \n\n >C_ IS calculating 11 GOLD \n\n"
                + " >C_ IS calculating 12 ELIXIR \n\n >C_ IS calculating 13 DARK ELIXIR \n\n"));
        assertTrue(console.endsWith(" Congratulations!  \n\n"));
        // When the run ends, both the status text and the progress bar are hidden.
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.GONE, generator.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Generated: 10 Gems, 11 Gold, 12 Elixir and 13 Dark Elixir",
                ((TextView) generator.findViewById(R.id.result)).getText().toString());

        // Nothing starts on the click itself; LastActivity opens only once the ad's close callback
        // runs on the looper.
        generator.findViewById(R.id.btnShare).performClick();
        assertEquals(LastActivity.class.getName(), Interstitial.closeThenNext().getComponent().getClassName());
    }
}
