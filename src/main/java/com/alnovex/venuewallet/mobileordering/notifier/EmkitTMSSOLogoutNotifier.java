package com.alnovex.venuewallet.mobileordering.notifier;

/**
 * The outcome of signing out of the ticket seller's web session.
 */
public interface EmkitTMSSOLogoutNotifier {
    void onLogoutSuccess();

    void onLogoutFailure();
}
