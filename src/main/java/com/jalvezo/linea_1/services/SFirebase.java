/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvezo.linea_1.services;

public class SFirebase {
}
