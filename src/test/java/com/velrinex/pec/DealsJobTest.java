/*
 * Tests the deals screens. DealsPanel loads categories into an expandable list; tapping a category
 * loads and expands its offers and collapses the others; tapping an offer starts OfferDetails with
 * the offer's id and name. Rows are tapped by flat position, which counts group headers plus the
 * children of expanded groups, so positions change as groups open and close. The last test makes
 * the service unreachable and watches AsyncTask's pool finish its tasks, because a failed load
 * changes no view.
 */
package com.velrinex.pec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrinex.pec.activities.OfferDetails;
import com.velrinex.pec.utils.ApplicationConstants;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DealsJobTest extends JobTestBase {

    private DealsPanel deals;
    private ExpandableListView list;

    /** From the dashboard's Discounts tile to the loaded, collapsed categories. */
    private void openDeals() throws Exception {
        // false selects the dashboard tile rather than a drawer item.
        deals = fromMain(R.id.tile_deals, false, DealsPanel.class);
        list = deals.findViewById(R.id.expandableListView);
        // The adapter is set only after the categories load, so its presence marks the end of the
        // load.
        waitUntil(() -> list.getExpandableListAdapter() != null);
    }

    private String group(int g) {
        // Builds a fresh group view from the adapter and reads its text, independent of what the
        // list has laid out.
        return ((TextView) list.getExpandableListAdapter().getGroupView(g, false, null, list)).getText().toString();
    }

    private String child(int g, int c) {
        return ((TextView) list.getExpandableListAdapter().getChildView(g, c, false, null, list)).getText().toString();
    }

    private OfferDetails openOffer(int pos, String id, String name) throws Exception {
        tapRow(deals, list, pos);
        // These extras are what OfferDetails is given. Robolectric records the start but does not
        // launch the activity, so the test builds it from the intent itself.
        Intent intent = started(deals, OfferDetails.class);
        assertEquals(id, intent.getStringExtra("offerID"));
        assertEquals(name, intent.getStringExtra("offerName"));
        return Robolectric.buildActivity(OfferDetails.class, intent).setup().get();
    }

    @Test
    public void categoriesOffersAndDetails() throws Exception {
        openDeals();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Hotels", group(0));
        assertEquals("Education", group(2));
        // Categories open collapsed.
        for (int g = 0; g < 3; g++) assertFalse(list.isGroupExpanded(g));

        tapRow(deals, list, 0);
        // Offers arrive from a background load, so the test waits on the child count.
        waitUntil(() -> adapter.getChildrenCount(0) == 2);
        assertTrue(list.isGroupExpanded(0));
        assertEquals("Margalla View Hotel", child(0, 1));

        // With Hotels expanded, the flat positions are 0 Hotels, 1 and 2 its offers, 3 Healthcare.
        tapRow(deals, list, 3); // Healthcare, below the two hotel offers
        // Expanding Healthcare collapses Hotels.
        waitUntil(() -> !list.isGroupExpanded(0) && adapter.getChildrenCount(1) == 1);
        assertTrue(list.isGroupExpanded(1));
        assertEquals("City Care Hospital", child(1, 0));

        // With Hotels collapsed, the positions are 0 Hotels, 1 Healthcare, 2 its only offer.
        OfferDetails details = openOffer(2, "201", "City Care Hospital");
        assertEquals("City Care Hospital", text(details, R.id.offerName));
        // Details load in the background; a filled address marks the end of the load.
        waitUntil(() -> text(details, R.id.address).length() > 0);
        assertEquals("10% off laboratory tests", text(details, R.id.discountDetails));
        assertEquals("For members and their families", text(details, R.id.termsCondtions));
        assertEquals("021-34567890", text(details, R.id.contactNumber));
        assertEquals("care@citycare.example", text(details, R.id.emailAddress));
        assertEquals("General hospital in Karachi", text(details, R.id.description));
        assertEquals("March 31, 2027", text(details, R.id.validity));
        assertEquals("10", text(details, R.id.percentage));
        assertEquals("https://citycare.example", text(details, R.id.website));
        assertEquals("Shahrah-e-Faisal, Karachi", text(details, R.id.address));

        // Back on the details screen only finishes it. back3 on the panel starts MainActivity and
        // finishes the panel.
        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
        deals.findViewById(R.id.back3).performClick();
        started(deals, MainActivity.class);
        assertTrue(deals.isFinishing());
    }

    @Test
    public void emptyOfferFieldShowsNa() throws Exception {
        openDeals();
        tapRow(deals, list, 0);
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Hotels is expanded, so position 2 is its second offer.
        OfferDetails details = openOffer(2, "102", "Margalla View Hotel");
        waitUntil(() -> text(details, R.id.address).length() > 0);
        // A field left empty for this offer is expected to read "n/a", while filled fields show
        // their text.
        assertEquals("n/a", text(details, R.id.website));
        assertEquals("Jinnah Avenue, Islamabad", text(details, R.id.address));
        assertEquals("15", text(details, R.id.percentage));
    }

    @Test
    public void categoryWithNoOffersOpensEmptyAndClosesTheOthers() throws Exception {
        openDeals();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        tapRow(deals, list, 0);
        waitUntil(() -> adapter.getChildrenCount(0) == 2);
        // Positions: 0 Hotels, 1 and 2 its offers, 3 Healthcare, 4 Education.
        tapRow(deals, list, 4); // Education, below Hotels' two offers and Healthcare
        waitUntil(() -> !list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(2));
        // A category with no offers still expands, with no children, and the category count is
        // unchanged.
        assertEquals(0, adapter.getChildrenCount(2));
        assertEquals(3, adapter.getGroupCount());
    }

    @Test
    public void reopenedCategoryKeepsItsOwnOffers() throws Exception {
        openDeals();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        tapRow(deals, list, 0);
        waitUntil(() -> adapter.getChildrenCount(0) == 2);
        tapRow(deals, list, 3); // Healthcare
        waitUntil(() -> adapter.getChildrenCount(1) == 1 && !list.isGroupExpanded(0));
        // Asserted without waiting: the reopened group shows its own earlier offers at once, so
        // each category keeps its own list.
        tapRow(deals, list, 0); // Hotels again: it opens on its own offers before the reload
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("Shalimar Grand Hotel", child(0, 0));
        openOffer(1, "101", "Shalimar Grand Hotel");
    }

    @Test
    public void unreachableServiceLeavesTheScreensEmpty() throws Exception {
        // Completed-task counts are the only sign that a failing load has finished, since it
        // leaves the views as they were.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        openDeals();
        tapRow(deals, list, 0);
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        ApplicationConstants.SERVICE_URL = "http://127.0.0.1:9/x";
        // Taken before the action, so an increase means a task finished after it.
        long done = pool.getCompletedTaskCount();
        OfferDetails details = openOffer(1, "101", "Shalimar Grand Hotel");
        waitUntil(() -> pool.getCompletedTaskCount() > done);
        assertEquals("Shalimar Grand Hotel", text(details, R.id.offerName));
        // The name comes from the intent extra and still shows; the address, which needs the
        // service, stays empty.
        assertEquals("", text(details, R.id.address));

        long done2 = pool.getCompletedTaskCount();
        DealsPanel empty = fromMain(R.id.tile_deals, false, DealsPanel.class);
        waitUntil(() -> pool.getCompletedTaskCount() > done2);
        // When the category load fails, the panel never sets an adapter.
        assertNull(((ExpandableListView) empty.findViewById(R.id.expandableListView)).getExpandableListAdapter());
    }
}
