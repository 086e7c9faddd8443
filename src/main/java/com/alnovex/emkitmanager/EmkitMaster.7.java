package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dranotix.authenticationsdk.TMMemberInfo;
import com.alnovex.axs.VzAxsManager;
import com.alnovex.axs.notifiers.AXSSignInNotifier;
import com.alnovex.cardsmanager.CardListActivity;
import com.alnovex.cardsmanager.EmkitCardsMaster;
import com.alnovex.emkitmanager.holder.AxsAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.AxsSignInLinkNotifier;
import com.alnovex.emkitmanager.holder.SGAccountLinkNotifier;
import com.alnovex.emkitmanager.holder.SeatGeekLinkNotifier;
import com.alnovex.emkitmanager.holder.TicketMasterAccountLinkNotifier;
import com.alnovex.emkitmanager.utils.EmkitForegroundMaster;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.seatgeek.VzSeatGeekManager;
import com.alnovex.seatgeek.model.VzSeatGeekUser;
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier;
import com.alnovex.ticketmaster.ignite.IgniteAuthorizeListener;
import com.alnovex.ticketmaster.ignite.IgniteManager;
import com.alnovex.ticketmaster.ignite.IgniteMemberInfoListener;
import com.alnovex.ticketmaster.ignite.IgniteSignInListener;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.HashMap;

import kotlinx.coroutines.Dispatchers;

/**
 * Front door for the ticketing, identity, wallet and card modules. Most calls check first whether
 * the module is present and do nothing if it is not, so a caller's notifier may never be called.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    /**
     * Static and shared by every instance. All methods read it, so it must be assigned before any
     * call. Many calls start activities from it.
     */
    public static Context context;
    /**
     * Static, so the last linking call wins across all instances: "axs" from linkAxsAccountNow, or
     * "seatgeek" from the SeatGeek calls.
     */
    private static String ticketType = "";
    /**
     * Holds the event found by the last successful isEmVenueEvent. A later miss does not clear it,
     * so it can still hold an older match.
     */
    private EmvenueTicketEvents lanmefenEvent = null;
    private EmvenueEvents mapPastEvent = null;

    private EmkitMaster getEmkitMaster(){
        return EmkitMaster.getInstance(context);
    }

    //----------[ EmVenue Tickets ...]---------------
    public boolean isEmVenueEvent(String externalEventId) {
        boolean eventFound = false;
        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
            for (int ii = 0; ii < EmVenue.emvenueEvents.size(); ii++) {
                if (externalEventId.equals(EmVenue.emvenueEvents.get(ii).getExternalEventId1())) {
                    eventFound = true;
                    lanmefenEvent = EmVenue.emvenueEvents.get(ii);
                    break;
                }
            }
        }
        return eventFound;
    }

    /**
     * True only when a past event is held and its external id 1 equals the argument.
     * externalEventId must not be null whenever a past event is held.
     */
    public boolean isEmVenueLookUpEvent(String externalEventId) {
        if (mapPastEvent != null && externalEventId.equals(mapPastEvent.getExternalEventId1())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when the wallet module is present.
     */
    public void displayGettingScreen(boolean display) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) new VZAccessPageHandler(context);
    }


    public void getCardData(String cardID) {
        EmkitCardsMaster.getInstance(context).getCardIDDetails(cardID, getSDKUserId());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity. Android refuses
     * startActivity from a non-Activity context without it.
     */
    public void openCardListActivity() {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public boolean isAppInBackground() {
        return EmkitForegroundMaster.getInstance().isBackground();
    }

    public String getSDKVersion() {
        return AndroidUtils.getSdkVersion();
    }
    /**
     * Gives "" when the package lookup fails. versionName itself may still come back null.
     */
    private String getAppVersion(){
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The app id is read from the wallet resources before the token request starts. If the
     * identity token cannot be fetched, the proxy call is never made and only onProxyResultError
     * fires.
     */
    public void eMkitProxy(EmkitProxyRequestObject request,LanmefenProxyNotifier proxyNotifier){
        final String emvenueappid = context.getString(com.alnovex.venuewallet.R.string.emvenue_app_id);
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String jwtToken) {
                EmkitInitMaster.getInstance(context).invokeProxyAPI(emvenueappid,jwtToken,request,proxyNotifier);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage,String traceMessageID) {
                proxyNotifier.onProxyResultError();
            }
        });
    }


    public void getKeyprReservations(KeyprReservationsNotifier keyprReservationsNotifier) {
        LanmefenIdentityManager.getInstance(context).getReservations(keyprReservationsNotifier);
    }

    /**
     * Two steps: first get the identity JWT, then exchange it for the Keypr token. A JWT failure
     * is reported as an authentication error.
     */
    public void getKeyprAuthenticationToken(KeyprAuthenticationNotifier keyprAuthenticationNotifier) {
        LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String jwtToken) {
                LanmefenIdentityManager.getInstance(context).getAuthenticationToken(jwtToken,keyprAuthenticationNotifier);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage,String traceMessageID) {
                keyprAuthenticationNotifier.onAuthenticationResultError();
            }
        });

    }

    public void keyprInitReservations(KeyprInitReservationsNotifier keyprInitReservationsNotifier) {
        LanmefenIdentityManager.getInstance(context).getInitReservations(keyprInitReservationsNotifier);
    }

    public void keyprByReservationID(KeyprByReservationIdNotifier keyprByReservationsNotifier) {
        LanmefenIdentityManager.getInstance(context).getByReservationID(keyprByReservationsNotifier);
    }

    /**
     * With the wallet module the config is applied at once. Without it, the init module stores it.
     */
    public void setAppearenceConfig(EmkitAppearanceConfig configModal) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) new EcomAppearanceConfigHandler(context).setAppearanceConfig(configModal);
        else
            EmkitInitMaster.getInstance(context).saveEMWalletAppearenceConfig(configModal);
    }


    ///------------[ Paciolan Tickets ]------------
    public void openExternalTicketModule() {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) EmvenueExternalTicketMaster.getInstance(context).openPaciolanModule();
    }

    //----------[ Ticket Master Tickets ...]---------------
    public void isTicketMasterAuthorized(final FragmentActivity fragmentActivity, String teamIdentifier, final IgniteAuthorizeListener listener){
        if(EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) new IgniteManager(teamIdentifier).isLoggedIn(fragmentActivity,listener, Dispatchers.getMain());
    }

    /**
     * An authorized user is linked straight away. Otherwise a sign-in runs first. If the module is
     * absent on that path, the notifier gets no answer.
     */
    public void linkTicketMasterAccount(final FragmentActivity fragmentActivity, final String teamIdentifier, final TicketMasterAccountLinkNotifier notifier){
        isTicketMasterAuthorized(fragmentActivity, teamIdentifier, new IgniteAuthorizeListener() {
            @Override
            public void isAuthorized(boolean isAuthorized) {
                if(isAuthorized){
                    linkTMAccount(fragmentActivity,teamIdentifier,notifier);
                }else{
                    if(EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()){
                        new IgniteManager(teamIdentifier).signIn(fragmentActivity, new IgniteSignInListener() {
                            @Override
                            public void onTokenReady(@androidx.annotation.Nullable String token) {
                                // The returned token is not used. Linking fetches member info
                                // again through getMemberInfo.
                                linkTMAccount(fragmentActivity,teamIdentifier,notifier);
                            }

                            @Override
                            public void onCancel() {
                                notifier.isAccountLinked(false);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Success is reported only after the member id and email have been saved to the user profile.
     * A member-info error, no session, or a failed save all report false.
     */
    private void linkTMAccount(final FragmentActivity fragmentActivity, final String teamIdentifier, final TicketMasterAccountLinkNotifier notifier){
        if(EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()){
            new IgniteManager(teamIdentifier).getMemberInfo(fragmentActivity, new IgniteMemberInfoListener() {
                @Override
                public void onError(@NonNull String s) {
                    notifier.isAccountLinked(false);
                }

                @Override
                public void onMemberInfo(@NonNull TMMemberInfo tmMemberInfo) {
                    HashMap<String,String> propertyMap = new HashMap<String,String>();
                    if(tmMemberInfo.getArchticsMember() != null && tmMemberInfo.getArchticsMember().getMemberId() != null){
                        String memberId = tmMemberInfo.getArchticsMember().getMemberId();
                        // Only the part after the last dot is kept. Example: "12.34.567" becomes
                        // "567". split drops trailing empty parts, so "12." gives "12".
                        if(memberId != null && memberId.contains(".")){
                            // The dot is escaped because split takes a regex, and a bare "." would
                            // match every character.
                            String[] array = memberId.split("\\.");
                            memberId = array[array.length -1];
                        }
                        propertyMap.put(getTMIDProperty(teamIdentifier),memberId);
                    }
                    if(tmMemberInfo.getArchticsMember() != null && tmMemberInfo.getArchticsMember().getEmail() != null){
                        propertyMap.put(getTMEmailProperty(teamIdentifier),tmMemberInfo.getArchticsMember().getEmail());
                    }
                    // Runs even when neither id nor email was found, with an empty property map.
                    EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                        @Override
                        public void onUpdateUserSuccess(String traceMessageID) {
                            notifier.isAccountLinked(true);
                        }

                        @Override
                        public void onUpdateUserError() {
                            Log.d("onUpdateUserError :: ",  "");
                            notifier.isAccountLinked(false);
                        }
                    });
                }

                @Override
                public void onUnauthenticated() {
                    notifier.isAccountLinked(false);
                }
            }, Dispatchers.getMain());
        }
    }

    /**
     * Unlinking writes empty strings. The link checks treat a blank value as not linked. The
     * result is only logged, and the caller is not told.
     */
    public void unLinkTicketMasterAccount(String teamIdentifier){
        HashMap<String,String> propertyMap = new HashMap<String,String>();
        propertyMap.put(getTMIDProperty(teamIdentifier),"");
        propertyMap.put(getTMEmailProperty(teamIdentifier),"");
        EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String traceMessageID) {
                Log.d("onUpdateUserSuccess :: ", traceMessageID);
            }

            @Override
            public void onUpdateUserError() {
                Log.d("onUpdateUserError :: ", "");
            }
        });
    }

    public void isTicketMasterAccountLinked(String teamIdentifier, TicketMasterAccountLinkNotifier notifier){
        checkTMAccount(teamIdentifier,notifier);
    }


    /**
     * Linked means a profile property whose name matches the team's TM id property, ignoring case,
     * and whose value is not blank.
     */
    private void checkTMAccount(String teamIdentifier, TicketMasterAccountLinkNotifier notifier){
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String traceMessageID) {
                if (traceMessageID != null) {
                    Logger.i("Trace", traceMessageID);
                }
                // A trace-id callback is reported as not linked.
                notifier.isAccountLinked(false);
            }

            @Override
            public void onUserDetailsSuccess(String responseStr) {
                // A null or empty response makes Gson return null. That null, or a missing profile
                // list, throws here and is caught, giving not linked.
                try {
                    Gson gson = new Gson();
                    UpdateUser updateUser = gson.fromJson(responseStr, UpdateUser.class);

                    for (UserProfile userProfile : updateUser.getUserProfile()) {
                        if (userProfile.getPropertyName() != null && userProfile.getPropertyName().toLowerCase().equalsIgnoreCase(getTMIDProperty(teamIdentifier)) && userProfile.getPropertyValue() != null && !userProfile.getPropertyValue().trim().isEmpty()) {
                            notifier.isAccountLinked(true);
                            return;
                        }
                    }
                    notifier.isAccountLinked(false);
                } catch (Exception e) {
                    e.toString();
                    notifier.isAccountLinked(false);
                }
            }

            @Override
            public void onUserDetailsFailure() {
                notifier.isAccountLinked(true);
            }
        });
    }


    //----------[ AXS Tickets ...]---------------
    public void openAXSTicketModule(String teamIdentifier){
        // Opening tickets from here always saves the AXS account to the profile.
        openAXS(teamIdentifier, true);
    }
    public void linkAxsAccount(boolean isLinkAccount){
        // No team identifier. isLinkAccount decides whether the account is saved after sign-in.
        openAXS("", isLinkAccount);
    }
    public boolean isAxsAuthorized(){
        Boolean isAuthorized = VzAxsManager.INSTANCE.isAxsAuthorized();
        // The manager can return null, which is treated as not authorized.
        return Boolean.TRUE.equals(isAuthorized);
    }
    public void axsSignOut(){
        if(EmkitUtility.getInstance(context).isAXSModuleAvailable()) VzAxsManager.INSTANCE.axsSignOut();
    }
    /**
     * The notifier gets no answer if the AXS module is absent. A null account map reports false.
     */
    public void linkAxsAccountNow(final AxsSignInLinkNotifier notifier){
        ticketType = "axs";
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) VzAxsManager.INSTANCE.linkAccountNow(context, new AXSSignInNotifier() {
            @Override
            public void onSuccess(HashMap<String, String> axsAccountMap) {
                if (axsAccountMap != null) {
                    HashMap<String,String> propertyMap = new HashMap<String,String>();
                    // Keys missing from the map are left out rather than written as null.
                    if(axsAccountMap.containsKey("accountId")) propertyMap.put(getAxsTicketAccountIDProperty(""),axsAccountMap.get("accountId"));
                    if (axsAccountMap.containsKey("accountEmail"))
                        propertyMap.put(getAxsTicketAccountEmailProperty(""), axsAccountMap.get("accountEmail"));
                    EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                        @Override
                        public void onUpdateUserSuccess(String traceMessageID) {
                            Log.d("onUpdateUserSuccess :: ", traceMessageID);
                            notifier.isSignedInSuccess(true);
                        }

                        @Override
                        public void onUpdateUserError() {
                            Log.d("onUpdateUserError :: ", "");
                            notifier.isSignedInSuccess(false);
                        }
                    });
                }else{
                    notifier.isSignedInSuccess(false);
                }
            }
        });
    }
    /**
     * Clears both AXS properties with empty strings. This is ignored when the AXS module is
     * absent, and the result is only logged.
     */
    public void unLinkAxsAccount(){
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) {
            HashMap<String, String> propertyMap = new HashMap<String, String>();
            propertyMap.put(getAxsTicketAccountIDProperty(""), "");
            propertyMap.put(getAxsTicketAccountEmailProperty(""), "");
            EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                @Override
                public void onUpdateUserSuccess(String traceMessageID) {
                    Log.d("onUpdateUserSuccess :: ", traceMessageID);
                }

                @Override
                public void onUpdateUserError() {
                    Log.d("onUpdateUserError :: ", "");
                }
            });
        }
    }
    public void isAxsAccountLinked(AxsAccountLinkNotifier notifier){
        if(EmkitUtility.getInstance(context).isAXSModuleAvailable())checkAXSTicketAccount(notifier);
    }



    /**
     * Same matching rule as checkTMAccount, but on the AXS account id property with an empty team
     * identifier.
     */
    private void checkAXSTicketAccount(AxsAccountLinkNotifier notifier){
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String traceMessageID) {
                if (traceMessageID != null) {
                    Logger.i("Trace", traceMessageID);
                }
                notifier.isAccountLinked(false);
            }

            @Override
            public void onUserDetailsSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    UpdateUser updateUser = gson.fromJson(responseStr, UpdateUser.class);

                    for (UserProfile userProfile : updateUser.getUserProfile()) {
                        if (userProfile.getPropertyName() != null && userProfile.getPropertyName().toLowerCase().equalsIgnoreCase(getAxsTicketAccountIDProperty("")) && userProfile.getPropertyValue() != null && !userProfile.getPropertyValue().trim().isEmpty()) {
                            notifier.isAccountLinked(true);
                            return;
                        }
                    }
                    notifier.isAccountLinked(false);
                } catch (Exception e) {
                    e.toString();
                    notifier.isAccountLinked(false);
                }
            }

            @Override
            public void onUserDetailsFailure() {
                notifier.isAccountLinked(true);
            }
        });
    }

    //----------[ SeatGeek Tickets ...]---------------
    private void checkSGTicketAccount(SGAccountLinkNotifier notifier) {
        EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
            @Override
            public void onTraceMessageId(String traceMessageID) {
                if (traceMessageID != null) {
                    Logger.i("Trace", traceMessageID);
                }
                notifier.isAccountLinked(false);
            }
            @Override
            public void onUserDetailsSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    UpdateUser updateUser = gson.fromJson(responseStr, UpdateUser.class);

                    for (UserProfile userProfile : updateUser.getUserProfile()) {
                        if (userProfile.getPropertyName() != null && userProfile.getPropertyName().toLowerCase().equalsIgnoreCase(getSGTicketAccountIDProperty("")) && userProfile.getPropertyValue() != null && !userProfile.getPropertyValue().trim().isEmpty()) {
                            notifier.isAccountLinked(true);
                            return;
                        }
                    }
                    notifier.isAccountLinked(false);
                } catch (Exception e) {
                    e.toString();
                    notifier.isAccountLinked(false);
                }
            }
            @Override
            public void onUserDetailsFailure() {
                notifier.isAccountLinked(true);
            }
        });
    }

    /**
     * When isLinkAccount is false, a successful sign-in saves nothing. The save result is only
     * logged.
     */
    private void openAXS(String teamIdentifier, final boolean isLinkAccount){
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable())
        VzAxsManager.INSTANCE.openMyTickets(context, new AXSSignInNotifier() {
                    @Override
                    public void onSuccess(HashMap<String, String> axsAccountMap) {
                    if(isLinkAccount){
                        if (axsAccountMap != null) {
                            HashMap<String,String> propertyMap = new HashMap<String,String>();
                            if(axsAccountMap.containsKey("accountId")) propertyMap.put(getAxsTicketAccountIDProperty(teamIdentifier),axsAccountMap.get("accountId"));
                            if (axsAccountMap.containsKey("accountEmail"))
                                propertyMap.put(getAxsTicketAccountEmailProperty(teamIdentifier), axsAccountMap.get("accountEmail"));
                            EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                                @Override
                                public void onUpdateUserSuccess(String traceMessageID) {
                                    Log.d("onUpdateUserSuccess :: ", traceMessageID);
                                }

                                @Override
                                public void onUpdateUserError() {
                                    Log.d("onUpdateUserError :: ", "");
                                }
                            });
                        }
                    }
                    }
                });
    }

    /**
     * The link result from a successful login is discarded. A failed login is only logged, with
     * empty text.
     */
    public void openSeatGeek() {
        ticketType = "seatgeek";
        VzSeatGeekManager.openSeatGeek(context, new VzSGAuthNotifier() {
            public void onLoginSuccessful(VzSeatGeekUser vzSeatGeekUser) {
                updateSeatGeekProfile(vzSeatGeekUser, new SeatGeekLinkNotifier() {
                    @Override
                    public void isSignedInSuccess(boolean isLinked) {
                    }
                });
            }
            public void onLoginFailed(String  errorMsg) {
                Log.d("", "");
            }
        });
    }
    public void isSeatGeekAccountLinked(SGAccountLinkNotifier notifier){
        ticketType = "seatgeek";
        if(EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()){
            checkSGTicketAccount(notifier);
        }
    }
    /**
     * The notifier is called only when the module is present and SeatGeek already reports an
     * authenticated user.
     */
    public void linkSeatGeekAccountNow(SeatGeekLinkNotifier notifier){
        ticketType = "seatgeek";
        if(EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()){
        if (VzSeatGeekManager.isAuthenticated()) {
            VzSeatGeekUser seatGeekUser = VzSeatGeekManager.getSeatGeekUserDetails(context);
            updateSeatGeekProfile(seatGeekUser, notifier);
        }
        }
    }

    /**
     * Clears both SeatGeek properties with empty strings. The result is only logged.
     */
    public void unLinkSeatGeekAccount() {
        ticketType = "seatgeek";
        if(EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()){
            HashMap<String, String> propertyMap = new HashMap<String, String>();
            propertyMap.put(getSGTicketAccountIDProperty(""), "");
            propertyMap.put(getSGTicketAccountEmailProperty(""), "");
            EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                @Override
                public void onUpdateUserSuccess(String traceMessageID) {
                    Log.d("onUpdateUserSuccess :: ", traceMessageID);
                }

                @Override
                public void onUpdateUserError() {
                    Log.d("onUpdateUserError :: ", "");
                }
            });
        }
    }

    /**
     * The link is checked first so an existing link is kept as is. If already linked, success is
     * reported without a write. The map is filled only after the check returns.
     */
    private void updateSeatGeekProfile(VzSeatGeekUser seatGeekUser, SeatGeekLinkNotifier notifier) {
        HashMap<String,String> propertyMap = new HashMap<String,String>();
        checkSGTicketAccount(new SGAccountLinkNotifier() {
            @Override
            public void isAccountLinked(boolean isLinked) {
                if(!isLinked){
                    putIfNotNull(propertyMap,getSGTicketAccountIDProperty(""),seatGeekUser.getUserId());
                    putIfNotNull(propertyMap,getSGTicketAccountEmailProperty(""), seatGeekUser.getEmail());
                    EmkitMaster.getInstance(context).updateUserInfo(propertyMap, new EmkitUpdateUserNotifier() {
                        @Override
                        public void onUpdateUserSuccess(String traceMessageID) {
                            notifier.isSignedInSuccess(true);
                        }
                        @Override
                        public void onUpdateUserError() {
                            notifier.isSignedInSuccess(false);
                        }
                    });
                }else{
                    notifier.isSignedInSuccess(true);
                }
            }
        });
    }

    //----------[ VenueTicket ]---------------
    public void openExternalBuyTicketModule() {
        // Does nothing without the wallet module.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyTicketsModule();

    }
    public  void openPaciolanBuyParkingModule(){
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyParkingModule();

    }
}
