/*
 * Fee screen that shows only the page element with the id constructor-fee.
 */
package com.velrinex.pec;

public class Fee_Constructor extends FeeSectionActivity {
    public Fee_Constructor() {
        super("Constructors / Operators Firms Fee", "constructor-fee");
    }
}
