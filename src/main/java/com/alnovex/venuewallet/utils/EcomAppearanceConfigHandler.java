package com.alnovex.venuewallet.utils;

import android.content.Context;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;

/**
 * Applies the app's colours to the wallet's screens; the config is kept where the wallet reads it.
 */
public class EcomAppearanceConfigHandler {
    private final Context context;

    public EcomAppearanceConfigHandler(Context context) {
        this.context = context;
    }

    public void setAppearanceConfig(EmkitAppearanceConfig config) {
        EmkitInitMaster.Companion.getInstance(context).saveEMWalletAppearenceConfig(config);
    }
}
