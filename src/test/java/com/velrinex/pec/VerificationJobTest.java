/*
 * Robolectric tests of the Verification screen's three tabs (engineer, constructor, consultant)
 * run against StandIns. The fragments expose their views as static fields, which the tests read
 * directly after each lookup. pick taps a fragment's select field, builds the popup, clicks a row
 * and opens the Verification the popup starts. validate types a number, taps Validate and waits
 * until the progress bar is hidden. calls, compared before and after, shows whether a lookup
 * reached the service. Failure cases point SERVICE_URL where no service answers, check the crash
 * report in GreenMail, and call StandIns.start() before the service is needed again.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.velrinex.pec.Adapters.TestEngineerQualificationListAdapter;
import com.velrinex.pec.utils.ApplicationConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import javax.mail.internet.MimeMessage;

import standin.StandIns;

public class VerificationJobTest extends JobTestBase {

    /** A fresh process: no fragment has bound its static views yet. */
    @Before
    public void freshStatics() {
        EngineerFragment.linearLayout = null;
        ConstructorFragment2.linearLayout = null;
        ConsultantfirmkFragment2.firminfo = null;
    }

    /**
     * Every dashboard tile used here opens Verification, and the tile decides which tab the lookup
     * happens on.
     */
    static Verification fromTile(int tile) {
        return fromMain(tile, false, Verification.class);
    }

    /**
     * The popup row is clicked with a null view, so only the position matters; the returned
     * Verification replaces the caller's and is the one the following lookups use.
     */
    static Verification pick(Verification v, View field, Class<? extends Activity> popup, int pos) {
        field.performClick();
        Activity p = Robolectric.buildActivity(popup, started(v, popup)).setup().get();
        ((ListView) p.findViewById(R.id.listView)).performItemClick(null, pos, pos);
        return open(Verification.class, started(p, Verification.class));
    }

    static void tab(Verification v, int i) {
        // The tab views are the children of the TabLayout's first child; idling the main looper
        // lets the pager switch to the chosen page.
        TabLayout tabs = v.findViewById(R.id.tablayout_idsprint);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The progress bar leaving VISIBLE marks the end of a lookup; when no request is made, tests
     * idle the looper instead of calling this.
     */
    static void validate(Verification v, TextView number, String text, View progress) throws Exception {
        number.setText(text);
        v.findViewById(R.id.validate).performClick();
        waitUntil(() -> progress.getVisibility() != View.VISIBLE);
    }

    static String text(TextView t) {
        return t.getText().toString();
    }

    /**
     * Each text is followed by '|', so expected strings end with '|' and an empty view shows as
     * "||".
     */
    static void assertTexts(String expected, TextView... views) {
        StringBuilder shown = new StringBuilder();
        for (TextView t : views) shown.append(text(t)).append('|');
        assertEquals(expected, shown.toString());
    }

    static void assertEngineerShown(String name) {
        assertTrue(EngineerFragment.txtname.isShown());
        assertEquals(name, text(EngineerFragment.txtname));
    }

    static void assertConsultantShown(String firm) {
        ExpandableListView list = ConsultantfirmkFragment2.ownerlist;
        assertTrue(ConsultantfirmkFragment2.firminfo.isShown());
        assertTrue(list.isShown());
        // The first child of group 0 is built straight from the adapter, without scrolling the
        // list, and must name the firm.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(firm, text(row.findViewById(R.id.firmname)));
    }

    @Test
    public void engineerLookupFromDashboard() throws Exception {
        Verification v = fromTile(R.id.tile_engineer);
        // On the engineer tab, Validate stays disabled until a discipline is picked.
        assertFalse(v.findViewById(R.id.validate).isEnabled());
        v = pick(v, EngineerFragment.select, PopupSelectionActivity.class, 0);
        assertTrue(v.findViewById(R.id.validate).isEnabled());
        // The call count before and after proves one service request per Validate.
        int before = calls("sEngineerVerification");
        validate(v, EngineerFragment.regestrationnumber, "42", EngineerFragment.simpleProgressBar);
        assertEquals(before + 1, calls("sEngineerVerification"));
        assertEngineerShown("Engr. Ahmed Raza Khan");
        assertTexts("CIVIL/00042|Civil|Punjab|35202-1234567-1|Jun 30, 2026|Yearly subscription Paid|Registered|",
                EngineerFragment.txtpecno, EngineerFragment.txtdisciplineabb, EngineerFragment.txtdomicile, EngineerFragment.txtcinc,
                EngineerFragment.txtengineervalidity, EngineerFragment.txtsubscription, EngineerFragment.txtengineertype);
        ListView q = EngineerFragment.listView;
        // The single qualification row is built from the adapter directly and must show the
        // programme name.
        assertTrue(EngineerFragment.linearLayout_qualification.isShown());
        assertEquals(1, q.getAdapter().getCount());
        View row = q.getAdapter().getView(0, null, q);
        assertEquals("B.Sc. Civil Engineering", text(row.findViewById(R.id.program_name)));
    }

    @Test
    public void engineerFieldErrorNotFoundNoNetworkAndFailedCall() throws Exception {
        // Row 1 of the discipline popup is picked; the crash mail below names it Electrical.
        Verification v = pick(fromTile(R.id.tile_engineer), EngineerFragment.select, PopupSelectionActivity.class, 1);
        int before = calls("sEngineerVerification");
        // An empty number only sets the field error and makes no request, so idling the looper is
        // enough here.
        EngineerFragment.regestrationnumber.setText("");
        v.findViewById(R.id.validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EngineerFragment.inputLayoutRegistrartionNumber.isErrorEnabled());
        assertEquals(before, calls("sEngineerVerification"));

        // A twelve-digit number is sent, the field error clears, and the empty answer shows NO
        // RECORD FOUND with the record layout hidden.
        validate(v, EngineerFragment.regestrationnumber, "123456789012", EngineerFragment.simpleProgressBar);
        assertEquals(before + 1, calls("sEngineerVerification"));
        assertFalse(EngineerFragment.inputLayoutRegistrartionNumber.isErrorEnabled());
        assertTrue(EngineerFragment.distype.isShown());
        assertEquals("NO RECORD FOUND", text(EngineerFragment.distype));
        assertFalse(EngineerFragment.linearLayout.isShown());

        StandIns.mail.purgeEmailFromAllMailboxes();
        // With the service unreachable, the failed call mails a crash report; the number shows
        // there padded to five digits, so 1234 becomes 01234.
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        validate(v, EngineerFragment.regestrationnumber, "1234", EngineerFragment.simpleProgressBar);
        MimeMessage mail = mailContaining("Registration # 01234");
        assertEquals("App Crash Report", mail.getSubject());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.contains("Discipline: Electrical") && body.contains("Registration # 01234"));

        StandIns.start();
        before = calls("sEngineerVerification");
        ConnectivityManager cm = (ConnectivityManager) v.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, Validate only opens the dialog with its okay button and
        // makes no request.
        shadowOf(cm).setDefaultNetworkActive(false);
        v.findViewById(R.id.validate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && d.findViewById(R.id.okay) != null);
        assertEquals(before, calls("sEngineerVerification"));
    }

    @Test
    public void constructorLookupFromDashboard() throws Exception {
        Verification v = fromTile(R.id.tile_constructor);
        // The constructor tab also keeps Validate disabled until a category is picked.
        assertFalse(v.findViewById(R.id.validate).isEnabled());
        v = pick(v, ConstructorFragment2.select, PopupConstructorActivity.class, 0);
        validate(v, ConstructorFragment2.register, "77", ConstructorFragment2.simpleProgressBar);
        assertTrue(ConstructorFragment2.txtfirmname.isShown());
        assertTexts("Indus Builders (Pvt) Ltd|C-A/00077|C-A/77|Dec 31, 2026|042-35761234|042-35761235|"
                        + "info@indusbuilders.example|12-B Main Boulevard, Gulberg III, Lahore|Pakistan|",
                ConstructorFragment2.txtfirmname, ConstructorFragment2.txtcertificateno, ConstructorFragment2.txtlisencenumber,
                ConstructorFragment2.txtlisencevalidity, ConstructorFragment2.txtphonenmber, ConstructorFragment2.txtfaxno,
                ConstructorFragment2.txtemail, ConstructorFragment2.txtaddress, ConstructorFragment2.txtcountryname);
        ExpandableListView list = ConstructorFragment2.ownerlist;
        // All three owner groups start expanded with two children each.
        for (int g = 0; g < 3; g++) {
            assertTrue(list.isGroupExpanded(g));
            assertEquals(2, list.getExpandableListAdapter().getChildrenCount(g));
        }

        // a profile without a fax number and with a null licence validity
        validate(v, ConstructorFragment2.register, "79", ConstructorFragment2.simpleProgressBar);
        // Missing values, including a null licence validity, all show "Not Available".
        assertTexts("Ravi Contractors|Not Available|Not Available|Not Available|",
                ConstructorFragment2.txtfirmname, ConstructorFragment2.txtlisencevalidity, ConstructorFragment2.txtfaxno,
                ConstructorFragment2.txtemail);

        // An eleven-digit number finds no record and hides the record layout.
        validate(v, ConstructorFragment2.register, "12345678901", ConstructorFragment2.simpleProgressBar);
        assertTrue(ConstructorFragment2.distype.isShown());
        assertEquals("NO RECORD FOUND", text(ConstructorFragment2.distype));
        assertFalse(ConstructorFragment2.linearLayout.isShown());
    }

    @Test
    public void consultantLookupFromDashboard() throws Exception {
        Verification v = fromTile(R.id.tile_consultant);
        // On the consultant tab Validate is enabled at once, with no selection needed.
        assertTrue(v.findViewById(R.id.validate).isEnabled());
        validate(v, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Margalla Consulting Engineers");
        // rows that the list recycles from the employees group
        ExpandableListView list = ConsultantfirmkFragment2.ownerlist;
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        // Each call passes in a view made for group 1 as the recycled view; the result must still
        // show group 0's title and firm name.
        View header = a.getGroupView(0, true, a.getGroupView(1, true, null, list), list);
        assertEquals("Firm Information", text(header.findViewById(R.id.title)));
        View row = a.getChildView(0, 0, true, a.getChildView(1, 0, true, null, list), list);
        assertEquals("Margalla Consulting Engineers", text(row.findViewById(R.id.firmname)));

        // Number 5678 finds nothing with the default choice; after the radio group's second option
        // is clicked, the same number finds a firm.
        validate(v, ConsultantfirmkFragment2.register, "5678", ConsultantfirmkFragment2.simpleProgressBar);
        assertTrue(ConsultantfirmkFragment2.distype.isShown());
        assertEquals("NO RECORD FOUND", text(ConsultantfirmkFragment2.distype));
        assertFalse(ConsultantfirmkFragment2.ownerlist.isShown());

        ((RadioGroup) ConsultantfirmkFragment2.radioGroup).getChildAt(1).performClick();
        validate(v, ConsultantfirmkFragment2.register, "5678", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Nordbridge Engineering GmbH");
    }

    @Test
    public void consultantFailedCallMailsReportAndReopensItsTab() throws Exception {
        Verification v = fromTile(R.id.tile_consultant);
        // Mail is purged first, so mailContaining can only match this test's report.
        StandIns.mail.purgeEmailFromAllMailboxes();
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        validate(v, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        String body = GreenMailUtil.getBody(mailContaining("Licence # 01234"));
        assertTrue(body, body.contains("Licence # 01234") && body.contains("Local Firm"));
        // After the failure the screen starts Verification again, and the new instance must open
        // on tab 2, the consultant tab.
        Verification again = open(Verification.class, started(v, Verification.class));
        assertEquals(2, ((TabLayout) again.findViewById(R.id.tablayout_idsprint)).getSelectedTabPosition());

        StandIns.start();
        validate(again, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Margalla Consulting Engineers");
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        // With the service down again, a twelve-digit licence number also mails a report and
        // leaves NO RECORD FOUND with the firm info hidden.
        validate(again, ConsultantfirmkFragment2.register, "123456789012", ConsultantfirmkFragment2.simpleProgressBar);
        mailContaining("Licence # 123456789012");
        assertEquals("NO RECORD FOUND", text(ConsultantfirmkFragment2.distype));
        assertFalse(ConsultantfirmkFragment2.firminfo.isShown());
    }

    @Test
    public void eachTabShowsItsNextLookupAfterSwitching() throws Exception {
        // Switching tabs back and forth must not stop a tab's next lookup from showing its result.
        Verification v = pick(fromTile(R.id.tile_engineer), EngineerFragment.select, PopupSelectionActivity.class, 0);
        validate(v, EngineerFragment.regestrationnumber, "42", EngineerFragment.simpleProgressBar);
        tab(v, 2);
        validate(v, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Margalla Consulting Engineers");
        tab(v, 0);
        validate(v, EngineerFragment.regestrationnumber, "42", EngineerFragment.simpleProgressBar);
        assertEngineerShown("Engr. Ahmed Raza Khan");
        tab(v, 2);
        validate(v, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Margalla Consulting Engineers");

        // Starting from the constructor tile with popup row 2, a consultant lookup and then a
        // switch back still show the new constructor lookup.
        v = pick(fromTile(R.id.tile_constructor), ConstructorFragment2.select, PopupConstructorActivity.class, 2);
        tab(v, 2);
        validate(v, ConsultantfirmkFragment2.register, "1234", ConsultantfirmkFragment2.simpleProgressBar);
        assertConsultantShown("Margalla Consulting Engineers");
        tab(v, 1);
        validate(v, ConstructorFragment2.register, "105", ConstructorFragment2.simpleProgressBar);
        assertTrue(ConstructorFragment2.txtfirmname.isShown());
        assertEquals("Khyber Construction Company", text(ConstructorFragment2.txtfirmname));
    }

    @Test
    public void dateAndTitleRules() {
        // The two fragments accept opposite formats: EngineerFragment formats a year-month-day
        // value ending in T and rejects slash dates, while ConstructorFragment2 formats
        // month/day/year with a trailing space and rejects dashed dates; the text "null" and an
        // empty string give "Not Available".
        EngineerFragment e = new EngineerFragment();
        assertEquals("Jun 30, 2026", e.convertintopecdateformate("2026-06-30T"));
        assertEquals("Not Available", e.convertintopecdateformate("n/a"));
        assertEquals("Not Available", e.convertintopecdateformate("30/06/2026"));
        assertEquals("Not Available", e.convertintopecdateformate("null"));
        // "YES" becomes "Life Time Subscription Paid", "2" becomes "Professional", and unknown
        // codes become "Not Available".
        assertEquals("Life Time Subscription Paid", e.getSubscriptionTitle("YES"));
        assertEquals("Not Available", e.getSubscriptionTitle("n/a"));
        assertEquals("Professional", e.getProffesional("2"));
        assertEquals("Not Available", e.getProffesional("n/a"));
        ConstructorFragment2 c = new ConstructorFragment2();
        assertEquals("Dec 31, 2026", c.convertintopecdateformate("12/31/2026 "));
        assertEquals("Not Available", c.convertintopecdateformate(""));
        assertEquals("Not Available", c.convertintopecdateformate("2026-12-31"));
        assertEquals("Not Available", c.convertintopecdateformate("null"));
        // The qualification adapter is built with all-null arguments, so its "null" case needs
        // none of them.
        assertEquals("Not Available", new TestEngineerQualificationListAdapter(null, null, null, null).convertintopecdateformate("null"));
    }
}
