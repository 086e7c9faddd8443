package com.alnovex.venuewallet.tickets.paciolan.notifier;

/**
 * The outcome of a sign-in with the outside ticket provider.
 */
public interface EmvenueTpSignInNotifier {
    void onSuccess();

    void onFailure();
}
