/*
 * Callback that receives a request's start, typed result or error message.
 */
package com.jalvezo.linea_1.listeners;

public interface L<T> {
    void onStart();
    void onSuccess(T rsp);
    void onError(String msg);
}
