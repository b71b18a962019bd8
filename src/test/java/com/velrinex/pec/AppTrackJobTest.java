/*
 * Tests the application-tracking screen end to end. Each test opens AppTrack through the dashboard
 * drawer, types an id into LogEngineer's static views, taps track, and reads either the list rows
 * or the error text. calls(OP) counts the requests the service received, so a test can tell
 * whether a tap sent a lookup at all. One test points SERVICE_URL at an address where calls fail
 * and checks that a crash report is mailed.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrinex.pec.Adapters.TestAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import javax.mail.internet.MimeMessage;

public class AppTrackJobTest extends JobTestBase {

    /**
     * The operation name that calls() counts for each tracking lookup.
     */
    private static final String OP = "sEngineerLogByApplicationId";

    /** MainActivity's drawer item "complains" -> AppTrack with LogEngineer in its container. */
    private AppTrack openTracking() {
        return fromMain(R.id.complains, true, AppTrack.class);
    }

    /** Types the id, taps track and waits until the list or the error text shows. */
    private void track(AppTrack activity, String id) throws Exception {
        // LogEngineer's views are static fields, so they are read through the class rather than
        // the activity.
        LogEngineer.appid.setText(id);
        activity.findViewById(R.id.track).performClick();
        // Either view becoming visible ends the wait: the list when records came back, distype
        // when there are none or the lookup failed. If neither appears, waitUntil fails after its
        // time limit.
        waitUntil(() -> LogEngineer.linearLayout.getVisibility() == View.VISIBLE
                || LogEngineer.distype.getVisibility() == View.VISIBLE);
    }

    /** Reads row i as "counter|comment|date". */
    private static String row(int i) {
        // getView with a null convertView inflates a new row, so reading a row does not depend on
        // what the list has laid out.
        ListView list = LogEngineer.listView;
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.counter1)).getText() + "|"
                + ((TextView) v.findViewById(R.id.code)).getText() + "|"
                + ((TextView) v.findViewById(R.id.description)).getText();
    }

    @Test
    public void trackingListsTheLogWithCounterPlainCommentAndDate() throws Exception {
        AppTrack activity = openTracking();
        int before = calls(OP);
        track(activity, "1001");
        // Each tap sends exactly one request.
        assertEquals(before + 1, calls(OP));
        assertEquals(View.VISIBLE, LogEngineer.linearLayout.getVisibility());
        assertEquals(3, LogEngineer.listView.getAdapter().getCount());
        // 3/7/2026: one-digit day and month; 3/17/2026: two-digit day; 11/5/2025: two-digit month
        assertEquals("1|Application received|07 Mar, 2026", row(0));
        // Only the counter, the date and the absence of any '<' are checked, so the comment's
        // markup must be stripped.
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
        // A log built by hand with an empty insertDateTime, given straight to TestAdapter instead
        // of coming from the service.
        JSONArray noDate = new JSONArray("[{\"comment\":\"x\",\"insertDateTime\":\"\"}]");
        View v = new TestAdapter(noDate, activity).getView(0, null, list);
        assertEquals("Not Available", ((TextView) v.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void emptyIdUnknownIdAndNoNetwork() throws Exception {
        AppTrack activity = openTracking();
        int before = calls(OP);
        // An id made only of spaces counts as empty. It sets the field error, leaves the progress
        // bar invisible and sends nothing; the unchanged count is confirmed at the end of the
        // test.
        LogEngineer.appid.setText("  ");
        activity.findViewById(R.id.track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LogEngineer.inputLayoutRegister.getError());
        assertEquals(View.INVISIBLE, LogEngineer.simpleProgressBar.getVisibility());

        track(activity, "9999");
        // A valid lookup clears the error left by the blank attempt.
        assertNull(LogEngineer.inputLayoutRegister.getError());
        assertEquals(before + 1, calls(OP));
        assertEquals("NO RECORDS FOUND", LogEngineer.distype.getText().toString());
        assertEquals(View.INVISIBLE, LogEngineer.linearLayout.getVisibility());

        // With every network disconnected, a tap shows a dialog containing message2 and sends no
        // request, so the count stays at before + 1.
        offline(activity);
        LogEngineer.appid.setText("1001");
        activity.findViewById(R.id.track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.message2));
        assertEquals(before + 1, calls(OP));
    }

    @Test
    public void failedCallMailsTheCrashReport() throws Exception {
        AppTrack activity = openTracking();
        track(activity, "1001");
        // After this point every DataService call fails. The failure is mailed as a crash report
        // that names the application id being looked up.
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        LogEngineer.appid.setText("1002");
        activity.findViewById(R.id.track).performClick();
        MimeMessage mail = mailContaining("Application #1002");
        assertEquals("App Crash Report", mail.getSubject());
        assertEquals("appmail@sample.example", mail.getAllRecipients()[0].toString());
        assertTrue(String.valueOf(mail.getContent()).contains("Exception: "));
        // the earlier lookup's log is not shown as this one's
        waitUntil(() -> LogEngineer.distype.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, LogEngineer.linearLayout.getVisibility());
    }
}
