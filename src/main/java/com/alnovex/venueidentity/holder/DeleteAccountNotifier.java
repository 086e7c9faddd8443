package com.alnovex.venueidentity.holder;


public interface DeleteAccountNotifier {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage, String traceIdMessage);
}
