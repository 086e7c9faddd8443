/*
 * Receives the uploaded photo's URL on success, or a failure message.
 */
package com.alnovex.venueidentity.holder;


public interface IdentityProfilePictureNotifier {
    void onUploadSuccess(String photoUrl);

    void onUploadFailure(String message);
}
