/*
 * Receives navigation data as one unparsed String, or a failure; it has no trace-id hook.
 */
package com.alnovex.mapsmanager.notifier;

public interface NavigationDataNotifier {
    void navigationDataFailure();

    void navigationDataSuccess(String value);
}
