/*
 * Reads the process lifecycle to tell whether any activity of the app is started; the singleton
 * holds no state of its own.
 */
package com.alnovex.emkitmanager.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Whether the app has a started screen (foreground) or none (background).
 */
public class EmkitForegroundMaster {
    private static EmkitForegroundMaster instance;

    public static EmkitForegroundMaster getInstance() {
        if (instance == null) {
            instance = new EmkitForegroundMaster();
        }
        return instance;
    }

    public boolean isBackground() {
        // Only a lifecycle state of at least STARTED counts as foreground.
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
