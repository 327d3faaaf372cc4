// Stand-in for Google Mobile Ads: a loaded interstitial's show
// reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The context goes unused and nothing is ever drawn, unlike the library's full-screen ad.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener);
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
