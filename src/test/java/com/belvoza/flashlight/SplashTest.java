/*
 * Checks how SplashActivity reaches StartPage under Robolectric, with a fresh test server for each
 * test. Online, it copies the server's ad settings into Method's static fields and opens
 * StartPage. A newer store version raises an update dialog. Offline, after an API error, or with a
 * malformed answer, it still reaches StartPage. AppRun.server also clears adsType, so a value from
 * one test does not carry into the next.
 */
package com.belvoza.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;

import com.belvoza.flashlight.helpers.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, giving each one its own server data and the default wait.
        AppRun.server();
    }

    @Test
    public void onlineTakesTheServersAdSettingsThenStartPage() throws Exception {
        AppRun.server.data.getJSONObject("versions").put("com.belvoza.flashlight", "Varies with device");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
        assertEquals("google", Method.adsType);
        assertEquals("admob-interstitial-1", Method.admobinstrial_id);
        assertEquals("fb-native-1", Method.Fbnative_id);
    }

    @Test
    public void facebookInterstitialClosesThenStartPage() throws Exception {
        // displayAd set to facebook sends the splash interstitial down the Facebook branch.
        AppRun.ads().put("displayAd", "facebook");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
    }

    @Test
    public void interstitialThatFailsToLoadStillLeadsToStartPageOnce() throws Exception {
        AppRun.ads().put("popUp", "");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
        AppRun.wait = 1000;
        // With a one-second wait, a second screen() must find no further start, so the failure
        // path opens StartPage exactly once.
        assertNull(AppRun.screen());
    }

    @Test
    public void newerStoreVersionAsksToUpdate() throws Exception {
        AppRun.server.data.getJSONObject("versions").put("com.belvoza.flashlight", "1.0.1");
        // Each button gets its own splash run, because both buttons end it.
        for (int button : new int[] {R.id.btnyes, R.id.btnno}) {
            Activity splash = Robolectric.setupActivity(SplashActivity.class);
            AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Reset so that the next run's wait does not find this dialog.
            ShadowAlertDialog.reset();
            // The dialog cannot be cancelled, so the user must press one of its buttons.
            assertFalse(shadowOf(dialog).isCancelable());
            if (button == R.id.btnyes) {
                dialog.findViewById(button).performClick();
                assertEquals("market://details?id=com.belvoza.flashlight", AppRun.started().getDataString());
                continue;
            }
            // No leads to System.exit. This manager throws on exit, so the call surfaces as a
            // SecurityException the test can catch instead of ending the JVM. It allows every
            // other permission.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission permission) {}

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit");
                }
            });
            try {
                assertThrows(SecurityException.class, () -> dialog.findViewById(button).performClick());
            } finally {
                // Removed in finally, so a failing assert cannot leave exit blocked for later
                // tests.
                System.setSecurityManager(null);
            }
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void offlineGoesStraightToStartPage() throws Exception {
        // No active network takes the offline path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
    }

    @Test
    public void apiServerErrorChecksTheStoreThenFadesToStartPage() throws Exception {
        // Points the API at a path that fails, for the server-error case.
        Method.adsurl += "down/";
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
        // The fade_in enter transition marks the direct path to StartPage that the error case
        // takes.
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void malformedAnswerOnlineGoesThroughTheSplashInterstitial() throws Exception {
        AppRun.server.data.getJSONObject("ads").put("com.belvoza.flashlight", "not json");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(".StartPage", AppRun.screen());
        // Not fade_in: a malformed answer while online still goes through the splash interstitial,
        // unlike the error path.
        assertNotEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }
}
