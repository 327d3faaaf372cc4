// Stand-in for Facebook Audience Network: an ad, loaded on the main thread when its
// placement id is non-empty, else failed.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    final String placementId;
    AdListener listener;
    boolean loaded;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }
}
