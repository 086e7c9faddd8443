/*
 * Internal init result, with no data on either outcome.
 */
package com.alnovex.initv2.holder;


public interface EmkitInternalInitNotifier {
    void emkitInitSuccess();

    void emkitInitFailure();
}
