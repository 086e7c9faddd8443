package com.alnovex.emkitmanager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.mparticle.MParticle;
import com.mparticle.identity.MParticleUser;
import com.alnovex.emkitmanager.emkit.holder.EmkitPermissionsNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSignoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.emkit.holder.SDKPermissionsNotifier;
import com.alnovex.emkitmanager.utils.EmkitEventBusManager;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmkitLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.EmkitLiveStatsSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.emvenue.websocket.GameStats;
import com.alnovex.emvenue.websocket.LiveScoreListener;
import com.alnovex.emvenue.websocket.LiveStatsListener;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.logging.LoggingManager;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitGeofenceNotifier;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.model.AppCustomData;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.AndroidUtils;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.RadarClient;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.Log;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.utils.analytics.model.UserEvent;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import android.content.Intent;
import com.alnovex.emkitmanager.emkit.holder.ExternalLoginNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.venueidentity.holder.DeleteAccountNotifier;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import java.util.UUID;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import com.alnovex.emkitmanager.utils.DeepLinks;
import com.alnovex.emkitproximity.EmkitGeoMaster;
import com.alnovex.emkitproximity.SightingCoordinator;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.alnovex.emvenue.holder.EmkitMemberNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsResponse;
import com.alnovex.emvenue.model.GameStatus;
import com.alnovex.emvenue.model.VenueMenuItem;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.initv2.holder.VzDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitError;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.ticketmaster.ignite.IgniteActivity;
import com.alnovex.ticketmaster.ignite.IgniteManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.IdentityLoginType;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.lanmefen.utils.android.geofence.PlacesObserver;
import java.util.Iterator;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.browser.customtabs.CustomTabsIntent;
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity;
import com.alnovex.emkitmanager.emkit.holder.EmViewType;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmviewDisplayNotifier;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.initv2.EmWebViewFragment;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.venueidentity.holder.UserInfoNotifier;
import com.alnovex.venueidentity.model.IdentityGroupObject;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.UpdateUserObject;
import com.alnovex.venueidentity.model.UserInfo;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.tickets.EmkitPlace;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmvenueTicketEventList;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.lanmefen.utils.utils.VzCalendar;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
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
import com.alnovex.initv2.holder.LanmefenProxyNotifier;
import com.alnovex.initv2.model.EmkitProxyRequestObject;
import com.alnovex.seatgeek.VzSeatGeekManager;
import com.alnovex.seatgeek.model.VzSeatGeekUser;
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier;
import com.alnovex.ticketmaster.ignite.IgniteAuthorizeListener;
import com.alnovex.ticketmaster.ignite.IgniteMemberInfoListener;
import com.alnovex.ticketmaster.ignite.IgniteSignInListener;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier;
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import kotlinx.coroutines.Dispatchers;
import com.alnovex.emkitmanager.emkit.holder.EmkitSignInNotifier;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emvenue.model.EmAppUserInfo;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.initv2.holder.EmkitHandleActionNotifier;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import android.app.Activity;
import android.os.Build;
import com.alnovex.emkitmanager.emkit.holder.CheckNetworkAvailabilityNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier;
import com.alnovex.emkitmanager.holder.VzRadarNotifier;
import com.alnovex.emkitmanager.utils.EmkitProgressActivity;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.emvenue.utils.AppThemeColorUtils;
import com.alnovex.initv2.holder.TpSiginNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.venueidentity.holder.TMSignUpNotifier;
import com.alnovex.venueidentity.model.IdentityTMSignUpData;
import com.alnovex.venuewallet.mobileordering.model.LoyaltyPartnerId;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier;
import com.lanmefen.utils.android.geofence.InterfaceLocationObserver;
import com.lanmefen.utils.android.geofence.VzRadarEvent;
import com.lanmefen.utils.android.geofence.VzRadarEventType;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Implements GetAppUserID so that createAppUser can report back to this instance,
 * EmkitInternalInitNotifier so that initEmkit can call emkitInitSuccess or emkitInitFailure when
 * `this` is passed, and PermissionNotifier, whose two methods forward to permissionsNotifier.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier,Serializable {

    /**
     * Singleton reference. It stays null until getInstance(Context) first runs, and after that
     * every getInstance call returns it.
     */
    public static EmkitMaster emkitInitMaster;
    /**
     * Shared context used by almost every method. Each getInstance(Context) call and each
     * createAppUser call overwrites it, so methods act on whichever context was supplied last,
     * which may be an Activity or the Application. Of the methods here, only updateUserInfo checks
     * it for null.
     */
    public static Context context;
    /**
     * Set to the literal "axs" or "seatgeek" by the account-linking methods below.
     */
    private static String ticketType = "";
    /**
     * Characters that Uri.encode leaves unescaped when they are passed as its allow list. The same
     * set appears as a literal in getOicLinkUrl.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    /**
     * Built from InitConfig in the constructor. It supplies application info, device-info upload
     * and the last-init timestamp that initHeartBeatNew compares against 24.
     */
    private InitCore initManager;
    /**
     * Built in the constructor. setFlsSecretKey builds it again after storing a new key, so the
     * replacement core is created with that key already in place.
     */
    private IdentityCore identityManager;
    /**
     * EmvenueMaster singleton taken from the constructor's context. It holds the app user ID, the
     * venue event lists, the tag-ID response and menu caching.
     */
    private EmvenueMaster emvenueMaster;

    /**
     * Caller callback set by init(map, notifier) and initSDK. logSignedOutEvent sets it back to
     * null, so init results after a sign-out no longer reach the old listener.
     */
    private EmkitInitNotifier externalInitNotifier = null;

    /**
     * Collects every profile map passed to the four-argument logSignInEvent through putAll.
     * Nothing here clears it, so keys from earlier calls stay until they are overwritten.
     */
    private Map<String,String> tmpProfileData = new HashMap<>();
    /**
     * Last token taken from the object passed to loginWithFacebook, stored before the identity
     * call is made.
     */
    private String facebookToken = "";

    /**
     * Last value given to setAppCustomData. displayeMVenueView replaces it with one that carries
     * the requested external event ID.
     */
    private AppCustomData appCustomData;
    /**
     * Topic path from the latest live score or live stats response. Both flows write this single
     * field, so whichever response arrives last overwrites it.
     */
    private String messageQueuePath;
    /**
     * Side output of isEmVenueEvent: the cached event whose external ID matched. displayEmView and
     * displayeMVenueView reset it to null on entry and then read it for promotion and transport
     * configuration.
     */
    private EmvenueTicketEvents lanmefenEvent = null;
    /**
     * While true, displayeMVenueView may fetch the event list once. It is set to false before the
     * method calls itself again, so the nested call cannot fetch a second time, and it is set back
     * to true before the view is routed.
     */
    private boolean eventlistFlag = true;
    /**
     * Event found by the external-ID lookup on the map path. It lets a later EMVENUEVIEW_MAP
     * request with the same ID succeed without that event being in the cached list.
     */
    private EmvenueEvents mapPastEvent = null;
    private int refetchCount = -1;

    /**
     * Read by unAuthorizedError. handleDeepLink, both callWalletAPI overloads, handleOicLink and
     * handleNativeWebSsoLink set it to null, so only setDeeplinkNotifier leaves it set.
     */
    private EmkitDeeplinkNotifier deeplinkNotifier;
    /**
     * Kept here and also handed to InitV2Utility by setGeofenceNotifier.
     */
    private EmkitGeofenceNotifier geofenceNotifier;
    /**
     * Set only by callWalletAPI(PrepareWalletNotifier). unAuthorizedError reports to it when no
     * deeplinkNotifier is set.
     */
    private PrepareWalletNotifier walletAPINotifier;
    /**
     * Target of onPermissionSuccess and onPermissionFailure; both skip the call while it is null.
     */
    private EmkitPermissionsNotifier permissionsNotifier;
    /**
     * Set by getLiveStats. updateStats reports to it without a null check, so updateStats only
     * works after getLiveStats has run.
     */
    private EmkitLiveStatsNotifier liveStatsNotifier;
    /**
     * Set by getLiveScore. The response callbacks and updateScore report to it without a null
     * check.
     */
    private EmkitLiveScoreNotifier liveScoreNotifier;

    /**
     * The user info map that postInitFlow passes to createAppUser.
     */
    private Map<String, String> sessionUserData = new HashMap<>();

    /**
     * Created on first need by startProximity, addProximityObserver or removeProximityObserver.
     * Observers added before proximity starts therefore sit on the same client that startProximity
     * later registers geofences with.
     */
    private GeofenceClient geofencingClient = null;
    /**
     * Created only by startProximity, and only when a non-blank radar key is found. Every other
     * use here checks it for null, so radar calls before that point do nothing.
     */
    private RadarClient radarClient;

    /**
     * Replaced on each getLiveScore call; the previous socket is disconnected first if it is still
     * connected.
     */
    private EmkitLiveScoreSocket liveScoreSocket;
    /**
     * Replaced on each getLiveStats call, after the previous socket is disconnected if it is
     * connected.
     */
    private EmkitLiveStatsSocket liveStatsSocket;

    private SharedPreferences sharedpreferences;

    /**
     * Must hold the progress activity before the callbacks in processWalletFromTmWeb run. Those
     * callbacks cast it to Activity and to EmkitProgressActivity.
     */
    private Context progressContext = null;

    /**
     * When true, the next getAppUserIDSuccess sends device info once and then resets this flag to
     * false.
     */
    public boolean isPaciolanSignin = false;
    /**
     * When true, notification categories, the unread count and message deletes fail at once, and
     * sendDeviceInfo does nothing.
     */
    private boolean airshipEnabled = false;


    /**
     * Stored together with sessionId so that startProximity can pass both to a radar client
     * created after setRadarAirship was called.
     */
    private String channelId = null;
    private String sessionId = null;
    /**
     * Optional override of the radar_key resource. startProximity uses it only when it is non-null
     * and non-empty.
     */
    private String radarKey = null;

    /**
     * Every score message from the live score socket goes to updateScore.
     */
    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };

    /**
     * Every stats message from the live stats socket goes to updateStats.
     */
    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats stats) {
            updateStats(stats);
        }
    };

    /**
     * Passed into invokeTicketMaster by the openTicketMaster overloads that take a deep-link
     * notifier or a boolean, so member updates from those flows are saved here.
     */
    private final EmkitTMMemberNotifier emkitTMMemberNotifier = new EmkitTMMemberNotifier() {
        @Override
        public void onMemberUpdateSuccess(TicketmasterMemberInfo info) {
            // The "HOST" comparison ignores case, and a null account type skips the access page.
            // In both cases the member info is saved afterwards.
            if (info.getTmAccountType() != null && info.getTmAccountType().equalsIgnoreCase("HOST")) {
                displayGettingScreen(true);
            }
            // Persist the Ticketmaster member info as JSON
            EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(info));
        }

        @Override
        public void onMemberUpdateFailure(String message) {
            // Shown as a long toast through the shared static context.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Private, so instances come only from getInstance(Context), which assigns the static context
     * before calling this constructor.
     */
    private EmkitMaster(Context con) {
        // When is_server_app is "0", event-bus registration runs first. performSingularOperation
        // uses the static context, which getInstance has already set to con.
        if(con.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            performSingularOperation();
        }
        initManager = InitConfig.buildInitCore(con);
        identityManager = IdentityConfig.buildIdentityCore(con);
        emvenueMaster = EmvenueMaster.getInstance(con);
        AndroidUtils.setMainContext(con);
        // Remote-configured logging: the cached config first, then New Relic and the remote config.
        LoggingManager.init(con);
        // The application context is cast to Application here, so the context passed in must
        // belong to a regular Android application.
        LoggingManager.enableNewRelic((Application) con.getApplicationContext(), con.getString(R.string.new_relic_name),
                con.getString(R.string.new_relic_key), con.getString(R.string.new_relic_config_url));
    }

    /**
     * Registers the SDK's event-bus manager and then the application context as an EventBus
     * subscriber. The isRegistered check is needed because greenrobot EventBus throws if the same
     * subscriber is registered twice.
     */
    private void performSingularOperation(){
        EmkitEventBusManager.getInstance(context).registerEventBus();
        if(!EventBus.getDefault().isRegistered(context.getApplicationContext())){
            EventBus.getDefault().register(context.getApplicationContext());
        }
    }

    /**
     * Replaces the static context on every call, even when the instance already exists, and builds
     * the instance only on the first call. A later caller's context is therefore used by all
     * earlier holders of the instance.
     */
    public static EmkitMaster getInstance(Context con) {
        context = con;
        if (emkitInitMaster == null) {
            emkitInitMaster = new EmkitMaster(con);
        }
        return emkitInitMaster;
    }

    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static EmkitMaster getInstance() {
        return emkitInitMaster;
    }

    /**
     * Switches the notification and inbox methods and sendDeviceInfo to their Airship behaviour
     * described at airshipEnabled.
     */
    public void enableAirship(boolean enabled) {
        airshipEnabled = enabled;
    }

    // Scheduling Jobs
    private boolean jobFlag = false;

    /**
     * Setting jobFlag means that later heartbeat runs with the beacon flag "on" reschedule the job
     * as well.
     */
    public void startSchedulingJobs() {
        jobFlag = true;
        startInternalJobs();
    }

    private void startInternalJobs() {
        // Start Schedule Job
        scheduleJob();
    }

    /**
     * Returns the progress activity context saved by setProgressContext, or null.
     */
    public Context getProgressContext() {
        return progressContext;
    }

    /**
     * Must be called with the progress activity before processWalletFromTmWeb's identity callbacks
     * run.
     */
    public void setProgressContext(Context progressContext) {
        this.progressContext = progressContext;
    }

    // Schedule Job
    private void scheduleJob() {

        // Asks for EmkitSyncJob every 5 minutes. WorkManager raises periodic intervals below its
        // 15-minute minimum to 15 minutes, so in practice the job runs at most once every 15
        // minutes.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(EmkitSyncJob.class, 5, TimeUnit.MINUTES)
                        .addTag("EmkitSyncJob")
                        .build();

        WorkManager workManager = WorkManager.getInstance(context);
        // Unique work name with REPLACE: each call cancels the pending periodic work of that name
        // and enqueues the new request, so repeated scheduling from postInitFlow keeps a single
        // job.
        workManager.enqueueUniquePeriodicWork("EmkitSyncJob", ExistingPeriodicWorkPolicy.REPLACE,workRequest);

    }

    /* @param: HashMap Paramaters
     * @key: deviceToken
     * @key: notificationIcon
     * @key: anonymous_user
     */
    public void init(HashMap<String, Object> initData) {
        // Steps run in this order: venue setup, the heartbeat that seeds EmkitInstance and may
        // start initEmkit, then an application-info request.
        initEmvenue();
        initHeartBeat(initData);
        getApplicationData();

    }

    /**
     * Returns whatever setDeeplinkNotifier stored last; handleDeepLink and the wallet calls may
     * already have set it back to null.
     */
    public EmkitDeeplinkNotifier getDeeplinkNotifier() {
        return deeplinkNotifier;
    }

    public EmkitGeofenceNotifier getGeofenceNotifier() {
        return geofenceNotifier;
    }

    /**
     * The only place that leaves deeplinkNotifier set for unAuthorizedError, since the deep-link
     * and wallet entry points clear it.
     */
    public void setDeeplinkNotifier(EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = deeplinkNotifier;
    }

    /**
     * Also handed to InitV2Utility, so the init module reports geofence events to the same
     * notifier.
     */
    public void setGeofenceNotifier(EmkitGeofenceNotifier geofenceNotifier) {
        this.geofenceNotifier = geofenceNotifier;
        InitV2Utility.Companion.setGeofenceNotifier(geofenceNotifier);
    }

    /**
     * Stored globally in AndroidUtils, where other modules read it.
     */
    public void setXApiKey(String xApiKey){
        AndroidUtils.setXApiKey(xApiKey);
    }

    /**
     * The identity core is rebuilt after the key is stored, so calls made afterwards go through a
     * core created with the new key.
     */
    public void setFlsSecretKey(String FlsKey){
        AndroidUtils.setFlsSecretKey(FlsKey);
        this.identityManager = IdentityConfig.buildIdentityCore(context);
    }

    // New method for Identity Integration
    public void initNew(HashMap<String, Object> initData){
        // Same order as init, but uses initHeartBeatNew, which chooses between a fresh init and a
        // 24-unit refresh based on the stored SDK user ID.
        initEmvenue();
        initHeartBeatNew(initData);
        getApplicationData();
    }

    /**
     * When the is7_enabled flag is set, the IS7 sign-out runs first. The SDK logout follows, and
     * on success logSignedOutEvent clears local state. Either outcome reaches listener, which may
     * be null.
     */
    public void signOut(final SignOutListener listener){
        if (context.getResources().getBoolean(R.bool.is7_enabled)) {
            identityManager.signoutWithIS7(context);
        }
        EmkitInitMaster.getInstance(context).emKitLogOut(new SignOutListener() {
            @Override
            public void onSuccess() {
                // Runs only after emKitLogOut succeeds, so local identity data is kept when the
                // server logout fails.
                logSignedOutEvent(new EmkitUserSignoutNotifier() {
                    @Override
                    public void signoutSuccess() {
                        if(listener != null) listener.onSuccess();
                    }

                    @Override
                    public void signoutFailed() {
                        if(listener != null){
                            // A fixed message is reported instead of any detail from
                            // logSignedOutEvent.
                            listener.onFailure("Error signing out. Please try again later.");
                        }
                    }
                });
            }

            @Override
            public void onFailure(String failureMessage) {
                if(listener != null){
                    listener.onFailure(failureMessage);
                }
            }
        });

    }

    /**
     * Legacy heartbeat: stores the init values, then runs initEmkit with this instance as the
     * notifier, so success goes through emkitInitSuccess to postInitFlow.
     */
    private void initHeartBeat(HashMap<String, Object> initData){

        // Jobs are rescheduled here only when beacon services are "on" and startSchedulingJobs has
        // already set jobFlag.
        if(context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            if(jobFlag) {
                startInternalJobs();
            }
        }

        // Declared outside the map block because the early-return check after the loop also reads
        // it; it stays false when the map is null or empty.
        boolean anon_user = false;

        // Keys are matched ignoring case. The values must be a String, an Integer and a Boolean;
        // any other type throws ClassCastException, and a null icon or anonymous flag throws
        // NullPointerException when unboxed.
        if (initData != null && initData.size() > 0) {
            String deviceToken = null;
            for (Map.Entry<String, Object> entry : initData.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    // When differently cased forms of the same key are present, the one iterated
                    // last wins, and HashMap iteration order is not fixed.
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    int notificationIcon  = (int) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
                }
                if(entry.getKey().toString().equalsIgnoreCase("anonymous_user")){
                    anon_user = (boolean) entry.getValue();
                }


            }
            // Stored as 1 or 0, and only when the map had entries.
            EmkitInstance.getInstance(context).setAnonymousUser(anon_user ? 1 : 0);
            if (deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            // Runs after the device ID, icon and anonymous flag are stored, so it starts with
            // those values.
            EmkitInstance.getInstance(context).startEmkitWithValues();


        }
        // Init is skipped when there is no identity GUID, no SDK user ID and the user is not
        // anonymous. For example, a first launch with an empty map returns here, while the same
        // launch with anonymous_user true continues with a null GUID.
        if(IdentityUtility.getInstance(context).getIdentityGUID() == null && getSDKUserId()== null && !anon_user){
            return;
        }
        EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),this);
    }

    /**
     * Unlike initHeartBeat, the anonymous flag here is only stored and does not gate init; the
     * branch depends on whether an SDK user ID already exists.
     */
    private void initHeartBeatNew(HashMap<String, Object> initData){
        // Start internal jobs
        if(context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            if(jobFlag) {
                startInternalJobs();
            }
        }

        if (initData != null && initData.size() > 0) {
            String deviceToken = null;
            // Scoped to the map block, so a null or empty map leaves the stored anonymous flag
            // unchanged.
            boolean anon_user = false;
            for (Map.Entry<String, Object> entry : initData.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    int notificationIcon  = (int) entry.getValue();
                    EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
                }
                if(entry.getKey().toString().equalsIgnoreCase("anonymous_user")){
                    anon_user = (boolean) entry.getValue();
                }

            }

            EmkitInstance.getInstance(context).setAnonymousUser(anon_user ? 1 : 0);
            if (deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }

            EmkitInstance.getInstance(context).startEmkitWithValues();
        }


        // No stored user ID means this device has not been initialised yet, so initEmkit runs with
        // its own notifier instead of `this`.
        String userId = getSDKUserId();
        if(userId == null){
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    // postInitFlow already calls sdkInitSuccess itself, so only the blank-ID
                    // branch reports success directly, passing the null or blank ID it found.
                    if (getSDKUserId() != null && !getSDKUserId().trim().isEmpty()) {
                        postInitFlow();
                    } else {
                        if (externalInitNotifier != null) {
                            externalInitNotifier.sdkInitSuccess(getSDKUserId());
                        }
                    }
                }

                @Override
                public void emkitInitFailure() {
                    if (externalInitNotifier != null) {
                        externalInitNotifier.sdkInitFailure();
                    }

                }
            });
        }else{
            // An existing user is initialised again only when getLastInitDiff of the stored init
            // time is above 24. Otherwise success is reported at once, and postInitFlow, with its
            // app-user creation and job scheduling, does not run.
            if(EmkitUtility.getInstance(context).getLastInitDiff(initManager.getInitReceivedTime()) > 24){
                EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), this);
            }else if (externalInitNotifier != null) {
                externalInitNotifier.sdkInitSuccess(getSDKUserId());
            }
        }

    }

    /**
     * Fetches application info and, only when gimbalBle is "1", subscribes the application context
     * on EventBus and posts a START GimbalProximityConfig. Failures are ignored.
     */
    private void startGimbalRoutine(){
        if(initManager != null){
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData appData) {
                    if(appData != null){
                        ProximityServices proximityServices = appData.getProximityServices();
                        if(proximityServices != null && proximityServices.getGimbalBle() != null && proximityServices.getGimbalBle().equalsIgnoreCase("1")){
                            // Guards against greenrobot EventBus rejecting a second registration
                            // of the same subscriber.
                            if(!EventBus.getDefault().isRegistered(context.getApplicationContext())){
                                EventBus.getDefault().register(context.getApplicationContext());
                            }
                            GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
                            gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
                            // The posted config object carries the START mode to whichever
                            // subscriber handles GimbalProximityConfig.
                            EventBus.getDefault().post(gimbalProximityConfig);
                        }
                    }
                }

                @Override
                public void onFailure(String failureMessage) {

                }
            });
        }
    }

    /* @param: HashMap Paramaters
     *
     * @param: EmkitInitNotifier
     * @method: sdkInitSuccess(String emkitUserId)
     * @method: sdkInitFailure()
     */
    public void initSDK(HashMap<String, Object> initData, EmkitInitNotifier notifier) {
        // Writes anonymous_user true into the caller's own map before initNew reads it, so SDK
        // init always stores the user as anonymous. A null map throws here.
        this.externalInitNotifier = notifier;
        initData.put("anonymous_user",true);
        initNew(initData);

    }


    /*
     * @param: SDKPermissionsNotifer
     * @method: onSuccess()
     * @method: onFailure()
     */
    public void getSDKPermissions(SDKPermissionsNotifier permissionsNotifier){
        // Apps that are not server apps must have full location access to succeed, while server
        // apps always succeed. The answer is given synchronously, before this method returns.
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            if (AndroidPermissions.hasFullAccessToLocations()) {
                permissionsNotifier.onSuccess();
            } else {
                permissionsNotifier.onFailure();
            }
        }else{
            permissionsNotifier.onSuccess();
        }
    }

    /* @param: HashMap Paramaters
     *
     * @param: EmkitInitNotifier
     * @method: sdkInitSuccess(String emkitUserId)
     * @method: sdkInitFailure()
     */
    public void init(HashMap<String, Object> initData, EmkitInitNotifier notifier){
        // The notifier is stored before init runs, so success from this init and from any later
        // one reaches it.
        this.externalInitNotifier = notifier;
        init(initData);
    }

    public void updateInitValues(HashMap<String, Object> values){
        if (values != null && values.size() > 0) {
            String deviceToken = null;
            // The device token is written only when its key is present. Without the icon key,
            // notificationIcon is still written as -1.
            int notificationIcon = -1;
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    notificationIcon  = (int) entry.getValue();

                }
            }
            if (deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            // Always written when the map has entries, which means -1 replaces any icon set
            // earlier when the key is absent.
            EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
        }

        // The user record is sent again after every call, even for a null or empty map, and the
        // result is ignored.
        this.updateUserInfo(null, new EmkitUpdateUserNotifier() {
            @Override
            public void onUpdateUserSuccess(String message) {
                //DO not necesssarily have to do anything here
            }

            @Override
            public void onUpdateUserError() {

            }
        });
    }

    /* @param: Map of user data
     *
     * @param: EmkitUpdateUserNotifier
     * @method: onUpdateUserSuccess(String message)
     * @method: onUpdateUserError()
     */
    public void updateUserInfo(Map<String, String> userdata, EmkitUpdateUserNotifier notifier) {
        // The only null check on the static context in this class; without a context the update
        // fails at once instead of throwing.
        if (context == null) {
            if (notifier != null) {
                notifier.onUpdateUserError();
            }
            return;
        }

        // Sends under the app user ID that EmvenueMaster holds from the last createAppUser.
        EmkitInitMaster.getInstance(context).updateUserInfo(emvenueMaster.getAppUserId(), userdata, notifier);
    }

    /**
     * Fails synchronously when no SDK user ID is stored, before any network call.
     */
    public void getUserInfo(UserDetailsNotifier userDetailsNotifier) {
        if (getSDKUserId() != null) {
            EmkitInitMaster.getInstance(context).getUserDetails(userDetailsNotifier);
        } else {

            userDetailsNotifier.onUserDetailsFailure();
        }
    }

    /*
     * @method: getSightedPlaces()
     * @return: List of VzSightedPlace
     */
    public List<VzSightedPlace> getSightedPlaces() {
        // Sighted places come from ProximityMaster; the menu and transport helpers below turn them
        // into lists of names.
        return ProximityMaster.getInstance(context).getSightedPlaces();
    }

    /* @param: Boolean notificationFlag
     */
    public void enableNotifications(boolean notificationFlag) {
        // The flag is sent as the strings "1" and "0", not as a boolean.
        EmkitInitMaster.getInstance(context).setNotificationFlag(notificationFlag ? "1" : "0");
    }

    public void getNotificationCategories(final NotificationCategoriesNotifier delegate) {
        // With Airship enabled the category list is refused at once instead of being fetched.
        if(airshipEnabled) {
            delegate.onFailure("Not available when using Airship");
            return;
        }
        EmkitInitMaster.getInstance(context).getNotificationCategories(delegate);
    }

    public void setNotificationCategories(List<NotificationCategory> notificationCategories, NotificationCatNotifier delegate) {
        EmkitInitMaster.getInstance(context).setNotificationCategories(notificationCategories, delegate);
    }

    /**
     * The emp2 user ID from InitV2Utility. A null value is used throughout as the sign that init
     * has not completed for this device.
     */
    public String getSDKUserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    /**
     * Reached when `this` is the notifier passed to initEmkit, that is, from initHeartBeat and the
     * 24-unit refresh in initHeartBeatNew.
     */
    @Override
    public void emkitInitSuccess() {
        postInitFlow();
    }

    /**
     * Called after each successful init and sign-in, so every sign-in notifies the caller, creates
     * the app user again and reschedules jobs; the REPLACE policy keeps that to one sync job.
     */
    public void postInitFlow(){
        // Updating external notifier
        if (this.externalInitNotifier != null) {
            // The caller is told first, before app-user creation and proximity start, so the
            // reported ID is the one stored by init.
            this.externalInitNotifier.sdkInitSuccess(getSDKUserId());
        }

        // Create System Application Account For User
        createAppUser(context, EmkitInstance.getInstance(context).getDeviceId(), sessionUserData);

        // ProximityMaster starts only when the beacon services flag resource is "on".
        if ((context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) &&
                (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on"))) {
            ProximityMaster.getInstance(context).init();
        }
        // Gimbal start and job scheduling are skipped for server apps, matching the constructor's
        // event-bus check.
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            // Start Gimbal routine if enabled in the application data
            startGimbalRoutine();

            // Start appropriate internal jobs
            startSchedulingJobs();
        }


    }

    /**
     * Only the external notifier is told; no local state is cleared on init failure.
     */
    @Override
    public void emkitInitFailure() {
        if (this.externalInitNotifier != null) {
            this.externalInitNotifier.sdkInitFailure();
        }

    }

    /**
     * Clears local sign-in state in a fixed order: the init flag, the anonymous flag, the stored
     * IDs and profile, the venue event caches both in EmvenueMaster and in the static EmVenue
     * fields, identity data and wallet data, and then the preference files. Any exception reports
     * onFailure(200, "", "") after the steps that already ran.
     */
    public void logoutFromSDK(final LogoutNotifier notifier) {
        Logger.t("User Logout", "Login current user out");

        try {
            // Writes emkitInit false; the emkit_info clear below removes that key as well.
            clearEmkitInitFlag(true);
            // Remove user information
            EmkitInstance.getInstance(context).setAnonymousUser(0);
            // After this, getSDKUserId returns null, so getUserInfo fails and initHeartBeat may
            // skip init until a new sign-in.
            InitV2Utility.getInstance(context).clearEmp2UserId();
            identityManager.clearVzUserProfile();
            emvenueMaster.clearAppUserId();
            emvenueMaster.setVenueAllEventList(null);
            emvenueMaster.setVenueEventList(null);
            emvenueMaster.setTagIdResponse(null);
            EmVenue.emvenueEvents = null;
            EmVenue.emvenueEventsDate = null;
            EmVenue.emExternalEventID = null;
            // Clear Identity Info
            LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
            // Wallet, mobile-ordering and order-preference data are cleared only when the wallet
            // module is present.
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                // Clear card holder information
                VenueWalletManager.getInstance(context).clearCacheCardData();
                // Clear Mobile ordering information
                EmvenueMobileOrderMaster.Companion.getInstance(context).clearMobileOrderingPreferences();
                // Clear Mobile Ordering data
                clearMobileOrderingData();
            }

            // Clear Preference Identity Nonce preferences
            SharedPreferences service = context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE);
            // Clears the whole VenueIdentity preference file, not only selected keys.
            SharedPreferences.Editor editor = service.edit();
            editor.clear().apply();
            // Clears the whole emkit_info file, including any sso_logout flag and the emkitInit
            // flag written above.
            service = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            editor = service.edit();
            editor.clear().apply();

            // A new editor after the clear writes the logout markers back. Putting a null string
            // removes patronInfo, as SharedPreferences treats a null value as a remove.
            editor = service.edit();
            editor.putString("tm_logout", "1");
            editor.putString("sg_logout", "1");
            editor.putString("patronInfo", null);
            // Ticket cache clearing runs between the edits, but the markers are committed only by
            // apply below.
            clearTicketsData();
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "0");
            editor.apply();
            // Success is reported before the analytics logout, so the caller is told even if the
            // identity check below throws.
            notifier.onSuccess("");
            MParticleUser mParticleUser = MParticle.getInstance().Identity().getCurrentUser();
            // The identity logout is logged only when the current mParticle user carries a
            // CustomerId identity.
            if (mParticleUser != null && mParticleUser.getUserIdentities().containsKey(MParticle.IdentityType.CustomerId)) {
                MPArticleLogger.logIdentityLogout();
            }

        } catch (Exception e) {
            notifier.onFailure(200, "", "");
        }

    }

    /**
     * The local variable shadows the field with the same static context. The whole order
     * preference file is cleared.
     */
    private void clearMobileOrderingData(){
        Context context = EmkitMaster.context;
        SharedPreferences mMobileOrderPrefs = context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor orderPrefEditor = mMobileOrderPrefs.edit();
        orderPrefEditor.clear();
        orderPrefEditor.apply();
    }


    /**
     * Does nothing when clear is false. logSignInEvent passes whether the stored anonymous flag is
     * "1".
     */
    private void clearEmkitInitFlag(boolean clear) {
        if (clear) {
            SharedPreferences sharedpreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("emkitInit", false);
            editor.apply();
        }
    }

	/**
	 * Assigning through `this` still writes the static field, so this call changes the context for
	 * every method. EmvenueMaster reports back through getAppUserIDSuccess or getAppUserIDFailure
	 * on this instance.
	 */
	private void createAppUser(Context newContext, String userinfo,
							   Map<String, String> userInfoMap) {

		this.context = newContext;
		Log.i("ContentValues", "createAppUser");


		EmvenueMaster.getInstance(context).createAppUser(userinfo, userInfoMap, this);

	}


	/**
	 * Runs when EmvenueMaster has created or found the app user.
	 */
	@Override
	public void getAppUserIDSuccess(String userID) {

		Log.i("ContentValues", "getAppUserIDSuccess");

		// Menu caching starts on both success and failure, using the current app user ID or
		// "anonymous".
		emvenueMaster.initMenuCaching(geteMVenueMenuParams());

		// Links the new app user ID with the stored identity GUID on the server.
		EmkitInitMaster.getInstance(context).updateUserInfo(userID,
				IdentityUtility.getInstance(context).getIdentityGUID());

		// Device info is sent here only once after the sign-in that set isPaciolanSignin; the flag
		// is cleared before sending.
		if (this.isPaciolanSignin) {
			this.isPaciolanSignin = false;
			sendDeviceInfo();
		}


	}

	@Override
	public void getAppUserIDFailure() {

		// Without an app user ID the menu request falls back to "anonymous" in
		// geteMVenueMenuParams.
		emvenueMaster.initMenuCaching(geteMVenueMenuParams());

	}



	/**
	 * Builds the menu request body. Each sighted place becomes a UserCurrentPlaces entry holding
	 * only its name, and a null or empty app user ID becomes "anonymous". For example, places A
	 * and B with no app user give appUserId "anonymous" and two place entries.
	 */
	private MenuJsonData geteMVenueMenuParams() {

		MenuJsonData menuJsonData = new MenuJsonData();

		ArrayList<UserCurrentPlaces> listPlaces = new ArrayList<UserCurrentPlaces>();

		List<VzSightedPlace> sightedPlaces = getSightedPlaces();

		// A null list from ProximityMaster gives an empty place list instead of failing.
		if (sightedPlaces != null) {
			for (int i = 0; i < sightedPlaces.size(); i++) {
				VzSightedPlace vzSightedPlace = sightedPlaces.get(i);
				UserCurrentPlaces currentPlaces = new UserCurrentPlaces();
				currentPlaces.setPlaceName(vzSightedPlace.getName());

				listPlaces.add(currentPlaces);
			}
		}

		String appUserId = emvenueMaster.getAppUserId();
		if (appUserId == null || appUserId.length() == 0){

			appUserId = "anonymous";

		}
		menuJsonData.setAppUserId(appUserId);

		menuJsonData.setUserCurrentPlaces(listPlaces);


		return menuJsonData;
	}

	// Search
	public void getSearchResults(String type, int size, int offset,
								 EmkitSearchNotifier searchNotifier) {
		// A new service object is made for each call. The categories and API key come from
		// resources, and "false" is passed as a fixed second argument.
		EmkitApiService emkitApiService = new EmkitApiService(context);
		emkitApiService.getSearchResult(
				context.getString(R.string.emkit_search_categories), "false",
				context.getString(R.string.emkitAPIKey), type, size, offset,
				searchNotifier);

	}

	public void getMenuList(String userId, MenuListNotifier menuListNotifier) {

		// The same request body as menu caching, serialised to JSON with Gson and sent with the
		// given user ID.
		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuListById(userId,
				new Gson().toJson(menuJsonData), menuListNotifier);

	}

	public void getMenuList(String userId, String type,
							MenuListNotifier menuListNotifier) {

		// Adds a type filter to the same request body.
		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuListById(userId, type,
				new Gson().toJson(menuJsonData), menuListNotifier);

	}


	public void getMenuList(MenuListNotifier menuListNotifier) {

		// Uses only the request body's app user ID, without a separate user ID argument.
		MenuJsonData menuJsonData = geteMVenueMenuParams();

		emvenueMaster.getMenuList(new Gson().toJson(menuJsonData),
				menuListNotifier);

	}

	public void getScheduleDetails(final EmvenueScheduleInfoNotifier notifier) {
		VenueAPIService venueAPIService = new VenueAPIService(context);
		// Relays both outcomes to the caller's notifier unchanged.
		venueAPIService.getScheduleInformation(new EmvenueScheduleInfoNotifier() {
			@Override
			public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> emvenueScheduleInformation) {
				notifier.EmvenueScheduleInfoSuccess(emvenueScheduleInformation);

			}

			@Override
			public void EmvenueScheduleInfoFailure() {
				notifier.EmvenueScheduleInfoFailure();

			}
		});
	}

	/**
	 * Issues four separate requests that share one notifier: the feed, the category list, the
	 * "Featured" category and "video" content. The notifier receives the results of all four, in
	 * whatever order VenueAPIService delivers them.
	 */
	public void getStoryFeed(EmVenueStoryFeedNotifier emVenueStoryFeedNotifier) {
		String app_key = context.getString(R.string.emkitAPIKey);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		venueAPIService.getEmVenueStoryFeed(app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategoryList(app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategory("Featured", app_key, emVenueStoryFeedNotifier);
		venueAPIService.getEmVenueStoryCategoryContent("video", app_key, emVenueStoryFeedNotifier);

	}

	public void getStoryDetails(String storyId,
								EmVenueStoryDetailsNotifier emVenueStoryDetailsNotifier) {
		// Story details are fetched by ID with the API key resource.
		String app_key = context.getString(R.string.emkitAPIKey);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		venueAPIService.getEmVenueStoryDetailsById(app_key, storyId,
				emVenueStoryDetailsNotifier);
	}

	/**
	 * This will return user profile object
	 *
	 * @param vzUserLoginNotifier the notifier
	 */
	public void autoSignIn(final VzLoginNotifier vzUserLoginNotifier) {
		// Uses the default request type, without the identity-GUID option.
		autoSignIn(false, vzUserLoginNotifier);
	}

	/**
	 * This will return user profile object
	 *
	 * @param isIdentityGuidRequest the isIdentityGuidRequest
	 * @param vzUserLoginNotifier   the notifier
	 */
	public void autoSignIn(boolean isIdentityGuidRequest, final VzLoginNotifier vzUserLoginNotifier) {
		Logger.t("Auto Login", "Auto Login started");
		// May be null before the first init; it is passed to the identity core as is.
		String emp2_id = InitV2Utility.getInstance(context).getEmp2UserId();
		identityManager.autoSignIn(isIdentityGuidRequest, emp2_id, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile vzUserProfile) {
                Logger.t("Auto Login success", "Auto Login user: " + ((vzUserProfile == null) ? "null profile" : vzUserProfile.getUsername()));
				// After a successful auto sign-in, application info and the app version property
				// are refreshed and device info is sent. This device-info send does not check
				// airshipEnabled, unlike sendDeviceInfo.
				getApplicationData();
				updateUserInfoAppVersion();
				initManager.sendDeviceInfo(new DeviceInfoListener() {
					@Override
					public void onSuccess(DeviceData deviceData) {

					}

					@Override
					public void onFailure(String traceIdMessage) {

					}
				});
                // The wallet is prepared only when a notifier was given, and it is prepared after
                // the caller has already been told of success.
                if (vzUserLoginNotifier != null) {

					vzUserLoginNotifier.onSuccess(vzUserProfile);
					callWalletAPI();

                }

			}


			@Override
			public void onFailure(int statusCode, String errorMessage, final String traceIdMessage) {
                Logger.t("Auto Login failure", "Auto Login auth failed");
				// On 503 the session is kept; any other failure logs the user out first
				if (statusCode != 503) {
					logoutFromSDK(new LogoutNotifier() {
						@Override
						public void onSuccess(String successMessage) {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
							}
						}

						@Override
						public void onFailure(int statusCodeFailure, String failureMessage, String traceIDFailure) {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onFailure(statusCodeFailure, failureMessage, traceIDFailure);
							}
						}
					});
				} else {
                    if (vzUserLoginNotifier != null) {
						vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
                    }
				}

			}


		});
	}

	/**
	 * Compares the installed version name with the stored one, ignoring case. The stored value
	 * changes only after the server accepts the update, so a failed update is retried at the next
	 * auto sign-in. For example, stored "1.2" and installed "1.3" sends and then stores "1.3",
	 * while equal values send nothing.
	 */
	private void updateUserInfoAppVersion() {
		final String oldAppVersion = EmkitUtility.getInstance(context).getAppVersion();
		final String newAppVersion = getAppVersion();
		if (newAppVersion != null && !newAppVersion.equalsIgnoreCase(oldAppVersion)) {
			Map<String, String> updatedValues = new HashMap<String, String>();
			updatedValues.put("CurrentAppVersion", newAppVersion);
			updateUserInfo(updatedValues, new EmkitUpdateUserNotifier() {
				@Override
				public void onUpdateUserSuccess(String successMsg) {
					EmkitUtility.getInstance(context).saveAppVersion(newAppVersion);
				}

				@Override
				public void onUpdateUserError() {

				}
			});
		}
	}

	/**
	 * Requests application info through initManager; neither callback acts on the result.
	 */
	private void getApplicationData() {
		initManager.getApplicationInfo(new ApplicationDataListener() {
			@Override
			public void onSuccess(ApplicationData applicationData) {
			}

			@Override
			public void onFailure(String traceIdMessage) {
			}

		});
	}

	/**
	 * Merges the server's stored profile properties into a new profile carrying the same UUID and
	 * user ID. On failure the original profile goes to onSuccess, so callers of this method never
	 * see a failure from it.
	 */
	private void getEmIdsAccount(final VzUserProfile vzUserProfileIds, final VzLoginNotifier profileNotifier) {
        Logger.t("Getting App data", "App initialization");
		EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
			@Override
			public void onUserDetailsSuccess(String jsonStr) {
				Gson gson = new Gson();
				UpdateUser  user = gson.fromJson(jsonStr, UpdateUser.class);
				List<ProfileProperty> profileProperties = new ArrayList<>();
				// A null response or a null property list leaves the merged profile with no
				// properties.
				if(user!=null && user.getUserProfile() != null) {
					for (UserProfile userProfile : user.getUserProfile()) {
						profileProperties.add(new ProfileProperty(userProfile.getPropertyName(), userProfile.getPropertyValue()));
					}
				}

				VzUserProfile vzUserProfile = new VzUserProfile(vzUserProfileIds.getUuid(), vzUserProfileIds.getVzUserId(),profileProperties);
				profileNotifier.onSuccess(vzUserProfile);
			}

			@Override
			public void onUserDetailsFailure() {
                Logger.t("Getting App data", "Failed getting the App data");
				profileNotifier.onSuccess(vzUserProfileIds);

			}

			@Override
			public void onTraceMessageId(String traceId) {
				if (traceId != null)
					Logger.i("Trace Message ", traceId);
			}
		});

	}






	/**
	 * This will return user is exist or not
	 *
	 * @return true or false
	 */
	public boolean isUserSignedIn() {
		// Delegates to the identity core, which keeps the sign-in state.
		return identityManager.isUserSignedIn();
	}


	/**
	 * This will return user is registered or not
	 *
	 * @return true or false
	 */
	public boolean isUserRegistered() {
		// A user counts as registered once an identity GUID is stored locally; logSignInEvent
		// saves it.
		return IdentityUtility.getInstance(context).getIdentityGUID() != null;
	}


	/**
	 * This will return user profile object
	 *
	 * @param vzUserData       object for user details
	 * @param vzUserLoginNotifier the notifier
	 */
	public void loginUser(final EmvUserData vzUserData, final VzLoginNotifier vzUserLoginNotifier) {
		// The label is used only in log lines. The social and SSO methods here call this with null
		// after their own sign-in succeeds, so null username and password are expected inputs.
		String loginType = vzUserData == null ? "Third Party Login" : "Identity Login";
		final String loginTypeTemp=loginType;
		String username = vzUserData == null ? null : vzUserData.getUserName();
		String password = vzUserData == null ? null : vzUserData.getPassword();
		identityManager.signInUser(username, password, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile vzUserProfile) {
				UserEvent userEvent=new UserEvent();
				userEvent.setVzUserId(vzUserProfile.getVzUserId());
				userEvent.setFirstName(vzUserProfile.getFirstName());
				userEvent.setLastName(vzUserProfile.getLastName());
				userEvent.setEmail(vzUserProfile.getEmail());
				// When the martech_identityguid flag is set and a GUID is stored, the GUID
				// replaces the user ID in the analytics event and on the radar client.
				if (context.getResources().getBoolean(R.bool.martech_identityguid) && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
					userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
				}

				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (radarClient != null && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						radarClient.setUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				} else {
					// Without that flag, the radar client gets the profile's own user ID, when it
					// has one.
					if (radarClient != null && vzUserProfile.getVzUserId() != null){
						radarClient.setUserId(vzUserProfile.getVzUserId());
					}
				}

                Logger.t(loginType+" Successful", "Account username: " + vzUserProfile.getUsername());
				MPArticleLogger.logIdentityLogin(userEvent);
				// The shared sign-in path runs next: it saves the GUID, runs init, creates the app
				// user and runs postInitFlow before onSuccess arrives here.
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String msg) {
						// Every wallet outcome, including both error forms, reports the sign-in as
						// successful with the same profile.
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode emkitErrorCode) {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}
							});
						} else {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onSuccess(vzUserProfile);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
						}
					}
				});

			}


			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				Logger.t(loginTypeTemp+" Auth failed", errorMessage);
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}


		});
	}

	/**
	 * The same post sign-in path as loginUser, reached through the IS7 sign-in. The radar client
	 * is not updated, and isImpersonating is passed straight to the identity core.
	 */
	public void callSignInIS7(final VzLoginNotifier vzUserLoginNotifier, boolean isImpersonating) {
		identityManager.signInWithIS7(context, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile vzUserProfile) {
				UserEvent userEvent=new UserEvent();
				userEvent.setVzUserId(vzUserProfile.getVzUserId());
				userEvent.setFirstName(vzUserProfile.getFirstName());
				userEvent.setLastName(vzUserProfile.getLastName());
				userEvent.setEmail(vzUserProfile.getEmail());
				// The same rule as loginUser: with martech_identityguid set and a GUID stored, the
				// GUID is the analytics user ID.
				if (context.getResources().getBoolean(R.bool.martech_identityguid) && IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
					userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
				}
				MPArticleLogger.logIdentityLogin(userEvent);
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String msg) {
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode emkitErrorCode) {
									if (vzUserLoginNotifier != null) {
										vzUserLoginNotifier.onSuccess(vzUserProfile);
									}
								}
							});
						} else {
							if (vzUserLoginNotifier != null) {
								vzUserLoginNotifier.onSuccess(vzUserProfile);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
						}
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		}, isImpersonating);
	}

	/**
	 * Like the loginUser path, but the profile is first merged with the server's stored properties
	 * through getEmIdsAccount. The wallet is prepared without a notifier, after success has been
	 * reported.
	 */
	private void callLogSigninEvent(final VzUserProfile vzUserProfile, final VzLoginNotifier vzUserLoginNotifier) {
		logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, vzUserProfile, new EmkitUserSigninNotifier() {
			@Override
			public void onSuccess(String msg) {
				getEmIdsAccount(vzUserProfile, new VzLoginNotifier() {

					@Override
					public void onSuccess(VzUserProfile vzUserProfile) {

						// The wallet is prepared only when a caller notifier exists, mirroring
						// autoSignIn.
						if (vzUserLoginNotifier != null) {
							vzUserLoginNotifier.onSuccess(vzUserProfile);
							callWalletAPI();
						}

					}

					@Override
					public void onFailure(int statusCode, String message, String traceId) {
						if (vzUserLoginNotifier != null)
							vzUserLoginNotifier.onFailure(statusCode, message, traceId);
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		});
	}

	/**
	 * This will register a new user and return user profile object
	 *
	 * @param vzUser      object for user details
	 * @param vzUserLoginNotifier the notifier
	 */
	public void registerUser(EmvUserData vzUser, final VzLoginNotifier vzUserLoginNotifier) {
        // A null user is refused synchronously with 400 and "INVALID DATA", before any request is
        // built.
        Logger.t("Identity Registration", "Registering a new user account");
		if (vzUser == null) {
			if (vzUserLoginNotifier != null) {
				vzUserLoginNotifier.onFailure(HttpURLConnection.HTTP_BAD_REQUEST, "INVALID DATA", "");
			}
			return;
		}

		IdentitySignUpData signUpData = new IdentitySignUpData();
		IdentitySignUpUser user = new IdentitySignUpUser();
		List<IdentityClaimsObject> claims = new ArrayList<>();

		// A claim is added only for each non-empty field, with URIs from the wso2_claim resources.
		// For example, a user with only a given name and an email gives exactly two claims.
		if (!TextUtils.isEmpty(vzUser.getGivenName())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_given_name));
			object.setValue(vzUser.getGivenName());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getEmailAddress())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_email));
			object.setValue(vzUser.getEmailAddress());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getLastName())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_last_name));
			object.setValue(vzUser.getLastName());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getPostalCode())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_url_postal_code));
			object.setValue(vzUser.getPostalCode());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getDob())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_dob));
			object.setValue(vzUser.getDob());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getTelephone())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_telephone));
			object.setValue(vzUser.getTelephone());
			claims.add(object);
		}
		if (!TextUtils.isEmpty(vzUser.getExternalId())) {
			IdentityClaimsObject object = new IdentityClaimsObject();
			object.setUri(context.getString(R.string.wso2_claim_external_id));
			object.setValue(vzUser.getExternalId());
			claims.add(object);
		}


		user.setClaims(claims);
		user.setPassword(vzUser.getPassword());
		// The realm is fixed to "PRIMARY", the tenant comes from IdentityUtility, and the username
		// is the email address, even when that address was empty and so left out of the claims.
		user.setRealm("PRIMARY");
		user.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
		user.setUsername(vzUser.getEmailAddress());

		// Sent as an empty property list.
		ArrayList<String> properties = new ArrayList<String>();
		signUpData.setUser(user);
		signUpData.setProperties(properties);

		IdentitySignUpRequest request = new IdentitySignUpRequest();
		request.setUserRequest(signUpData);

		identityManager.signUpUser(request, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile vzUserProfile) {
				// The sign-up profile is not used; loginUser(null, ...) runs the shared sign-in
				// path and reports its outcome to the caller.
				loginUser(null, vzUserLoginNotifier);
			}

			@Override
			public void onFailure(int statusCode, String errorMessage, String traceIdMessage) {
                Logger.t("Identity Registration Failed", errorMessage);
				if (vzUserLoginNotifier != null)
					vzUserLoginNotifier.onFailure(statusCode, errorMessage, traceIdMessage);
			}
		});
	}

	/**
	 * Deprecated form that reports through ExternalLoginNotifier. Unlike the other overload, it
	 * runs logSignInEvent directly with the sign-up profile instead of calling loginUser, and its
	 * success passes null.
	 */
	@Deprecated
	public void registerUser(EmvUserData userData, ExternalLoginNotifier notifier) {
		Logger.t("Identity Registration", "Registering a new user account");
		// A null user is refused synchronously, with an empty trace ID.
		if (userData == null) {
			if (notifier != null) {
				notifier.onLoginFailed("INVALID DATA", "");
			}
			return;
		}
		IdentitySignUpData signUpData = new IdentitySignUpData();
		IdentitySignUpUser signUpUser = new IdentitySignUpUser();
		List<IdentityClaimsObject> claims = new ArrayList<>();
		if (!TextUtils.isEmpty(userData.getGivenName())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_given_name));
			claim.setValue(userData.getGivenName());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getEmailAddress())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_email));
			claim.setValue(userData.getEmailAddress());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getLastName())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_last_name));
			claim.setValue(userData.getLastName());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getPostalCode())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
			claim.setValue(userData.getPostalCode());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getDob())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_dob));
			claim.setValue(userData.getDob());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getTelephone())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_telephone));
			claim.setValue(userData.getTelephone());
			claims.add(claim);
		}
		if (!TextUtils.isEmpty(userData.getExternalId())) {
			IdentityClaimsObject claim = new IdentityClaimsObject();
			claim.setUri(context.getString(R.string.wso2_claim_external_id));
			claim.setValue(userData.getExternalId());
			claims.add(claim);
		}
		signUpUser.setClaims(claims);
		signUpUser.setPassword(userData.getPassword());
		signUpUser.setRealm("PRIMARY");
		signUpUser.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
		signUpUser.setUsername(userData.getEmailAddress());
		ArrayList<String> properties = new ArrayList<>();
		signUpData.setUser(signUpUser);
		signUpData.setProperties(properties);
		IdentitySignUpRequest request = new IdentitySignUpRequest();
		request.setUserRequest(signUpData);
		// Sign-up failures reach the caller with the server's message and trace ID; the status
		// code is dropped.
		identityManager.signUpUser(request, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				logSignInEvent(EmExternalServiceType.VENUETIZESERVICE, userProfileObject, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String traceMessageId) {
						if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
							// Login is reported as successful whatever the wallet preparation outcome
							callWalletAPI(new PrepareWalletNotifier() {
								@Override
								public void onWalletPrepareSuccess() {
									if (notifier != null) notifier.onLoginSuccessful(null);
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) notifier.onLoginSuccessful(null);
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode errorCode) {
									if (notifier != null) notifier.onLoginSuccessful(null);
								}
							});
						} else {
							if (notifier != null) notifier.onLoginSuccessful(null);
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
						if (notifier != null) notifier.onLoginFailed(errorMsg, traceMessageId);
					}
				});
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				Logger.t("Identity Registration Failed", errorMsg);
				if (notifier != null) {
					notifier.onLoginFailed(errorMsg, traceMessageId);
				}
			}
		});
	}

	/**
	 * The user name is written to the log before the reset request is made.
	 */
	public void resetPassword(String userName, ResetPasswordNotifier notifier) {
		Logger.t("Reset Password","Resetting password for: " + userName);
		identityManager.resetPassword(userName, notifier);
	}

	/**
	 * Deletes the account under the stored emp2 user ID, which is null before init.
	 */
	public void deleteUserAccount(DeleteAccountNotifier deleteAccountNotifier) {
		String emp2UserId = InitV2Utility.getInstance(context).getEmp2UserId();
		Logger.t("Delete Account","Deleting account for: " + emp2UserId);
		identityManager.deleteUser(emp2UserId, deleteAccountNotifier);
	}

	/**
	 * Copies profile fields under fixed keys, including the identity GUID under "Identity_GUID"
	 * and the current app version. The ad ID and opt-in are added even for a null profile; for
	 * example, a null profile gives a map holding only ad_id and ad_optin, with the opt-in turned
	 * into a string.
	 */
	private Map<String, String> prepareUserDataHash(VzUserProfile profileObject) {
		Map<String, String> userData = new HashMap<>( );
		if (profileObject != null) {
			userData.put("FirstName", profileObject.getFirstName() );
			userData.put("LastName", profileObject.getLastName() );
			userData.put("Email", profileObject.getEmail() );
			userData.put("userName", profileObject.getUsername() );
			userData.put("Identity_GUID", profileObject.getUuid() );
			userData.put("postalCode", profileObject.getPostalCode());
			userData.put("Telephone", profileObject.getTelephone());
			userData.put("CurrentAppVersion", getAppVersion());
		}
		userData.put("ad_id", InitV2Utility.getInstance(context).getAdId()) ;
		userData.put("ad_optin", ""+InitV2Utility.getInstance(context).getAdOptIn());
		return userData;
	}

	/**
	 * Copies each profile property into a map; when two properties share a name, the later one
	 * overwrites the earlier.
	 */
	private Map<String, String> prepareFinalUserDataHash(VzUserProfile profileObject) {
		Map<String, String> userData = new HashMap<>();
		if (profileObject != null) {
			// Profile properties
			for (ProfileProperty property: profileObject.getProfileProperties()) {
				userData.put(property.getPropertyName(), property.getPropertyValue());
			}
		}
		return userData;
	}

	/**
	 * Without storage read access the upload fails synchronously with a fixed message. Otherwise
	 * the notifier is handed to the activity through its static field, and NEW_TASK lets the
	 * activity start from a non-Activity context.
	 */
	public void initiateProfilePictureUpload(IdentityProfilePictureNotifier notifier) {
		if(AndroidPermissions.hasReadAccessToStorage()){
			EmkitProfilePictureActivity.notifier = notifier;
			Intent i = new Intent(context, EmkitProfilePictureActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			notifier.onUploadFailure("Requires permission to access the device Storage");
		}

	}

	public void loginWithFacebook(EmkitFacebookObject fbDataObject, VzLoginNotifier notifier) {
		Logger.t("Login with Facebook", "FacebookId: " + fbDataObject.getFacebookId());
		// The token is kept in a field before the identity sign-in starts.
		facebookToken = fbDataObject.getFacebookToken();
		identityManager.signInWithFB(facebookToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Facebook Success", "");
				// After the token is accepted, loginUser(null, ...) runs the shared sign-in path
				// and reports to the caller.
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				// A null message is replaced only in the log; the caller receives the original,
				// which may be null.
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Facebook Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginWithSeatGeek(String clientId, String devId, VzLoginNotifier notifier) {
		Logger.t("Login with SeatGeek", "ClientId: " + clientId);
		// The client and device IDs go to the identity core; on success the shared loginUser path
		// runs.
		identityManager.signInWithSG(clientId, devId, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with SeatGeek Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with SeatGeek Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	@Deprecated
	public void loginWithTicketmaster(String ticketMasterToken, VzLoginNotifier notifier) {
		// Deprecated single-token form; success still ends in loginUser(null, ...).
		identityManager.signInWithTM(ticketMasterToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Ticket master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Ticket master Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginWithTicketmaster(String ticketMasterMemberToken, String ticketmasterAppToken, VzLoginNotifier notifier) {
		// Sends both the member token and the app token to the identity core, then runs the shared
		// path.
		identityManager.signInWithTM(ticketMasterMemberToken, ticketmasterAppToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login with Ticket master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login with Ticket master Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	public void loginSSO(String accessToken, VzLoginNotifier notifier) {
		// SSO access tokens follow the same pattern: identity sign-in first, then loginUser(null,
		// ...).
		identityManager.signInSSO(accessToken, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile userProfileObject) {
				Logger.t("Login SSO master Success", "");
				loginUser(null, notifier);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String traceMessageId) {
				String error = (errorMsg == null ? "No message" : errorMsg);
				Logger.t("Login SSO  Failure", error);
				if(notifier != null){
					notifier.onFailure(errorCode, errorMsg, traceMessageId);
				}
			}
		});
	}

	/**
	 * Saves the GUID and a display name in the form "first last|username". For example, first name
	 * "A", last name "B" and username "ab" store "A B|ab". It then restarts EmkitInstance and runs
	 * init with the GUID. Both init outcomes create the app user and run finalNexusStep, so notify
	 * receives onSuccess even when init fails.
	 */
	public void logSignInEvent(EmExternalServiceType service, VzUserProfile userObject, EmkitUserSigninNotifier notify) {
		UUID.randomUUID().toString();
		if (userObject != null) {
			/**
			 * To save the Identity GUID locally
			 */
			IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());
			IdentityUtility.getInstance(context).saveIdentityUserForExperience(userObject.getFirstName() + " " + userObject.getLastName() + "|" + userObject.getUsername());
			// The init flag is cleared only when the stored anonymous flag reads "1", so an
			// anonymous session does not keep its init state across sign-in.
			clearEmkitInitFlag("1".equals(EmkitInstance.getInstance(context).getAnonymousUser()));
			EmkitInstance.getInstance(context).startEmkitWithValues();
			EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
				@Override
				public void emkitInitSuccess() {
					// On success the anonymous flag is reset to 0, and the external notifier
					// receives the new SDK user ID.
					EmkitInstance.getInstance(context).setAnonymousUser(0);
					if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
					initializeVenue(userObject);
					finalNexusStep(notify, 0);
					// The same rule as loginUser decides whether the radar client gets the GUID or
					// the profile's user ID.
					if ((context.getResources().getBoolean(R.bool.martech_identityguid)) == true) {
						if (radarClient != null && (IdentityUtility.getInstance(context).getIdentityGUID() != null
								&& !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty())) {
							radarClient.setUserId(IdentityUtility.getInstance(context).getIdentityGUID());
						}
					} else {
						if (radarClient != null && userObject.getVzUserId() != null) {
							radarClient.setUserId(userObject.getVzUserId());
						}
					}
				}

				@Override
				public void emkitInitFailure() {
					initializeVenue(userObject);
					finalNexusStep(notify, 0);
				}
			});
		} else {
			// A null profile is refused with 400 and a fixed message, without saving anything.
			if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
		}
	}

	/**
	 * The IDs are stored as well as applied, so a radar client created later by startProximity
	 * receives them.
	 */
	public void setRadarAirship(String channelID, String sessionID) {
		channelId = channelID;
		sessionId = sessionID;
		if (radarClient != null) {
			radarClient.setAirship(channelID, sessionID);
		}
	}

	/**
	 * Both permission outcomes run postInitFlow; the failure path restarts EmkitInstance first.
	 * type 0 reports success and type 1 reports a 503 loyalty error, while any other value reports
	 * nothing. Every caller here passes 0.
	 */
	private void finalNexusStep(EmkitUserSigninNotifier notify, int type) {
		getSDKPermissions(new SDKPermissionsNotifier() {
			@Override
			public void onSuccess() {
				postInitFlow();
				if (type == 0) {
					if (notify != null) notify.onSuccess("");
				} else if (type == 1) {
					if (notify != null) notify.onFailure(503, "Error during registration with loyalty.", "");
				}

			}

			@Override
			public void onFailure() {
				EmkitInstance.getInstance(context).startEmkitWithValues();
				postInitFlow();
				if (type == 0) {
					if (notify != null) notify.onSuccess("");
				} else if (type == 1) {
					if (notify != null) notify.onFailure(503, "Error during registration with loyalty.", "");
				}
			}
		});
	}

	/**
	 * Creates the app user from the profile-derived map, then starts the venue with the app and
	 * venue ID resources.
	 */
	private void initializeVenue(VzUserProfile userObject) {
		Map<String, String> tmpPropertyData = prepareUserDataHash(userObject);
		createAppUser(context, EmkitInstance.getInstance(context).getDeviceId(), tmpPropertyData);
		emvenueMaster.initVenue(context.getString(R.string.emvenue_app_id), context.getString(R.string.emvenue_venue_id));
	}

	/**
	 * Four-argument form. profileObject is merged into tmpProfileData, and on init success the
	 * GUID (when non-empty), app version, ad ID and opt-in are added to it. notify is called only
	 * for the null-profile case; init outcomes are not reported to it.
	 */
	public void logSignInEvent(EmExternalServiceType service, VzUserProfile userObject, Map<String, String> profileObject, EmkitUserSigninNotifier notify) {
		if (profileObject != null) {
			tmpProfileData.putAll(profileObject);
		}
		UUID.randomUUID().toString();
		if (userObject != null) {
			/**
			 * To save the Identity GUID locally
			 */
			IdentityUtility.getInstance(context).saveIdentityGUID(userObject.getUuid());
			EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
				@Override
				public void emkitInitSuccess() {
					if (tmpProfileData != null) {
						// The GUID is written only when it is non-empty, so an earlier value stays
						// in tmpProfileData otherwise.
						if (userObject.getUuid() != null &&!userObject.getUuid().isEmpty()) tmpProfileData.put("Identity_GUID", userObject.getUuid());
						tmpProfileData.put("CurrentAppVersion", getAppVersion());
						tmpProfileData.put("ad_id", InitV2Utility.getInstance(context).getAdId()) ;
						tmpProfileData.put("ad_optin", ""+InitV2Utility.getInstance(context).getAdOptIn());
					}
					if (externalInitNotifier != null) externalInitNotifier.sdkInitSuccess(getSDKUserId());
					initializeVenue(userObject);
				}

				@Override
				public void emkitInitFailure() {}
			});
		} else {
			if (notify != null) notify.onFailure(400, "User object from external service is empty", "");
		}
	}
	/**
	 * Deprecated sign-out. It clears the external notifier, the identity data and the saved TM
	 * member info, then runs logoutFromSDK and ignores its outcome. signoutSuccess follows
	 * whenever nothing here throws.
	 */
	@Deprecated
	public void logSignedOutEvent(EmkitUserSignoutNotifier notifier) {
		externalInitNotifier = null;
		try {
			LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
			EmkitInitMaster.getInstance(context).clearTMMemberInfo();
			logoutFromSDK(new LogoutNotifier() {
				@Override
				public void onSuccess(String traceMessageId) {

				}

				@Override
				public void onFailure(int errorCode, String errorMessage, String traceMessageId) {

				}
			});
			if (notifier != null) {
				notifier.signoutSuccess();
			}
		} catch (Exception e) {
			// Reached only when one of the clearing calls throws, since logoutFromSDK catches its
			// own exceptions.
			if (notifier != null) {
				notifier.signoutFailed();
				notifier.onTraceMessageId( "");
			}
		}
	}

	/**
	 * The socket is replaced before the request, so connect uses the new socket. A successful
	 * response forwards the game details and connects only when it reports success and carries a
	 * non-null topic path.
	 */
	public void getLiveScore(EmkitLiveScoreNotifier liveScoreNotifier) {
		this.liveScoreNotifier = liveScoreNotifier;
		disconnectLiveScore();
		liveScoreSocket = new EmkitLiveScoreSocket(context);
		VenueAPIService venueAPIService = new VenueAPIService(context);
		venueAPIService.getLiveScore(new EmvendorLiveScoreNotifier() {
			@Override
			public void liveScoreSuccess(EmkitLiveScoreResponse liveScore) {
				if(liveScore != null){
					EmkitMaster.this.liveScoreNotifier.gameDetails(liveScore);
					if(liveScore.getSuccess()){
						EmkitMaster.this.messageQueuePath = liveScore.getMessageQueueTopicPath();
						if(messageQueuePath != null) {
							liveScoreSocket.setEndPoint(messageQueuePath).setScoreListener(liveScoreListener).connect();
						}
					}
				}else{
					// A null response counts as failure with a fixed message.
					EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Game details is not available");
				}
			}

			@Override
			public void liveScoreFailure() {
				EmkitMaster.this.liveScoreNotifier.onLiveScoreFailure("Failure in getting live score");
			}
		});
	}

    /**
     * The same pattern as getLiveScore, except that a null response calls back nothing and a
     * response that is not a success disconnects the new socket.
     */
    public void getLiveStats(EmkitLiveStatsNotifier emkitLiveStatsNotifier) {
        liveStatsNotifier = emkitLiveStatsNotifier;
        if (liveStatsSocket != null && liveStatsSocket.isConnected()) {
            liveStatsSocket.disconnect();
        }
        liveStatsSocket = new EmkitLiveStatsSocket(context);
        VenueAPIService venueAPIService = new VenueAPIService(context);
        venueAPIService.getLiveStats(new EmvenueLiveStatsNotifier() {
            @Override
            public void liveStatsSuccess(EmvenueLiveStatsResponse emvenueLiveStatsResponse) {
                if (emvenueLiveStatsResponse != null) {
                    liveStatsNotifier.onGameDetails(emvenueLiveStatsResponse);
                    if (emvenueLiveStatsResponse.isSuccess()) {
                        messageQueuePath = emvenueLiveStatsResponse.getLiveStatsMessageTopic();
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
                // Reports through the argument, which is the same object stored in
                // liveStatsNotifier when this request was made.
                emkitLiveStatsNotifier.onFailure(s);
            }
        });
    }

    /**
     * Disconnects only an open socket; a socket that was never connected is left as is.
     */
    public void disconnectLiveScore() {
        if (liveScoreSocket != null && liveScoreSocket.isConnected()) {
            liveScoreSocket.disconnect();
        }
    }

    /**
     * When emvenue_livescore_custom_statusupdate is set, the incoming status text is compared,
     * ignoring case, with entries 0 to 12 of the gamestatus array and replaced with the matching
     * GameStatus name. For example, text equal to entry 6 becomes HalfTime's name; text matching
     * no entry is left unchanged.
     */
    private void updateScore(GameScore gameScore) {
        try {
            if (gameScore != null) {
                if (context.getResources().getBoolean(R.bool.emvenue_livescore_custom_statusupdate)) {
                    String[] gameStatusTexts = context.getResources().getStringArray(R.array.gamestatus);
                    // Checking entry k needs the array to hold at least k+1 items; a shorter array
                    // throws, and the catch below reports it as a failure.
                    if (gameStatusTexts[0].equalsIgnoreCase(gameScore.getGameStatusText())) {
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
                // The score, changed or not, goes to the caller after the mapping.
                liveScoreNotifier.onLiveScoreSuccess(gameScore);
            } else {
                liveScoreNotifier.onLiveScoreFailure("Score is null at this moment.");
            }
        } catch (Exception e) {
            // Any exception, including a missing array entry, becomes onLiveScoreFailure with the
            // exception message appended.
            e.printStackTrace();
            liveScoreNotifier.onLiveScoreFailure("Error in handling score data. " + e.getMessage());
        }
    }

    /**
     * A null update is reported as a failure with a fixed message, and exceptions thrown by the
     * notifier are reported back to the same notifier.
     */
    private void updateStats(GameStats gameStats) {
        try {
            if (gameStats != null) {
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
        // Does nothing while no permissions notifier is set.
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
        // Deprecated. EMAIL starts the wallet service when the module is present, and calls back
        // nothing when it is absent. FB stores the token and reports started, or reports failed
        // when the token is null. Other login types do nothing.
        if (emvUserData.getType() == IdentityLoginType.EMAIL) {
            if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
                VenueWalletManager.getInstance(context).startWalletService(emvUserData, walletServiceNotifier);
        } else if (emvUserData.getType() == IdentityLoginType.FB) {
            if (emvUserData.getToken() != null) {
                identityManager.saveAuthToken(emvUserData.getToken());
                walletServiceNotifier.walletServiceStarted();
            } else
                walletServiceNotifier.walletServiceFailed();
        }
    }

    // identity wallet service method
    public void startWalletService(WalletServiceNotifier walletServiceNotifier) {
        // Only checks that an auth header can be obtained; the header value itself is not used.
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
        // Takes effect only for startProximity calls made after it.
        radarKey = key;
    }

    /**
     * The parameter shadows the static context, so the radar client, geofence client and API
     * service use the context passed here.
     */
    public void startProximity(Context context) {
        // A null or empty override falls back to the radar_key resource.
        if (radarKey == null || radarKey.isEmpty())
            radarKey = context.getString(R.string.radar_key);

        // With a blank key no radar client is made, and every radar-dependent method keeps doing
        // nothing.
        if (!radarKey.isBlank()) {
            radarClient = new RadarClient(context, radarKey);
            radarClient.startProximity();

            // Airship IDs saved earlier through setRadarAirship are applied only when both are
            // non-empty.
            if (sessionId != null && !sessionId.isEmpty() && channelId != null && !channelId.isEmpty())
                radarClient.setAirship(channelId, sessionId);
        }

        SightingCoordinator.start(context.getString(R.string.emkitAPIKey));

        // Reuses the client that observers may already have been added to.
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        EmkitGeoMaster.getInstance(context).init(geofencingClient);

        EmkitGeoApiService geoApiService = new EmkitGeoApiService(context);
        String apiKey = context.getString(R.string.emkitAPIKey);
        // Geofences are downloaded and registered after the geo master is set up. On failure,
        // createAndRegister is still called, with null.
        geoApiService.getGeofenceList(apiKey, new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> gfList, String message) {
                // The list is logged at error level before registration.
                Logger.e("Got Geofence List: " + gfList.toString() + "... now registering");
                geofencingClient.createAndRegister(gfList);
            }

            @Override
            public void onFailure(String message) {
                Logger.e("Failed pulling Geofence list");
                geofencingClient.createAndRegister(null);
            }
        });
    }

    /**
     * Creates the client on demand, so observers can be added before startProximity runs.
     */
    public void addProximityObserver(PlacesObserver observer) {
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        geofencingClient.addObserver(observer);
    }

    /**
     * Creates a client on demand even for a removal, keeping the one instance that startProximity
     * will reuse.
     */
    public void removeProximityObserver(PlacesObserver observer) {
        if (geofencingClient == null)
            geofencingClient = new GeofenceClient(context);

        geofencingClient.removeObserver(observer);
    }

    public void startTrackingVerified() {
        // Does nothing before startProximity has created the radar client.
        if (radarClient != null)
            radarClient.setStartInterval();
    }

    public void stopTrackingVerified() {
        if (radarClient != null)
            radarClient.setDefaultInterval();
    }

    public void openTransportOptions(String venueInformation) {
        // Each navigation helper passes the current sighted place names and the caller's venue
        // string to the matching EmvenueMaster routine.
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

    /**
     * After the member update succeeds, invokeTM(null) opens the ticket activity. The member
     * notifier stores the member info and opens the access page for HOST accounts.
     */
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
        // Only a URI whose text contains "tmweb" anywhere is passed on as the deep link; any other
        // URI, or null, is dropped.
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

    /**
     * Passes the web-hybrid choice through, with no deep link and no deep-link notifier.
     */
    public void openTicketMaster(boolean iswebHybrid) {

        emvenueMaster.invokeTicketMaster(context,
                false, null, emkitTMMemberNotifier, null, iswebHybrid, null, new EmkitMemberNotifier() {
                    @Override
                    public void onTMMemberUpdateSuccess() {
                        invokeTM(null);
                    }
                });
    }

    /**
     * Builds an IgniteManager for the given team ID before starting IgniteActivity; nothing
     * happens when the ticket module is absent.
     */
    private void invokeTM(String TeamID) {
        if (EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) {
            IgniteManager tickets = new IgniteManager(TeamID);
            Intent intent = new Intent(context, IgniteActivity.class);
            // The shared static context may be the Application (whoever called getInstance last).
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The true flag and team ID go to invokeTicketMaster, and the same team ID is used when the
     * activity opens.
     */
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
        // Forwards directly; the team ID reaches IgniteManager before the activity starts.
        invokeTicketMaster(teamID, deeplinkNotifier);
    }

    public void invokeTicketMaster(String teamID, EmkitDeeplinkNotifier deeplinkNotifier) {

        // Nothing happens when the ticket module is absent, and no callback is made.
        if (EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) {
            IgniteManager tickets = new IgniteManager(teamID);
            Intent intent = new Intent(context, IgniteActivity.class);
            // NEW_TASK lets the activity start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * A null request opens the plain wallet. Otherwise the user details are fetched and the value
     * of the first "ticketaccountid" property (name compared in lower case) is copied into the TM
     * payment command before paying. For example, a property "TicketAccountID" with value "123"
     * sets the account ID to "123".
     */
    public void openWalletPage(EmvPaymentRequest walletPayRequest) {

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
                        // A null response or a null property list gives an empty iterator, so the
                        // request goes ahead unchanged.
                        Iterator<UserProfile> itr = (updateUserResponse != null && updateUserResponse.getUserProfile() != null) ? updateUserResponse.getUserProfile().iterator() : new ArrayList<UserProfile>().iterator();
                        HashMap<String, String> profileList = new HashMap<>();
                        while (itr.hasNext()) {
                            UserProfile userProfile = itr.next();

                            if (userProfile.getPropertyName() != null &&
                                    userProfile.getPropertyName().toLowerCase().equals("ticketaccountid")) {

                                // The account ID is copied only when the request carries ticket
                                // details with a TM payment command.
                                if (walletPayRequest.getEmvTicketDetails() != null &&
                                        walletPayRequest.getEmvTicketDetails().getTmPaymentRequestCmd() != null) {
                                    walletPayRequest.getEmvTicketDetails().getTmPaymentRequestCmd().setAcctId(userProfile.getPropertyValue());
                                }

                                break;
                            }
                        }

                        // If parsing throws, the catch below handles it and openWalletForPayment
                        // is not reached, so the wallet does not open.
                        openWalletForPayment(walletPayRequest);

                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onUserDetailsFailure() {
                    // Failure to fetch details still opens payment with the request unchanged.
                    openWalletForPayment(walletPayRequest);
                }
            });
        }
    }

    /**
     * Hides the progress view first. A successful payment posts CloseCart(true) on the default
     * EventBus; the other outcomes take no action.
     */
    private void openWalletForPayment(EmvPaymentRequest walletPayRequest) {
        InitV2Utility.getInstance(context).hideProgress();
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
            VenueWalletManager.getInstance(context).payWithWallet(context, walletPayRequest, new EcommerceWalletPayNotifier() {
                @Override
                public void onPaySuccess(PayCheckoutResponse payCheckoutResponse) {
                    CloseCart closeCart = new CloseCart();
                    closeCart.setCloseCart(true);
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
        // Routes the venue string and notifier to EmvenueMaster's handler.
        emvenueMaster.invokeSeatGeekMaster(venueInformation, deeplinkNotifier);
    }

    /**
     * Adapts the older notifier. A failure is wrapped in an EmkitError carrying the URL and code,
     * and the caller gets an empty trace ID before the failure.
     */
    public void handleDeepLinkV2(String deeplinkUrl, VzDeeplinkNotifier deeplinkNotifier) {
        handleDeepLink(deeplinkUrl, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                deeplinkNotifier.onSuccess(deeplinkUrl, fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode emkitErrorCode) {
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

    /**
     * Clears deeplinkNotifier before routing. Only URLs starting with "emkit" or "emvenue", in any
     * case, are accepted, and sso=true additionally needs a signed-in user. For example, an
     * "emvenue" link with sso=true while signed out gives Unauthorized, and an https link gives
     * NOT_SUPPORTED.
     */
    public void handleDeepLink(String deeplinkUrl, EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = null;

        Uri ssoUri = deeplinkUrl != null ? Uri.parse(deeplinkUrl) : null;
        // getQueryParameter throws UnsupportedOperationException for an opaque URI such as
        // "scheme:x", and that happens before the prefix check below.
        String sso = ssoUri != null ? ssoUri.getQueryParameter("sso") : null;
        if (deeplinkUrl != null &&
                (deeplinkUrl.toLowerCase().startsWith("emkit") || deeplinkUrl.toLowerCase().startsWith("emvenue"))) {

            if (sso != null && sso.equalsIgnoreCase("true")) {
                boolean userSignedIn = isUserSignedIn();
                if (userSignedIn) {
                    DeepLinks.validateDeepLink(context, deeplinkUrl, deeplinkNotifier);
                } else {
                    // Unlike the unsupported-scheme branch, this failure is reported without a
                    // trace ID call.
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

        // A menu item's link goes through the same prefix rule but without the sso check.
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
        // Reads "deep_link" and "web_url". A missing or empty deep_link gives NOT_SUPPORTED with
        // no trace ID call, and a null map throws.
        String emkitL = deeplinks.get("deep_link");
        String webUrl = deeplinks.get("web_url");
        if (TextUtils.isEmpty(emkitL)) {
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
            return;
        } else {
            String deepLinkUrl = null;
            if(!TextUtils.isEmpty(webUrl)) {
                // Appends the web URL as a "url" query parameter, using '&' when the link already
                // has a query. For example, "a?b=1" with "w" gives "a?b=1&url=w", and "a" with "w"
                // gives "a?url=w". The web URL is encoded before it is appended.
                deepLinkUrl = emkitL + (emkitL.contains("?") ? "&url=" : "?url=");
                deepLinkUrl += Uri.encode(webUrl);
            }else{
                deepLinkUrl = emkitL;
            }
            // Validation happens inside DeepLinks, which reports through the same notifier.
            DeepLinks.validateDeepLink(context, deepLinkUrl, deeplinkNotifier);
        }
    }

    public void getMap(EmkitDeeplinkNotifier emkitDeeplinkNotifier, String venueID, String venueName, int venueLevel) {
        // The venue ID, name and level go straight to the maps module.
        EmkitMapsMaster.getInstance(context).getMap(emkitDeeplinkNotifier, venueID, venueName, venueLevel);
    }

    private void getMapForOrdering(int locationId, EmkitMapOrderNotifier mapOrderNotifier) {
        String indoorMapURL = context.getString(R.string.emkitAPIKey);
        // Builds an indoor map link from the API key resource; the ordering location ID is passed
        // to the maps module as a separate argument.
        EmkitMapsMaster.getInstance(context).getMapForOrdering(mapOrderNotifier , "emvenue" + indoorMapURL + "://maps/indoor/location=" + 118, "indoor", locationId);
    }

    public void getMap(EmkitDeeplinkNotifier deeplinkNotifier) {
        // Uses empty venue values and the emkit_location_id integer resource.
        EmkitMapsMaster.getInstance(context).getMap(deeplinkNotifier, "", "", context.getResources().getInteger((R.integer.emkit_location_id)));
    }

    public void getMap(EmkitDeeplinkNotifier deeplinkNotifier, String mapURL) {
        // Treats the given URL as the venue value with type "indoor" and the default location ID.
        EmkitMapsMaster.getInstance(context).getMap(deeplinkNotifier, mapURL, "indoor", context.getResources().getInteger((R.integer.emkit_location_id)));
    }

    /**
     * Sends the app user ID, the identity GUID when non-empty, and the given skidata user ID as
     * external properties.
     */
    private void updateExternalUserProperty(String skidataUserId){
        Map<String, String> userPropertiesMap = new HashMap<String, String>();
        userPropertiesMap.put("appUserId", emvenueMaster.getAppUserId());
        if(IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty())
            userPropertiesMap.put("Identity_GUID",IdentityUtility.getInstance(context).getIdentityGUID());
        userPropertiesMap.put("skidataUserId", skidataUserId);
        EmkitInitMaster.getInstance(context).updateExternalObject(userPropertiesMap);
    }

    /**
     * Converts sighted places to venue places that carry only the place name. A null source list
     * gives an empty list.
     */
    public ArrayList<EmvenueSightedPlaces> getVenueSightedPlaces(){
        ArrayList<EmvenueSightedPlaces> venueSightedPlaces = new ArrayList<>();
        List<VzSightedPlace> sightedPlaces = getSightedPlaces();
        if(sightedPlaces != null){
            for(VzSightedPlace vzSightedPlace : sightedPlaces){
                EmvenueSightedPlaces venueSightedPlace = new EmvenueSightedPlaces();
                venueSightedPlace.setPlace_name(vzSightedPlace.getName());
                venueSightedPlaces.add(venueSightedPlace);
            }
        }

        return venueSightedPlaces;
    }

    public void getTransportConfig(EmkitTransportConfigNotifier notifier){
        EmkitApiService emkitApiService = new EmkitApiService(context);
        // A new API service object is made for each call; the notifier receives the result.
        emkitApiService.getTransportConfig(notifier);
    }

    public void updateProfileData(UpdateUserObject updateUserObject){
        // Updates the profile through a new IdentityAPIService built on the static context.
        IdentityAPIService identityAPIService = new IdentityAPIService(EmkitMaster.context);
        identityAPIService.updateProfiledata(updateUserObject);
    }

    /**
     * Copies the identity user's fields into an update object. Only the first group is kept, cast
     * to IdentityGroupObject, and the schemas become their toString form; for example, a list
     * holding "a" and "b" gives "[a, b]".
     */
    public UpdateUserObject manipulateIdentityUserObject(IdentityUserObject identityUserObject){
        UpdateUserObject updateUserObject = new UpdateUserObject();
        if(identityUserObject.getGroups() != null && identityUserObject.getGroups().size() > 0) {
            updateUserObject.setGroups((IdentityGroupObject) identityUserObject.getGroups().get(0));
        }
        updateUserObject.setMeta(identityUserObject.getMeta());
        updateUserObject.setId(identityUserObject.getId());
        updateUserObject.setName(identityUserObject.getName());
        updateUserObject.setUserName(identityUserObject.getUsername());
        if(identityUserObject.getSchemas() != null)
            updateUserObject.setSchemas(identityUserObject.getSchemas().toString());

        return updateUserObject;
    }

    /**
     * The target URL comes from the "url" query parameter, which is null when absent. The caller
     * receives the fragment to host.
     */
    public void openWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        Uri deeplinkUri = Uri.parse(deeplink);
        String url = deeplinkUri.getQueryParameter("url");
        Fragment fragment = EmWebViewFragment.Companion.getInstance(context, url);
        deeplinkNotifier.onSuccess(deeplink, fragment);
    }

    /**
     * When a handler whose package name contains "chrome" exists, the link opens in a Custom Tab
     * with NEW_TASK and the notifier receives a null fragment. Otherwise an in-app web view
     * fragment is returned.
     */
    public void openOicWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        if(isCustomTabsSupported(context)) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setShowTitle(true);
            CustomTabsIntent build = intentBuilder.build();
            build.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            build.launchUrl(context, Uri.parse(deeplink));
            deeplinkNotifier.onSuccess(deeplink, null);
        }else{
            Fragment fragment = EmWebViewFragment.Companion.getInstance(context, deeplink);
            deeplinkNotifier.onSuccess(deeplink, fragment);
        }
    }

    /**
     * Queries the activities that can view a sample https address and returns true as soon as one
     * package name contains "chrome".
     */
    public boolean isCustomTabsSupported(Context context) {
        Intent serviceIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
        List<ResolveInfo> resolvedActivityList = context.getPackageManager().queryIntentActivities(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolvedActivityList) {
            if (info.activityInfo.packageName.contains("chrome")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a JSON map with content_type and id_token for the web view fragment. Signed-in users
     * get their JWT when it is non-empty, and in every other case the id_token resource is used.
     */
    public void openNativeLoginSsoWebview(final String deeplink, EmkitDeeplinkNotifier deeplinkNotifier){
        final HashMap<String,String> nativeHashmap = new HashMap<>();
        nativeHashmap.put("content_type", EmkitMaster.context.getString(R.string.content_type));
        if(isUserSignedIn()){
            LanmefenIdentityManager.getInstance(EmkitMaster.context).getJwtToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String s) {
                    if(s != null && !s.isEmpty())
                        nativeHashmap.put("id_token", s);
                    else
                        nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
                }
            });
        }else{
            nativeHashmap.put("id_token", EmkitMaster.context.getString(R.string.id_token));
        }
        Gson gson = new Gson();
        Fragment fragment = EmWebViewFragment.Companion.getInstance(EmkitMaster.context, deeplink, gson.toJson(nativeHashmap));
        // The fragment is returned to the caller to host; nothing is shown by this method itself.
        deeplinkNotifier.onSuccess(deeplink, fragment);
    }

    public void openAbout(){
        // NEW_TASK lets the screen start when the static context is not an Activity.
        Intent intent = new Intent(context, EmkitAboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public void GetUserInfo(){
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        // Requests user info; both result callbacks take no action.
        identityAPIService.GetUserInfo(new UserInfoNotifier() {
            @Override
            public void onUserInfoSuccess(UserInfo userInfo) {
            }

            @Override
            public void onUserInfoFailure() {

            }
        });
    }

    /**
     * Opens the shop view with fixed parameters: one external event ID, the "tickets" category and
     * four hex colours merged into the same map.
     */
    public void openEmView(){
        HashMap<String,String> paramList = new HashMap<>();
        paramList.put("eMExternalEventID","r470");
        paramList.put("eMShopCategory","tickets");
        HashMap<String,String> colorMap = new HashMap<>();
        colorMap.put("primaryColor","#dd0000");
        colorMap.put("primaryTextColor","#ffffff");
        colorMap.put("secondaryColor","#083f77");
        colorMap.put("secondaryTextColor","#ffffff");
        paramList.putAll(colorMap);
        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,paramList);
    }

    /**
     * Only EMVIEW_WALLET is supported. A null or empty map does nothing and calls no notifier.
     * When the user is signed in, the wallet opens and the notifier is not called.
     */
    public void displayEmView(final EmViewType emViewType, HashMap<String, String> hashMap, final EmviewDisplayNotifier notifier) {
        lanmefenEvent = null;
        if(hashMap != null && hashMap.size() > 0) {
            // "-1" stands for no event, so isEmVenueEvent finds no match unless an event carries
            // that ID.
            String externalEventId = "-1";
            String primaryColor = "";
            String primaryTextColor = "";
            String seconaryColor = "";
            String secondaryTextColor = "";
            EmkitAppearanceConfig emkitAppearanceConfig;

            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                if (pairs.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if(pairs.getValue() != null) {
                        pairs.getValue().toString();
                    }
                }
                if (pairs.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if(pairs.getValue() != null) {
                        externalEventId = pairs.getValue().toString();
                    }
                }
                if (pairs.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    if(pairs.getValue() != null) {
                        pairs.getValue().toString();
                    }
                }
                if (pairs.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    // A missing colour key leaves "", while a key present with an empty value
                    // takes the default colour resource. For example, a map with "primaryColor"
                    // set to "" gets default_primary_color.
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        primaryColor = pairs.getValue().toString();
                    else
                        primaryColor = context.getResources().getString(R.string.default_primary_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        primaryTextColor = pairs.getValue().toString();
                    else
                        primaryTextColor = context.getResources().getString(R.string.default_primarytext_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        seconaryColor = pairs.getValue().toString();
                    else
                        seconaryColor = context.getResources().getString(R.string.default_secondary_color);
                }
                if (pairs.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    if(pairs.getValue() != null && !pairs.getValue().equals(""))
                        secondaryTextColor = pairs.getValue().toString();
                    else
                        secondaryTextColor = context.getResources().getString(R.string.default_secondarytext_color);
                }
            }
            String promoCardType = "";
            String promoCardDiscountPercentage = "";
            String walletConfigDescription = "";
            // Promotion fields are filled only when the event is found in the cache, since
            // isEmVenueEvent sets lanmefenEvent only on a match.
            if(isEmVenueEvent(externalEventId) && lanmefenEvent != null){
                promoCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                if(promoCardType != null && !promoCardType.trim().equals("") && promoCardType.equalsIgnoreCase("mc")){//For master card, promo card type is 2.
                    promoCardType = "2";
                }
                promoCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                walletConfigDescription = lanmefenEvent.getWalletConfig().getCopy_text();
            }
            emkitAppearanceConfig = new EmkitAppearanceConfig();
            emkitAppearanceConfig.setPrimaryColor(primaryColor);
            emkitAppearanceConfig.setPrimaryTextColor(primaryTextColor);
            emkitAppearanceConfig.setSecondaryColor(seconaryColor);
            emkitAppearanceConfig.setSecondaryTextColor(secondaryTextColor);
            emkitAppearanceConfig.setDisplayCCPromoText(false);
            emkitAppearanceConfig.setPromoCardType(promoCardType);
            emkitAppearanceConfig.setPromoCardDiscountPercentage(promoCardDiscountPercentage);
            emkitAppearanceConfig.setWalletConfigDescription(walletConfigDescription);
            // Saves the appearance config through the wallet handler or EmkitInitMaster before any
            // screen opens.
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);

            Gson gson = new Gson();
            gson.toJson(emkitAppearanceConfig);
            switch (emViewType) {
                case EMVIEW_WALLET:
                    if (isUserSignedIn()) {
                        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            VenueWalletManager.getInstance(context).openWallet(context);
                        }
                    } else {
                        // The notifier is registered in EmkitInitMaster and waits there.
                        // proceedToSDKFlowPostSignIn triggers it, and isSDKInvokedFlow reports
                        // whether it is set.
                        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void onTraceMessageId(String traceMessageId) {
                                if (traceMessageId != null) {
                                    Logger.i("Trace", traceMessageId);
                                }
                            }

                            @Override
                            public void signInSuccess() {
                                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                    VenueWalletManager.getInstance(context).openWallet(context);
                                }
                                // The notifier is removed after one use, on both success and
                                // failure.
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode error) {
                                notifier.failure(EmkitErrorCode.Unauthorized);
                                notifier.onTraceMessageId("");
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }
                        });
                        // The wallet opens later, when the registered notifier receives
                        // signInSuccess.
                        displayGettingScreen(false);
                    }
                    break;
                default:
                    // All other view types are refused, with a trace ID call first.
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    notifier.onTraceMessageId("");
            }
        }
    }

    // Reads the view parameters, prepares event and appearance data, and routes to the
    // matching wallet, ticket, map, shop or transport screen.
    public void displayeMVenueView(final EmVenueViewType emvenueViewType, final HashMap<String, String> emvenueViewParameters,
                                    final EmVenueViewDisplayNotifier displayNotifier) {
        Logger.d("Testing","30072018 EmkitMaster");
        lanmefenEvent = null;
        // The mobile-order location and tenant resources are stored before any parameter is read.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            OrderSaveInfo ordrObj =new OrderSaveInfo();
            ordrObj.setLocationID(context.getString(R.string.mobileOrderLocation));
            ordrObj.setTenantAccountId(context.getString(R.string.tenantAccountID));
            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(ordrObj);
        }
        // A null or empty parameter map does nothing and calls no notifier.
        if (emvenueViewParameters != null && emvenueViewParameters.size() > 0) {
            String category = null;
            String externalEventID = "-1";
            String primaryColor = "", primaryTextColor = "", secondaryColor = "", secondaryTextColor = "";
            String serviceType = null;
            for (Map.Entry<String, String> entry : emvenueViewParameters.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    if (entry.getValue() != null) {
                        category = entry.getValue().toString();
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                    if (entry.getValue() != null) {
                        externalEventID = entry.getValue().toString();
                        // The event ID is also pushed as AppCustomData to the wallet and ticket
                        // masters when the wallet module is present.
                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            AppCustomData app_cusdata = new AppCustomData();
                            app_cusdata.setEventID(externalEventID);
                            setAppCustomData(app_cusdata);
                        }
                    }
                }

                if (entry.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                    if (entry.getValue() != null) {
                        serviceType = entry.getValue().toString();
                    }
                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                    primaryColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_primary_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("primaryTextColor")) {
                    primaryTextColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_primarytext_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryColor")) {
                    secondaryColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_secondary_color);

                }
                if (entry.getKey().toString().equalsIgnoreCase("secondaryTextColor")) {
                    secondaryTextColor = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue().toString() : context.getResources().getString(R.string.default_secondarytext_color);
                }
            }

            // Clears the lookup event only on an outside call; the nested call after the list
            // fetch runs with the flag false and keeps it.
            if (eventlistFlag)
                emvenueMaster.setLookupEvent(null);

            // Drop cached events when they are from another day or for another event
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {

                // The cache is stamped with the day it was loaded in MM/dd/yyyy form; a cache from
                // an earlier day no longer matches today's string and is dropped.
                if (EmVenue.emvenueEventsDate != null && !(new VzCalendar().toString("MM/dd/yyyy").equalsIgnoreCase(EmVenue.emvenueEventsDate))) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }

                // A cache loaded for a different external event ID, compared ignoring case, is
                // dropped as well.
                if (EmVenue.emExternalEventID != null && !(EmVenue.emExternalEventID).equalsIgnoreCase(externalEventID)) {
                    EmVenue.emvenueEvents = null;
                    EmVenue.emExternalEventID = null;
                    EmvenueMaster.getInstance(context).setTagIdResponse(null);
                    EmvenueMaster.getInstance(context).setVenueEventList(null);
                    EmvenueMaster.getInstance(context).setVenueAllEventList(null);
                }
            }

            String promotionCardType = "";
            String promotionCardDiscountPercentage = "";
            String copyText = "";
            if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0) {
                // isEmVenueEvent also stores the matching cached event in lanmefenEvent, which the
                // promotion fields and the transport case read.
                boolean checkFlag = isEmVenueEvent(externalEventID);

                if (checkFlag) {
                    // lanmefenEvent was set to null at the start of this call. The promotion
                    // fields therefore stay "" unless it is set again before this point.
                    if (lanmefenEvent != null) {
                        promotionCardType = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                        if (promotionCardType != null && !promotionCardType.trim().equals("") && promotionCardType.equalsIgnoreCase("mc"))
                            promotionCardType = "2";
                        promotionCardDiscountPercentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                        copyText = lanmefenEvent.getWalletConfig().getCopy_text();
                    }
                } else {
                    // For a map request whose ID is not in the cache, the event is looked up by
                    // external ID. A hit with an event ID stores it as mapPastEvent, opens the
                    // outdoor map and reports success; a miss reports NOT_SUPPORTED, and a lookup
                    // failure reports nothing.
                    if (emvenueViewType.getValue().equals(EmVenueViewType.EMVENUEVIEW_MAP.getValue())) {
                        final String finalEmExternalEventID = externalEventID;
                        emvenueMaster.getEventByExternalEventId(externalEventID, 1, new GetEventByQueryNotifier() {
                            @Override
                            public void onSuccess(EmvenueEvents pastEvent) {
                                if (pastEvent != null && pastEvent.getEventId() != null) {
                                    mapPastEvent = pastEvent;
                                    emvenueMaster.setLookupEvent(mapPastEvent);
                                    EmkitMapsMaster.getInstance(context).openOutdoorMap(finalEmExternalEventID);
                                    displayNotifier.success(null);

                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }
            } else {
                // Load the event list once, then show the view again
                if (eventlistFlag && externalEventID != null && !externalEventID.trim().isEmpty() && !externalEventID.equalsIgnoreCase("-1")) {
                    // Records the requested ID so that the mismatch check above can drop this
                    // cache when another ID is asked for.
                    EmVenue.emExternalEventID = externalEventID;
                    new VenueAPIService(context).getGeneralEvents(new EmvenueTicketEventListNotifier() {

                        @Override
                        public void emvenueonEventListSuccess(EmvenueTicketEventList emvenueEventList) {
                            // A successful response with no list neither caches nor re-enters, so
                            // no callback reaches the caller.
                            if (emvenueEventList != null && emvenueEventList.getEventList() != null) {
                                EmVenue.emvenueEventList = emvenueEventList;
                                EmVenue.emvenueEvents = EmVenue.emvenueEventList.getEventList();
                                EmVenue.emvenueEventsDate = new VzCalendar().toString("MM/dd/yyyy");
                                // Set to false before re-entering, so the nested call cannot start
                                // another fetch and goes on to route the view.
                                eventlistFlag = false;
                                displayeMVenueView(emvenueViewType, emvenueViewParameters, displayNotifier);
                            }
                        }

                        @Override
                        public void emvenueonEventListFailure() {
                            // Failure also re-enters with the flag false, so routing goes ahead
                            // against whatever cache exists.
                            eventlistFlag = false;
                            displayeMVenueView(emvenueViewType, emvenueViewParameters, displayNotifier);
                        }
                    });
                    // Returning here means only the nested call reaches the routing switch and the
                    // notifier.
                    return;
                }
            }
            // Restored so that the next outside call may fetch again.
            eventlistFlag = true;
            EmkitAppearanceConfig appearenceConfig = new EmkitAppearanceConfig();
            appearenceConfig.setPrimaryColor(primaryColor);
            appearenceConfig.setPrimaryTextColor(primaryTextColor);
            appearenceConfig.setSecondaryColor(secondaryColor);
            appearenceConfig.setSecondaryTextColor(secondaryTextColor);
            appearenceConfig.setDisplayCCPromoText(false);
            appearenceConfig.setPromoCardType(promotionCardType);
            appearenceConfig.setPromoCardDiscountPercentage(promotionCardDiscountPercentage);
            // The external event ID also travels as the tournament ID in the appearance config.
            appearenceConfig.setTournamentID(externalEventID);
            appearenceConfig.setWalletConfigDescription(copyText);

            getEmkitMaster().setAppearenceConfig(appearenceConfig);

            switch (emvenueViewType) {
                case EMVENUEVIEW_WALLET:
                    // Each case logs a click analytics event before routing.
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_WALLET", "Wallet Click");
                    final SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    // When an earlier SSO logout left sso_logout "1", a local sign-out runs first
                    // and the flag is reset on success. Both sign-out outcomes then apply the same
                    // wallet rules as the plain branch below.
                    if (pref.getString("sso_logout","0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                // Signed-in users get the wallet. Signed-out users with saved
                                // member info get the access page when the account type is "host"
                                // in any case, and the wallet otherwise. With no saved info,
                                // EmvenueMaster shows the access page.
                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    displayNotifier.success(null);
                                    return;
                                } else {
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                            EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        Gson gson = new Gson();
                                        TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        // When the saved JSON parses to null, no branch runs and
                                        // the notifier is not called.
                                        if (tmMemberInfoData != null) {
                                            if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                                displayNotifier.success(null);
                                            } else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                displayNotifier.success(null);
                                            }
                                        }
                                    } else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                                    }
                                }
                            }

                            @Override
                            public void signoutFailed() {

                                if (isUserSignedIn()) {
                                    if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                        VenueWalletManager.getInstance(context).openWallet(context);
                                    }
                                    displayNotifier.success(null);
                                    return;
                                } else {
                                    if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                            EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                        Gson gson = new Gson();
                                        TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                        if (tmMemberInfoData != null) {
                                            if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                                displayGettingScreen(true);
                                                displayNotifier.success(null);
                                            } else {
                                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                                    VenueWalletManager.getInstance(context).openWallet(context);
                                                }
                                                displayNotifier.success(null);
                                            }
                                        }
                                    } else {
                                        EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                                    }
                                }

                            }
                        });
                    } else {
                        // The same decision without the sign-out step: the wallet for signed-in
                        // users, otherwise the saved member info decides between the access page
                        // and the wallet.
                        if (isUserSignedIn()) {
                            if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                VenueWalletManager.getInstance(context).openWallet(context);
                            }
                            displayNotifier.success(null);
                            return;
                        } else {
                            if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null &&
                                    EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                                Gson gson = new Gson();
                                TicketmasterMemberInfo tmMemberInfoData = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                                if (tmMemberInfoData != null) {
                                    if (tmMemberInfoData != null && tmMemberInfoData.getTmAccountType() != null && tmMemberInfoData.getTmAccountType().equalsIgnoreCase("HOST")) {
                                        displayGettingScreen(true);
                                        displayNotifier.success(null);
                                    } else {
                                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                            VenueWalletManager.getInstance(context).openWallet(context);
                                        }
                                        displayNotifier.success(null);
                                    }
                                }
                            } else {
                                EmvenueMaster.getInstance(context).displayAccessPage(displayNotifier, false);
                            }
                        }
                    }

                    break;
                case EMVENUEVIEW_ACCOUNTMANAGER:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_ACCOUNTMANAGER", "MyTickets");
                    // The built link contains "tmweb", so openTicketMaster(Uri) passes it on, and
                    // success is reported at once.
                    openTicketMaster(Uri.parse("emvenue://ticketmaster?provider=tmweb&link=" + context.getResources().getString(R.string.tm_my_tickets_url)));
                    displayNotifier.success(null);
                    break;
                case EMVENUEVIEW_CARDS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_CARDS", "Offerings");
                    // Opens the card list and reports success without waiting for it.
                    openCardListActivity();
                    displayNotifier.success(null);
                    break;
                case EMVENUEVIEW_MAP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_MAP", "Map");
                    // Succeeds when the looked-up past event has this ID or the cached list
                    // contains it; otherwise NOT_SUPPORTED.
                    if ((mapPastEvent != null && externalEventID.equals(mapPastEvent.getExternalEventId1())) || isEmVenueEvent(externalEventID)) {
                        EmkitMapsMaster.getInstance(context).openOutdoorMap(externalEventID);
                        displayNotifier.success(null);
                    } else {
                        displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                case EMVENUEVIEW_EVENTS:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_EVENTS", "MyEvents");
                    // No ID, or "-1", opens the combined events screen, and that branch calls no
                    // notifier.
                    if (externalEventID.equalsIgnoreCase("") || externalEventID == null || externalEventID.equalsIgnoreCase("-1")) {
                        emvenueMaster.startEmkitCombinedEventsActivity();
                    } else {
                        // A specific ID opens tournament events only when the cached list contains
                        // it.
                        if (EmVenue.emvenueEvents != null && EmVenue.emvenueEvents.size() > 0 ) {
                            if (isEmVenueEvent(externalEventID)) {
                                emvenueMaster.startEmkitTournamentsEventsActivity(externalEventID);
                                displayNotifier.success(null);
                            } else {
                                displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                            }
                        } else {

                            displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);

                        }
                    }


                    break;
                case EMVENUEVIEW_SHOP:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_SHOP", "Buy Tickets");
                    // Copied to a final local so the sign-out callbacks can use it.
                    final String externalId = externalEventID;
                    final SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    // The same sso_logout gate as the wallet case. The shop view then opens only
                    // for an event in the cache, whatever the sign-out outcome.
                    if (prefs.getString("sso_logout","0").equals("1")) {
                        logSignedOutEvent(new EmkitUserSignoutNotifier() {
                            @Override
                            public void signoutSuccess() {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("sso_logout", "0");
                                editor.apply();
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                                    displayNotifier.success(null);
                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }

                            @Override
                            public void signoutFailed() {
                                if (isEmVenueEvent(externalId)) {
                                    EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                                    displayNotifier.success(null);
                                } else {
                                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                                }
                            }
                        });
                    }else {
                        if (isEmVenueEvent(externalEventID)) {
                            EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, emvenueViewParameters);
                            displayNotifier.success(null);
                        } else {
                            displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                        }
                    }
                    break;
                case EMVENUEVIEW_TRANSPORT:
                    EmkitUtility.getInstance(context).callLogEvent(context, "Click", "EMVENUEVIEW_TRANSPORT", "Navigate");
                    // Only a cached event is accepted. serviceType "eMVRideShare" or
                    // "eMVNavigate", ignoring case, chooses the config sent to EmvenueMaster, and
                    // any other service type still reports success without opening anything.
                    if (isEmVenueEvent(externalEventID)) {
                        if (lanmefenEvent != null) {
                            String configAsJson = null;
                            if ("eMVRideShare".equalsIgnoreCase(serviceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportRideshareConfig();
                                ArrayList<EmkitPlace> emvenuePlacesInVenue = lanmefenEvent.getVenue().getPlaceNames();
                                Gson gson = new Gson();
                                configAsJson = gson.toJson(emkitTransportConfig);
                                emvenueMaster.openRideShare(configAsJson, emvenuePlacesInVenue);
                            } else if ("eMVNavigate".equalsIgnoreCase(serviceType)) {
                                EmkitTransportConfig emkitTransportConfig = lanmefenEvent.getTransportNavigationTrafficConfig();
                                ArrayList<EmkitPlace> emvenuePlacesInVenue = lanmefenEvent.getVenue().getPlaceNames();
                                Gson gson = new Gson();
                                configAsJson = gson.toJson(emkitTransportConfig);
                                emvenueMaster.openTransportNavigation(configAsJson, emvenuePlacesInVenue);
                            }
                        }
                        displayNotifier.success(null);
                    } else {
                        displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    }
                    break;
                default:
                    // View types without a case here are refused.
                    displayNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    break;
            }
        }
	}

    private EmkitMaster getEmkitMaster(){
        // Goes through getInstance(context), which also writes the same context back to the static
        // field.
        return EmkitMaster.getInstance(context);
    }

    //----------[ EmVenue Tickets ...]---------------
    public boolean isEmVenueEvent(String externalEventId) {
        // Linear scan that stops at the first event whose first external ID equals the argument
        // exactly, with case counting, and stores that event in lanmefenEvent. For example, a
        // cache holding "r1" and "r2" queried with "r2" returns true and keeps the second event. A
        // null argument throws when the cache is non-empty.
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

    public boolean isEmVenueLookUpEvent(String externalEventId) {
        // True only for the event found by the map path's external-ID lookup; a null argument
        // throws once a lookup event exists.
        if (mapPastEvent != null && externalEventId.equals(mapPastEvent.getExternalEventId1())) {
            return true;
        } else {
            return false;
        }
    }

    public void displayGettingScreen(boolean display) {
        // Creates a VZAccessPageHandler when the wallet module is present; the display argument
        // does not change what happens.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) new VZAccessPageHandler(context);
    }


    public void getCardData(String cardID) {
        // Card details are fetched under the stored SDK user ID.
        EmkitCardsMaster.getInstance(context).getCardIDDetails(cardID, getSDKUserId());
    }

    public void openCardListActivity() {
        // NEW_TASK lets the activity start from a non-Activity context.
        Intent intent = new Intent(context, CardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public boolean isAppInBackground() {
        // Read from the foreground tracker, which EmkitForegroundMaster keeps.
        return EmkitForegroundMaster.getInstance().isBackground();
    }

    public String getSDKVersion() {
        // Returns the SDK version string kept in AndroidUtils.
        return AndroidUtils.getSdkVersion();
    }
    /**
     * Returns the installed version name, or "" when the package cannot be found.
     * updateUserInfoAppVersion compares this value with the stored one.
     */
    private String getAppVersion(){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void eMkitProxy(EmkitProxyRequestObject request,LanmefenProxyNotifier proxyNotifier){
        // The app ID is read from the wallet module's resources, not from this module's.
        final String emvenueappid = context.getString(com.alnovex.venuewallet.R.string.emvenue_app_id);
        // The proxy call is sent only with a fresh JWT; failure to get one reports
        // onProxyResultError and sends nothing.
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
        // Reservations come straight from the identity manager.
        LanmefenIdentityManager.getInstance(context).getReservations(keyprReservationsNotifier);
    }

    public void getKeyprAuthenticationToken(KeyprAuthenticationNotifier keyprAuthenticationNotifier) {
        // The authentication token request needs a JWT first; failure to get one reports
        // onAuthenticationResultError.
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
        // Forwards to the identity manager without a JWT step.
        LanmefenIdentityManager.getInstance(context).getInitReservations(keyprInitReservationsNotifier);
    }

    public void keyprByReservationID(KeyprByReservationIdNotifier keyprByReservationsNotifier) {
        // Forwards to the identity manager without a JWT step.
        LanmefenIdentityManager.getInstance(context).getByReservationID(keyprByReservationsNotifier);
    }

    public void setAppearenceConfig(EmkitAppearanceConfig configModal) {
        // With the wallet module present the config goes to its handler; otherwise EmkitInitMaster
        // saves it.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) new EcomAppearanceConfigHandler(context).setAppearanceConfig(configModal);
        else
            EmkitInitMaster.getInstance(context).saveEMWalletAppearenceConfig(configModal);
    }


    ///------------[ Paciolan Tickets ]------------
    public void openExternalTicketModule() {
        // Does nothing when the wallet module is absent.
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()) EmvenueExternalTicketMaster.getInstance(context).openPaciolanModule();
    }

    //----------[ Ticket Master Tickets ...]---------------
    public void isTicketMasterAuthorized(final FragmentActivity fragmentActivity, String teamIdentifier, final IgniteAuthorizeListener listener){
        // The listener runs on the main dispatcher. When the ticket module is absent it is never
        // called.
        if(EmkitUtility.getInstance(context).isTicketMasterModuleAvailable()) new IgniteManager(teamIdentifier).isLoggedIn(fragmentActivity,listener, Dispatchers.getMain());
    }

    public void linkTicketMasterAccount(final FragmentActivity fragmentActivity, final String teamIdentifier, final TicketMasterAccountLinkNotifier notifier){
        // An authorised account is linked at once. Otherwise a sign-in runs first, and cancelling
        // reports not linked. When the module is absent after the check, no callback is made.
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
     * Fetches member info and writes the member ID and email under property names from
     * getTMIDProperty and getTMEmailProperty. Success of that update counts as linked, and an
     * error or an unauthenticated state as not linked.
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
                        // Keeps only the part after the last dot; for example, "abc.12345" becomes
                        // "12345".
                        if(memberId != null && memberId.contains(".")){
                            String[] array = memberId.split("\\.");
                            memberId = array[array.length -1];
                        }
                        propertyMap.put(getTMIDProperty(teamIdentifier),memberId);
                    }
                    if(tmMemberInfo.getArchticsMember() != null && tmMemberInfo.getArchticsMember().getEmail() != null){
                        propertyMap.put(getTMEmailProperty(teamIdentifier),tmMemberInfo.getArchticsMember().getEmail());
                    }
                    // The update is sent even when neither property was found, in which case the
                    // map is empty.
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
     * Writes empty strings to both TM properties; the result is only logged.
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
        // Linking state is read from the server's user profile, not from the ticket module.
        checkTMAccount(teamIdentifier,notifier);
    }


    /**
     * Any trace ID callback also reports false, on top of the answer from the success or failure
     * callback.
     */
    private void checkTMAccount(String teamIdentifier, TicketMasterAccountLinkNotifier notifier){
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

                    // Linked when a property name equals the TM ID property name, ignoring case,
                    // and holds a non-blank value. A null property list throws, and the catch
                    // reports false.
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
                notifier.isAccountLinked(false);
            }
        });
    }


    //----------[ AXS Tickets ...]---------------
    public void openAXSTicketModule(String teamIdentifier){
        // Opens the AXS ticket screen and writes account properties named with this team
        // identifier.
        openAXS(teamIdentifier, true);
    }
    public void linkAxsAccount(boolean isLinkAccount){
        // Passes an empty team identifier, so the property names fall back to the tenant account
        // ID.
        openAXS("", isLinkAccount);
    }
    public boolean isAxsAuthorized(){
        // Boolean.TRUE.equals treats a null answer as false.
        Boolean isAuthorized = VzAxsManager.INSTANCE.isAxsAuthorized();
        return Boolean.TRUE.equals(isAuthorized);
    }
    public void axsSignOut(){
        // Does nothing when the AXS module is absent.
        if(EmkitUtility.getInstance(context).isAXSModuleAvailable()) VzAxsManager.INSTANCE.axsSignOut();
    }
    /**
     * Property names are built from "", so they use the tenant account ID when it is set. A null
     * account map reports false, and a missing AXS module calls nothing back.
     */
    public void linkAxsAccountNow(final AxsSignInLinkNotifier notifier){
        ticketType = "axs";
        if (EmkitUtility.getInstance(context).isAXSModuleAvailable()) VzAxsManager.INSTANCE.linkAccountNow(context, new AXSSignInNotifier() {
            @Override
            public void onSuccess(HashMap<String, String> axsAccountMap) {
                if (axsAccountMap != null) {
                    HashMap<String,String> propertyMap = new HashMap<String,String>();
                    // Each property is written only when the map contains its key; a map with
                    // neither key still sends an empty update.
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
    public void unLinkAxsAccount(){
        // Writes empty strings for the account ID and email, and only when the AXS module is
        // present; the result is only logged.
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
        // When the AXS module is absent, the notifier is never called.
        if(EmkitUtility.getInstance(context).isAXSModuleAvailable())checkAXSTicketAccount(notifier);
    }



    /**
     * The same check as checkTMAccount, using the AXS account ID property built from "".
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
                notifier.isAccountLinked(false);
            }
        });
    }

    //----------[ SeatGeek Tickets ...]---------------
    private void checkSGTicketAccount(SGAccountLinkNotifier notifier) {
        // The same check as checkTMAccount, using the SG account ID property built from "".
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
                notifier.isAccountLinked(false);
            }
        });
    }

    private void openAXS(String teamIdentifier, final boolean isLinkAccount){
        // When isLinkAccount is true and the map is not null, the account ID and email are written
        // under names built from teamIdentifier; the update result is only logged.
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
     * Opens the SeatGeek flow. A successful login runs the profile link with a notifier that
     * ignores the result, and a failed login is logged with empty strings.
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
        // With the module absent, the notifier is never called.
        if(EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()){
            checkSGTicketAccount(notifier);
        }
    }
    public void linkSeatGeekAccountNow(SeatGeekLinkNotifier notifier){
        ticketType = "seatgeek";
        if(EmkitUtility.getInstance(context).isSeatGeekModuleAvailable()){
        // Linking runs only for an already authenticated user; otherwise no callback is made.
        if (VzSeatGeekManager.isAuthenticated()) {
            VzSeatGeekUser seatGeekUser = VzSeatGeekManager.getSeatGeekUserDetails(context);
            updateSeatGeekProfile(seatGeekUser, notifier);
        }
        }
    }

    public void unLinkSeatGeekAccount() {
        ticketType = "seatgeek";
        // Writes empty ID and email properties only when the module is present; the result is only
        // logged.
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
     * Checks the server first. Already linked reports true without writing, and otherwise the user
     * ID and email are written. putIfNotNull skips null values, so a user with neither still sends
     * an empty update.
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
        // Does nothing when the wallet module is absent.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyTicketsModule();

    }
    public  void openPaciolanBuyParkingModule(){
        // Does nothing when the wallet module is absent.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable())
        EmvenueExternalTicketMaster.getInstance(context).openPaciolanBuyParkingModule();

    }

    public void clearTicketsData() {
        // Called from logoutFromSDK, so a sign-out clears the ticket cache only when the wallet
        // module is present.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).clearDataCache();
        }
    }

    //EMKIT Proximity Integrations
    public void registerForEmkitUserPlaces(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer) {
        // Registers the notifier only when the beacon services flag resource is "on".
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            ProximityMaster.getInstance(context).setEmkitUserPlacesUpdatedNotifer(emkitUserPlacesUpdatedNotifer);
        }
    }

    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier() {
        // Static, and reads the static context, so calling it before getInstance(Context) throws
        // NullPointerException.
        if (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            return ProximityMaster.getPlaceUpdateNotifier();
        } else {
            return null;
        }
    }
    public void initUserDetails(EmAppUserInfo emAppUserInfo) {
        // The user details go straight to EmvenueMaster.
        emvenueMaster.initUserDetails(emAppUserInfo);
    }

    public void displayTicketTransferDetails(String accountId) {
        // Does nothing when the wallet module is absent.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).openTransferDetails(accountId);
        }
    }

    public void getPoiListForLocation(String searchText, GetPoiListForLocationNotifier notifier) {
        // Searches POIs for the given text through the maps module.
        EmkitMapsMaster.getInstance(context).getPoiListForLocation(searchText, notifier);
    }

    public void savePatron(String accountId) {
        // Stored only when the wallet module is present.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).savePatronID(accountId);
        }
    }

    public void updateTicketAccount(UpdateTicketMasterEmkit emkitTMOjbect) {
        // Runs only when the accountLinking flag is set and the member info has an account number.
        // It writes "TM_Account_Number" plus account ID and email properties whose names are
        // filled with the team ID, or with "" when the team ID is null.
        if (context.getResources().getBoolean(R.bool.accountLinking)) {
            TicketmasterMemberInfo memberInfo = emkitTMOjbect.getTmMemberInfo();
            if (memberInfo != null && memberInfo.getTmAccountNumber() != null) {
                final HashMap<String, String> updateTMMembers = new HashMap<>();
                updateTMMembers.put("TM_Account_Number", memberInfo.getTmAccountNumber());
                if (memberInfo.getTeamID() != null) {
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_id), memberInfo.getTeamID()), memberInfo.getTmAccountNumber());
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_email), memberInfo.getTeamID()), memberInfo.getTmMemberEmail());
                } else {
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_id), ""), memberInfo.getTmAccountNumber());
                    updateTMMembers.put(String.format(context.getString(R.string.emkit_tm_account_email), ""), memberInfo.getTmMemberEmail());
                }

                // The result is only logged.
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

    /**
     * Returns the last value given to setAppCustomData, or null.
     */
    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    /**
     * Also passed to the wallet and ticket masters when the wallet module is present.
     */
    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            VenueWalletManager.getInstance(context).setAppCustomData(appCustomData);
            EmVenueTicketMaster.getInstance(context).setAppCustomData(appCustomData);
        }
    }

    /**
     * For apps that are not server apps only. Both notifiers are cleared, so unAuthorizedError
     * reports nowhere during this flow. The access token's value is not used; a successful fetch
     * only starts the wallet and ordering config loads when no config is cached and no load is
     * running.
     */
    public void callWalletAPI() {
            if (context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
                deeplinkNotifier = null;
                walletAPINotifier = null;
                if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
                VenueWalletManager.getInstance(context).setAppContext(null);
                VenueWalletManager.getInstance(context).setAppLoginFlag(false);
                identityManager.getAccessToken(new IdentityTokenNotifier() {
                    @Override
                    public void onFailure(int i, String status, String message) {
                    }

                    @Override
                    public void onSuccess(String accesstoken) {
                        if (VenueWalletManager.getInstance(context) != null && VenueWalletManager.getInstance(context).getConfigResponse() == null && !VenueWalletManager.getInstance(context).isAPICallHappening()) {
                            // Marked before the calls so that an overlapping callWalletAPI skips
                            // starting a second load; this class never resets the mark.
                            VenueWalletManager.getInstance(context).setAPICallHappening(true);
                            WalletServicesManager.getInstance(context).callWalletAPI();
                            OrderSaveInfo info = new OrderSaveInfo();
                            info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                            info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                            EmvenueMobileOrderMaster.Companion.getInstance(context).setOrderSaveInfo(info);
                            // Both ordering outcomes take no action.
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
     * The notifier hears the outcome of the mobile-ordering config load below. The wallet config
     * load runs without it, so a successful start produces one callback. Token failure
     * reports LOYALTY_USER_NOT_SIGNEDIN, and every other refusal reports an error without a code.
     */
    public void callWalletAPI(PrepareWalletNotifier prepareWalletNotifier) {
        // Clearing deeplinkNotifier and storing this notifier makes unAuthorizedError report to
        // the caller during preparation. Unlike the no-argument form, this overload has no
        // is_server_app check.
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
                        // Marked before the calls so that an overlapping call takes the else
                        // branch; this class never resets the mark.
                        VenueWalletManager.getInstance(context).setAPICallHappening(true);
                        WalletServicesManager.getInstance(context).callWalletAPI();
                        OrderSaveInfo info = new OrderSaveInfo();
                        info.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
                        info.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
                        // The stored order info is replaced with the default location and tenant
                        // resources before the config is loaded.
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
                        prepareWalletNotifier.onWalletPrepareError();
                    }
                }
            });
        } else {
            prepareWalletNotifier.onWalletPrepareError();
        }
    }

    public void getMenuListById(String locationId, MenuListNotifier menuListNotifier) {
        // Sends the standard menu request body with the location ID and relays both outcomes
        // unchanged.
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

        // Adds the date and order method to the same request and relays both outcomes unchanged.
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
        // Message details are fetched by ID, with empty strings for the two extra arguments.
        EmkitInitMaster.getInstance(context).getInboxMessagesDetails(emkitInboxNotifier, inboxMessageId, "", "");
    }

    /**
     * The open event is logged before anything else, even for a null message, in which case the
     * value is "". Types are compared ignoring case: "deeplink", "link" and "cards" are handled,
     * and any other type or a null message reports NOT_SUPPORTED.
     */
    public void handleMessageAction(EmkitMessageObject emkitMessageObject, EmkitHandleActionNotifier emkitHandleActionNotifier) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Notification_Open");
        logEvent.setEventType("INSTANT_PUSH");
        logEvent.setEventValue(emkitMessageObject != null ? String.valueOf(emkitMessageObject.getInstantPushId()) : "");
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);

        if (emkitMessageObject != null && emkitMessageObject.getType() != null) {
            if (emkitMessageObject.getType().equalsIgnoreCase("deeplink")) {
                // A deeplink message with a null URL returns without any callback.
                if (emkitMessageObject.getDeeplinkUrl() != null) {
                    // Uses the no-argument getInstance, which is this instance once
                    // getInstance(Context) has run. Every deep-link failure becomes NOT_SUPPORTED.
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
                    // A link message opens EmkitInstance's web view, and no success callback is
                    // made.
                    EmkitInstance.getInstance(context).launchWebView(context, emkitMessageObject.getDeeplinkUrl());
                }
                return;
            } else if (emkitMessageObject.getType().equalsIgnoreCase("cards")) {
                if (emkitMessageObject.getDeeplinkUrl() == null || emkitMessageObject.getDeeplinkUrl().trim().length() <= 0) {
                    emkitHandleActionNotifier.onTraceMessageId("");
                    emkitHandleActionNotifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                } else {
                    // The card ID is the value part of the second "&" segment. For example,
                    // "a&cardId=42" gives "42", while a URL without "&" or without "=" in that
                    // segment gives DATA_NOT_AVAILABLE. A successful fetch makes no success
                    // callback.
                    String[] cardTypesList = emkitMessageObject.getDeeplinkUrl().split("&");
                    if (cardTypesList != null && cardTypesList.length > 1) {
                        String[] cardTypeList = cardTypesList[1].split("=");
                        if (cardTypeList != null && cardTypeList.length > 1) {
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
        // With Airship enabled the count is refused with DATA_NOT_AVAILABLE.
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getUnReadInboxDetails(emkitInboxNotifier);
        }
    }

    public void deleteMessage(String messageId, EmkitInboxNotifier emkitInboxNotifier) {
        // With Airship enabled the delete is refused with DATA_NOT_AVAILABLE.
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).getDeleteInboxDetails(messageId, emkitInboxNotifier);
        }
    }

    public void deleteMessages(String[] messageIds, EmkitInboxNotifier emkitInboxNotifier) {
        // With Airship enabled the batch delete is refused with DATA_NOT_AVAILABLE.
        if (airshipEnabled) {
            emkitInboxNotifier.failure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        } else {
            EmkitInitMaster.getInstance(context).deleteMessages(messageIds, emkitInboxNotifier);
        }
    }

    public void loginWithPaciolan(EmkitSignInNotifier emkitSignInNotifier) {
        // When the wallet module is absent the notifier is never called.
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
            EmvenueExternalTicketMaster.getInstance(context).loginWithPaciolan(new EmvenueTpSignInNotifier() {
                @Override
                public void onSuccess() {
                    emkitSignInNotifier.onSuccess();
                }

                @Override
                public void onFailure() {
                    emkitSignInNotifier.onFailure();
                    emkitSignInNotifier.onTraceMessageId("");
                }
            });
        }
    }

    /**
     * Requires the wallet module and a signed-in user; otherwise a trace ID call and then
     * Unauthorized. A link whose query carries tenantAccountId and location stores them for
     * ordering and eCom, loads the ordering config, sets the sponsor image when one comes back,
     * and opens the wallet with the link and notifier.
     */
    public void getAppWallet(String deeplinkString, EmkitDeeplinkNotifier notifier) {
        if (EmkitUtility.getInstance(context).isWalletModuleAvailable() && isUserSignedIn()) {
            Uri uri = Uri.parse(deeplinkString);
            String tenantId = uri.getQueryParameter("tenantAccountId");
            String locationId = uri.getQueryParameter("location");
            // A missing or blank tenant opens the wallet at once with the link, skipping the
            // config load.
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
                            VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
                        } else {
                            VenueWalletManager.getInstance(context).openWallet(deeplinkString, notifier);
                        }
                    }

                    @Override
                    public void orderMobileOrderingFailure() {
                        // A config failure still opens the wallet.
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
     * Same steps as getAppWallet, but the wallet opens with the context, and success is reported
     * here with a null fragment.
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
                        // The sponsor image is set only when the loaded config carries a non-empty
                        // path; the wallet opens either way.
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
     * Same as getSDKWallet but opens pay-and-manage, and does not set the eCom tenant and
     * location. Its failure order is Unauthorized first, then the trace ID.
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

    /**
     * Logs an analytics event with a fixed "MOBILE ORDERING" screen reference and the current UTC
     * time as the session ID.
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
     * Formats the current moment in UTC as "yyyy-MM-dd'T'HH:mm:ss", without a zone suffix. A new
     * formatter is made on each call.
     */
    private String getCurrentTime() {
        Date now = new Date();
        SimpleDateFormat dateFormatterISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormatterISO.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatterISO.format(now);
    }

    public void signUpWithTicketMaster(IdentityTMSignUpData tmSignUpData, TMSignUpNotifier notifier) {
        // Forwards straight to the identity core.
        identityManager.signUpUserWithTM(tmSignUpData, notifier);
    }

    public void checkNetworkAvailability(final CheckNetworkAvailabilityNotifier notifier) {
        EmkitApiService emkitApiService = new EmkitApiService(EmkitMaster.context);
        // Relays both outcomes and tolerates a null caller notifier.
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
        // Stored in EmvenueMaster, which getTacitOrderStatus reads back.
        EmvenueMaster.getInstance(EmkitMaster.context).setTacitOrderStatus(orderStatusType);
    }

    public EmvenueMaster.TACITOrderStatusType getTacitOrderStatus() {
        return EmvenueMaster.getInstance(EmkitMaster.context).getTacitOrderStatus();
    }

    public void getTmSegments(TmSegmentsNotifier notifier) {
        emvenueMaster.getSegments(notifier);
    }

    /**
     * The TM account ID format resource filled with the tenant account ID, or with "" when the
     * tenant resource is blank.
     */
    private String getTicketAccountIDProperty() {
        String TicketAccountID;

        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TicketAccountID = String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else {
            TicketAccountID = String.format(context.getString(R.string.emkit_tm_account_id),"");
        }
        return TicketAccountID;
    }

    /**
     * The TM email format resource filled the same way as the account ID property.
     */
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
     * Every caller here passes "", so the tenant account ID is used when it is set.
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

    /**
     * The same order as the AXS form: the given ID, then the tenant ID, then "".
     */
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

    /**
     * The given value first, then the tenant ID, then "", filled into the AXS email format
     * resource.
     */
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

    /**
     * The same order as the AXS email form, filled into the SG email format resource.
     */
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


    /**
     * The order differs from the AXS and SG helpers: the tenant account ID wins over the given
     * team ID. For example, tenant "T" and team "X" give a name built from "T".
     */
    private String getTMIDProperty(String tmAccountID) {
        String TmId;

        if (context.getString(R.string.tenantAccountID) != null && context.getString(R.string.tenantAccountID).trim().length() > 0) {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), context.getString(R.string.tenantAccountID));
        } else if (tmAccountID != null && !tmAccountID.trim().isEmpty()) {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), tmAccountID);
        } else {
            TmId = String.format(context.getString(R.string.emkit_tm_account_id), "");
        }
        return TmId;
    }


    /**
     * The tenant ID wins here as well, matching getTMIDProperty so that the ID and email
     * properties stay paired.
     */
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
     * Reports LOYALTY_USER_NOT_SIGNEDIN to the deep-link notifier when one is set, otherwise to
     * the wallet notifier when the wallet module is present. Exceptions thrown by either notifier
     * are caught.
     */
    public void unAuthorizedError() {
        if (deeplinkNotifier != null) {
            try {
                deeplinkNotifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            } catch (Exception exception) {
            }
        } else if (walletAPINotifier != null) {
            try {
                if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
                    walletAPINotifier.onWalletPrepareError(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                }
            } catch (Exception exception) {
            }
        }
    }

    public boolean isSDKInvokedFlow() {
        // True while the notifier registered by displayEmView's wallet flow is still waiting.
        return EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null;
    }

    /**
     * Needs a registered sign-in notifier, otherwise it throws NullPointerException. A failed
     * sign-in is reported as Forbidden, followed by an empty trace ID.
     */
    public void proceedToSDKFlowPostSignIn(boolean isSignedIn) {
        if (isSignedIn) {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInSuccess();
        } else {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure(EmkitErrorCode.Forbidden);
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().onTraceMessageId("");
        }
    }

    public void processAppLink(Uri uri, EmkitDeeplinkNotifier deeplinkNotifier) {
        try {
            uri.getPath();
            // Absent parameters are inserted as the text "null", since the values are concatenated
            // without checks.
            String module = uri.getQueryParameter("module");
            String provider = uri.getQueryParameter("provider");
            String orderType = uri.getQueryParameter("type");
            String location = uri.getQueryParameter("locationId");
            String deepLinkStr = null;
            if (module != null) {

                // "inseatordering", ignoring case, builds the in-seat link. Any other module
                // builds a mobile-order link ending in "&native=true&inseat=false"; for example,
                // module "x", locationId 5, type "pickup" and provider "p" give
                // "emvenue<key>://buy/mobileorder?location=5&type=pickup&provider=p&tenantAccountId=<tenant>&native=true&inseat=false".
                if (module.equalsIgnoreCase("inseatordering")) {
                    deepLinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/inseatorder?location=" + location + "&type=" + orderType + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID);
                } else {
                    deepLinkStr = "emvenue" + context.getString(R.string.emkitAPIKey) + "://buy/mobileorder?location=" + location + "&type=" + orderType + "&provider=" + provider + "&tenantAccountId=" + context.getString(R.string.tenantAccountID) + "&native=true&inseat=false";
                }
            }
            // A missing module leaves the link null, and handleDeepLink then reports
            // NOT_SUPPORTED.
            handleDeepLink(deepLinkStr, deeplinkNotifier);
        } catch (Exception e) {
            deeplinkNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
        }
    }


    /**
     * Maps primaryColor, primaryTitleColor (stored as the primary text colour), navBarImage and
     * backButtonColor into one config. "#" is added when missing anywhere in a colour value. The
     * growing config is saved after every entry, so the last save holds all of them, and an empty
     * map saves nothing.
     */
    public void setColorSchemes(HashMap<String, String> colorValues) {

        Set<Map.Entry<String, String>> set = colorValues.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        EmkitAppearanceConfig emkitAppearanceConfig = new EmkitAppearanceConfig();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();

            if (entry.getKey().toString().equalsIgnoreCase("primaryColor")) {
                String hexCode = entry.getValue();
                if (hexCode != null && !hexCode.trim().isEmpty()) {
                    // contains checks the whole value, so "ff00aa" becomes "#ff00aa" while a value
                    // with "#" in any position is left as is.
                    if (!hexCode.contains("#")) {
                        hexCode = "#" + hexCode;
                    }
                    emkitAppearanceConfig.setPrimaryColor(hexCode);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("primaryTitleColor")) {
                String hexCode = entry.getValue();
                if (hexCode != null && !hexCode.trim().isEmpty()) {
                    if (!hexCode.contains("#")) {
                        hexCode = "#" + hexCode;
                    }
                    emkitAppearanceConfig.setPrimaryTextColor(hexCode);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("navBarImage")) {
                String url = entry.getValue();
                if (url != null && !url.trim().isEmpty()) {
                    emkitAppearanceConfig.setNavBarImage(url);
                }
            }
            if (entry.getKey().toString().equalsIgnoreCase("backButtonColor")) {
                String url = entry.getValue();
                if (url != null && !url.trim().isEmpty()) {
                    if (!url.contains("#")) {
                        url = "#" + url;
                    }
                    emkitAppearanceConfig.setBackButtonColor(url);
                }
            }
            getEmkitMaster().setAppearenceConfig(emkitAppearanceConfig);
        }
    }

    public void processWalletFromTmWeb(String authorizationCode, String scope) {
        try {
            // The progress screen start is attempted first; if it fails, the error is ignored and
            // the sign-in still runs.
            Intent pIntent = new Intent(EmkitMaster.context, EmkitProgressActivity.class);
            pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EmkitMaster.context.startActivity(pIntent);
        } catch (Exception e) {
        }

        identityManager.getTmSsoAuth(authorizationCode, scope, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile userProfile) {
                Logger.t("Login with Ticket master Success", "");
                // A profile without a UUID ends the flow here, leaving the progress screen open.
                if (userProfile.getUuid() != null) {
                    EmkitInitMaster.getInstance(context).initEmkit(userProfile.getUuid(), new EmkitInternalInitNotifier() {
                        @Override
                        public void emkitInitSuccess() {
                            // The progress activity is finished before postInitFlow runs and the
                            // wallet opens.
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
                // The failure alert shows the message and trace ID on the progress activity, which
                // must be the saved progress context.
                EmkitProgressActivity activity = (EmkitProgressActivity) getProgressContext();
                activity.displayAlert(message + "\n" + traceId);
            }
        });
    }

    /**
     * Registers a one-use notifier, then opens the sign-out page in TMWebViewActivity. A
     * successful web logout runs the SDK logout and reports success whatever that logout returns;
     * a failed web logout only removes the notifier, and the caller hears nothing. Nothing happens
     * when the wallet module is absent.
     */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) {
        if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){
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
        // Skipped when Airship is enabled; both result callbacks take no action.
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
     * True means the card request was started, not that the card was created. False when the
     * wallet module is absent or the ID is null or empty.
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
        // Builds a new identity core from the current context instead of using identityManager,
        // then attaches its auth token to the profile.
        IdentityCore identityManager = IdentityConfig.buildIdentityCore(context);
        VzUserProfile userProfile = identityManager.getUserProfile();
        if (userProfile != null) {
            userProfile.setTokenData(identityManager.getAuthToken());
        }
        return userProfile;
    }

    private EmkitMapsMaster getMapMaster() {
        // The maps singleton for the current context.
        return EmkitMapsMaster.getInstance(context);
    }

    public void getPoiBasedOnCategory(String category, GetCategoryNotifier notifier) {
        // Forwards the category and notifier to the maps module.
        getMapMaster().getPoiBasedOnCategory(category, notifier);
    }

    public void getMapSpecificCategories(String mapId, MapBasedCategoryNotifier notifier) {
        // Forwards the map ID and notifier to the maps module.
        getMapMaster().getMapSpecificCategories(mapId, notifier);
    }

    public void getMapPOI(String mapId, MapDetailsNotifier notifier) {
        // Forwards the map ID and notifier to the maps module.
        getMapMaster().getMapPois(mapId, notifier);
    }

    private String getOicLinkUrl(String clientId, String scope, String redirectUrl) {

        String baseurl = context.getString(R.string.livelike_baseurl);
        String response_type = context.getString(R.string.livelike_response_type);
        String nonce = context.getString(R.string.livelike_nonce);
        String response_mode = context.getString(R.string.livelike_response_mode);
        String orgId = context.getString(R.string.orgId);
        StringBuilder urlString = new StringBuilder(baseurl);
        // parseOicValue is needed because Map.of throws NullPointerException for null values; the
        // other values come from string resources. Map.of has no fixed iteration order, so the
        // parameter order in the URL can change.
        Map<String, String> params = Map.of(
                "client_id", parseOicValue(clientId),
                "scope", parseOicValue(scope),
                "redirect_uri", parseOicValue(redirectUrl),
                "response_type", response_type,
                "nonce", nonce,
                "response_mode", response_mode,
                "orgId", orgId);
        // On API 33 and above each key and value is URL-encoded in UTF-8, joined with "&" and
        // appended directly to the base URL text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                String queryStr = params.entrySet().stream()
                        .map(p -> URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8))
                        .collect(Collectors.joining("&"));
                urlString.append(queryStr);
                return urlString.toString();
            } catch (Exception e1) {
                e1.fillInStackTrace();
            }
        } else {
            // Below API 33 each pair is passed through Uri.encode with the allow list and then
            // added through Uri.Builder.
            Uri.Builder uriBuilder = Uri.parse(baseurl).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(Uri.encode(entry.getKey(), "@#&=*+-_.,:!?()/~'%"), Uri.encode(entry.getValue(), "@#&=*+-_.,:!?()/~'%"));
            }
            return uriBuilder.build().toString();
        }
        // Reached only when the API 33 encoding path throws.
        return "";
    }

    public String parseOicValue(String value) {
        // Turns null into "" and returns any other value unchanged.
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Clears deeplinkNotifier, then opens the built link through openOicWebview. A null client ID
     * reports a trace ID and then NOT_SUPPORTED.
     */
    public void handleOicLink(String clientId, String scope, String redirectUrl, EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = null;

        if (clientId != null) {
            getInstance(EmkitMaster.context).openOicWebview(getOicLinkUrl(clientId, scope, redirectUrl), deeplinkNotifier);
        } else {
            deeplinkNotifier.onTraceMessageId("");
            deeplinkNotifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
        }
    }

    /**
     * Clears deeplinkNotifier, then opens the SSO web view. A null link reports a trace ID and
     * then NOT_SUPPORTED.
     */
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
        // Without a radar client the notifier still receives success, with a fixed zero-latitude,
        // zero-longitude JSON string.
        if (radarClient != null) {
            radarClient.getUserGeofence(new InterfaceLocationObserver() {
                @Override
                public void onLocation(String latLng) {
                    locationNotifier.onLocationSuccess(latLng);
                }
            });
        } else {
            locationNotifier.onLocationSuccess("{\"latitude\": 0,\"longitude\": 0}");
        }
    }

    /**
     * Skips null values so that partial user data does not write null properties.
     */
    private void putIfNotNull(HashMap<String, String> param, String key, String value) {
        if (value != null) {
            param.put(key, value);
        }
    }

    /**
     * A null notifier removes the registered one. Otherwise the last radar event, when it is not
     * NONE, is replayed at once, and later events are forwarded by the lambda.
     */
    public void radarNotifier(VzRadarNotifier vzRadarNotifier) {
        if (vzRadarNotifier == null) {
            RadarClient.Companion.setRadarNotifier(null);
            return;
        }
        VzRadarEvent vzRadarEventType = RadarClient.Companion.getUserRadarEventType();
        if (vzRadarEventType.getVzRadarEventType() != VzRadarEventType.NONE) {
            vzRadarNotifier.radarDetected(vzRadarEventType.getLocationDetails(),vzRadarEventType.getVzRadarEventType());
        }
        RadarClient.Companion.setRadarNotifier((locationDetails, eventType) -> {
            if (vzRadarNotifier != null) {
                vzRadarNotifier.radarDetected(locationDetails, eventType);
            }
        });
    }

    /**
     * Sent to the radar client when one exists, and always logged to analytics.
     */
    public void setPlayerId(String playerId) {
        if (radarClient != null) {
            radarClient.setPlayerId(playerId);
        }
        MPArticleLogger.logPlayerId(playerId);
    }
    public void setMparticleAttributes(Map<String,Object> attributes){

        // The attributes map is passed unchanged to the analytics logger.
        MPArticleLogger.logAttributes(attributes);
    }

    public void setAppTheme(int primary, int text) {
        // Stores the primary and text colours in AppThemeColorUtils.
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
