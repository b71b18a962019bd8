/*
 * Tests the dashboard and several plain screens. Each tile starts its screen with the slide-in
 * animation, and the three Verification tiles pass a TabNumber that selects the matching tab in
 * the pager and in the tab layout. NewsAndEvents' tabs move a ViewPager whose pages list items. QR
 * starts the scanner when opened and on every tap, then shows the result or a cancel message.
 * TestListViewActivity lists log entries passed in as JSON.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The dashboard's tiles, News and Events, the QR scanner and the JSON list screen. */
public class MainJobTest extends JobTestBase {

    @Test
    public void eachDashboardTileOpensItsScreen() {
        MainActivity main = open(MainActivity.class, null);
        // Each entry holds the tile id, the screen it should start, and its TabNumber extra, which
        // is null when the tile sends none.
        Object[][] tiles = {
                {R.id.tile_engineer, Verification.class, "0"},
                {R.id.tile_constructor, Verification.class, "1"},
                {R.id.tile_consultant, Verification.class, "2"},
                {R.id.tile_news, NewsAndEvents.class, null},
                {R.id.tile_deals, DealsPanel.class, null},
                {R.id.tile_faqs, FAQs.class, null},
                {R.id.tile_fee, FeeStructure.class, null},
                {R.id.tile_contact, ContactUs.class, null}};
        for (Object[] tile : tiles) {
            // started() removes each intent it reads, so every pass of the loop checks only that
            // tile's intent.
            main.findViewById((Integer) tile[0]).performClick();
            Intent next = started(main, (Class<?>) tile[1]);
            assertEquals(tile[2], next.getStringExtra("TabNumber"));
            // Every tile is expected to use slide_from_right as its enter animation.
            assertEquals(R.anim.slide_from_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
            if (tile[2] != null) {
                Activity verification = open(Verification.class, next);
                // The extra is a string, so "2", for example, must select index 2 in both the
                // ViewPager and the TabLayout.
                int tab = Integer.parseInt((String) tile[2]);
                assertEquals(tab, ((ViewPager) verification.findViewById(R.id.viewPager_idsprint)).getCurrentItem());
                assertEquals(tab, ((TabLayout) verification.findViewById(R.id.tablayout_idsprint)).getSelectedTabPosition());
            }
        }
    }

    /** The row the list shows at position: image, title, details image. */
    private static Object[] row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Images are compared by the resource id each drawable was created from, so the row can be
        // checked against R.drawable ids.
        return new Object[] {
                shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId(),
                ((TextView) row.findViewById(R.id.title)).getText().toString(),
                shadowOf(((ImageView) row.findViewById(R.id.details)).getDrawable()).getCreatedFromResId()};
    }

    private static ListView page(ViewPager pager, int position) {
        // Reads the list from the view of the fragment the adapter returns for that position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.listView);
    }

    @Test
    public void newsAndEventsTabsListTheirItems() {
        Activity news = open(NewsAndEvents.class, new Intent());
        TabLayout tabs = news.findViewById(R.id.tablayout);
        ViewPager pager = news.findViewById(R.id.viewPager);
        String[] titles = {"Both", "News", "Events"};
        // The expected row count for each tab, in tab order.
        int[] counts = {6, 4, 5};
        Object[][] firstRows = {
                {R.drawable.pic, "6th FEIIC – International Conference on Engineering Education and Research (FICEER-2019), Makkah,Saudi Arabia ", R.drawable.detailsview},
                {R.drawable.pic, "Extension in Validity of \"Consulting Engineering \nFirm's\" Registration Certificates", R.drawable.detailsview},
                {R.drawable.samptwo, "6th FEIIC – International Conference on Engineering\nEducation and Research (FICEER-2019), Makkah,\nSaudi Arabia ", R.drawable.detailsview}};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Tapping the tab's view selects it, and idle() lets the pager move to that page.
            tabs.getTabAt(i).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            ListView list = page(pager, i);
            assertEquals(counts[i], list.getAdapter().getCount());
            assertArrayEquals(firstRows[i], row(list, 0));
        }
        // The Events tab's second row uses a different image from its first.
        assertEquals(R.drawable.samp, row(page(pager, 2), 1)[0]);
    }

    @Test
    public void qrScanStartsShowsContentsAndSaysWhenCancelled() {
        QR qr = open(QR.class, new Intent());
        ShadowActivity shadow = shadowOf(qr);
        // Opening QR starts the scanner once by itself, before any tap.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertNull(shadow.getNextStartedActivityForResult());

        qr.findViewById(R.id.scan).performClick();
        scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult hands the result to the activity as if the scanner had returned it; the
        // SCAN_RESULT extra is what gets shown.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PEC-REG-00042"));
        TextView result = qr.findViewById(R.id.qr_result);
        assertEquals("PEC-REG-00042", result.getText().toString());

        qr.findViewById(R.id.scan).performClick();
        scan = shadow.getNextStartedActivityForResult();
        // A cancelled scan with no data shows the cancel message in place of the previous result.
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Scan cancelled", result.getText().toString());
    }

    @Test
    public void testListViewListsTheLogEntries() {
        // Comments contain HTML, and the rows are expected to show them with the tags removed and
        // each date shown as day, short month and year.
        String values = "[{\"insertDateTime\":\"17/03/2026 2:40:00 PM\",\"comment\":\"<b>Application</b> received\"},"
                + "{\"insertDateTime\":\"25/12/2025 4:30:00 PM\",\"comment\":\"<p>Sent for <i>verification</i></p>\"}]";
        Activity screen = open(TestListViewActivity.class, new Intent().putExtra("values", values));
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        String[][] rows = {{"1", "Application received", "17 Mar, 2026"}, {"2", "Sent for verification", "25 Dec, 2025"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.counter1)).getText().toString());
            // Trimmed, because the rendered markup may leave whitespace around the text.
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.code)).getText().toString().trim());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.description)).getText().toString());
        }
    }
}
