/*
 * Runs the app end to end against StandIns and prints instead of asserting. It resolves the
 * launcher activity through the package manager and builds it. It then follows each queued intent
 * by building the activity that intent names with open, and writes every visible text through the
 * recursive print. Each step reads the intent the previous activity queued, so the steps only work
 * in this order, and the last step polls until the record view is filled.
 */
package com.velrinex.pec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/**
 * The start command of the README (not a test: Surefire's default includes skip this name):
 * starts the stand-ins, launches the launcher activity as a user does, prints what MainActivity
 * shows, then makes one engineer lookup through the screens and prints the record screen.
 */
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("== Stand-ins: DataService and web site at " + StandIns.service.serviceUrl()
                + " and " + StandIns.service.webUrl() + ", SMTP (GreenMail) at 127.0.0.1:" + StandIns.mail.getSmtp().getPort());
        // The intent is limited to this package so that only the app's launcher activity resolves;
        // the first match's class is set explicitly because open builds from the component name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.velrinex.pec");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = open(launcher);
        System.out.println("== Launcher activity " + info.activityInfo.name + " shows:");
        print(splash.getWindow().getDecorView());
        // The splash starts MainActivity later, so the test polls until an intent is queued
        // instead of reading it at once.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = open(shadowOf(splash).getNextStartedActivity());

        System.out.println("== " + main.getClass().getSimpleName() + " shows (toolbar and dashboard tiles):");
        print(main.findViewById(R.id.toolbar));
        print(main.findViewById(R.id.flContent));
        System.out.println("== Drawer menu:");
        // The drawer menu is read from its Menu object, so every item title prints even while the
        // drawer is closed.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }

        System.out.println("== Lookup: Engineer tile, discipline Civil, number 42, Validate");
        main.findViewById(R.id.tile_engineer).performClick();
        Activity verification = open(shadowOf(main).getNextStartedActivity());
        engineerPage(verification).findViewById(R.id.select).performClick();
        Activity popup = open(shadowOf(verification).getNextStartedActivity());
        ListView disciplines = popup.findViewById(R.id.listView);
        // The discipline's position is found by its item text rather than fixed, so it follows
        // whatever order the popup list has.
        int civil = 0;
        while (!"Civil".equals(disciplines.getItemAtPosition(civil))) {
            civil++;
        }
        // Picking an item makes the popup start Verification again; that new activity is opened
        // and its Engineer page fetched afresh, because the earlier page belongs to the old
        // activity.
        disciplines.performItemClick(disciplines.getChildAt(civil), civil, civil);
        verification = open(shadowOf(popup).getNextStartedActivity());
        View page = engineerPage(verification);
        ((EditText) page.findViewById(R.id.regestrationnumber)).setText("42");
        verification.findViewById(R.id.validate).performClick();
        View record = page.findViewById(R.id.personal_info);
        // The record section becoming visible is not enough; the test also waits for the name
        // field to be filled before printing.
        waitUntil(() -> record.getVisibility() == View.VISIBLE && ((TextView) record.findViewById(R.id.name)).length() > 0);
        System.out.println("== Record screen shows:");
        print(page);
    }

    /** The Engineer tab's page (the pager holds the pages of two tabs, each with its own fields). */
    private static View engineerPage(Activity verification) {
        // The adapter's item 0 is taken as the Engineer tab's fragment, and its view is returned.
        ViewPager pager = verification.findViewById(R.id.viewPager_idsprint);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private static Activity open(Intent intent) throws Exception {
        // Builds whichever activity the intent names, loading the class by name, and drives it
        // through setup before returning it.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitUntil(() -> true);
        return activity;
    }

    /** Prints the texts of the shown views under view, one a line. */
    private static void print(View view) {
        // Hidden views are skipped with their whole subtree; non-empty text views print on one
        // line with newlines turned into spaces, then groups recurse in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
