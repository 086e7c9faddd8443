package com.lanmefen.utils.network;

import okhttp3.Request;

/**
 * NetworkListener for calls whose body is not read: a successful answer goes to
 * onResponse(request), any other answer or a failed call to onFailure with the reason.
 */
public abstract class BaseResponseLessListener implements NetworkListener<Object> {

    public abstract void onResponse(Request request);

    public abstract void onFailure(Request request, Throwable t);

    @Override
    public void onResponse(Request request, NetworkResponse<Object> response) {
        if (response != null && response.isSuccessful()) {
            onResponse(request);
        } else {
            onFailure(request, new Throwable("HTTP " + (response == null ? "no response" : response.code())));
        }
    }
}
