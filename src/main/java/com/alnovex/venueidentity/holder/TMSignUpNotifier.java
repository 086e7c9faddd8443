/*
 * Receives the sign-up reply as text, or an error code, message and trace id.
 */
package com.alnovex.venueidentity.holder;


public interface TMSignUpNotifier {
    void onSuccess(String response);

    void onFailure(int errorCode, String errorMessage, String traceIdMessage);
}
