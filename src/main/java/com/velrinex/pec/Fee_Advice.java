/*
 * Fee screen that shows only the page element with the id advice-fee.
 */
package com.velrinex.pec;

public class Fee_Advice extends FeeSectionActivity {
    public Fee_Advice() {
        super("Advice Fee on PEC Bidding Document", "advice-fee");
    }
}
