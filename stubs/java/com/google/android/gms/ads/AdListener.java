// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: callbacks that do
// nothing by default (subclasses call super).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
