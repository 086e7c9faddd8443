/*
 * Failure carries an EmkitError, which holds both the deep link URL and its error code rather than
 * the code alone.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;
import com.alnovex.initv2.model.EmkitError;

public interface VzDeeplinkNotifier {
    void onSuccess(String deeplinkUrl, Fragment fragment);

    void onFailure(EmkitError emkitError);

    default void onTraceMessageId(String traceMessageId) {
    }
}
