/*
 * Alternate landing screen that the splash screen opens when the remote flag is not "true". It
 * loads a banner and uses the same two-press back exit as HomeActivity, anchoring its snackbar on
 * rootLayout.
 */
package com.galbetia.cocgemsprank.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.google.android.gms.ads.AdView;
import com.galbetia.cocgemsprank.util.AdManager;

public class NewActivity extends AppCompatActivity {

    RelativeLayout rootLayout;
    Snackbar snackbar;
    /**
     * True only during the 2000 ms after a first back press; a second press in that window exits.
     */
    boolean exitPending = false;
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
            // Uses rootLayout, which onCreate binds after setContentView.
            snackbar = Snackbar.make(rootLayout, "Tap again to exit!", Snackbar.LENGTH_SHORT);
            snackbar.show();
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
        setContentView(R.layout.activity_new);
        initAds();
        rootLayout = findViewById(R.id.RelativeLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.setup(this);
    }
}
