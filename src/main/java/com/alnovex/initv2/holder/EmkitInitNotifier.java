/*
 * SDK init result: the user id on success, nothing on failure.
 */
package com.alnovex.initv2.holder;


public interface EmkitInitNotifier {
    void sdkInitSuccess(String userId);

    void sdkInitFailure();
}
