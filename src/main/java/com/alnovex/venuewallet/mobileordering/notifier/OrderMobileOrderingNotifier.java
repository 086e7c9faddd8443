package com.alnovex.venuewallet.mobileordering.notifier;

/**
 * The outcome of loading the mobile ordering configuration.
 */
public interface OrderMobileOrderingNotifier {
    void orderMobileOrderingSuccess();

    void orderMobileOrderingFailure();
}
