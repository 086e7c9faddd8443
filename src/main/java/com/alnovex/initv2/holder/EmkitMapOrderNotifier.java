/*
 * Reports only success: a deep link and its fragment.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;

public interface EmkitMapOrderNotifier {
    void onSuccess(String deeplink, Fragment fragment);
}
