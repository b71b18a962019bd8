package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobTest extends JobTestBase {

    @Test
    public void splashOpensMainAfterItsDelay() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainShowsDashboardAndDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof DashBoradFragment);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[] {R.id.dashboard, R.id.faq, R.id.feedback, R.id.complains, R.id.qrscanner, R.id.fee, R.id.logout}) {
            assertNotNull(menu.findItem(id));
        }
    }
}
