/*
 * Callback for the authentication token call: success gets the parsed token response; error gets
 * nothing.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier;

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse;

public interface KeyprAuthenticationNotifier {
    void onAuthenticationResultSuccess(KeyprAuthenticationTokenResponse response);

    void onAuthenticationResultError();
}
