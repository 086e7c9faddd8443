/*
 * Reports a fragment on success or an error code on failure; the trace id callback defaults to
 * doing nothing.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmkitHandleActionNotifier {
    void success(Fragment fragment);

    void failure(EmkitErrorCode emkitErrorCode);

    default void onTraceMessageId(String traceMessageId) {
    }
}
