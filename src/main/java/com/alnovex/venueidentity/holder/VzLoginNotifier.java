/*
 * Receives the signed-in user's profile, or the error code, message and trace id of a failure.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.VzUserProfile;

public interface VzLoginNotifier {
    void onSuccess(VzUserProfile userProfile);

    void onFailure(int errorCode, String errorMessage, String traceIdMessage);
}
