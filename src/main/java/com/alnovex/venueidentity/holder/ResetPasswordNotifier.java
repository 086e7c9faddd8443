/*
 * Signals a finished password reset, or failure with code, message and trace id.
 */
package com.alnovex.venueidentity.holder;


public interface ResetPasswordNotifier {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage, String traceIdMessage);
}
