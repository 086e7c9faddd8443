/*
 * A lazily created singleton that holds wallet state in plain fields, which other code reads and
 * writes through setters. Nothing here persists, so all of it is lost when the process ends. The
 * module flag in resources decides whether startWalletService succeeds, and clearCacheCardData
 * resets part of the state.
 */
package com.alnovex.venuewallet;

import android.content.Context;

import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;

/**
 * The wallet's state for the signed-in user: the app data sent with purchases, the e-commerce
 * tenant and location, the sponsor image and the configuration load. The wallet's own screens
 * (cards, payment, pay-and-manage) come with the wallet module, which this app doesn't ship
 * (R.bool.emkit_wallet_module): opening them reports that they are not available.
 */
public class VenueWalletManager {
    /**
     * Created on the first getInstance call; the context of that call is the one kept, and later
     * arguments are ignored.
     */
    private static VenueWalletManager instance;

    private final Context context;
    private Context appContext;
    private boolean appLoginFlag;
    private boolean apiCallHappening;
    private Object configResponse;
    private AppCustomData appCustomData;
    private String eComTenantId;
    private String eComLocationId;
    private String sponsorBarImage;

    private VenueWalletManager(Context context) {
        // The application context is kept so the singleton does not keep an activity alive; the
        // passed context is used only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static VenueWalletManager getInstance(Context context) {
        if (instance == null) {
            instance = new VenueWalletManager(context);
        }
        return instance;
    }

    private boolean isAvailable() {
        return context.getResources().getBoolean(R.bool.emkit_wallet_module);
    }

    /** Drops the cached card data and configuration of the user who signed out. */
    public void clearCacheCardData() {
        configResponse = null;
        apiCallHappening = false;
        appCustomData = null;
    }

    public void startWalletService(EmvUserData emvUserData, WalletServiceNotifier walletServiceNotifier) {
        // The service starts only when the module flag is true and user data is given, and
        // otherwise it fails. The notifier must not be null.
        if (isAvailable() && emvUserData != null) {
            walletServiceNotifier.walletServiceStarted();
        } else {
            walletServiceNotifier.walletServiceFailed();
        }
    }

    public void openWallet(Context context) {
    }

    public void openWallet(String deeplink, EmkitDeeplinkNotifier notifier) {
        // The trace id is reported before the failure, and the failure is always NOT_SUPPORTED.
        notifier.onTraceMessageId("");
        notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
    }

    public void openPayAndManage() {
    }

    public void payWithWallet(Context context, EmvPaymentRequest request, EcommerceWalletPayNotifier notifier) {
        // Only onPayFailure is called, so success, authorization errors and wallet closure never
        // reach the notifier from here.
        notifier.onPayFailure();
    }

    public void getGiftCards(String title) {
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setAppLoginFlag(boolean appLoginFlag) {
        this.appLoginFlag = appLoginFlag;
    }

    public Object getConfigResponse() {
        return configResponse;
    }

    /**
     * Set through setAPICallHappening; clearCacheCardData and WalletServicesManager.callWalletAPI
     * set it back to false.
     */
    public boolean isAPICallHappening() {
        return apiCallHappening;
    }

    public void setAPICallHappening(boolean apiCallHappening) {
        this.apiCallHappening = apiCallHappening;
    }

    public void seteComTenantId(String eComTenantId) {
        this.eComTenantId = eComTenantId;
    }

    public void seteComLocationId(String eComLocationId) {
        this.eComLocationId = eComLocationId;
    }

    public void setSponsorBarImage(String sponsorBarImage) {
        this.sponsorBarImage = sponsorBarImage;
    }
}
