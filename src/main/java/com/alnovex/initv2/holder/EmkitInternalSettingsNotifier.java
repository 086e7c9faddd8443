/*
 * Settings result during SDK init, with no data either way.
 */
package com.alnovex.initv2.holder;


public interface EmkitInternalSettingsNotifier {
    void sdkInitSettingsSuccess();

    void sdkInitSettingsFailure();
}
