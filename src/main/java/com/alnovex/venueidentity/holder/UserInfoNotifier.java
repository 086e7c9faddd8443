/*
 * Receives the user's info on success; a failure carries no details.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.UserInfo;

public interface UserInfoNotifier {
    void onUserInfoSuccess(UserInfo userInfo);

    void onUserInfoFailure();
}
