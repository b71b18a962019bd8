/*
 * Reuses the selection screen with the category arrays and the name1 and id1 extra keys, so
 * Verification receives a category pick under different keys than a discipline pick.
 */
package com.velrinex.pec;

/**
 * Picks a constructor / operator category for Verification's second tab.
 */
public class PopupConstructorActivity extends PopupSelectionActivity {
    public PopupConstructorActivity() {
        title = "Select Category";
        nameKey = "name1";
        idKey = "id1";
        tabNumber = "1";
        names = R.array.category_names;
        ids = R.array.category_codes;
    }
}
