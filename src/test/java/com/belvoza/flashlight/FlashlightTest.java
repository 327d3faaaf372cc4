/*
 * Checks the flashlight and exit screens under Robolectric. The start button leads to
 * MainActivity, whose button toggles the torch of the first camera with a flash. Back there opens
 * AppExitActivity and finishes MainActivity. The exit screen's buttons rate the app, return to the
 * flashlight, or close.
 */
package com.belvoza.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import com.belvoza.flashlight.activities.MainActivity;
import com.belvoza.flashlight.helpers.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
    @Test
    public void startButtonOpensTheFlashlightWhoseButtonTurnsTheTorchOnAndOff() throws Exception {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" without a flash is listed first, so the test shows the search skips it and
        // picks "1".
        shadowOf(cameras).addCamera("0", noFlash);
        shadowOf(cameras).addCamera("1", flash);
        AppRun.server();
        // Set by hand because StartPage is started directly here, with no splash screen to fill
        // these fields.
        Method.adsType = "google";
        Method.admobinstrial_id = "admob-interstitial-1";
        Robolectric.setupActivity(StartPage.class).findViewById(R.id.startbtn).performClick();
        Button torch = AppRun.follow().findViewById(R.id.torch_btn);
        // Each click flips both camera "1"'s torch and the label, so two clicks end with the torch
        // off and "Turn on" shown.
        torch.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("1"));
        assertEquals("Turn off", torch.getText().toString());
        torch.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("1"));
        assertEquals("Turn on", torch.getText().toString());
    }

    @Test
    public void backOnTheFlashlightOpensTheExitPage() throws Exception {
        MainActivity flashlight = Robolectric.setupActivity(MainActivity.class);
        flashlight.onBackPressed();
        assertEquals(".AppExitActivity", AppRun.screen());
        assertTrue(flashlight.isFinishing());
    }

    @Test
    public void exitPage() throws Exception {
        Activity exit = Robolectric.setupActivity(AppExitActivity.class);
        // Back on the exit screen is swallowed and does not finish it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.tv_rateus).performClick();
        // The first tap on rate opens this package's market: link.
        assertEquals("market://details?id=com.belvoza.flashlight", AppRun.started().getDataString());
        // checkActivities(true) makes a start fail when no activity handles the intent. The second
        // tap therefore takes the path for a missing store and shows a toast.
        AppRun.app().checkActivities(true);
        exit.findViewById(R.id.tv_rateus).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // No returns to the flashlight and finishes the exit screen.
        exit.findViewById(R.id.tv_no).performClick();
        assertEquals(".activities.MainActivity", AppRun.screen());
        assertTrue(exit.isFinishing());
        // A fresh exit screen is built because the first is already finishing; Yes just finishes
        // it.
        exit = Robolectric.setupActivity(AppExitActivity.class);
        exit.findViewById(R.id.tv_yes).performClick();
        assertTrue(exit.isFinishing());
    }
}
