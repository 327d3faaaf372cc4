package com.belvoza.flashlight.InterFace;

/** Told when a native ad of the network adNetwork ("google" or "facebook") has loaded. */
public interface NativeAdViewInter {
    void nativeloadads(boolean isLoaded, String adNetwork);
}
