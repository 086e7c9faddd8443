package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.venueidentity.model.VzUserProfile;

/**
 * The outcome of the deprecated registration flow.
 */
public interface ExternalLoginNotifier {
    void onLoginSuccessful(VzUserProfile userProfile);

    void onLoginFailed(String errorMessage, String traceMessageId);
}
