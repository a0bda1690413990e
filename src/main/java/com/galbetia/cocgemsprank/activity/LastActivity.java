/*
 * Final screen: a rate button calls AppHelper.rateApp, after the shared interstitial is shown and
 * closed when one is loaded, and a banner loads with the screen.
 */
package com.galbetia.cocgemsprank.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AdManager;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class LastActivity extends AppCompatActivity {

    Button rateButton;

    AdView adView;

    /**
     * Depends on AdManager.buildRequest having run on the splash screen, since loadBanner passes
     * the shared request as it stands.
     */
    public void initAds() {
        adView = findViewById(R.id.AdView);
        AdManager.loadBanner(adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setup(this);
        setContentView(R.layout.activity_last);
        initAds();
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating is reached either way. It happens immediately when isLoaded() is false,
                // otherwise from the listener's onAdClosed() callback after the interstitial is
                // reloaded.
                if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                    AdManager.interstitialAd.show();
                    AdManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdManager.loadInterstitial();
                            AppHelper.rateApp(LastActivity.this);
                        }
                    });
                } else {
                    AppHelper.rateApp(LastActivity.this);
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
