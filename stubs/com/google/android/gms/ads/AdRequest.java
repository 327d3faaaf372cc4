// Stand-in for Google Mobile Ads: a load is answered on the main thread, loaded
// when the ad unit id is non-empty, else failed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    static void answer(String adUnitId, Runnable loaded, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loaded.run();
            } else if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }
}
