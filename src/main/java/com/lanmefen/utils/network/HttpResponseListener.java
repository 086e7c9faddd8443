package com.lanmefen.utils.network;

/**
 * Result of an SDK call that returns data: the data, or the HTTP status with a message and the
 * server's trace id.
 */
public interface HttpResponseListener<T> {
    void onSuccess(T response);

    void onFailure(int status, String errorMessage, String traceIdMessage);
}
