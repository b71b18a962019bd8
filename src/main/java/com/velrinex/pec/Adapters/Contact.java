/*
 * A contact with a name and an email, readable through getters only; nothing here sets either
 * field.
 */
package com.velrinex.pec.Adapters;

/**
 * A contact row of dataAdapter.
 */
public class Contact {
    private String fName;
    private String femail;

    public String getFName() {
        return fName;
    }

    public String get_femail() {
        return femail;
    }
}
