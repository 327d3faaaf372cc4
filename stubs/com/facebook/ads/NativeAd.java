// Stand-in for Facebook Audience Network: a native ad of plain text.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdHeadline() {
        return "Facebook ad " + placementId;
    }

    public String getAdBodyText() {
        return "A native ad of the placement " + placementId;
    }
}
