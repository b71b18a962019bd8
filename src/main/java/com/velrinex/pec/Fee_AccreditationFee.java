/*
 * Fee screen that shows only the page element with the id accreditation-fee.
 */
package com.velrinex.pec;

public class Fee_AccreditationFee extends FeeSectionActivity {
    public Fee_AccreditationFee() {
        super("Accreditation Fee", "accreditation-fee");
    }
}
