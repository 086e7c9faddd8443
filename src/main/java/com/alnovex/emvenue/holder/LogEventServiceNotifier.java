/*
 * Reports whether a log event call succeeded; neither outcome carries data.
 */
package com.alnovex.emvenue.holder;

public interface LogEventServiceNotifier {
    void onLogEventSuccess();

    void onLogEventFailure();
}
