/*
 * Robolectric tests of the static-content screens: the FAQ list with its search filter and detail
 * screen, and the FAQ, contact and fee pages that put site HTML into a WebView. Each test reaches
 * its screen through fromMain, passing true for drawer item ids and false for dashboard tile ids.
 * For web pages it reads back what the WebView was last given through its shadow, so the checks
 * cover the HTML string and base URL, not rendering. Filtering and page loads finish later, so the
 * helpers poll with waitUntil instead of asserting at once.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrinex.pec.utils.ApplicationConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class PagesJobTest extends JobTestBase {

    /**
     * Markers that must be gone from the FAQ page once the screen has cut the site's header,
     * footer and other blocks out of it; they are matched as plain substrings of the loaded HTML.
     */
    private static final String[] FAQ_PAGE_CUT = {"elementor-location-header", "elementor-location-footer",
            "elementor-element-2d65316", "elementor-element-ab2afd5", "elementor-element-9025c36"};

    /**
     * Returns the last HTML handed to loadDataWithBaseURL on the WebView with this id, after
     * waiting until some load has happened, so the test blocks until the screen has loaded
     * something.
     */
    private static ShadowWebView.LoadDataWithBaseURL loaded(Activity a, int id) throws Exception {
        ShadowWebView web = shadowOf((WebView) a.findViewById(id));
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    /**
     * Each snippet doubles as the assertion message, so a failure names the snippet that was
     * wrong; plain contains means a marker inside a longer word also counts.
     */
    private static void assertShown(String html, String[] gone, String... there) {
        for (String g : gone) assertFalse(g, html.contains(g));
        for (String t : there) assertTrue(t, html.contains(t));
    }

    /**
     * Setting the text drives the list's filter, whose result arrives later, so the helper waits
     * until the adapter holds exactly rows items; for example "CPD" narrows 23 rows to 3.
     */
    private static void type(EditText field, ListView list, String text, int rows) throws Exception {
        field.setText(text);
        waitUntil(() -> list.getAdapter().getCount() == rows);
    }

    /**
     * After filtering, pos counts within the filtered rows, not the full list.
     */
    private static String question(ListView list, int pos) {
        return ((FaqsQuestions) list.getAdapter().getItem(pos)).getQuestion();
    }

    @Test
    public void faqsSearchAndDetails() throws Exception {
        FAQs faqs = fromMain(R.id.tile_faqs, false, FAQs.class);
        ListView list = faqs.findViewById(R.id.listView);
        EditText field = faqs.findViewById(R.id.search_edit_frame);
        // The full list has 23 questions, and the search field starts hidden until the search icon
        // is tapped.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals(View.GONE, field.getVisibility());

        // Tapping search swaps the header: the field and cancel show, while the title, back and
        // search icon hide.
        faqs.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.VISIBLE, faqs.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, faqs.findViewById(R.id.faq).getVisibility());
        assertEquals(View.GONE, faqs.findViewById(R.id.back3).getVisibility());
        assertEquals(View.GONE, faqs.findViewById(R.id.search).getVisibility());
        type(field, list, "CPD", 3);
        assertEquals("What is CPD?", question(list, 0));

        // Cancel must bring back all 23 rows and the original header; the wait is needed because
        // clearing the filter is asynchronous too.
        faqs.findViewById(R.id.cancel).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 23);
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, faqs.findViewById(R.id.faq).getVisibility());
        assertEquals(View.VISIBLE, faqs.findViewById(R.id.search).getVisibility());

        // The detail activity is built by hand from the intent FAQs started, because Robolectric
        // only records started intents.
        tapRow(faqs, list, 4);
        assertEquals("Who is Registered Engineer (R.E)?", ((TextView) list.getChildAt(0)).getText().toString());
        FaqsDetailsActivity details = Robolectric.buildActivity(FaqsDetailsActivity.class,
                started(faqs, FaqsDetailsActivity.class)).setup().get();
        assertEquals("Does PEC register B.Tech?", text(details, R.id.idquestion));
        assertTrue(text(details, R.id.question).startsWith("The qualification of B.Tech is not equivalent"));
        // Back on the detail screen starts FAQs again and finishes the detail screen.
        details.findViewById(R.id.back3).performClick();
        started(details, FAQs.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void faqFilterIgnoresCaseAndOpensTheFilteredRow() throws Exception {
        FAQs faqs = fromMain(R.id.tile_faqs, false, FAQs.class);
        ListView list = faqs.findViewById(R.id.listView);
        EditText field = faqs.findViewById(R.id.search_edit_frame);
        faqs.findViewById(R.id.search).performClick();
        // Upper and lower case queries match the same three rows, an unmatched query empties the
        // list, and an empty query brings back all 23.
        type(field, list, "RENEWAL CARD", 3);
        type(field, list, "no such question", 0);
        type(field, list, "renewal card", 3);
        type(field, list, "", 23);
        // With one row left, tapping position 0 must open that filtered question rather than the
        // first of the full list; the intent carries it in the "question" and "ans" extras.
        type(field, list, "waiver", 1);
        tapRow(faqs, list, 0);
        Intent intent = started(faqs, FaqsDetailsActivity.class);
        assertEquals("Is there any waiver from Engineering Practice Examination (EPE)?", intent.getStringExtra("question"));
        assertTrue(intent.getStringExtra("ans").startsWith("The EPE is optional"));
    }

    @Test
    public void faqPageFromTheDrawerIsStripped() throws Exception {
        FaqsWebView page = fromMain(R.id.faq, true, FaqsWebView.class);
        ShadowWebView.LoadDataWithBaseURL load = loaded(page, R.id.faqwebview);
        // The base URL is WEB_URL plus the page path, so relative links in the loaded HTML resolve
        // against the site.
        assertEquals(ApplicationConstants.WEB_URL + "faqs/", load.baseUrl);
        // The cut markers are gone while a real question and its answer text stay.
        assertShown(load.data, FAQ_PAGE_CUT, "How long does registration take?", "within 30 working days");
        page.findViewById(R.id.back3).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void contactPageIsStripped() throws Exception {
        ContactUs page = fromMain(R.id.tile_contact, false, ContactUs.class);
        ShadowWebView.LoadDataWithBaseURL load = loaded(page, R.id.contactwebview);
        assertEquals(ApplicationConstants.WEB_URL + "contact/", load.baseUrl);
        // Besides the header and footer, the contact page drops the regional, overseas, map,
        // newsletter and link blocks but keeps the head office details.
        String[] cut = {"elementor-location-header", "elementor-location-footer", "elementor-element-2d65316",
                "Regional Offices", "Overseas Desk", "Regional office list", "<p>Map</p>", "Newsletter", "Quick links"};
        assertShown(load.data, cut, "Head Office", "Engineering House, Sector G-5/2", "info@council.example");
    }

    @Test
    public void unreachablePagesCloseTheDialogAndStayEmpty() throws Exception {
        // WEB_URL points where no page is expected to answer, so every page load in this test
        // fails.
        ApplicationConstants.WEB_URL = "http://127.0.0.1:9/x/";
        // Remembering the previous dialog lets the loop prove that each screen opens its own
        // ProgressDialog rather than seeing the one left by the screen before.
        Dialog previous = null;
        // Each row holds the drawer or tile id, the drawer flag, the screen class and that
        // screen's WebView id.
        for (Object[] s : new Object[][] {{R.id.faq, true, FaqsWebView.class, R.id.faqwebview},
                {R.id.tile_contact, false, ContactUs.class, R.id.contactwebview}}) {
            @SuppressWarnings("unchecked")
            Activity page = fromMain((Integer) s[0], (Boolean) s[1], (Class<Activity>) s[2]);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress != previous);
            // On failure the dialog must still be dismissed and the WebView must never receive any
            // HTML.
            waitUntil(() -> !progress.isShowing());
            previous = progress;
            assertNull(shadowOf((WebView) page.findViewById((Integer) s[3])).getLastLoadDataWithBaseURL());
        }
    }

    @Test
    public void feeEntriesOpenTheirPartOfTheFeePage() throws Exception {
        FeeStructure fees = fromMain(R.id.tile_fee, false, FeeStructure.class);
        // The four arrays are parallel: entry i opens screens[i], whose page must contain the
        // section with ids[i] and the text shows[i].
        int[] entries = {R.id.fee_acc, R.id.fee_register, R.id.fee_constructor, R.id.fee_consultant, R.id.fee_advice};
        Class<?>[] screens = {Fee_AccreditationFee.class, Fee_Engineer_Registration.class, Fee_Constructor.class,
                Fee_Consultant.class, Fee_Advice.class};
        String[] ids = {"accreditation-fee", "engineer-registration-fee", "constructor-fee", "consultant-fee", "advice-fee"};
        String[] shows = {"Re-visit", "Lifetime subscription", "C-6", "Foreign firm", "Above Rs. 500 million"};
        for (int i = 0; i < 5; i++) {
            fees.findViewById(entries[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], started(fees, screens[i])).setup().get();
            // Each fee screen's title copies the text of the entry tapped on FeeStructure.
            assertEquals(((TextView) fees.findViewById(entries[i])).getText(), ((TextView) screen.findViewById(R.id.title)).getText());
            String html = loaded(screen, R.id.feewebview).data;
            assertTrue(html.contains("id=\"" + ids[i] + "\"") && html.contains(shows[i]));
            // Checking both the id and the sample text of every other section shows that the
            // screen kept only its own part of the page.
            for (int j = 0; j < 5; j++) if (j != i) assertFalse(ids[j], html.contains(ids[j]) || html.contains(shows[j]));
            screen.findViewById(R.id.back3).performClick();
            assertTrue(screen.isFinishing());
        }
        // Back on FeeStructure starts MainActivity and finishes the screen.
        fees.findViewById(R.id.back3).performClick();
        started(fees, MainActivity.class);
        assertTrue(fees.isFinishing());
    }

    @Test
    public void feePageFromTheDrawer() throws Exception {
        FeeWebView page = fromMain(R.id.fee, true, FeeWebView.class);
        assertEquals("Fee Structure", text(page, R.id.title));
        ShadowWebView.LoadDataWithBaseURL load = loaded(page, R.id.feewebview);
        assertEquals(ApplicationConstants.WEB_URL + "fee-structure/", load.baseUrl);
        // The drawer's fee item loads the whole page, so one text from each section is present and
        // nothing is required to be gone.
        assertShown(load.data, new String[0], "Accreditation visit per program", "Professional Engineer", "C-A",
                "Local firm", "Up to Rs. 500 million");
    }
}
