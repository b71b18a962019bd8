/*
 * Hosts the app's navigation shell: onCreate registers a notification channel on Android O and
 * later, subscribes Firebase messaging to the "all" topic, places DashBoradFragment in flContent
 * and wires the toolbar button to open the drawer. onStart then registers this activity as the
 * drawer's item listener and loads the saved name, email and image values from the "SaveData"
 * preferences into static fields. Drawer selections either swap a fresh dashboard fragment back in
 * or start separate activities with a slide animation. dispatchTouchEvent and hideKeyboard dismiss
 * the soft keyboard when a touch lands outside a focused EditText.
 */
package com.velrinex.pec;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    Uri myUri;
    /**
     * Static, so every instance and any other class share one copy; onStart refills them each
     * time, falling back to "Name", "Email" and "Image" when a key is absent.
     */
    public static String Displayname, url, DisplayEmail;
    // initialize the FirebaseMessaging for set Notifications
    FirebaseMessaging fm = FirebaseMessaging.getInstance();
    /**
     * Assigned in onCreate and read by the toolbar click listener and onNavigationItemSelected, so
     * both depend on onCreate having run first.
     */
    private DrawerLayout drawer;
    CircleImageView sideImage;
    TextView sideName, sidemail;
    NavigationView navigationView;

    /**
     * On Create methode Start Of Application .
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Notification channels exist only from API 26; re-creating a channel with an existing id
        // does not add a second one, so running this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
// The id of the channel.
            String id = "Pec Live";

// The user-visible name of the channel.
            CharSequence name = "Pec Live";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The same string serves as both the channel id and its user-visible name, at default
            // importance.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }


// Subscribe to all Notifications
        FirebaseMessaging.getInstance().subscribeToTopic("all")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean successful = task.isSuccessful();
                    }
                });


        // Set the Dash Board Fragment
        FragmentManager manager = getSupportFragmentManager();
        // Runs on every onCreate, including recreation after a configuration change, so any
        // restored fragment in flContent is replaced by a new dashboard; commit() is asynchronous
        // and the fragment attaches after onCreate returns.
        FragmentTransaction transaction1 = manager.beginTransaction();
        transaction1.replace(R.id.flContent, new DashBoradFragment());
        transaction1.commit();

        // The toolbar becomes the action bar before the drawer toggle is built against it; the
        // title is then hidden.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Navigation Drawer Object
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        // The two string resources are the accessibility descriptions announced when the drawer
        // opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator off, the toolbar shows the icon set below instead of the
        // hamburger, and taps go to the navigation click listener set next rather than the
        // toggle's default handling.
        toggle.setDrawerIndicatorEnabled(false);

        //set the Click listener on the toolbar navigation button
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the drawer also hides the keyboard, using the decor root view's window
                // token so input from any text field on this window is dismissed.
                drawer.openDrawer(Gravity.START); // OPEN DRAWER
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Use the root view's window token to hide the keyboard
                View view = getWindow().getDecorView().getRootView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(new View(MainActivity.this).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Only visible because the drawer indicator was disabled above.
        toggle.setHomeAsUpIndicator(R.drawable.barbutton);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart, so the listener is attached again each time the activity becomes
        // visible.
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Reads the keys nameKey, emailKey and imageKey from the private "SaveData" file.
        SharedPreferences prefs = getSharedPreferences("SaveData", MODE_PRIVATE);
        Displayname = prefs.getString("nameKey", "Name");
        DisplayEmail = prefs.getString("emailKey", "Email");
        url = prefs.getString("imageKey", "Image");

        sideImage = (CircleImageView) navigationView.getHeaderView(0).findViewById(R.id.circleView);
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, back only closes it; otherwise finishAffinity() finishes this
        // activity and those below it in the task, so the app leaves instead of returning to
        // earlier screens.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Returning true is what makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;

    }

    /**
     * No item is handled here; everything goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The dashboard and default branches swap in a new DashBoradFragment, mark the item
        // checked and close the drawer; the other branches start an activity and leave the drawer
        // as it is. Returning true for every id shows the tapped item as selected.
        int id = item.getItemId();

        switch (id) {
            case R.id.dashboard:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.flContent, new DashBoradFragment()).commit();
                item.setChecked(true);
                drawer.closeDrawers();
                break;

            case R.id.faq:
                startActivity(new Intent(this, FaqsWebView.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FragmentFeedback.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
                break;
              case R.id.logout:
                // Ends the process at once, so the break and the return below never run for this
                // item.
                System.exit(0);
                break;
            case R.id.qrscanner:
                startActivity(new Intent(this, QR.class));
               overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
                break;
            case R.id.complains:
                startActivity(new Intent(this, AppTrack.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);
                break;
            // No overridePendingTransition here, so this screen opens with the default animation.
            case R.id.fee:
                startActivity(new Intent(this, FeeWebView.class));
                break;
                // Any id not listed above behaves exactly like the dashboard item.
                default:
                    FragmentManager m = getSupportFragmentManager();
                    FragmentTransaction t = m.beginTransaction();
                    t.replace(R.id.flContent, new DashBoradFragment()).commit();
                    item.setChecked(true);
                    drawer.closeDrawers();
                    break;
        }
        return true;
    }



    /**
     * Inflates drawerhead with attachToRoot false, so the returned view is not yet added to
     * viewGroup and the caller must attach it.
     */
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View nView = layoutInflater.inflate(R.layout.drawerhead, viewGroup, false);
        return nView;
    }

    /**
     * Sees every touch before any child view does; it only hides the keyboard and always passes
     * the event on through super, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the screen coordinate into the focused view's parent coordinates: with the
            // parent's origin at screen x 100, v.getLeft() 20 and a touch at raw x 50, x = 50 + 20
            // - 120 = -50, which is below getLeft() and so counts as outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            // Hide the keyboard when the touch falls outside the focused EditText
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The null checks apply to mActivity, but the token comes from this activity's own decor view;
     * with the one call site passing this, both refer to the same window.
     */
    public void hideKeyboard(Activity mActivity) {
        if (mActivity != null && mActivity.getWindow() != null && mActivity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(MainActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        }
    }


}
