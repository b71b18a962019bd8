/*
 * Holds two shared constant strings, an API email and a password.
 */
package com.velrinex.pec;

public class Utils {

    public static final String EMAIL = "YOUR_API_EMAIL";
    public static final String PASSWORD = "YOUR_API_PASSWORD";

}
