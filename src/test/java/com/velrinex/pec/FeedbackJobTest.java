/*
 * Tests the feedback form. send fills the four fields and taps send; errors() reports which input
 * layouts show an error. A valid form is mailed and confirmed with a dialog whose okay button
 * returns to MainActivity. Checks run in the order email, message, name, subject, only the first
 * failing field is flagged, and an offline send shows a status text instead of a dialog.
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import javax.mail.internet.MimeMessage;

public class FeedbackJobTest extends JobTestBase {

    /**
     * The position of each layout here is the index errors() reports, and it matches the order in
     * which the fields are checked.
     */
    private static final int[] LAYOUTS = {R.id.input_layout_email, R.id.input_layout_message,
            R.id.input_layout_name, R.id.input_layout_subject};

    /** MainActivity's drawer item "feedback" -> FragmentFeedback. */
    private FragmentFeedback openFeedback() {
        return fromMain(R.id.feedback, true, FragmentFeedback.class);
    }

    /** Fills the fields (email, feedback, name, subject) and taps send. */
    private static void send(FragmentFeedback form, String email, String feedback, String name, String subject) {
        ((EditText) form.findViewById(R.id.input_email)).setText(email);
        ((EditText) form.findViewById(R.id.input_message)).setText(feedback);
        ((EditText) form.findViewById(R.id.input_name)).setText(name);
        ((EditText) form.findViewById(R.id.input_subject)).setText(subject);
        // Runs the posted work so the error state or the dialog is in place before the caller
        // asserts.
        form.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The index in LAYOUTS of every field in its error state, as a string, e.g. "0". */
    private static String errors(FragmentFeedback form) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < LAYOUTS.length; i++) {
            // Indexes are single digits, so "13" would mean fields 1 and 3 both show an error.
            if (((TextInputLayout) form.findViewById(LAYOUTS[i])).getError() != null) s.append(i);
        }
        return s.toString();
    }

    @Test
    public void feedbackIsMailedAndConfirmed() throws Exception {
        FragmentFeedback form = openFeedback();
        send(form, "sara.iqbal@mail.example", "The tracking screen helps a lot", "Sara Iqbal", "Tracking");
        assertEquals("", errors(form));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MimeMessage mail = mailContaining("Sara Iqbal");
        assertEquals("App Feedback", mail.getSubject());
        assertEquals("appmail@sample.example", mail.getAllRecipients()[0].toString());
        String body = String.valueOf(mail.getContent());
        assertTrue(body, body.contains("Name: Sara Iqbal") && body.contains("Email: sara.iqbal@mail.example")
                && body.contains("Subject: Tracking") && body.contains("Feedback:The tracking screen helps a lot"));

        // The okay button on the confirmation dialog leads back to MainActivity.
        dialog.findViewById(R.id.okay).performClick();
        started(form, MainActivity.class);
    }

    @Test
    public void checksRunInOrderAndStopAtTheFirstFailure() {
        FragmentFeedback form = openFeedback();
        send(form, "", "", "", "");
        // With every field empty only the email is flagged, which shows that checking stops at the
        // first failure.
        assertEquals("0", errors(form));
        send(form, "a@b.example", "", "", "");
        assertEquals("1", errors(form));
        // A name of a single space fails like an empty one, so the name is trimmed before it is
        // checked.
        send(form, "a@b.example", "fine", " ", "");
        assertEquals("2", errors(form));
        send(form, "a@b.example", "fine", "Ali", "");
        assertEquals("3", errors(form));
        // No failed attempt opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emailMustBeAnAddress() {
        FragmentFeedback form = openFeedback();
        // Each value is blank, lacks a part of an address or contains a space, and each one flags
        // only the email field.
        for (String bad : new String[] {"   ", "ali", "ali@", "ali@mail", "ali mail@x.example"}) {
            send(form, bad, "fine", "Ali", "Hi");
            assertEquals(bad, "0", errors(form));
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Surrounding spaces are accepted, so the email is trimmed before it is checked.
        send(form, " ali@mail.example ", "fine", "Ali", "Hi");
        assertEquals("", errors(form));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkTheNoInternetTextShows() {
        FragmentFeedback form = openFeedback();
        // Offline, a form that passes every check shows the no-internet text in response and opens
        // no dialog.
        offline(form);
        send(form, "ali@mail.example", "fine", "Ali", "Hi");
        TextView status = form.findViewById(R.id.response);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No Internet,Please Connect And Try Again", status.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
