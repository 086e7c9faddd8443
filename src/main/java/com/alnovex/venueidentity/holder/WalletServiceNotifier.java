/*
 * Tells whether the wallet service started or failed, without any further detail.
 */
package com.alnovex.venueidentity.holder;


public interface WalletServiceNotifier {
    void walletServiceStarted();

    void walletServiceFailed();
}
