/*
 * Adapter for L with empty onStart and onError, leaving onSuccess abstract.
 */
package com.jalvezo.linea_1.listeners;

public abstract class LL<T> implements L<T> {
    @Override
    public void onStart() {}

    @Override
    public void onError(String msg) {}
}
