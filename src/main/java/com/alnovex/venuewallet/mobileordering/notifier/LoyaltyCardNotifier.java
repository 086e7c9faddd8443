package com.alnovex.venuewallet.mobileordering.notifier;

/**
 * The outcome of creating a loyalty card.
 */
public interface LoyaltyCardNotifier {
    void onLoyaltyCardSuccess(String message);

    void onLoyaltyCardFailure(String message);
}
