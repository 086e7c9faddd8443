package com.alnovex.axs.notifiers;

import java.util.HashMap;

/**
 * The AXS account a user signed in with ("accountId", "accountEmail"), or null when none.
 */
public interface AXSSignInNotifier {
    void onSuccess(HashMap<String, String> axsAccountMap);
}
