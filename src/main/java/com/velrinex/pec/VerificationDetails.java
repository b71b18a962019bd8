/*
 * Holder for two public strings, a status ID and a status.
 */
package com.velrinex.pec;

public class VerificationDetails {
    public String StatusID;

    public String Status;

}
