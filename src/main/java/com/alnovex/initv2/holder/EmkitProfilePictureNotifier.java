/*
 * Upload result: the response string, or a failure message.
 */
package com.alnovex.initv2.holder;


public interface EmkitProfilePictureNotifier {
    void onUploadSuccess(String response);

    void onUploadFailure(String message);
}
