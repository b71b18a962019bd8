/*
 * Holds total and unique verification counts as strings, exposed both as public fields and through
 * getters and setters; Verification writes the fields directly and reads them through the getters.
 */
package com.velrinex.pec;

public class VerificationStats {
    public String TotalUniqueVerifications;
    public String TotalVerifications;



    public String getTotalVerifications() {
        return TotalVerifications;
    }

    public void setTotalVerifications(String totalVerifications) {
        TotalVerifications = totalVerifications;
    }

    public String getTotalUniqueVerifications() {
        return TotalUniqueVerifications;
    }

    public void setTotalUniqueVerifications(String totalUniqueVerifications) {
        TotalUniqueVerifications = totalUniqueVerifications;
    }


}
