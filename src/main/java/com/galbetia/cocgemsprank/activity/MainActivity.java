/*
 * Lets the user choose four amounts with seek bars and sends them, together with the username from
 * HomeActivity, to GeneratorActivity. Each bar's listener mirrors its progress into a text view,
 * and the click handler reads those text views rather than the bars. A bar that is never moved
 * therefore sends whatever text its view has in the layout. Navigation passes through the shared
 * interstitial when one is loaded.
 */
package com.galbetia.cocgemsprank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AdManager;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays null when the activity starts without extras; it is forwarded as is.
     */
    String username;

    TextView gemsText;
    TextView goldText;
    TextView elixirText;
    TextView darkElixirText;

    SeekBar gemsSeekBar;
    SeekBar goldSeekBar;
    SeekBar elixirSeekBar;
    SeekBar darkElixirSeekBar;

    Button generateButton;

    AdView adView;

    public void initAds() {
        adView = findViewById(R.id.AdView);
        AdManager.loadBanner(adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setup(this);
        setContentView(R.layout.activity_main);

        initAds();

        if (getIntent().getExtras() != null) {
            // A bundle that lacks the "username" key also leaves this null.
            username = getIntent().getExtras().getString("username");
        }

        gemsText = findViewById(R.id.gems_txt1);
        gemsSeekBar = findViewById(R.id.gems_seekbar);
        gemsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Fires for drags and for programmatic progress changes alike; the text becomes the
            // decimal progress, so a position of 250 shows "250".
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                gemsText.setText(String.valueOf(i));
            }
        });
        elixirText = findViewById(R.id.elixir_txt1);
        elixirSeekBar = findViewById(R.id.elixir_seekbar);
        elixirSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same mirroring as the gems bar, into the elixir label.
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                elixirText.setText(String.valueOf(i));
            }
        });
        goldText = findViewById(R.id.gold_tx1);
        goldSeekBar = findViewById(R.id.gold_seekbar);
        goldSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same mirroring, into the gold label.
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                goldText.setText(String.valueOf(i));
            }
        });
        darkElixirText = findViewById(R.id.delixir_txt1);
        darkElixirSeekBar = findViewById(R.id.delixir_seekbar);
        darkElixirSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same mirroring, into the dark elixir label.
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                darkElixirText.setText(String.valueOf(i));
            }
        });
        generateButton = findViewById(R.id.generate);
        generateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(MainActivity.this, GeneratorActivity.class);
                intent.putExtra("username", username);
                // Values travel as strings taken from the labels; the keys "gems", "seekbar_gold",
                // "elixir" and "delixir" must match the getStringExtra calls in GeneratorActivity.
                intent.putExtra("gems", gemsText.getText().toString());
                intent.putExtra("seekbar_gold", goldText.getText().toString());
                intent.putExtra("elixir", elixirText.getText().toString());
                intent.putExtra("delixir", darkElixirText.getText().toString());

                // The latest listener's onAdClosed() callback reloads the ad and opens the
                // generator. When isLoaded() is false, it opens at once.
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

    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.setup(this);
    }
}
