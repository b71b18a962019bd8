/*
 * Fee screen that shows only the page element with the id engineer-registration-fee.
 */
package com.velrinex.pec;

public class Fee_Engineer_Registration extends FeeSectionActivity {
    public Fee_Engineer_Registration() {
        super("Engineers Registration Fee", "engineer-registration-fee");
    }
}
