/*
 * Plays a timed fake console sequence built from the amounts passed in the launch intent, then
 * reveals a result panel with a share button. onCreate reads the extras, builds consoleLines with
 * those amounts embedded, binds the views and calls startProgress last. A background thread then
 * raises step from 1 to 39 every 500 ms and posts each value to the main-thread handler. Each
 * posted task updates the status label through updateStatus and appends the matching console line
 * through appendConsoleLine. At step 39 the progress views are hidden and the result layout is
 * shown. The share button leads to LastActivity, passing through the shared interstitial when one
 * is loaded.
 */
package com.galbetia.cocgemsprank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AdManager;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class GeneratorActivity extends AppCompatActivity {

    /**
     * Indexed directly by step, so it needs an entry for every value from 1 to 39; index 0 is
     * never posted, and the array's trailing empty entry at 40 is never reached.
     */
    String[] consoleLines;
    String username;
    String gems;
    String gold;
    String elixirAmount;
    String darkElixirAmount;
    /**
     * Written only by the loop in startProgress; posted tasks read their own captured copy rather
     * than this field.
     */
    int step = 0;
    Handler handler = new Handler();
    TextView console;
    ScrollView consoleScroll;
    String consoleText;
    ProgressBar progressBar;
    TextView progressText;
    LinearLayout resultLayout;
    TextView resultText;
    Button shareButton;
    String generatedResult;

    AdView adView;

    /**
     * Only the listed step values change the label; any other step leaves the previous text in
     * place, so step 7 still shows "Working..." from step 5.
     */
    private void updateStatus(int step) {
        if (step == 5) {
            progressText.setText("Working...");
        } else if (step == 10) {
            progressText.setText("Requesting server...");
        } else if (step == 15) {
            progressText.setText("Attemping Connection for " + username + "...");
        } else if (step == 20) {
            progressText.setText("Waiting for server...");
        } else if (step == 23) {
            progressText.setText("Connection established");
        } else if (step == 26) {
            progressText.setText("Connected to: " + username);
        } else if (step == 32) {
            progressText.setText("User verification success");
        } else if (step == 36) {
            progressText.setText("Generating resources...");
        } else if (step == 39) {
            // Step 39 is the final value the loop posts, so this branch runs exactly once per
            // progress run and ends the animation.
            generatedResult = generateCode();
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // With extras gems "500", gold "2000", elixir "0" and delixir "0", the inserted text
            // reads "500 Gems, 2000 Gold, 0 Elixir and 0 Dark Elixir"; when no extras arrived,
            // each missing field concatenates as "null".
            resultText.setText(String.format(getResources().getString(R.string.tv_result), gems + " Gems, " + gold + " Gold, " + elixirAmount + " Elixir and " + darkElixirAmount + " Dark Elixir"));
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the whole current console text back and rewrites it with the new line added, so each
     * entry gets a leading space and a blank line after it; the scroll then moves to the bottom.
     */
    private void appendConsoleLine(int step) {
        consoleText = console.getText().toString();
        console.setText(consoleText + " " + consoleLines[step] + " \n\n");
        consoleScroll.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * nextInt(10) yields 0..9, and every nonzero draw is lowered by one, so the result lies in
     * 0..8 and draws 0 and 1 both return 0; for example, a draw of 5 returns 4, which selects '5'
     * in generateCode.
     */
    private int randomIndex() {
        int rand = new Random().nextInt("1234567890".length());
        if (rand != 0) {
            rand -= 1;
        }
        return rand;
    }

    /**
     * The worker thread only counts and sleeps; every view change is posted to handler, which was
     * created on the main thread with the activity, so all UI work runs there.
     */
    public void startProgress() {
        new Thread(new Runnable() {
            public void run() {
                // The bound is checked before the increment, so the last value posted is exactly
                // 39, matching the final branch in updateStatus.
                while (step < 39) {
                    step += 1;
                    // The posted task gets the step it was posted for, however late it runs.
                    final int postedStep = step;
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            updateStatus(postedStep);
                            appendConsoleLine(postedStep);
                        }
                    });
                    try {
                        // 39 posts at 500 ms spacing make the sequence last about 19.5 seconds; an
                        // interrupt only prints the trace and the loop keeps going.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds six characters, each picked from the digit string at an index returned by
     * randomIndex.
     */
    public String generateCode() {
        StringBuffer codeBuf = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            codeBuf.append("1234567890".charAt(randomIndex()));
        }
        return codeBuf.toString();
    }

    public void initAds() {
        adView = findViewById(R.id.AdView);
        AdManager.loadBanner(adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setup(this);
        setContentView(R.layout.activity_generator);

        initAds();

        // Without extras, all five fields stay null and show up as "null" in the console lines and
        // the result text.
        if (getIntent().getExtras() != null) {
            username = getIntent().getStringExtra("username");
            gems = getIntent().getStringExtra("gems");
            // The key "seekbar_gold" must match the one MainActivity puts for the gold amount.
            gold = getIntent().getStringExtra("seekbar_gold");
            elixirAmount = getIntent().getStringExtra("elixir");
            darkElixirAmount = getIntent().getStringExtra("delixir");
        }

        // Position in this array is the step at which a line is printed; inserting or removing an
        // entry shifts every later line, including "Congratulations! " at index 39.
        consoleLines = new String[]{
                "",
                ">Preparing generator",
                ">Importing Packets",
                ">@Clash_of_Clans server imported",
                ">@Clash_of_Clans server 2017 imported",
                ">@Clash_of_Clans server v1.0 imported",
                ">@REQUIRE, @Clash_of_Clans!",
                ">._Server.authentication",
                ">Response:  Authenticated.",
                ">@NEXT, Waiting for server",
                ">Clash_of_Clans server@COMUNICATE!",
                ">@REQUIRE, @Clash_of_Clans*!",
                ">._Server.authenticate()",
                ">USER IS CONNECTED!",
                ">SERVER RESPONSE IS OK",
                ">ACCESS ACCOUNT: COC",
                ">MEMORY LOADED CORRECTLY",
                ">PREARING PACKETS #Clash_of_Clans_v1.1.0",
                ">C_ CONTAINS 15900 PACKETS",
                ">C_ LISTENING ON PORT 44",
                ">C_ IS COLLECTING TOKENS",
                ">C_ IS BACK WITH 80 TOKENS",
                ">C_ WAIT 50ms",
                ">C_ PACKING",
                ">C_ IS calculating " + gems + " GEMS",
                ">C_ IS calculating " + gold + " GOLD",
                ">C_ IS calculating " + elixirAmount + " ELIXIR",
                ">C_ IS calculating " + darkElixirAmount + " DARK ELIXIR",
                ">C_FINISHED",
                ">@SAVE FOR C_!",
                ">#MEMORY IS FREE",
                ">ACCESS TO SERVER!",
                ">SERVER RESPONSE IS READY.",
                ">ACCESS POINT: COC",
                ">MEMORY LOADED CORRECTLY",
                ">PREPRARING TO INJECT #Clash_of_Clans server v1.1.0",
                ">GENERATOR IS IN WAITING MODE",
                ">NOTES: SESSION VERFIED",
                ">WAITING FOR USER",
                "Congratulations! ",
                ""
        };

        console = findViewById(R.id.console);


        consoleScroll = findViewById(R.id.scrollview);
        // Blocks manual scrolling of the console
        consoleScroll.setOnTouchListener(new View.OnTouchListener() {

            // Returning true consumes every touch before the ScrollView can handle it, while the
            // fullScroll calls from appendConsoleLine still move it.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.progress);
        resultLayout = findViewById(R.id.linearResult);
        resultText = findViewById(R.id.result);
        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(GeneratorActivity.this, LastActivity.class);
                // Each click replaces the listener on the shared interstitial. Its onAdClosed()
                // callback reloads the ad and then opens LastActivity. When isLoaded() is false,
                // LastActivity opens at once.
                if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                    AdManager.interstitialAd.show();
                    AdManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdManager.loadInterstitial();
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(intent);
                }
            }
        });
        // Called after every view is bound, because the posted tasks use the console, progress and
        // result views.
        startProgress();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the same setup again on every return to the foreground, in addition to the call in
        // onCreate.
        AppHelper.setup(this);
    }
}
