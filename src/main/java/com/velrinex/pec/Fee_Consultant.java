/*
 * Fee screen that shows only the page element with the id consultant-fee.
 */
package com.velrinex.pec;

public class Fee_Consultant extends FeeSectionActivity {
    public Fee_Consultant() {
        super("Consulting Engineers Fee", "consultant-fee");
    }
}
