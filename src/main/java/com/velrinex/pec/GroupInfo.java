package com.velrinex.pec;

/**
 * A deals group; DealsPanel only keeps collections of it.
 */
public class GroupInfo {
}
