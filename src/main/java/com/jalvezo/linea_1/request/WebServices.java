/*
 * Declares an empty interface with no methods to implement.
 */
package com.jalvezo.linea_1.request;

public interface WebServices {
}
