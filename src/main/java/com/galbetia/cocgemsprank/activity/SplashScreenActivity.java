/*
 * Prepares the shared ad request and interstitial, then decides which screen comes next. With
 * network access, ConfigLoadTask fetches a JSON config on a background thread and copies its "coc"
 * value into remoteFlag. onPostExecute then waits one second and opens HomeActivity for "true" or
 * NewActivity for anything else, finishing the splash either way. Without network, a
 * non-cancelable dialog offers only Retry, which recreates the activity and repeats the check.
 */
package com.galbetia.cocgemsprank.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.galbetia.cocgemsprank.R;
import com.galbetia.cocgemsprank.util.AdManager;
import com.galbetia.cocgemsprank.util.AppHelper;
import com.galbetia.cocgemsprank.util.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Starts as "" so a failed fetch, bad JSON or a missing key all lead to NewActivity; it is
     * written on the background thread and read on the main thread after the task completes.
     */
    String remoteFlag = "";

    /**
     * Left empty so back presses do nothing during the splash.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setup(this);
        setContentView(R.layout.activity_splash_screen);
        // Must come before initInterstitial, whose first load passes the shared request and would
        // otherwise pass null.
        AdManager.buildRequest();
        AdManager.initInterstitial(this);

        if (AppHelper.isNetworkAvailable(this)) {
            new ConfigLoadTask().execute();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("No internet connection")
                    .setMessage("You need an active internet connection to use this application")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // recreate reruns onCreate, so the ad setup and the network check both
                            // run again.
                            recreate();
                        }
                    })
                    .setCancelable(false)
                    .show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.setup(this);
    }

    private class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            HttpFetcher fetcher = new HttpFetcher();
            // HttpFetcher blocks, so this call stays in doInBackground; on failure it returns null
            // and the else branch logs it.
            String jsonStr = fetcher.fetchUrl("http://config.example/app/new.json");
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws when the key is missing and converts a JSON boolean true to
                    // the string "true"; the exception is caught and remoteFlag keeps its earlier
                    // value.
                    remoteFlag = jsonObj.getString("coc");
                    Log.v("JSON", "> ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            showNextScreen(result);
        }

        // The remote flag decides which screen follows the splash
        protected void showNextScreen(Void result) {
            // The superclass onPostExecute is called here instead of from onPostExecute itself.
            super.onPostExecute(result);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The comparison is exact and case-sensitive, so "True" or " true" leads to
                    // NewActivity.
                    if (remoteFlag.equals("true")) {
                        startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                        SplashScreenActivity.this.finish();
                    } else {
                        startActivity(new Intent(SplashScreenActivity.this, NewActivity.class));
                        SplashScreenActivity.this.finish();
                    }
                }
            }, 1000);
        }
    }
}
