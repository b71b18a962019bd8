/*
 * Base class for the job tests, run under Robolectric. Before each test it creates Firebase's init
 * provider and starts StandIns; after each it clears the Firebase instances so the next test can
 * initialise them again. Its static helpers open screens from MainActivity, wait for background
 * work by running the main looper, read started intents, count service calls, find received mail,
 * cut the network and tap list rows by flat position.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import javax.mail.internet.MimeMessage;

import standin.StandIns;

/**
 * Does the host's part for every job test: creates Firebase's init provider, starts the stand-ins
 * of stubs/ and points the app's settings at them. Also holds the helpers the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    @Before
    public void startHost() {
        // Creating FirebaseInitProvider initialises the default FirebaseApp, as happens when the
        // app starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.velrinex.pec.firebaseinitprovider");
        StandIns.start();
    }

    @After
    public void stopHost() {
        // Without this, the next test's provider would find the previous test's FirebaseApp still
        // registered.
        FirebaseApp.clearInstancesForTest();
    }

    /** Runs the main looper until the condition holds, so that background tasks can post back. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A limit of 15 seconds; with a 20 ms sleep between checks, that is about 750 checks.
        long end = System.currentTimeMillis() + 15000;
        // Running the looper once first lets work that is already posted count before the first
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The sleep gives background threads time to run; idle() then delivers whatever they
            // posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the screen from the intent (null: a plain start) and runs the main looper. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the dashboard, taps the tile (or the drawer item) and opens the screen it starts. */
    static <T extends Activity> T fromMain(int id, boolean drawer, Class<T> screen) {
        MainActivity main = open(MainActivity.class, null);
        if (drawer) {
            // The drawer path calls the navigation listener directly instead of clicking the menu
            // item.
            main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
        } else {
            main.findViewById(id).performClick();
        }
        // Robolectric records a started activity but does not launch it, so the target screen is
        // built from the recorded intent.
        return open(screen, started(main, screen));
    }

    /** The intent the activity started last, checked to be for the class to. */
    static Intent started(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns, so the next call sees a later
        // intent, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until a mail whose content contains text has arrived and returns it. */
    static MimeMessage mailContaining(String text) throws Exception {
        // A one-element array, because the lambda can only capture a variable that is effectively
        // final.
        MimeMessage[] found = new MimeMessage[1];
        waitUntil(() -> {
            for (MimeMessage m : StandIns.mail.getReceivedMessages()) {
                try {
                    // If several messages match, the last one in the list is returned.
                    if (String.valueOf(m.getContent()).contains(text)) found[0] = m;
                } catch (Exception e) {
                    // getContent throws checked exceptions, which BooleanSupplier cannot declare,
                    // so they are rethrown as AssertionError.
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** How often the DataService stand-in has served the operation. */
    static int calls(String op) {
        // Returns 0 for an operation that was never served.
        return StandIns.service.calls.getOrDefault(op, 0);
    }

    /** Marks every network of the app disconnected. */
    static void offline(Activity a) {
        ConnectivityManager cm = (ConnectivityManager) a.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            // Each network keeps its type but is marked disconnected through the
            // ConnectivityManager shadow.
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Lays the screen out and taps the list row at flat position pos. */
    static void tapRow(Activity a, ListView list, int pos) {
        View root = a.findViewById(android.R.id.content);
        // The list has child views only after it is measured and laid out; a fixed 1080 by 1920
        // screen keeps row positions the same on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // getChildAt indexes the visible children, so the flat position is shifted by the first
        // visible position; a row that is off screen gives a null view.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
