/*
 * Callback that delivers the app user id as a string, or a failure.
 */
package com.alnovex.emvenue.holder;

public interface GetAppUserID {
    void getAppUserIDSuccess(String userID);

    void getAppUserIDFailure();
}
