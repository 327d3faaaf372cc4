package com.belvoza.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvoza.flashlight.helpers.Method;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/** Runs the app against the stand-in server. */
final class AppRun {
    static StubServer server;
    /** How long to wait for the app, in milliseconds. */
    static long wait = 20000;

    /** Starts the stand-in server, points both settings at it, clears adsType. */
    static void server() throws Exception {
        server = new StubServer();
        wait = 20000;
        Method.adsurl = server.url();
        Method.storeurl = server.url() + "store?id=";
        Method.adsType = null;
    }

    /** The ad settings that the server gives this app. */
    static JSONObject ads() throws Exception {
        return server.data.getJSONObject("ads").getJSONArray("com.belvoza.flashlight").getJSONObject(0);
    }

    /** Runs the main looper until done, for the wait at most; answers done. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + wait; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The next started intent, or null if none comes in time. */
    static Intent started() throws InterruptedException {
        until(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    /** The next started activity's short class name, or null. */
    static String screen() throws InterruptedException {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Brings up the next started activity, or answers null. */
    static Activity follow() throws Exception {
        Intent intent = started();
        return intent == null ? null
                : Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
