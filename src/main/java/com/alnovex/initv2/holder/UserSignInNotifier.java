/*
 * Sign-in result: success without data, or an error code; tracing is optional.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface UserSignInNotifier {
    void signInSuccess();

    void signInFailure(EmkitErrorCode emkitErrorCode);

    default void onTraceMessageId(String traceMessageId) {
    }
}
