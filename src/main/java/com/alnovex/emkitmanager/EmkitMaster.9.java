package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.holder.VzRadarNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitProgressActivity;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.emvenue.utils.AppThemeColorUtils;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.TpSiginNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.TMSignUpNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.IdentityTMSignUpData;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.model.LoyaltyPartnerId;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.android.geofence.InterfaceLocationObserver;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.android.geofence.VzRadarEvent;
import com.lanmefen.utils.android.geofence.VzRadarEventType;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private boolean airshipEnabled = false;
    private RadarClient radarClient;
    private EmvenueMaster emvenueMaster;
    public static Context context;

    private InitCore initManager;
    private IdentityCore identityManager;

    private PrepareWalletNotifier walletAPINotifier;

    /**
     * Every event is tagged with the "MOBILE ORDERING" screen reference, and its session id is the
     * current UTC time rather than a stored session value.
     */
    private void callLogEvent(String eventCategory, String eventType, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("MOBILE ORDERING");
        logEvent.setSessionId(getCurrentTime());
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    /**
     * The result has second resolution and no zone suffix, so two events logged in the same second
     * get the same session id.
     */
    private String getCurrentTime() {
        Date now = new Date();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        SimpleDateFormat dateFormatterISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormatterISO.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatterISO.format(now);
    }

    public void signUpWithTicketMaster(IdentityTMSignUpData tmSignUpData, TMSignUpNotifier notifier) {
        identityManager.signUpUserWithTM(tmSignUpData, notifier);
    }

    public void checkNetworkAvailability(final CheckNetworkAvailabilityNotifier notifier) {
        EmkitApiService emkitApiService = new EmkitApiService(EmkitMaster.context);
        emkitApiService.checkNetworkAvailability(new CheckNetworkAvailabilityNotifier() {
            @Override
            public void onNetworkAvailable() {
                if (notifier != null) {
                    notifier.onNetworkAvailable();
                }
            }

            @Override
            public void onNetworkNotAvailable() {
                if (notifier != null) {
                    notifier.onNetworkNotAvailable();
                }
            }
        });
    }

    public void setTacitOrderStatus(EmvenueMaster.TACITOrderStatusType orderStatusType) {
        EmvenueMaster.getInstance(EmkitMaster.context).setTacitOrderStatus(orderStatusType);
    }

    public EmvenueMaster.TACITOrderStatusType getTacitOrderStatus() {
        return EmvenueMaster.getInstance(EmkitMaster.context).getTacitOrderStatus();
    }

    public void getTmSegments(TmSegmentsNotifier notifier) {
        emvenueMaster.getSegments(notifier);
    }

    private String getTicketAccountIDProperty() {
        String TicketAccountID;

        // The tenant account ID fills the format placeholder when it is non-blank; otherwise the
        // placeholder is filled with an empty string.
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else {
            TicketAccountID = String.format(context.getString(R.string.emkit_tm_account_id),"");
        }
        return TicketAccountID;
    }

    private String getTicketAccountEmailProperty() {
        String TicketAccountEmail;

        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TicketAccountEmail = String.format(context.getString(R.string.emkit_tm_account_email), context.getString(R.string.tenantAccountID));
        } else {
            TicketAccountEmail = String.format(context.getString(R.string.emkit_tm_account_email),"");
        }
        return TicketAccountEmail;
    }

    /**
     * The AXS and SG helpers prefer the caller's value over the tenant account ID, while the TM ID
     * and email helpers below use the opposite order.
     */
    private String getAxsTicketAccountIDProperty(String TicketAccountID) {
        // prefer the given account ID, then the tenant account ID
        if (TicketAccountID != null && TicketAccountID.trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_axs_account_id), TicketAccountID);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_axs_account_id), context.getString(R.string.tenantAccountID));
        } else {
            TicketAccountID = String.format(context.getString(R.string.emkit_axs_account_id), "");
        }
        return TicketAccountID;
    }

    private String getSGTicketAccountIDProperty(String TicketAccountID) {
        if (TicketAccountID != null && TicketAccountID.trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_sg_account_id), TicketAccountID);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_sg_account_id), context.getString(R.string.tenantAccountID));
        } else {
            TicketAccountID = String.format(context.getString(R.string.emkit_sg_account_id), "");
        }
        return TicketAccountID;
    }

    private String getAxsTicketAccountEmailProperty(String emailID) {
        if (emailID != null && emailID.trim().length() > 0) {
            emailID = String.format(context.getString(R.string.emkit_axs_account_email), emailID);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            emailID = String.format(context.getString(R.string.emkit_axs_account_email), context.getString(R.string.tenantAccountID));
        } else {
            emailID = String.format(context.getString(R.string.emkit_axs_account_email), "");
        }
        return emailID;
    }

    private String getSGTicketAccountEmailProperty(String emailID) {
        if (emailID != null && emailID.trim().length() > 0) {
            emailID = String.format(context.getString(R.string.emkit_sg_account_email), emailID);
        } else if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            emailID = String.format(context.getString(R.string.emkit_sg_account_email), context.getString(R.string.tenantAccountID));
        } else {
            emailID = String.format(context.getString(R.string.emkit_sg_account_email), "");
        }
        return emailID;
    }


    private String getTMIDProperty(String tmAccountID) {
        String TmId;

        // The tenant account ID wins whenever it is non-blank, so tmAccountID only matters when no
        // tenant account ID is configured.
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else if (tmAccountID != null && !tmAccountID.trim().isEmpty()) {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), tmAccountID);
        } else {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), "");
        }
        return TmId;
    }


    private String getTMEmailProperty(String tmEmail) {
        String TmEmail;
        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TmEmail = String.format(context.getString(R.string.emkit_tm_account_email), context.getString(R.string.tenantAccountID));
        } else if (tmEmail != null && !tmEmail.trim().isEmpty()) {
            TmEmail = String.format(context.getString(R.string.emkit_tm_account_email), tmEmail);
        } else {
            TmEmail = String.format(context.getString(R.string.emkit_tm_account_email), "");
        }
        return TmEmail;
    }

    /**
     * Only one party is told: a pending deep-link notifier takes precedence over the wallet
     * notifier. Exceptions thrown by either notifier are swallowed.
     */
    public void unAuthorizedError() {
        if (deeplinkNotifier != null) {
            try {
                deeplinkNotifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } catch (Exception exception) {
            }
        } else if (walletAPINotifier != null) {
            try {
                // The wallet notifier is reached only when the wallet module is present.
                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
                    walletAPINotifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                }
            } catch (Exception exception) {
            }
        }
    }

    public boolean isSDKInvokedFlow() {
        return EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null;
    }

    /**
     * Precondition: isSDKInvokedFlow() must be true, because the sign-in notifier is dereferenced
     * without a null check.
     */
    public void proceedToSDKFlowPostSignIn(boolean isSignedIn) {
        if (isSignedIn) {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInSuccess();
        } else {
            // On failure the notifier receives Forbidden and then an empty trace message id, in
            // that order.
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure(EmkitErrorCode.Forbidden);
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().onTraceMessageId("");
        }
    }

    /**
     * Query values are concatenated without encoding, so a missing parameter appears as the text
     * "null". For example, module=food, locationId=12, type=pickup and provider=p give
     * "emvenue<apiKey>://buy/mobileorder?location=12&type=pickup&provider=p&tenantAccountId=<tenant>&native=true&inseat=false".
     */
    public void processAppLink(Uri uri, EmkitDeeplinkNotifier deeplinkNotifier) {
        try {
            uri.getPath();
            String module = uri.getQueryParameter("module");
            String provider = uri.getQueryParameter("provider");
            String orderType = uri.getQueryParameter("type");
            String location = uri.getQueryParameter("locationId");
            String deepLinkStr = null;
            // Without a module parameter, deepLinkStr stays null and is still passed to
            // handleDeepLink.
            if (module != null) {

                if (module.equalsIgnoreCase("inseatordering")) {
                    deepLinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/inseatorder?location=" + location + "&type=" + orderType + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID);
                } else {
                    deepLinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/mobileorder?location=" + location + "&type=" + orderType + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID) + "&native=true&inseat=false";
                }
            }
            handleDeepLink(deepLinkStr, deeplinkNotifier);
        } catch (Exception e) {
            // deeplinkNotifier must be non-null here, because any exception in building or
            // handling the link is reported through it.
            deeplinkNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        }
    }


    /**
     * Keys match case-insensitively, and blank values are ignored. Colour values gain a leading
     * "#" only if they contain none anywhere, so "ff0000" becomes "#ff0000". A null map throws,
     * and an empty map never calls setAppearenceConfig.
     */
    public void setColorSchemes(HashMap<String, String> colorValues) {

        Set<Map.Entry<String, String>> set = colorValues.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        EmkitAppearanceConfig emkitAppearanceConfig = new EmkitAppearanceConfig();
        while (iterator.hasNext()) {
            Map.Entry<String, String> map = iterator.next();

            if (map.getKey().toString().equalsIgnoreCase("primaryColor")) {
                String hexCode = map.getValue();
                if (hexCode != null && !hexCode.trim().isEmpty()) {
                    if (!hexCode.contains("#")) {
                        hexCode = "#" + hexCode;
                    }
                    emkitAppearanceConfig.setPrimaryColor(hexCode);
                }
            }
            if (map.getKey().toString().equalsIgnoreCase("primaryTitleColor")) {
                String hexCode = map.getValue();
                if (hexCode != null && !hexCode.trim().isEmpty()) {
                    if (!hexCode.contains("#")) {
                        hexCode = "#" + hexCode;
                    }
                    emkitAppearanceConfig.setPrimaryTextColor(hexCode);
                }
            }
            if (map.getKey().toString().equalsIgnoreCase("navBarImage")) {
                String url = map.getValue();
                if (url != null && !url.trim().isEmpty()) {
                    emkitAppearanceConfig.setNavBarImage(url);
                }
            }
            if (map.getKey().toString().equalsIgnoreCase("backButtonColor")) {
                String url = map.getValue();
                if (url != null && !url.trim().isEmpty()) {
                    if (!url.contains("#")) {
                        url = "#" + url;
                    }
                    emkitAppearanceConfig.setBackButtonColor(url);
                }
            }
            // The same config object is pushed after every entry, so the last push carries every
            // recognised key seen so far.
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);
        }
    }

    public void processWalletFromTmWeb(String authorizationCode, String scope) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required because context is not necessarily an Activity. A
            // failed start is ignored, even though both callbacks below cast the progress context.
            Intent pIntent = new Intent(EmkitMaster.context, EmkitProgressActivity.class);
            pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EmkitMaster.context.startActivity(pIntent);
        } catch (Exception e) {
        }

        identityManager.getTmSsoAuth(authorizationCode, scope, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile userProfile) {
                Logger.t("Login with Ticket master Success", "");
                // With a null uuid, init is never started and the progress activity is left open.
                if (userProfile.getUuid() != null) {
                    EmkitInitMaster.getInstance(context).initEmkit(userProfile.getUuid(), new EmkitInternalInitNotifier() {
                        @Override
                        public void emkitInitSuccess() {
                            // The progress screen is closed before post-init work runs and before
                            // the wallet is opened.
                            Activity activity = (Activity) getProgressContext();
                            activity.finish();

                            EmkitMaster.this.postInitFlow();
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                        }

                        @Override
                        public void emkitInitFailure() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String message, String traceId) {
                Logger.t("Login with Ticket master Failure", message == null ? "No message" : message);
                EmkitProgressActivity activity = (EmkitProgressActivity) getProgressContext();
                // A null message or trace id is shown as the text "null".
                activity.displayAlert(message + "\n" + traceId);
            }
        });
    }

    /**
     * Nothing happens, and the notifier is never called, when the wallet module is absent.
     */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
            // The one-shot listener is registered before the sign-out page starts so its result
            // cannot be missed. It is cleared on either outcome so a later logout does not reuse
            // it.
            EmvenueMobileOrderMaster.Companion.getInstance(context).setEmkitTMSSOLogoutNotifier(new EmkitTMSSOLogoutNotifier() {
                @Override
                public void onLogoutSuccess() {
                    EmvenueMobileOrderMaster.Companion.getInstance(EmkitMaster.context).setEmkitTMSSOLogoutNotifier(null);
                    EmkitMaster.this.logoutFromSDK(new LogoutNotifier() {
                        @Override
                        public void onSuccess(String val) {
                            emkitTMSSOLogoutNotifier.onLogoutSuccess();

                        }

                        @Override
                        public void onFailure(int errorCode, String message, String traceId) {
                            // The caller is told the logout succeeded even when the SDK logout
                            // fails. On web sign-out failure the caller is not notified at all.
                            emkitTMSSOLogoutNotifier.onLogoutSuccess();
                        }
                    });
                }

                @Override
                public void onLogoutFailure() {
                    EmvenueMobileOrderMaster.Companion.getInstance(EmkitMaster.context).setEmkitTMSSOLogoutNotifier(null);

                }
            });
            Intent pIntent = new Intent(EmkitMaster.context, TMWebViewActivity.class);
            pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pIntent.putExtra("webUrl", "https://auth.dranotix.com/archtics/sign-out");
            EmkitMaster.context.startActivity(pIntent);
        }
    }

    public void sendDeviceInfo() {
        // Device info is sent only when Airship is disabled, and its result is ignored.
        if (!airshipEnabled) {
            initManager.sendDeviceInfo(new DeviceInfoListener() {
                @Override
                public void onFailure(String error) {
                }

                @Override
                public void onSuccess(DeviceData deviceData) {
                }
            });
        }
    }

    /**
     * The return value means the request was issued, not that the card was created.
     * loyaltyPartnerId must be non-null whenever the request is made.
     */
    public boolean setLoyaltyExternalReferenceId(String externalReferenceId, LoyaltyPartnerId loyaltyPartnerId) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && !(externalReferenceId == null || externalReferenceId.isEmpty())) {
            EmvenueMobileOrderMaster.Companion.getInstance(EmkitMaster.context).createLoyaltyCard(externalReferenceId, loyaltyPartnerId.getValue(), new LoyaltyCardNotifier() {
                public void onLoyaltyCardSuccess(String message) {
                    Logger.d("");
                }

                public void onLoyaltyCardFailure(String message) {
                    Logger.d("");
                }
            });
            return true;
        }
        return false;
    }

    public VzUserProfile getUserProfile() {
        // A fresh IdentityCore is built here instead of using the identityManager field. The
        // result is null when no profile exists; otherwise the current auth token is attached.
        IdentityCore identityManager = IdentityConfig.buildIdentityCore(context);
        VzUserProfile userProfile = identityManager.getUserProfile();
        if (userProfile != null) {
            userProfile.setTokenData(identityManager.getAuthToken());
        }
        return userProfile;
    }

    private EmkitMapsMaster getMapMaster() {
        return EmkitMapsMaster.getInstance(context);
    }

    public void getPoiBasedOnCategory(String category, GetCategoryNotifier notifier) {
        getMapMaster().getPoiBasedOnCategory(category, notifier);
    }

    public void getMapSpecificCategories(String mapId, MapBasedCategoryNotifier notifier) {
        getMapMaster().getMapSpecificCategories(mapId, notifier);
    }

    public void getMapPOI(String mapId, MapDetailsNotifier notifier) {
        getMapMaster().getMapPois(mapId, notifier);
    }

    private String getOicLinkUrl(String clientId, String scope, String redirectUrl) {

        String baseurl = context.getString(R.string.livelike_baseurl);
        String response_type = context.getString(R.string.livelike_response_type);
        String nonce = context.getString(R.string.livelike_nonce);
        String response_mode = context.getString(R.string.livelike_response_mode);
        String orgId = context.getString(R.string.orgId);
        StringBuilder urlString = new StringBuilder(baseurl);
        // Map.of rejects null values, which is why the three caller values go through
        // parseOicValue. Its iteration order is unspecified, so the order of the query parameters
        // can vary.
        Map<String, String> params = Map.of(
                "client_id", parseOicValue(clientId),
                "scope", parseOicValue(scope),
                "redirect_uri", parseOicValue(redirectUrl),
                "response_type", response_type,
                "nonce", nonce,
                "response_mode", response_mode,
                "orgId", orgId);
        // URLEncoder.encode(String, Charset) is only used from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                String queryStr = params.entrySet().stream()
                        .map(p -> URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8))
                        .collect(Collectors.joining("&"));
                // The joined query is appended to the base URL text with no separator added.
                urlString.append(queryStr);
                return urlString.toString();
            } catch (Exception e1) {
                e1.fillInStackTrace();
            }
        } else {
            Uri.Builder uriBuilder = Uri.parse(baseurl).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(Uri.encode(entry.getKey(), "@#&=*+-_.,:!?()/~'%"), Uri.encode(entry.getValue(), "@#&=*+-_.,:!?()/~'%"));
            }
            String oicUrl = uriBuilder.build().toString();
            return oicUrl;
        }
        // An empty string is returned only when the API 33+ encoding throws.
        return "";
    }

    /**
     * Null and empty values both become "", which keeps Map.of from throwing on nulls.
     */
    public String parseOicValue(String value) {
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            return "";
        }
    }

    public void handleOicLink(String clientId, String scope, String redirectUrl, EmkitDeeplinkNotifier deeplinkNotifier) {
        // Clearing the stored notifier keeps unAuthorizedError from reporting to an earlier deep
        // link's notifier. The notifier passed in is handed on directly instead.
        this.deeplinkNotifier = null;

        // Only clientId is checked; a null scope or redirectUrl becomes an empty parameter.
        if (clientId != null) {
            getInstance(EmkitMaster.context).openOicWebview(getOicLinkUrl(clientId, scope, redirectUrl), deeplinkNotifier);
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void handleNativeWebSsoLink(String nativeWebSsoLink, EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = null;

        if (nativeWebSsoLink != null) {
            getInstance(EmkitMaster.context).openNativeLoginSsoWebview(nativeWebSsoLink, deeplinkNotifier);
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void getUserGeofence(EmkitLocationNotifier locationNotifier) {
        if (radarClient != null) {
            radarClient.getUserGeofence(new InterfaceLocationObserver() {
                @Override
                public void onLocation(String latLng) {
                    locationNotifier.onLocationSuccess(latLng);
                }
            });
        } else {
            // Without a radar client, a zero latitude/longitude JSON is still reported as a
            // success.
            locationNotifier.onLocationSuccess("{\"latitude\": 0,\"longitude\": 0}");
        }
    }

    /**
     * Null values are left out of the map rather than stored.
     */
    private void putIfNotNull(HashMap<String, String> param, String key, String value) {
        if (value != null) {
            param.put(key, value);
        }
    }

    /**
     * A null notifier unregisters the listener.
     */
    public void radarNotifier(VzRadarNotifier vzRadarNotifier) {
        if (vzRadarNotifier == null) {
            RadarClient.Companion.setRadarNotifier(null);
            return;
        }
        VzRadarEvent vzRadarEventType = RadarClient.Companion.getUserRadarEventType();
        // An event that is already recorded is delivered at once, before the listener is
        // registered for later events.
        if (vzRadarEventType.getVzRadarEventType() != VzRadarEventType.NONE) {
            vzRadarNotifier.radarDetected(vzRadarEventType.getLocationDetails(),vzRadarEventType.getVzRadarEventType());
        }
        RadarClient.Companion.setRadarNotifier((locationDetails, eventType) -> {
            if (vzRadarNotifier != null) {
                vzRadarNotifier.radarDetected(locationDetails, eventType);
            }
        });
    }

    public void setPlayerId(String playerId) {
        if (radarClient != null) {
            radarClient.setPlayerId(playerId);
        }
        // The player id is always logged to mParticle, even when there is no radar client.
        MPArticleLogger.logPlayerId(playerId);
    }
    public void setMparticleAttributes(Map<String,Object> attributes){

        MPArticleLogger.logAttributes(attributes);
    }

    public void setAppTheme(int primary, int text) {
        AppThemeColorUtils.init(primary, text);
    }


    public void guestCheckout(EmvPaymentRequest emvPaymentRequest, float amount) {
    }

    public void initAppUserDetails(AppUserObject appUserObject) {

    }


    public void initEmvenue() {

    }


    public void tpSiginInfo(TpSiginNotifier notifier) {
        
    }

}
