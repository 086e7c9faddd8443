/*
 * Contract for the on-device store of the signed-in user's profile and auth token: each can be
 * saved and read, the token deleted, and its parts read as strings.
 */
package com.alnovex.venueidentity.persistence;

import com.alnovex.venueidentity.model.AuthorizeToken;
import com.alnovex.venueidentity.model.VzUserProfile;

/**
 * Local store of the signed-in user's profile and tokens.
 */
public interface IdentityPersistence {
    VzUserProfile getUserProfile();

    void saveUserProfile(VzUserProfile profile);

    AuthorizeToken getAuthToken();

    void saveAuthToken(AuthorizeToken token);

    void deleteAuthToken();

    String getAuthHeader();

    String getAccessToken();

    String getRefreshToken();

    String getJwt();
}
