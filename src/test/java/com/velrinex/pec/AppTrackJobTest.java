package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.velrinex.pec.Adapters.TestAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import javax.mail.internet.MimeMessage;

import standin.StandIns;

public class AppTrackJobTest extends JobTestBase {

    private static final String OP = "sEngineerLogByApplicationId";

    /** MainActivity's drawer item "complains" -> AppTrack with LogEngineer in its container. */
    private AppTrack openTracking() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.complains));
        AppTrack track = Robolectric.buildActivity(AppTrack.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return track;
    }

    private int calls() {
        return StandIns.service.calls.getOrDefault(OP, 0);
    }

    /** Types the id, taps track and waits until the list or the error text shows. */
    private void track(AppTrack activity, String id) throws Exception {
        LogEngineer.appid.setText(id);
        activity.findViewById(R.id.track).performClick();
        waitUntil(() -> LogEngineer.linearLayout.getVisibility() == View.VISIBLE
                || LogEngineer.distype.getVisibility() == View.VISIBLE);
    }

    /** Reads row i as "counter|comment|date". */
    private static String row(int i) {
        ListView list = LogEngineer.listView;
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.counter1)).getText() + "|"
                + ((TextView) v.findViewById(R.id.code)).getText() + "|"
                + ((TextView) v.findViewById(R.id.description)).getText();
    }

    @Test
    public void trackingListsTheLogWithCounterPlainCommentAndDate() throws Exception {
        AppTrack activity = openTracking();
        int before = calls();
        track(activity, "1001");
        assertEquals(before + 1, calls());
        assertEquals(View.VISIBLE, LogEngineer.linearLayout.getVisibility());
        assertEquals(3, LogEngineer.listView.getAdapter().getCount());
        // 3/7/2026: one-digit day and month; 3/17/2026: two-digit day; 11/5/2025: two-digit month
        assertEquals("1|Application received|07 Mar, 2026", row(0));
        assertTrue(row(1), row(1).startsWith("2|") && row(1).endsWith("|17 Mar, 2026") && !row(1).contains("<"));
        assertEquals("3|Forwarded to the Registration Committee|05 Nov, 2025", row(2));
    }

    @Test
    public void datesOfEveryWidthAndAnEmptyDate() throws Exception {
        AppTrack activity = openTracking();
        track(activity, "1002");
        // 12/25/2025: two-digit day and month; 1/9/2026: one-digit day and month
        assertEquals("1|Application received|25 Dec, 2025", row(0));
        assertEquals("2|Registration approved|09 Jan, 2026", row(1));
        // an entry without a date shows "Not Available"
        ListView list = LogEngineer.listView;
        JSONArray noDate = new JSONArray("[{\"comment\":\"x\",\"insertDateTime\":\"\"}]");
        View v = new TestAdapter(noDate, activity).getView(0, null, list);
        assertEquals("Not Available", ((TextView) v.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void emptyIdUnknownIdAndNoNetwork() throws Exception {
        AppTrack activity = openTracking();
        int before = calls();
        LogEngineer.appid.setText("  ");
        activity.findViewById(R.id.track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LogEngineer.inputLayoutRegister.getError());
        assertEquals(View.INVISIBLE, LogEngineer.simpleProgressBar.getVisibility());

        track(activity, "9999");
        assertNull(LogEngineer.inputLayoutRegister.getError());
        assertEquals(before + 1, calls());
        assertEquals("NO RECORDS FOUND", LogEngineer.distype.getText().toString());
        assertEquals(View.INVISIBLE, LogEngineer.linearLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        LogEngineer.appid.setText("1001");
        activity.findViewById(R.id.track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.message2));
        assertEquals(before + 1, calls());
    }

    @Test
    public void failedCallMailsTheCrashReport() throws Exception {
        AppTrack activity = openTracking();
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        LogEngineer.appid.setText("1001");
        activity.findViewById(R.id.track).performClick();
        MimeMessage[] found = new MimeMessage[1];
        waitUntil(() -> {
            for (MimeMessage m : StandIns.mail.getReceivedMessages()) {
                try {
                    if (String.valueOf(m.getContent()).contains("Application #1001")) found[0] = m;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        assertEquals("App Crash Report", found[0].getSubject());
        assertEquals("appmail@sample.example", found[0].getAllRecipients()[0].toString());
        assertTrue(String.valueOf(found[0].getContent()).contains("Exception: "));
    }
}
