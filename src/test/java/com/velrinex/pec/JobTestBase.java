package com.velrinex.pec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Does the host's part for every job test: creates Firebase's init provider, starts the stand-ins
 * of stubs/ and points the app's settings at them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    @Before
    public void startHost() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.velrinex.pec.firebaseinitprovider");
        StandIns.start();
    }

    @After
    public void stopHost() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Runs the main looper until the condition holds, so that background tasks can post back. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
