package com.alnovex.venuewallet.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

/**
 * The outcome of preparing the wallet after a sign-in (its configuration and mobile ordering).
 */
public interface PrepareWalletNotifier {
    void onWalletPrepareSuccess();

    void onWalletPrepareError();

    void onWalletPrepareError(EmkitErrorCode emkitErrorCode);
}
