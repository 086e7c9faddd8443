package com.lanmefen.utils.network;

/**
 * Result of an SDK call that returns no data.
 */
public interface HttpResponseLessListener {
    void onSuccess();

    void onFailure(int status, String errorMessage, String traceIdMessage);
}
