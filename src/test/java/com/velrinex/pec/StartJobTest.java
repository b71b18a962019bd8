/*
 * Robolectric tests of app start and MainActivity's navigation. startMain builds MainActivity and
 * caches its drawer, which the drawer helpers need, so each test calls it first. openDrawer and
 * tapDrawerItem act through the real toolbar button and drawer row views. They then run frames, so
 * the drawer's animation has finished before its state is asserted. Drawer taps are checked
 * through the intents and transitions that MainActivity's shadow records. The topic test resets
 * Firebase's static state before starting MainActivity.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The start: the splash screen, MainActivity's drawer, its items, Back, the channel and the topic. */
public class StartJobTest extends JobTestBase {

    /**
     * Set by startMain; every drawer helper reads main and drawer, so none may run before it.
     */
    private MainActivity main;
    private DrawerLayout drawer;

    private void startMain() {
        main = open(MainActivity.class, null);
        drawer = main.findViewById(R.id.drawer_layout);
    }

    /** Taps the toolbar's navigation button, as the user opens the drawer. */
    private void openDrawer() {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // The navigation button is found by type rather than id, and every ImageButton child of
        // the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames();
    }

    /** Runs the drawer's animation frames (Robolectric draws nothing, so nothing calls computeScroll). */
    private void frames() {
        // Fifty steps of 20 ms advance the looper clock by one simulated second; each step then
        // lets the drawer move its views.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Taps the drawer row of the menu item. */
    private void tapDrawerItem(int id) {
        NavigationMenuItemView row = findRow(main.findViewById(R.id.nav_view), id);
        assertNotNull("drawer row " + id, row);
        row.performClick();
        frames();
    }

    /**
     * Depth-first search of the NavigationView's views for the row whose menu item id matches; it
     * returns null when none matches, which tapDrawerItem turns into a failure naming the id.
     */
    private static NavigationMenuItemView findRow(View view, int id) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == id) {
            return (NavigationMenuItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationMenuItemView row = findRow(((ViewGroup) view).getChildAt(i), id);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsThenOpensMainAndFinishes() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash layout is the first child of the content frame, and that layout's second
        // child shows the app name.
        ViewGroup shown = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) shown.getChildAt(1)).getText().toString());
        assertFalse(splash.isFinishing());
        ShadowActivity shadow = shadowOf(splash);
        // The splash must first stay open, then both queue MainActivity and finish.
        waitUntil(() -> shadow.peekNextStartedActivity() != null && splash.isFinishing());
        started(splash, MainActivity.class);
    }

    @Test
    public void mainShowsDashboardDrawerMenuAndChannel() {
        startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof DashBoradFragment);
        assertNotNull(main.findViewById(R.id.tile_engineer));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Every one of these ids must exist in the drawer menu.
        for (int id : new int[] {R.id.dashboard, R.id.faq, R.id.feedback, R.id.complains, R.id.qrscanner, R.id.fee, R.id.logout}) {
            assertNotNull(menu.findItem(id));
        }
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // MainActivity is expected to have created the "Pec Live" notification channel by the time
        // it has started.
        assertEquals("Pec Live", nm.getNotificationChannel("Pec Live").getName().toString());
    }

    @Test
    public void mainAsksForTheTopicSubscription() throws Exception {
        // FirebaseMessaging keeps its topic store in a static field: start Firebase again with an
        // empty one, so that the store binds to this test's app.
        FirebaseApp.clearInstancesForTest();
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
        // Firebase is started again through its content provider, the way it starts when the app
        // process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.velrinex.pec.firebaseinitprovider");
        startMain();
        // FirebaseMessaging queues the subscription ("S!" + topic) in its store before it syncs it.
        waitUntil(() -> main.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("S!all"));
    }

    @Test
    public void toolbarButtonOpensDrawerAndBackClosesItFirst() {
        startMain();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        openDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the open drawer once the frames have run; only the second
        // Back finishes the activity.
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        startMain();
        // Each row holds the drawer item, the screen it must start and the enter animation
        // expected on main's shadow.
        Object[][] items = {
                {R.id.fee, FeeWebView.class, -1},
                {R.id.faq, FaqsWebView.class, R.anim.slide_from_right},
                {R.id.feedback, FragmentFeedback.class, R.anim.slide_from_right},
                {R.id.qrscanner, QR.class, R.anim.slide_from_right},
                {R.id.complains, AppTrack.class, R.anim.slide_from_right}};
        // The fee item (first) opens its screen without a transition, as the code says.
        for (Object[] item : items) {
            // The drawer is opened again before every item, so each tap starts from what a user
            // would see.
            openDrawer();
            tapDrawerItem((Integer) item[0]);
            Intent next = started(main, (Class<?>) item[1]);
            // The shadow keeps the last overridePendingTransition call, which is why the fee item,
            // expected to set none, comes first.
            assertEquals(item[2], shadowOf(main).getPendingTransitionEnterAnimationResourceId());
            // Building each screen from its intent shows that it starts and has a back button.
            Activity screen = Robolectric.buildActivity(((Class<? extends Activity>) item[1]), next).setup().get();
            assertNotNull(screen.findViewById(R.id.back3));
        }
    }

    @Test
    public void drawerDashboardSwapsInAFreshDashboardAndClosesTheDrawer() {
        startMain();
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        openDrawer();
        tapDrawerItem(R.id.dashboard);
        Fragment after = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(after instanceof DashBoradFragment);
        // A new DashBoradFragment instance replaces the old one, the drawer closes, the dashboard
        // item is checked and no activity starts.
        assertNotSame(before, after);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.dashboard).isChecked());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
