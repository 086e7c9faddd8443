package com.alnovex.emkitmanager;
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

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier,Serializable {

    public static EmkitMaster emkitInitMaster;
    public static Context context;
    private static String ticketType = "";
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    private InitCore initManager;
    private IdentityCore identityManager;
    private EmvenueMaster emvenueMaster;

    private EmkitInitNotifier externalInitNotifier = null;

    private Map<String,String> tmpProfileData = new HashMap<>();
    private String facebookToken = "";

    private AppCustomData appCustomData;
    private String messageQueuePath;
    private EmvenueTicketEvents lanmefenEvent = null;
    private boolean eventlistFlag = true;
    private EmvenueEvents mapPastEvent = null;
    private int refetchCount = -1;

    private EmkitDeeplinkNotifier deeplinkNotifier;
    private EmkitGeofenceNotifier geofenceNotifier;
    private PrepareWalletNotifier walletAPINotifier;
    private EmkitPermissionsNotifier permissionsNotifier;
    private EmkitLiveStatsNotifier liveStatsNotifier;
    private EmkitLiveScoreNotifier liveScoreNotifier;

    private Map<String, String> sessionUserData = new HashMap<>();

    private GeofenceClient geofencingClient = null;
    private RadarClient radarClient;

    private EmkitLiveScoreSocket liveScoreSocket;
    private EmkitLiveStatsSocket liveStatsSocket;

    private SharedPreferences sharedpreferences;

    private Context progressContext = null;

    public boolean isPaciolanSignin = false;
    private boolean airshipEnabled = false;


    private String channelId = null;
    private String sessionId = null;
    private String radarKey = null;

    private LiveScoreListener liveScoreListener = new LiveScoreListener() {
        @Override
        public void onScoreUpdate(GameScore score) {
            updateScore(score);
        }
    };

    private LiveStatsListener liveStatsListener = new LiveStatsListener() {
        @Override
        public void onStatsUpdate(GameStats stats) {
            updateStats(stats);
        }
    };

    private final EmkitTMMemberNotifier emkitTMMemberNotifier = new EmkitTMMemberNotifier() {
        @Override
        public void onMemberUpdateSuccess(TicketmasterMemberInfo info) {
            // Only HOST accounts trigger the getting screen. Info for every account type is
            // persisted afterwards.
            if (info.getTmAccountType() != null && info.getTmAccountType().equalsIgnoreCase("HOST")) {
                displayGettingScreen(true);
            }
            // Persist the Ticketmaster member info as JSON
            EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(info));
        }

        @Override
        public void onMemberUpdateFailure(String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only non-server apps (is_server_app "0") register with the event bus. The registration
     * happens before the cores are built.
     */
    private EmkitMaster(Context con) {
        if(con.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            performSingularOperation();
        }
        initManager = InitConfig.buildInitCore(con);
        identityManager = IdentityConfig.buildIdentityCore(con);
        emvenueMaster = EmvenueMaster.getInstance(con);
        AndroidUtils.setMainContext(con);
    }

    private void performSingularOperation(){
        EmkitEventBusManager.getInstance(context).registerEventBus();
        // The isRegistered check keeps repeated registration of the application context from
        // reaching EventBus.register.
        if(!EventBus.getDefault().isRegistered(context.getApplicationContext())){
            EventBus.getDefault().register(context.getApplicationContext());
        }
    }

    /**
     * Each call replaces the shared static context with the one passed in, even when the instance
     * already exists. The managers built in the constructor keep the first context; later calls
     * only change what the static field points to.
     */
    public static EmkitMaster getInstance(Context con) {
        // This must be assigned before the constructor runs, because performSingularOperation
        // reads the static context, not the constructor argument.
        context = con;
        if (emkitInitMaster == null) {
            emkitInitMaster = new EmkitMaster(con);
        }
        return emkitInitMaster;
    }

    /**
     * Returns null until getInstance(Context) has been called once.
     */
    public static EmkitMaster getInstance() {
        return emkitInitMaster;
    }

    public void enableAirship(boolean enabled) {
        airshipEnabled = enabled;
    }

    // Scheduling Jobs
    private boolean jobFlag = false;

    /**
     * Setting jobFlag lets later init calls restart the jobs when beacon services are "on".
     */
    public void startSchedulingJobs() {
        jobFlag = true;
        startInternalJobs();
    }

    private void startInternalJobs() {
        // Start Schedule Job
        scheduleJob();
    }

    public Context getProgressContext() {
        return progressContext;
    }

    public void setProgressContext(Context progressContext) {
        this.progressContext = progressContext;
    }

    // Schedule Job
    private void scheduleJob() {

        // WorkManager raises periodic intervals below its 15-minute minimum to 15 minutes, so this
        // job runs at most every 15 minutes, not every 5.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(EmkitSyncJob.class, 5, TimeUnit.MINUTES)
                        .addTag("EmkitSyncJob")
                        .build();

        WorkManager workManager = WorkManager.getInstance(context);
        // With REPLACE, each call cancels any queued "EmkitSyncJob" and enqueues a fresh one. Only
        // one copy is ever scheduled under this name.
        workManager.enqueueUniquePeriodicWork("EmkitSyncJob", ExistingPeriodicWorkPolicy.REPLACE,workRequest);

    }

    /* @param: HashMap Paramaters
     * @key: deviceToken
     * @key: notificationIcon
     * @key: anonymous_user
     */
    public void init(HashMap<String, Object> initData) {
        // Emvenue is initialised before the heartbeat, and the heartbeat before the application
        // data request.
        initEmvenue();
        initHeartBeat(initData);
        getApplicationData();

    }

    public EmkitDeeplinkNotifier getDeeplinkNotifier() {
        return deeplinkNotifier;
    }

    public EmkitGeofenceNotifier getGeofenceNotifier() {
        return geofenceNotifier;
    }

    public void setDeeplinkNotifier(EmkitDeeplinkNotifier deeplinkNotifier) {
        this.deeplinkNotifier = deeplinkNotifier;
    }

    public void setGeofenceNotifier(EmkitGeofenceNotifier geofenceNotifier) {
        this.geofenceNotifier = geofenceNotifier;
        // The notifier is also handed to InitV2Utility so both modules report to the same object.
        InitV2Utility.Companion.setGeofenceNotifier(geofenceNotifier);
    }

    public void setXApiKey(String xApiKey){
        AndroidUtils.setXApiKey(xApiKey);
    }

    public void setFlsSecretKey(String FlsKey){
        AndroidUtils.setFlsSecretKey(FlsKey);
        // The identity core is rebuilt so it picks up the new key. It is built from the current
        // static context.
        this.identityManager = IdentityConfig.buildIdentityCore(context);
    }

    // New method for Identity Integration
    public void initNew(HashMap<String, Object> initData){
        initEmvenue();
        initHeartBeatNew(initData);
        getApplicationData();
    }

    public void signOut(final SignOutListener listener){
        // When IS7 is enabled, that sign-out runs first. The listener's onSuccess fires only after
        // both the Emkit logout and the signed-out event log succeed.
        if (context.getResources().getBoolean(R.bool.is7_enabled)) {
            identityManager.signoutWithIS7(context);
        }
        EmkitInitMaster.getInstance(context).emKitLogOut(new SignOutListener() {
            @Override
            public void onSuccess() {
                logSignedOutEvent(new EmkitUserSignoutNotifier() {
                    @Override
                    public void signoutSuccess() {
                        if(listener != null) listener.onSuccess();
                    }

                    @Override
                    public void signoutFailed() {
                        if(listener != null){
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

    private void initHeartBeat(HashMap<String, Object> initData){

        if(context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) {
            if(jobFlag) {
                startInternalJobs();
            }
        }

        boolean anon_user = false;

        if (initData != null && initData.size() > 0) {
            String deviceToken = null;
            // The value types are cast without checks. deviceToken must be a String,
            // notificationIcon an Integer and anonymous_user a Boolean, otherwise a
            // ClassCastException is thrown. A null notificationIcon or anonymous_user value throws
            // a NullPointerException on unboxing.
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
            // A missing anonymous_user key stores 0, meaning not anonymous.
            EmkitInstance.getInstance(context).setAnonymousUser(anon_user ? 1 : 0);
            if (deviceToken != null) {
                EmkitInstance.getInstance(context).deviceId(deviceToken);
            }
            EmkitInstance.getInstance(context).startEmkitWithValues();


        }
        // Returns without calling initEmkit or any notifier when there is no identity GUID, no SDK
        // user id and the user is not anonymous. In that case the external notifier is never
        // called back.
        if(IdentityUtility.getInstance(context).getIdentityGUID() == null && getSDKUserId()== null && !anon_user){
            return;
        }
        // Passing this routes the result to emkitInitSuccess or emkitInitFailure below, and
        // success runs postInitFlow.
        EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(),this);
    }

    /**
     * Unlike initHeartBeat, this never returns early. With no SDK user id it always runs
     * initEmkit.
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


        String userId = getSDKUserId();
        if(userId == null){
            EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), new EmkitInternalInitNotifier() {
                @Override
                public void emkitInitSuccess() {
                    // A blank or missing SDK user id after init only notifies success with that
                    // id. postInitFlow runs only when an id exists.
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
            // An existing user is re-initialised only when getLastInitDiff reports more than 24
            // since the last init response. Otherwise postInitFlow is skipped and only the
            // external notifier hears success.
            if(EmkitUtility.getInstance(context).getLastInitDiff(initManager.getInitReceivedTime()) > 24){
                EmkitInitMaster.getInstance(context).initEmkit(IdentityUtility.getInstance(context).getIdentityGUID(), this);
            }else if (externalInitNotifier != null) {
                externalInitNotifier.sdkInitSuccess(getSDKUserId());
            }
        }

    }

    /**
     * Gimbal starts only when the application data has gimbalBle "1". A failed lookup is ignored.
     */
    private void startGimbalRoutine(){
        if(initManager != null){
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData appData) {
                    if(appData != null){
                        ProximityServices proximityServices = appData.getProximityServices();
                        if(proximityServices != null && proximityServices.getGimbalBle() != null && proximityServices.getGimbalBle().equalsIgnoreCase("1")){
                            // The application context is registered before the config is posted,
                            // so its subscriber can receive the START message.
                            if(!EventBus.getDefault().isRegistered(context.getApplicationContext())){
                                EventBus.getDefault().register(context.getApplicationContext());
                            }
                            GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
                            gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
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
        this.externalInitNotifier = notifier;
        // Forces anonymous_user to true, overriding any value the caller supplied. This writes
        // into the caller's map, and a null map throws here.
        initData.put("anonymous_user",true);
        initNew(initData);

    }


    /*
     * @param: SDKPermissionsNotifer
     * @method: onSuccess()
     * @method: onFailure()
     */
    public void getSDKPermissions(SDKPermissionsNotifier permissionsNotifier){
        // Server apps always report success. Other apps need full location access.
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
        // The notifier must be stored before init, because the init callbacks read
        // externalInitNotifier.
        this.externalInitNotifier = notifier;
        init(initData);
    }

    public void updateInitValues(HashMap<String, Object> values){
        if (values != null && values.size() > 0) {
            String deviceToken = null;
            // If only one key is present, the other is still written: deviceToken as null and
            // notificationIcon as -1.
            int notificationIcon = -1;
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (entry.getKey().toString().equalsIgnoreCase("deviceToken")) {
                    deviceToken = (String) entry.getValue();
                }
                if (entry.getKey().toString().equalsIgnoreCase("notificationIcon")) {
                    notificationIcon  = (int) entry.getValue();

                }
            }
            EmkitInstance.getInstance(context).deviceId(deviceToken);
            EmkitInstance.getInstance(context).setNotificationIcon(notificationIcon);
        }

        // The user update is sent with null user data even when values is empty. Its outcome is
        // ignored.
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
        // With no context, the call reports an error instead of reaching EmkitInitMaster.
        if (context == null) {
            if (notifier != null) {
                notifier.onUpdateUserError();
            }
            return;
        }

        EmkitInitMaster.getInstance(context).updateUserInfo(emvenueMaster.getAppUserId(), userdata, notifier);
    }

    public void getUserInfo(UserDetailsNotifier userDetailsNotifier) {
        // No SDK user id means the failure callback runs at once, without any request.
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
        return ProximityMaster.getInstance(context).getSightedPlaces();
    }

    /* @param: Boolean notificationFlag
     */
    public void enableNotifications(boolean notificationFlag) {
        // The flag is stored as the string "1" or "0".
        EmkitInitMaster.getInstance(context).setNotificationFlag(notificationFlag ? "1" : "0");
    }

    public void getNotificationCategories(final NotificationCategoriesNotifier delegate) {
        // With Airship enabled, fetching categories always fails, but setNotificationCategories
        // still goes through.
        if(airshipEnabled) {
            delegate.onFailure("Not available when using Airship");
            return;
        }
        EmkitInitMaster.getInstance(context).getNotificationCategories(delegate);
    }

    public void setNotificationCategories(List<NotificationCategory> notificationCategories, NotificationCatNotifier delegate) {
        EmkitInitMaster.getInstance(context).setNotificationCategories(notificationCategories, delegate);
    }

    public String getSDKUserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    @Override
    public void emkitInitSuccess() {
        postInitFlow();
    }

    /**
     * The external notifier hears success before the app user is created and proximity or jobs are
     * started.
     */
    public void postInitFlow(){
        // Updating external notifier
        if (this.externalInitNotifier != null) {
            this.externalInitNotifier.sdkInitSuccess(getSDKUserId());
        }

        // Create System Application Account For User
        createAppUser(context, EmkitInstance.getInstance(context).getDeviceId(), sessionUserData);

        if ((context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on")) &&
                (context.getResources().getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on"))) {
            // Proximity starts only when emkit_beacon_services_flag is "on".
            ProximityMaster.getInstance(context).init();
        }
        // Gimbal and the scheduled jobs run only in non-server apps.
        if(context.getString(R.string.is_server_app).equalsIgnoreCase("0")) {
            // Start Gimbal routine if enabled in the application data
            startGimbalRoutine();

            // Start appropriate internal jobs
            startSchedulingJobs();
        }


    }

    @Override
    public void emkitInitFailure() {
        if (this.externalInitNotifier != null) {
            this.externalInitNotifier.sdkInitFailure();
        }

    }

    /**
     * An exception in any step is reported as onFailure with code 200. If it is thrown after
     * notifier.onSuccess, both callbacks fire.
     */
    public void logoutFromSDK(final LogoutNotifier notifier) {
        Logger.t("User Logout", "Login current user out");

        try {
            clearEmkitInitFlag(true);
            // Remove user information
            EmkitInstance.getInstance(context).setAnonymousUser(0);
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
            // Wallet, mobile ordering and order preferences are cleared only when the wallet
            // module is available.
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
            SharedPreferences.Editor editor = service.edit();
            editor.clear().apply();
            // This wipes every key in emkit_info, including the emkitInit flag written just above.
            service = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            editor = service.edit();
            editor.clear().apply();

            // A new editor is taken after the wipe, so these logout markers are what remain in
            // emkit_info.
            editor = service.edit();
            editor.putString("tm_logout", "1");
            editor.putString("sg_logout", "1");
            editor.putString("patronInfo", null);
            clearTicketsData();
            editor.putString("buytickets_ordernum", "");
            editor.putString("buytickets_timestamp", "0");
            editor.apply();
            notifier.onSuccess("");
            // The mParticle identity logout is logged only when the current user has a CustomerId
            // identity.
            MParticleUser mParticleUser = MParticle.getInstance().Identity().getCurrentUser();
            if (mParticleUser != null && mParticleUser.getUserIdentities().containsKey(MParticle.IdentityType.CustomerId)) {
                MPArticleLogger.logIdentityLogout();
            }

        } catch (Exception e) {
            notifier.onFailure(200, "", "");
        }

    }

    /**
     * This uses the shared static context, not a context passed in.
     */
    private void clearMobileOrderingData(){
        Context context = EmkitMaster.context;
        SharedPreferences mMobileOrderPrefs = context.getSharedPreferences(OrderUtils.ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor orderPrefEditor = mMobileOrderPrefs.edit();
        orderPrefEditor.clear();
        orderPrefEditor.apply();
    }


    /**
     * Nothing is written when clear is false.
     */
    private void clearEmkitInitFlag(boolean clear) {
        if (clear) {
            SharedPreferences sharedpreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("emkitInit", false);
            editor.apply();
        }
    }


}
