/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrinex.pec;

public class ItemLogs {}
