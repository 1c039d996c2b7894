package com.lorlelix.royalestickers2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.whatsapp.WhatsApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * Runs the app in Robolectric against the stand-ins: the web API on this machine's port 443 (host
 * names mapped by the pom's jdk.net.hosts.file) and WhatsApp installed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static ApiServer server;
    /** The MainActivity a test keeps running; ended after the test. */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startStandIns() throws Exception {
        if (server == null) {
            try {
                server = ApiServer.start(443);
            } catch (java.net.BindException alreadyServing) {
                // Another sandbox of this JVM started it.
            }
        }
        WhatsApp.install(RuntimeEnvironment.getApplication());
    }

    /** Ends the activity, so a later night-mode change in this JVM does not recreate it. */
    @After
    public void endActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity started from the launcher's intent, as the user starts the app. */
    protected static ActivityController<MainActivity> launchMain() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** No connection: stops the API stand-in; startStandIns() starts it again. */
    protected static void stopApi() {
        server.close();
        server = null;
    }

    /** Runs the main looper (and its delayed posts) until the condition holds or 20 s have passed. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
