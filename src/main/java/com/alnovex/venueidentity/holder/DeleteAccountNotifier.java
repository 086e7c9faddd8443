/*
 * Reports an account deletion: success, or failure with code, message and trace id.
 */
package com.alnovex.venueidentity.holder;


public interface DeleteAccountNotifier extends com.lanmefen.utils.network.HttpResponseLessListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage, String traceIdMessage);
}
