// Stand-in for the listener of Xiaomi's install-referrer library (com.miui.referrer:homereferrer, not served), the one
// type of it that af-android-sdk's classes need to load. Its client (GetAppsReferrerClient) stays out, so AppsFlyer's own
// check (Class.forName of the client) finds no Xiaomi referrer, as on a phone without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
