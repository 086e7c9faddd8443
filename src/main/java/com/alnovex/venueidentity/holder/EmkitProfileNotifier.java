/*
 * Receives the sign-in service's answer on success, or a failure message.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.FlsResponse;

public interface EmkitProfileNotifier {
    void onLoginSuccessful(FlsResponse flsResponse);

    void onLoginFailed(String message);
}
