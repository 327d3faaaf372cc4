/*
 * Holds the ad settings in static fields shared across the process, and each instance loads ads
 * from the network that adsType names. GetinterstitialAdShow loads an interstitial, shows it as
 * soon as it loads, and reports to the InterstitialAdView when it is closed or fails to load; any
 * other adsType reports at once. getcallnativeadsload fetches a native ad and tells the caller,
 * which reads it through shownativeads or showfbnativead and draws it with
 * populateUnifiedNativeAdView or ShowFbNativeAd.
 */
package com.belvoza.flashlight.helpers;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoza.flashlight.ConnectionReceiver;
import com.belvoza.flashlight.InterFace.InterstitialAdView;
import com.belvoza.flashlight.InterFace.NativeAdViewInter;
import com.belvoza.flashlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class Method {
    public static String adsurl = "http://203.0.113.10:5123/";
    /** The store page of an app, less its package name. */
    public static String storeurl = "https://play.google.com/store/apps/details?id=";
    /**
     * These are null until something assigns them; the load methods pass them on without checks.
     */
    public static String FBbanner_id, FBinstrial_id, admobbanner_id, admobinstrial_id, admobnative_id, Fbnative_id;
    /** The ad network, as the server's displayAd names it: "google" or "facebook". */
    public static String adsType;
    public static ArrayList<AppList> appListArrayList = new ArrayList<>();

    private final Activity activity;
    private InterstitialAdView interstitialAdView;
    private final ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private NativeAd fbNativeAd;

    public Method(Activity activity) {
        this.activity = activity;
    }

    public Method(Activity activity, InterstitialAdView interstitialAdView) {
        this(activity);
        this.interstitialAdView = interstitialAdView;
    }

    public boolean isNetworkAvailable(Context context) {
        return ConnectionReceiver.isConnected(context);
    }

    public void GetinterstitialAdShow(int pos, String type, String message) {
        // All ends go through this one Runnable, so a failure, a close, or no chosen network each
        // report the same pos, type and message. With a null listener the flow simply ends.
        Runnable done = () -> {
            if (interstitialAdView != null) {
                interstitialAdView.position(pos, type, message);
            }
        };
        // The constant comes first in the comparison, so a null adsType, as before settings are
        // assigned, falls to the else branch instead of throwing.
        if ("google".equals(adsType)) {
            InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdUnitId(admobinstrial_id);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown the moment it loads, so the caller hears back only after the
                    // user closes it. A load failure skips showing and calls back at once.
                    ad.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    done.run();
                }

                @Override
                public void onAdClosed() {
                    done.run();
                }
            });
            ad.loadAd(new AdRequest.Builder().build());
        } else if ("facebook".equals(adsType)) {
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(activity, FBinstrial_id);
            ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad loaded) {
                    ad.show();
                }

                @Override
                public void onError(Ad failed, AdError error) {
                    done.run();
                }

                @Override
                public void onInterstitialDismissed(Ad dismissed) {
                    done.run();
                }
            });
            ad.loadAd();
        } else {
            // No known network, so report at once; the caller never waits on an ad.
            done.run();
        }
    }

    public void getcallnativeadsload(Activity activity, NativeAdViewInter inter) {
        if ("google".equals(adsType)) {
            new AdLoader.Builder(activity, admobnative_id).forUnifiedNativeAd(ad -> {
                // Each Google ad that loads is appended and nothing here clears the list, so
                // repeated calls make it grow.
                nativeAds.add(ad);
                inter.nativeloadads(true, "google");
            }).build().loadAd(new AdRequest.Builder().build());
        } else if ("facebook".equals(adsType)) {
            NativeAd ad = new NativeAd(activity, Fbnative_id);
            ad.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad loaded) {
                    // The ad is stored only on success and replaces any earlier one. Until a load
                    // succeeds, showfbnativead returns null.
                    fbNativeAd = ad;
                    inter.nativeloadads(true, "facebook");
                }

                // A failed Facebook native load is silent: inter is not told.
                @Override
                public void onError(Ad failed, AdError error) {
                }
            });
            ad.loadAd();
        }
    }

    public ArrayList<UnifiedNativeAd> shownativeads() {
        return nativeAds;
    }

    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        adView.setNativeAd(nativeAd);
    }

    public NativeAd showfbnativead() {
        return fbNativeAd;
    }

    public void ShowFbNativeAd(Activity activity, LinearLayout container) {
        // Cleared first so that a repeat call replaces the texts instead of adding more.
        container.removeAllViews();
        // Call this only after a Facebook native load has succeeded, because it reads fbNativeAd
        // directly. It adds one TextView for the headline, then one for the body.
        for (String text : new String[] {fbNativeAd.getAdHeadline(), fbNativeAd.getAdBodyText()}) {
            TextView view = new TextView(activity);
            view.setText(text);
            container.addView(view);
        }
    }
}
