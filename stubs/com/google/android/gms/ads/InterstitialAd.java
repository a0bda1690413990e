// Stand-in for Google Mobile Ads' InterstitialAd: loading with a request makes an ad ready
// (isLoaded()); showing it (show()) uses it up, draws nothing and reports it closed at once,
// through the main thread's queue, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {

    private final Handler handler;
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        ready = request != null;
    }

    public boolean isLoaded() {
        return ready;
    }

    public void show() {
        ready = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
