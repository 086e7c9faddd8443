package com.lanmefen.utils.network;

import okhttp3.Request;

/**
 * Callback of a BodyCall: onResponse gets every HTTP answer (successful or not), onFailure a call
 * that never got one. Both do nothing unless overridden.
 */
public interface NetworkListener<T> {
    default void onResponse(Request request, NetworkResponse<T> response) {
    }

    default void onFailure(Request request, Throwable t) {
    }
}
