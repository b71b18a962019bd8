/*
 * Fee screen that shows the whole fee-structure page, because its section is null.
 */
package com.velrinex.pec;

public class FeeWebView extends FeeSectionActivity {
    public FeeWebView() {
        super("Fee Structure", null);
    }
}
