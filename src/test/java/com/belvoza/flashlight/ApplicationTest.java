/*
 * Checks OwenApplication under Robolectric. A stored use_english flag switches the locale to
 * English on onCreate. getInstance returns the running app, and Audience Network is initialised
 * after the process is renamed to the ads process. Connectivity broadcasts reach the callback
 * given to setConnectReceiver.
 */
package com.belvoza.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    @Config(qualifiers = "de")
    public void useEnglishSettingSwitchesTheResourcesToEnglish() {
        OwenApplication app = (OwenApplication) RuntimeEnvironment.getApplication();
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // commit, not apply, so the flag is written before onCreate reads it.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("use_english", true).commit();
        // Called again by hand because the app was already created before the flag existed.
        app.onCreate();
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void instanceIsTheRunningAppAndAudienceNetworkCheckRan() {
        assertSame(RuntimeEnvironment.getApplication(), OwenApplication.getInstance());
        // The launch in the default process left the network uninitialised.
        assertFalse(AudienceNetworkAds.isInitialized());
        // The ads process name sends the second onCreate down the initialising path.
        ShadowApplication.setProcessName("com.belvoza.flashlight:ads");
        OwenApplication.getInstance().onCreate();
        assertTrue(AudienceNetworkAds.isInitialized());
    }

    @Test
    public void connectivityChangesReachTheCallback() throws Exception {
        List<Boolean> heard = new ArrayList<>();
        OwenApplication app = OwenApplication.getInstance();
        app.setConnectReceiver(heard::add);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With no active network, the first report must be false.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so the test idles it until the
        // callback fires. In order, the two reports are [false, true].
        AppRun.until(() -> heard.size() == 1);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.until(() -> heard.size() == 2);
        assertEquals(List.of(false, true), heard);
    }
}
