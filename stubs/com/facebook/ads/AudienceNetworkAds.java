// Stand-in for Facebook Audience Network: only what the app calls.
package com.facebook.ads;

import android.app.Application;
import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInAdsProcess(Context context) {
        return !context.getPackageName().equals(Application.getProcessName());
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
