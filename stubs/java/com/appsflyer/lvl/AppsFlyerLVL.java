// Stand-in for AppsFlyer's LVL artifact (com.appsflyer:lvl, the licence check that af-android-sdk's start calls;
// Maven Central here serves no version of it). As a licence server's stand-in it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception exception);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licence service on this device"));
    }
}
