package com.belvoza.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belvoza.flashlight.helpers.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    private JSONObject adSettings() throws Exception {
        return server.data.getJSONObject("ads").getJSONArray("com.belvoza.flashlight").getJSONObject(0);
    }

    private String startedScreen() throws Exception {
        Intent intent = AppRun.started();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void onlineTakesTheServersAdSettingsThenStartPage() throws Exception {
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", startedScreen());
        assertEquals("google", Method.adsType);
        assertEquals("admob-interstitial-1", Method.admobinstrial_id);
        assertEquals("fb-native-1", Method.Fbnative_id);
    }

    @Test
    public void facebookInterstitialClosesThenStartPage() throws Exception {
        adSettings().put("displayAd", "facebook");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", startedScreen());
    }

    @Test
    public void interstitialThatFailsToLoadStillLeadsToStartPageOnce() throws Exception {
        adSettings().put("popUp", "");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", startedScreen());
        AppRun.wait = 1000;
        assertNull(startedScreen());
    }

    @Test
    public void newerStoreVersionAsksToUpdate() throws Exception {
        server.data.getJSONObject("versions").put("com.belvoza.flashlight", "2.0");
        for (int button : new int[] {R.id.btnyes, R.id.btnno}) {
            Activity splash = Robolectric.setupActivity(SplashActivity.class);
            AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ShadowAlertDialog.reset();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            if (button == R.id.btnyes) {
                dialog.findViewById(button).performClick();
                assertEquals("market://details?id=com.belvoza.flashlight", AppRun.started().getDataString());
                continue;
            }
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission permission) {}

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                assertThrows(SecurityException.class, () -> dialog.findViewById(button).performClick());
            } finally {
                System.setSecurityManager(null);
            }
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void apiServerErrorChecksTheStoreThenFadesToStartPage() throws Exception {
        Method.adsurl = server.url() + "down/";
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", startedScreen());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void malformedAnswerOnlineGoesThroughTheSplashInterstitial() throws Exception {
        server.data.getJSONObject("ads").put("com.belvoza.flashlight", "not json");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", startedScreen());
        assertNotEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }
}
