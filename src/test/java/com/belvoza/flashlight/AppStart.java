/*
 * Runs the app end to end under Robolectric against the test server. It starts with SplashActivity
 * and follows each activity it starts until none starts within three seconds. Then it prints the
 * last screen's class name and every non-empty text in its views.
 */
package com.belvoza.flashlight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, not a test: runs each screen that the app opens; prints the last. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRun.server();
        AppRun.wait = 3000;
        Activity front = Robolectric.setupActivity(SplashActivity.class);
        // follow returns null after the wait, so the loop stops at the first three seconds in
        // which nothing starts.
        for (Activity next = front; next != null; next = AppRun.follow()) {
            front = next;
        }
        System.out.println("Screen in front: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks depth-first; the loop condition stops at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
