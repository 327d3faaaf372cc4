// Stand-in for Facebook Audience Network: a loaded interstitial's
// show reports it dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        ((InterstitialAdListener) listener).onInterstitialDismissed(this);
        return true;
    }
}
