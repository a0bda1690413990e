// Stand-in for Google Mobile Ads' AdListener: onAdClosed() is called when a shown interstitial is
// closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
