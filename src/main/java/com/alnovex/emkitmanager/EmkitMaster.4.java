package com.alnovex.emkitmanager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.utils.DeepLinks;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.EmkitGeoMaster;
import com.alnovex.emkitproximity.SightingCoordinator;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmkitMemberNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.GameStatus;
import com.alnovex.emvenue.model.VenueMenuItem;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.VzDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitError;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.ticketmaster.ignite.IgniteActivity;
import com.alnovex.ticketmaster.ignite.IgniteManager;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityLoginType;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.PlacesObserver;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * This class holds maps and emvenue packages instances
 * for data and functionality at the same time allows
 * data and permission callbacks from EMKit public APIs.
 */

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    private EmkitLiveScoreSocket liveScoreSocket;
    private EmkitLiveScoreNotifier liveScoreNotifier;
    private String messageQueuePath;
    private EmkitLiveStatsSocket liveStatsSocket;
    private EmkitLiveStatsNotifier liveStatsNotifier;
    private EmkitDeeplinkNotifier deeplinkNotifier;
    private EmkitPermissionsNotifier permissionsNotifier;
    private RadarClient radarClient;
    private GeofenceClient geofencingClient = null;
    private String channelId = null;
    private String sessionId = null;

    /**
     * Shared by all instances and read by almost every method. It must be set before any of them
     * is called.
     */
    public static Context context;
    private String radarKey = null;
    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats gameStats) {
            updateStats(gameStats);
        }
    };
    private IdentityCore identityManager;
    private EmvenueMaster emvenueMaster;

    public void getLiveStats(EmkitLiveStatsNotifier emkitLiveStatsNotifier) {
        // Each call replaces the stored notifier and creates a new socket, so only the latest
        // caller receives stats updates.
        liveStatsNotifier = emkitLiveStatsNotifier;
        liveStatsSocket = new EmkitLiveStatsSocket(context);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getLiveStats(new EmvenueLiveStatsNotifier() {
            @Override
            public void liveStatsSuccess(EmvenueLiveStatsResponse emvenueLiveStatsResponse) {
                if (emvenueLiveStatsResponse != null) {
                    // Game details are delivered for every non-null response, including
                    // unsuccessful ones.
                    liveStatsNotifier.onGameDetails(emvenueLiveStatsResponse);
                    if (emvenueLiveStatsResponse.isSuccess()) {
                        messageQueuePath = emvenueLiveStatsResponse.getLiveStatsMessageTopic();
                        // A successful response without a topic leaves the new socket neither
                        // connected nor disconnected.
                        if (messageQueuePath != null) {
                            // Setup socket now to listen for messages.
                            liveStatsSocket.setEndPoint(messageQueuePath)
                                    .setStatsListener(liveStatsListener)
                                    .connect();
                        }
                    } else {
                        // Response is not a success, so be sure to disconnect the socket.
                        liveStatsSocket.disconnect();
                    }
                }

            }

            @Override
            public void liveStatsFailure(String s) {
                // Failures go to the notifier passed to this call, which may differ from the
                // stored one if getLiveStats was called again.
                emkitLiveStatsNotifier.onFailure(s);
            }
        });
    }

    public void disconnectLiveScore() {
        // Disconnects only a socket that exists and reports itself connected, so repeated calls
        // are harmless.
        if (liveScoreSocket != null && liveScoreSocket.isConnected()) {
            liveScoreSocket.disconnect();
        }
    }

    private void updateScore(GameScore gameScore) {
        try {
            if (gameScore != null) {
                if (context.getResources().getBoolean(R.bool.emvenue_livescore_custom_statusupdate)) {
                    String[] gameStatusTexts = context.getResources().getStringArray(R.array.gamestatus);
                    // The texts array is read in order and its positions pair with the GameStatus
                    // constants in this chain: index 0 pairs with PreMatch and index 12 with
                    // Postponed. Reordering either side maps a feed text to the wrong status.
                    // Matching ignores case. A text that matches none is left unchanged. If the
                    // array is shorter than the index reached, the exception is caught below and
                    // reported as a score failure.
                    if (gameStatusTexts[0].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        // values()[X.ordinal()] is the constant X itself, so each branch stores
                        // X.toString() as the status text.
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.PreMatch.ordinal()].toString());
                    } else if (gameStatusTexts[1].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FirstHalf.ordinal()].toString());
                    } else if (gameStatusTexts[2].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.SecondHalf.ordinal()].toString());
                    } else if (gameStatusTexts[3].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraFirstHalf.ordinal()].toString());
                    } else if (gameStatusTexts[4].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraSecondHalf.ordinal()].toString());
                    } else if (gameStatusTexts[5].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ShootOut.ordinal()].toString());
                    } else if (gameStatusTexts[6].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.HalfTime.ordinal()].toString());
                    } else if (gameStatusTexts[7].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime90.ordinal()].toString());
                    } else if (gameStatusTexts[8].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.ExtraHalfTime.ordinal()].toString());
                    } else if (gameStatusTexts[9].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTimePens.ordinal()].toString());
                    } else if (gameStatusTexts[10].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.FullTime.ordinal()].toString());
                    } else if (gameStatusTexts[11].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.Abandoned.ordinal()].toString());
                    } else if (gameStatusTexts[12].equalsIgnoreCase(gameScore.getGameStatusText())) {
                        gameScore.setGameStatusText(GameStatus.values()[GameStatus.Postponed.ordinal()].toString());
                    }
                }
                liveScoreNotifier.onLiveScoreSuccess(gameScore);
            } else {
                liveScoreNotifier.onLiveScoreFailure("Score is null at this moment.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveScoreNotifier.onLiveScoreFailure("Error in handling score data. " + e.getMessage());
        }
    }

    private void updateStats(GameStats gameStats) {
        try {
            if (gameStats != null) {
                // An exception thrown by the notifier itself is caught below and reported back to
                // the same notifier's onFailure.
                liveStatsNotifier.onStatsUpdate(gameStats);
            } else {
                liveStatsNotifier.onFailure("Stats is null at this moment.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveStatsNotifier.onFailure("Error in handling Stats data. " + e.getMessage());
        }
    }

    @Override
    public void onPermissionSuccess() {
        // A permission result that arrives while no notifier is set is dropped.
        if (permissionsNotifier != null)
            permissionsNotifier.onSuccess();
    }

    @Override
    public void onPermissionFailure() {
        if (permissionsNotifier != null)
            permissionsNotifier.onFailure();
    }


    // existing wallet service method
    @Deprecated
    public void startWalletService(EmvUserData emvUserData, WalletServiceNotifier walletServiceNotifier) {
        // The EMAIL type delegates only when the wallet module is available. Otherwise the
        // notifier is never called. Login types other than EMAIL and FB also get no callback.
        if (emvUserData.getType() == IdentityLoginType.EMAIL) {
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
                VenueWalletManager.getInstance(context).startWalletService(emvUserData, walletServiceNotifier);
        } else if (emvUserData.getType() == IdentityLoginType.FB) {
            if (emvUserData.getToken() != null) {
                // For FB, the token is stored and the service is reported as started without
                // contacting the wallet.
                identityManager.saveAuthToken(emvUserData.getToken());
                walletServiceNotifier.walletServiceStarted();
            } else
                walletServiceNotifier.walletServiceFailed();
        }
    }

    // identity wallet service method
    public void startWalletService(WalletServiceNotifier walletServiceNotifier) {
        // Only success or failure of getting an auth header is reported. The header value is not
        // used.
        LanmefenIdentityManager.getInstance(context).getAuthHeader(new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String s) {
                walletServiceNotifier.walletServiceStarted();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                walletServiceNotifier.walletServiceFailed();
            }
        });

    }

    public void setRadarKey(String key) {
        radarKey = key;
    }

    public void startProximity(Context context) {
        // A key set through setRadarKey wins. A null or empty key falls back to the string
        // resource.
        if (radarKey == null || radarKey.isEmpty())
            radarKey = context.getString(R.string.radar_key);

        // isBlank also rejects a whitespace-only key. In that case Radar is not started and
        // radarClient stays unset, so the tracking-interval calls do nothing.
        if (!radarKey.isBlank()) {
            radarClient = new RadarClient(context, radarKey);
            radarClient.startProximity();

            // The Airship link is made only when both the channel id and the session id are
            // non-empty.
            if (sessionId != null && !sessionId.isEmpty() && channelId != null && !channelId.isEmpty())
                radarClient.setAirship(channelId, sessionId);
        }

        SightingCoordinator.start(context.getString(R.string.emkitAPIKey));

        // The existing client is reused so that observers added earlier through
        // addProximityObserver stay registered.
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        EmkitGeoMaster.getInstance(context).init(geofencingClient);

        EmkitGeoApiService geoApiService = new EmkitGeoApiService(context);
        String apiKey = context.getString(R.string.emkitAPIKey);
        geoApiService.getGeofenceList(apiKey, new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> gfList, String message) {
                Logger.e("Got Geofence List: " + gfList.toString() + "... now registering");
                geofencingClient.createAndRegister(gfList);
            }

            @Override
            public void onFailure(String message) {
                Logger.e("Failed pulling Geofence list");
                // On failure, registration still runs, with a null list.
                geofencingClient.createAndRegister(null);
            }
        });
    }

    public void addProximityObserver(PlacesObserver observer) {
        // Created lazily from the static context, so observers can be added before startProximity.
        // startProximity then reuses this same client.
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        geofencingClient.addObserver(observer);
    }

    public void removeProximityObserver(PlacesObserver observer) {
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        geofencingClient.removeObserver(observer);
    }

    public void startTrackingVerified() {
        // Does nothing until startProximity has created a Radar client.
        if (radarClient != null)
            radarClient.setStartInterval();
    }

    public void stopTrackingVerified() {
        if (radarClient != null)
            radarClient.setDefaultInterval();
    }

    public void openTransportOptions(String venueInformation) {
        // Each open method passes the current venue sighted places along with the caller's venue
        // information.
        emvenueMaster.invokeTransportOptions(getVenueSightedPlaces(), venueInformation);
    }

    public void openUber(String venueInformation) {
        emvenueMaster.invokeUber(getVenueSightedPlaces(), venueInformation);
    }

    public void openLyft(String venueInformation) {
        emvenueMaster.invokelyft(getVenueSightedPlaces(), venueInformation);
    }

    public void openWaze(String venueInformation) {
        emvenueMaster.invokewaze(getVenueSightedPlaces(), venueInformation);
    }

    public void openNativeMap(String venueInformation) {
        emvenueMaster.invokeNative(getVenueSightedPlaces(), venueInformation);
    }

    public void openNavigateOptions(String venueInformation) {
        emvenueMaster.invokeNavigateOptions(getVenueSightedPlaces(), venueInformation);
    }

    public void openRideshareOptions(String venueInformation) {
        emvenueMaster.invokeRideshareOptions(getVenueSightedPlaces(), venueInformation);
    }

    public void openTicketMaster(EmkitDeeplinkNotifier deeplinkNotifier,
                                 Uri deeplink) {
        emvenueMaster.invokeTicketMaster(context,
                false, deeplinkNotifier, emkitTMMemberNotifier, deeplink, false, null, new EmkitMemberNotifier() {
                    @Override
                    public void onTMMemberUpdateSuccess() {
                        invokeTM(null);
                    }
                });

    }

    public void openTicketMaster(Uri deeplink) {
        // Only a deeplink whose text contains "tmweb" (case-sensitive, anywhere in the string) is
        // passed on. Any other link is replaced by null.
        if ((deeplink != null && deeplink.toString()
                .contains("tmweb"))) {
            emvenueMaster.invokeTicketMaster(context,
                    false, null, null, deeplink, false, null, new EmkitMemberNotifier() {
                        @Override
                        public void onTMMemberUpdateSuccess() {
                            invokeTM(null);
                        }
                    });
        } else {
            emvenueMaster.invokeTicketMaster(context,
                    false, null, null, null, false, null, new EmkitMemberNotifier() {
                        @Override
                        public void onTMMemberUpdateSuccess() {
                            invokeTM(null);
                        }
                    });
        }
    }

    public void openTicketMaster(boolean iswebHybrid) {

        emvenueMaster.invokeTicketMaster(context,
                false, null, emkitTMMemberNotifier, null, iswebHybrid, null, new EmkitMemberNotifier() {
                    @Override
                    public void onTMMemberUpdateSuccess() {
                        invokeTM(null);
                    }
                });
    }

    private void invokeTM(String TeamID) {
        // Launches the ticket screen only when the TicketMaster module is available. Otherwise it
        // does nothing.
        if (EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) {
            IgniteManager tickets = new IgniteManager(TeamID);
            Intent intent = new Intent(context, IgniteActivity.class);
            context.startActivity(intent);
        }
    }

    public void openTicketMasterWithConfig(EmkitDeeplinkNotifier deeplinkNotifier, String teamID,
                                           Uri deeplink) {
        emvenueMaster.invokeTicketMaster(context,
                true, deeplinkNotifier, null, deeplink, false, teamID, new EmkitMemberNotifier() {
                    @Override
                    public void onTMMemberUpdateSuccess() {
                        invokeTM(teamID);
                    }
                });
    }

    public void openTicketMaster(String teamID, EmkitDeeplinkNotifier deeplinkNotifier) {
        invokeTicketMaster(teamID, deeplinkNotifier);
    }

    public void invokeTicketMaster(String teamID, EmkitDeeplinkNotifier deeplinkNotifier) {

        if (EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) {
            IgniteManager tickets = new IgniteManager(teamID);
            Intent intent = new Intent(context, IgniteActivity.class);
            // NEW_TASK lets the activity start from a non-Activity context. invokeTM omits this
            // flag, so its context has to be able to start activities without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public void openWalletPage(EmvPaymentRequest walletPayRequest) {

        // A null request opens the plain wallet instead of a payment flow.
        if (walletPayRequest == null) {
            InitV2Utility.getInstance(context).hideProgress();
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
                VenueWalletManager.getInstance(context).openWallet(context);
        } else {

            EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
                @Override
                public void onTraceMessageId(String traceMessageId) {
                    if (traceMessageId != null)
                        Logger.i("Trace", traceMessageId);
                }

                @Override
                public void onUserDetailsSuccess(String userDetails) {
                    try {
                        Gson gson = new Gson();

                        UpdateUser updateUserResponse = gson.fromJson(userDetails, UpdateUser.class);
                        Iterator<UserProfile> itr = updateUserResponse.getUserProfile().iterator();
                        HashMap<String, String> profileList = new HashMap<>();
                        while (itr.hasNext()) {
                            UserProfile userProfile = itr.next();

                            // Takes the account id from the first profile whose property name
                            // lowercases to "ticketaccountid". Later matches are ignored because
                            // of the break.
                            if (userProfile.getPropertyName() != null &&
                                    userProfile.getPropertyName().toLowerCase().equals("ticketaccountid")) {

                                // The account id is only set when the request carries ticket
                                // details with a payment command. Either way, payment proceeds.
                                if (walletPayRequest.getEmvTicketDetails() != null &&
                                        walletPayRequest.getEmvTicketDetails().getTmPaymentRequestCmd() != null) {
                                    walletPayRequest.getEmvTicketDetails().getTmPaymentRequestCmd().setAcctId(userProfile.getPropertyValue());
                                }

                                break;
                            }
                        }

                        openWalletForPayment(walletPayRequest);

                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onUserDetailsFailure() {
                    // When user details cannot be fetched, payment still opens, without an account
                    // id filled in.
                    openWalletForPayment(walletPayRequest);
                }
            });
        }
    }

    private void openWalletForPayment(EmvPaymentRequest walletPayRequest) {
        // Progress is hidden before the module check, so it goes away even when the wallet module
        // is absent.
        InitV2Utility.getInstance(context).hideProgress();
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
            VenueWalletManager.getInstance(context).payWithWallet(context, walletPayRequest, new EcommerceWalletPayNotifier() {
                @Override
                public void onPaySuccess(PayCheckoutResponse payCheckoutResponse) {
                    CloseCart closeCart = new CloseCart();
                    closeCart.setCloseCart(true);
                    // A successful payment posts CloseCart on the default EventBus so subscribers
                    // can close the cart. The other outcomes are not acted on here.
                    EventBus.getDefault().post(closeCart);
                }

                @Override
                public void onAuthorizeError(PayError payError) {

                }

                @Override
                public void onPayFailure() {

                }

                @Override
                public void onWalletClosed(int walletTransactionResult) {

                }
            });
    }


    private void openSeatGeek(String venueInformation, EmkitDeeplinkNotifier deeplinkNotifier) {
        emvenueMaster.invokeSeatGeekMaster(venueInformation, deeplinkNotifier);
    }

    public void handleDeepLinkV2(String deeplinkUrl, VzDeeplinkNotifier deeplinkNotifier) {
        handleDeepLink(deeplinkUrl, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                deeplinkNotifier.onSuccess(deeplinkUrl, fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode emkitErrorCode) {
                // Wraps the error code together with the original URL. An empty trace id is sent
                // before the failure. Trace ids from the inner call are not forwarded.
                EmkitError emkitError = new EmkitError();
                emkitError.setDeeplinkUrl(deeplinkUrl);
                emkitError.setEmkitErrorCode(emkitErrorCode);
                deeplinkNotifier.onTraceMessageId("");
                deeplinkNotifier.onFailure(emkitError);
            }

            @Override
            public void onTraceMessageId(String s) {

            }
        });
    }

    public void handleDeepLink(String deeplinkUrl, EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = null;

        Uri ssoUri = Uri.parse(deeplinkUrl);
        String sso = ssoUri.getQueryParameter("sso");
        // The scheme check is a case-insensitive prefix test on "emkit" or "emvenue". The sso
        // parameter is only looked at for links that pass it.
        if (deeplinkUrl != null &&
                (deeplinkUrl.toLowerCase().startsWith("emkit") || deeplinkUrl.toLowerCase().startsWith("emvenue"))) {

            // With sso=true (any case), the link is validated only for a signed-in user; otherwise
            // it fails as Unauthorized without a trace call.
            if (sso != null && sso.equalsIgnoreCase("true")) {
                boolean userSignedIn = isUserSignedIn();
                if (userSignedIn) {
                    DeepLinks.validateDeepLink(context, deeplinkUrl, deeplinkNotifier);
                } else {
                    deeplinkNotifier.onFailure(EmkitErrorCode.Unauthorized);
                }
            } else {
                DeepLinks.validateDeepLink(context, deeplinkUrl, deeplinkNotifier);
            }
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void handleDeepLink(VenueMenuItem venueMenuItem, EmkitDeeplinkNotifier deeplinkNotifier) {

        // A null item or an empty link fails as NOT_SUPPORTED, the same as a link with an unknown
        // prefix.
        if (venueMenuItem != null && !TextUtils.isEmpty(venueMenuItem.getDeepLink()) &&
                (venueMenuItem.getDeepLink().toLowerCase().startsWith("emkit") ||
                        venueMenuItem.getDeepLink().toLowerCase().startsWith("emvenue"))) {
            DeepLinks.validateDeepLink(context, venueMenuItem.getDeepLink(), deeplinkNotifier);
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    public void handleDeepLink(HashMap<String, String> deeplinks, EmkitDeeplinkNotifier deeplinkNotifier) {
        String emkitL = deeplinks.get("deep_link");
        String webUrl = deeplinks.get("web_url");
        if (TextUtils.isEmpty(emkitL)) {
            // A missing or empty "deep_link" entry fails straight away, without the
            // onTraceMessageId("") call the other overloads make first.
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
            return;
        } else {
            String deepLinkUrl = null;
            if(!TextUtils.isEmpty(webUrl)) {
                // Appends the web URL as a "url" query parameter, using '&' when the link already
                // has a query. For example, "a?b=1" with "w" gives "a?b=1&url=w", and "a" with "w"
                // gives "a?url=w". The web URL is appended as it stands.
                deepLinkUrl = emkitL + (emkitL.contains("?") ? "&url=" : "?url=");
                deepLinkUrl += webUrl;
            }else{
                deepLinkUrl = emkitL;
            }
            DeepLinks.validateDeepLink(context, deepLinkUrl, deeplinkNotifier);
        }
    }

    public void getMap(EmkitDeeplinkNotifier emkitDeeplinkNotifier, String venueID, String venueName, int venueLevel) {
        EmkitMapsMaster.getInstance(context).getMap(emkitDeeplinkNotifier, venueID, venueName, venueLevel);
    }

}
