/*
 * Payment outcome callbacks: success brings the checkout response, an authorization refusal a
 * PayError, wallet closure an int result, and plain failure nothing.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;

/**
 * The outcome of a payment with the wallet.
 */
public interface EcommerceWalletPayNotifier {
    void onPaySuccess(PayCheckoutResponse payCheckoutResponse);

    void onAuthorizeError(PayError payError);

    void onPayFailure();

    void onWalletClosed(int walletTransactionResult);
}
