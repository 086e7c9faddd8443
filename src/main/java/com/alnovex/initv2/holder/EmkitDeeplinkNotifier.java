/*
 * Reports a deep link with its fragment, or an error code; the trace id callback does nothing
 * unless overridden.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmkitDeeplinkNotifier {
    void onSuccess(String deeplinkUrl, Fragment fragment);

    void onFailure(EmkitErrorCode emkitErrorCode);

    default void onTraceMessageId(String traceMessageId) {
    }
}
