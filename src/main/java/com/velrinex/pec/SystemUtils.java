package com.velrinex.pec;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Static helpers whose state is shared by the whole process.
 */
public class SystemUtils {

    /**
     * Holds only the last activity passed to setActivity; each call replaces the previous one.
     */
    private static Activity activityData;

    /**
     * One flag for the whole process, not one per activity.
     */
    public static boolean status = false;

    /* To hide keyboard on a Fragment from an Activity */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Throws ClassCastException unless activity is a FragmentActivity. Back pops this replace.
     * commitAllowingStateLoss also commits after state is saved, but that change can be lost on
     * restore.
     */
    public static void replaceFragmentAndAddToBackStack(Activity activity, Fragment fragment, int id) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(id, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void setActivity(Activity activity) {
        activityData = activity;
    }

    public static Activity getActivity() {
        return activityData;
    }

    // used to check whether the activity is visible and isn't paused.
    public static boolean isActivityVisible() {
        return status;
    }

    public static void setActivityResume() {
        status = true;
    }

    public static void setActivityPause() {
        status = false;
    }

}
