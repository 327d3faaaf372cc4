package com.belvoza.flashlight.InterFace;

/** Told when an interstitial asked for at a position is over: closed, or failed to load. */
public interface InterstitialAdView {
    void position(int pos, String type, String message);
}
