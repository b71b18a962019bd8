/*
 * Declares an empty interface with no methods or constants.
 */
package com.velrinex.pec;

public interface User {

}
