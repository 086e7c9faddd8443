/*
 * Reports a failure to show an SDK view, with its error code, and a trace id.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

/**
 * The outcome of EmkitMaster.displayEmView.
 */
public interface EmviewDisplayNotifier {
    void failure(EmkitErrorCode errorCode);

    void onTraceMessageId(String traceMessageId);
}
