package com.alnovex.emkitmanager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.alnovex.emkitmanager.emkit.holder.EmkitSignInNotifier;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitHandleActionNotifier;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.HashMap;

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    /**
     * This field is static and is also read by the static getPlaceUpdateNotifier. It must be
     * assigned before any method here is used, because every method dereferences it.
     */
    public static Context context;
    private boolean airshipEnabled = false;
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private PrepareWalletNotifier walletAPINotifier;
    private EmvenueMaster emvenueMaster;
    private IdentityCore identityManager;
    private AppCustomData appCustomData;

    public void clearTicketsData() {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
        }
    }

    //EMKIT Proximity Integrations
    public void registerForEmkitUserPlaces(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer) {
        // The flag must equal "on", ignoring case. Any other value, including empty, leaves the
        // notifier unregistered without notice.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            ProximityMaster.getInstance(context).setEmkitUserPlacesUpdatedNotifer(emkitUserPlacesUpdatedNotifer);
        }
    }

    /**
     * Returns null when beacon services are off, so callers must check for null.
     */
    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier() {
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            return ProximityMaster.getPlaceUpdateNotifier();
        } else {
            return null;
        }
    }
    public void initUserDetails(EmAppUserInfo emAppUserInfo) {
        emvenueMaster.initUserDetails(emAppUserInfo);
    }

    public void displayTicketTransferDetails(String accountId) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openTransferDetails(accountId);
        }
    }

    public void getPoiListForLocation(String searchText, GetPoiListForLocationNotifier notifier) {
        EmkitMapsMaster.getInstance(context).getPoiListForLocation(searchText, notifier);
    }

    public void savePatron(String accountId) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).savePatronID(accountId);
        }
    }

    public void updateTicketAccount(UpdateTicketMasterEmkit emkitTMOjbect) {
        // The method does nothing unless the accountLinking boolean resource is true. It also does
        // nothing when the member info or its account number is null.
        if (context.getResources().getBoolean(R.bool.accountLinking)) {
            TicketmasterMemberInfo memberInfo = emkitTMOjbect.getTmMemberInfo();
            if (memberInfo != null && memberInfo.getTmAccountNumber() != null) {
                final HashMap<String, String> updateTMMembers = new HashMap<>();
                updateTMMembers.put("TM_Account_Number", memberInfo.getTmAccountNumber());
                if (memberInfo.getTeamID() != null) {
                    // Both resource strings are format patterns filled with the team ID. With a
                    // pattern like "id_%s" and team ID 7, the key is "id_7". The email value may
                    // be null, since only the account number is checked.
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_id), memberInfo.getTeamID()), memberInfo.getTmAccountNumber());
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_email), memberInfo.getTeamID()), memberInfo.getTmMemberEmail());
                } else {
                    // Without a team ID the same patterns are filled with an empty string, so the
                    // keys are still written but carry no team part.
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_id), ""), memberInfo.getTmAccountNumber());
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_email), ""), memberInfo.getTmMemberEmail());
                }

                // Update errors are dropped, and a success only logs the response body.
                getInstance(context).updateUserInfo(updateTMMembers, new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String bodyAsJsonString) {
                        Log.d("onUpdateUserSuccess :: ", bodyAsJsonString);
                    }

                    @Override
                    public void onUpdateUserError() {
                    }
                });
            }
        }
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    /**
     * The data is always kept here, but it is forwarded to the wallet and ticket singletons only
     * when the wallet module is present.
     */
    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(context).setAppCustomData(appCustomData);
            EmVenueTicketMaster.getInstance(context).setAppCustomData(appCustomData);
        }
    }

    public void callWalletAPI() {
            // The method does anything only when the is_server_app resource equals "0". Both
            // stored notifiers are cleared first, so this fire-and-forget variant leaves neither
            // registered. Token failures are ignored.
            if (context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
                deeplinkNotifier = null;
                walletAPINotifier = null;
                if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
                // The app context and login flag are reset before the token request, so they stay
                // reset even if the token fetch fails.
                VenueWalletManager.getInstance(context).setAppContext(null);
                VenueWalletManager.getInstance(context).setAppLoginFlag(false);
                identityManager.getAccessToken(new IdentityTokenNotifier() {
                    @Override
                    public void onFailure(int i, String status, String message) {
                    }

                    @Override
                    public void onSuccess(String accesstoken) {
                        // This guard keeps a single config load in flight. The request is skipped
                        // when a config response already exists or when the in-progress flag is
                        // already set. The flag is set right here, before the call, and nothing in
                        // this class clears it.
                        if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                            VenueWalletManager.getInstance(context).setAPICallHappening(true);
                            WalletServicesManager.getInstance(context).callWalletAPI();
                            OrderSaveInfo info = new OrderSaveInfo();
                            // Location and tenant come from resources here, while the deeplink
                            // methods take them from query parameters.
                            info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                            info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                            EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                                @Override
                                public void orderMobileOrderingSuccess() {
                                    //Do Nothing
                                }

                                @Override
                                public void orderMobileOrderingFailure() {
                                    //Do Nothing
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * The same notifier goes to WalletServicesManager and also to the mobile-ordering callbacks
     * below. A successful start can therefore produce callbacks from both calls. Token failure
     * reports LOYALTY_USER_NOT_SIGNEDIN, and every other refusal reports an error without a code.
     */
    public void callWalletAPI(PrepareWalletNotifier prepareWalletNotifier) {
        deeplinkNotifier = null;
        walletAPINotifier = prepareWalletNotifier;
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            VenueWalletManager.getInstance(context).setAppContext(null);
            VenueWalletManager.getInstance(context).setAppLoginFlag(false);
            identityManager.getAccessToken(new IdentityTokenNotifier() {
                @Override
                public void onFailure(int i, String status, String message) {
                    prepareWalletNotifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                }

                @Override
                public void onSuccess(String accesstoken) {
                    if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                        VenueWalletManager.getInstance(context).setAPICallHappening(true);
                        WalletServicesManager.getInstance(context).callWalletAPI(prepareWalletNotifier);
                        OrderSaveInfo info = new OrderSaveInfo();
                        info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                        info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                        EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                        EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                            @Override
                            public void orderMobileOrderingSuccess() {
                                prepareWalletNotifier.onWalletPrepareSuccess();
                            }

                            @Override
                            public void orderMobileOrderingFailure() {
                                prepareWalletNotifier.onWalletPrepareError();
                            }
                        });
                    } else {
                        // An existing config or a load already in flight is reported as an error,
                        // not as success.
                        prepareWalletNotifier.onWalletPrepareError();
                    }
                }
            });
        } else {
            // This branch is reached when the wallet module is missing or no user is signed in.
            prepareWalletNotifier.onWalletPrepareError();
        }
    }

    public void getMenuListById(String locationId, MenuListNotifier menuListNotifier) {
        // The caller's notifier is wrapped and both outcomes are forwarded unchanged.
        emvenueMaster.getMenuListByID(geteMVenueMenuParams(), locationId, new MenuListNotifier() {

            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                menuListNotifier.onMenuListSuccess(response);
            }

            @Override
            public void onMenuListFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }

    public void getMenuListById(String locationId, String fromDate, String orderMethod, MenuListNotifier menuListNotifier) {

        emvenueMaster.getMenuListByID(geteMVenueMenuParams(), locationId, fromDate, orderMethod, new MenuListNotifier() {

            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                menuListNotifier.onMenuListSuccess(response);
            }

            @Override
            public void onMenuListFailure() {
                menuListNotifier.onMenuListFailure();
            }
        });
    }

    public void getMessageDetails(String inboxMessageId, EmkitInboxNotifier emkitInboxNotifier) {
        // The two trailing arguments are always passed as empty strings.
        EmkitInitMaster.getInstance(context).getInboxMessagesDetails(emkitInboxNotifier, inboxMessageId, "", "");
    }

    public void handleMessageAction(EmkitMessageObject emkitMessageObject, EmkitHandleActionNotifier emkitHandleActionNotifier) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Notification_Open");
        logEvent.setEventType("INSTANT_PUSH");
        logEvent.setEventValue(String.valueOf(emkitMessageObject.getInstantPushId()));
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);

        // Dispatch is on the message type, compared case-insensitively against "deeplink", "link"
        // and "cards". A null or unknown type fails with NOT_SUPPORTED after an empty trace ID.
        if (emkitMessageObject != null && emkitMessageObject.getType() != null) {
            if (emkitMessageObject.getType().equalsIgnoreCase("deeplink")) {
                // A deeplink message with a null URL returns without calling the notifier at all.
                if (emkitMessageObject.getDeeplinkUrl() != null) {
                    EmkitMaster.getInstance().handleDeepLink(emkitMessageObject.getDeeplinkUrl(), new EmkitDeeplinkNotifier() {
                        @Override
                        public void onTraceMessageId(String s) {
                            if (s != null) {
                                Logger.i("Trace", s);
                            }
                        }

                        @Override
                        public void onSuccess(String deeplinkString, Fragment fragment) {
                            emkitHandleActionNotifier.success(fragment);
                        }

                        @Override
                        public void onFailure(EmkitErrorCode emkitErrorCode) {
                            // The error code from deeplink handling is replaced by NOT_SUPPORTED
                            // before it is passed on.
                            emkitHandleActionNotifier.onTraceMessageId("");
                            emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    });
                }
                return;
            } else if (emkitMessageObject.getType().equalsIgnoreCase("link")) {
                if (emkitMessageObject.getDeeplinkUrl() == null || emkitMessageObject.getDeeplinkUrl().trim().length() <= 0) {
                    emkitHandleActionNotifier.onTraceMessageId("");
                    emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                } else {
                    // Opening the web view does not call the notifier, so the caller gets no
                    // success signal for links.
                    EmkitInstance.getInstance(context).launchWebView(context, emkitMessageObject.getDeeplinkUrl());
                }
                return;
            } else if (emkitMessageObject.getType().equalsIgnoreCase("cards")) {
                if (emkitMessageObject.getDeeplinkUrl() == null || emkitMessageObject.getDeeplinkUrl().trim().length() <= 0) {
                    emkitHandleActionNotifier.onTraceMessageId("");
                    emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                } else {
                    // The card type is taken by position, not by parameter name: the second "&"
                    // segment is split on "=" and its second part is used. For example,
                    // "cards?a=1&type=news" gives "type=news" and then "news". A value containing
                    // "=" is cut at the next one, so "type=a=b" gives "a". A URL with no "&" fails
                    // with DATA_NOT_AVAILABLE. So does an empty value: "x&t=" splits to ["t"],
                    // because trailing empty strings are dropped.
                    String[] cardTypesList = emkitMessageObject.getDeeplinkUrl().split("&");
                    if (cardTypesList != null && cardTypesList.length > 1) {
                        String[] cardTypeList = cardTypesList[1].split("=");
                        if (cardTypeList != null && cardTypeList.length > 1) {
                            // A resolved card type also produces no notifier callback from this
                            // method.
                            getCardData(cardTypeList[1]);
                        } else {
                            emkitHandleActionNotifier.onTraceMessageId("");
                            emkitHandleActionNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                        }
                    } else {
                        emkitHandleActionNotifier.onTraceMessageId("");
                        emkitHandleActionNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
                    }
                }
            } else {
                emkitHandleActionNotifier.onTraceMessageId("");
                emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
            }
        } else {
            emkitHandleActionNotifier.onTraceMessageId("");
            emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void unreadMessagesCount(EmkitInboxNotifier emkitInboxNotifier) {
        // While airshipEnabled is true, inbox operations are refused with DATA_NOT_AVAILABLE
        // instead of reaching the init module.
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getUnReadInboxDetails(emkitInboxNotifier);
        }
    }

    public void deleteMessage(String messageId, EmkitInboxNotifier emkitInboxNotifier) {
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getDeleteInboxDetails(messageId, emkitInboxNotifier);
        }
    }

    public void deleteMessages(String[] messageIds, EmkitInboxNotifier emkitInboxNotifier) {
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).deleteMessages(messageIds, emkitInboxNotifier);
        }
    }

    /**
     * When the wallet module is absent, neither callback is invoked.
     */
    public void loginWithPaciolan(EmkitSignInNotifier emkitSignInNotifier) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).loginWithPaciolan(new EmvenueTpSignInNotifier() {
                @Override
                public void onSuccess() {
                    emkitSignInNotifier.onSuccess();
                }

                @Override
                public void onFailure() {
                    // Failure is reported before the empty trace ID, the reverse of the order used
                    // in handleMessageAction.
                    emkitSignInNotifier.onFailure();
                    emkitSignInNotifier.onTraceMessageId("");
                }
            });
        }
    }

    /**
     * The deeplink's tenantAccountId query parameter picks the path. When it is missing or blank,
     * the wallet opens at once. Otherwise the mobile-ordering config is loaded first, and the
     * wallet opens whether that load succeeds or fails. The location parameter may be null and is
     * stored as it is. Without the wallet module or a signed-in user, this reports Unauthorized
     * after an empty trace ID.
     */
    public void getAppWallet(String deeplinkString, EmkitDeeplinkNotifier notifier) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            Uri uri = Uri.parse(deeplinkString);
            String tenantId = uri.getQueryParameter("tenantAccountId");
            String locationId = uri.getQueryParameter("location");
            if (tenantId != null && !tenantId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(locationId);
                info.setTenantAccountId(tenantId);

                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                // Only this method and getSDKWallet store tenant and location on the wallet
                // manager as well.
                VenueWalletManager.getInstance(context).seteComTenantId(tenantId);
                VenueWalletManager.getInstance(context).seteComLocationId(locationId);

                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        // The sponsor bar image is set only when the loaded config carries a
                        // non-empty path. Both branches then open the wallet in the same way.
                        String path = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if (path != null && !path.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(path);
                            VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
                        } else {
                            VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
            }
        } else {
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    /**
     * Unlike getAppWallet, this opens the wallet itself and reports success with a null fragment.
     * It does so even when the config load failed.
     */
    public void getSDKWallet(String deeplinkString, EmkitDeeplinkNotifier notifier) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            Uri uri = Uri.parse(deeplinkString);
            String tenantId = uri.getQueryParameter("tenantAccountId");
            String locationId = uri.getQueryParameter("location");
            if (tenantId != null && !tenantId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(locationId);
                info.setTenantAccountId(tenantId);

                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                VenueWalletManager.getInstance(context).seteComTenantId(tenantId);
                VenueWalletManager.getInstance(context).seteComLocationId(locationId);
                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        String path = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if (path != null && !path.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(path);
                            VenueWalletManager.getInstance(context).openWallet(context);
                            notifier.onSuccess(deeplinkString, null);
                        } else {
                            VenueWalletManager.getInstance(context).openWallet(context);
                            notifier.onSuccess(deeplinkString, null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openWallet(context);
                        notifier.onSuccess(deeplinkString, null);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openWallet(context);
                notifier.onSuccess(deeplinkString, null);
            }
        } else {
            notifier.onTraceMessageId("");
            notifier.onFailure(EmkitErrorCode.Unauthorized);
        }
    }

    /**
     * This follows the getSDKWallet flow but opens pay-and-manage instead. It does not store
     * tenant or location on the wallet manager. On refusal, the failure is sent before the empty
     * trace ID.
     */
    public void getPayAndManageView(String deeplinkString, EmkitDeeplinkNotifier notifier) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            Uri uri = Uri.parse(deeplinkString);
            String tenantId = uri.getQueryParameter("tenantAccountId");
            String locationId = uri.getQueryParameter("location");
            if (tenantId != null && !tenantId.trim().isEmpty()) {
                OrderSaveInfo info = new OrderSaveInfo();
                info.setLocationID(locationId);
                info.setTenantAccountId(tenantId);
                EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                EmvenueMobileOrderMaster.Companion.getInstance(context).callMobileOrderingConfig(info, new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        String path = EmvenueMobileOrderMaster.Companion.getInstance(context).getOrderSaveInfo().getWalletSponsorshipImage();
                        if (path != null && !path.isEmpty()) {
                            VenueWalletManager.getInstance(context).setSponsorBarImage(path);
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            notifier.onSuccess(deeplinkString, null);
                        } else {
                            VenueWalletManager.getInstance(context).openPayAndManage();
                            notifier.onSuccess(deeplinkString, null);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        VenueWalletManager.getInstance(context).openPayAndManage();
                        notifier.onSuccess(deeplinkString, null);
                    }
                });
            } else {
                VenueWalletManager.getInstance(context).openPayAndManage();
                notifier.onSuccess(deeplinkString, null);
            }
        } else {
            notifier.onFailure(EmkitErrorCode.Unauthorized);
            notifier.onTraceMessageId("");
        }
    }
}
