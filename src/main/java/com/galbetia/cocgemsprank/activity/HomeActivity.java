/*
 * Collects a player ID and forwards it to MainActivity, passing through the shared interstitial
 * first when one is loaded. Leaving the screen takes two back presses within two seconds, with a
 * snackbar prompt after the first.
 */
package com.galbetia.cocgemsprank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AdManager;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends AppCompatActivity {

    EditText usernameInput;
    Button nextButton;
    RelativeLayout rootLayout;
    /**
     * Set by the first back press and cleared by a task posted 2000 ms later; a second press while
     * it is still true exits.
     */
    boolean exitPending = false;
    Snackbar snackbar;

    AdView adView;

    public void initAds() {
        adView = findViewById(R.id.AdView);
        AdManager.loadBanner(adView);
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            snackbar = Snackbar.make(rootLayout, "Tap again to exit!", Snackbar.LENGTH_SHORT);
            snackbar.show();
            // The Handler attaches to the main thread's looper because onBackPressed runs there,
            // so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setup(this);
        setContentView(R.layout.activity_home);
        initAds();
        rootLayout = findViewById(R.id.RelativeLayout);
        usernameInput = findViewById(R.id.username);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = usernameInput.getText().toString();
                // Any input of nine or more characters passes, spaces included; "12345678" (eight
                // characters) shows the toast and stays on this screen.
                if (username.length() >= 9) {
                    final Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                    intent.putExtra("username", username);
                    if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                        AdManager.interstitialAd.show();
                        // Each click installs a fresh listener on the shared static interstitial.
                        // Its onAdClosed() callback reloads the ad and then starts MainActivity.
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
                } else {
                    // On a rejected ID the screen stays put and no ad is shown.
                    Toast.makeText(HomeActivity.this, "Please type gem valid Player ID", Toast.LENGTH_SHORT).show();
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
