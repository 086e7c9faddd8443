/*
 * Runs as a WorkManager job that reads the app's proximity-service flags and, for each flag set to
 * "1", starts beacon scanning, Gimbal scanning or low-battery monitoring. doWork makes three
 * independent application-info lookups through the shared InitCore and returns at once; their
 * callbacks act later. Beacon and Gimbal starts are EventBus posts of config objects in START
 * mode. Low-battery monitoring registers a receiver that takes one battery reading, unregisters
 * itself, and passes the level to updateBatteryStatus. updateBatteryStatus keeps its threshold
 * state in private preferences and submits a sighting only on qualifying drops.
 */
package com.alnovex.emkitmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.emkitmanager.R;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.BeaconProximityConfig;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitSightingsNotifier;
import com.alnovex.initv2.model.EmkitSightingObject;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.retrofit.InitGeneralAPIService;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class EmkitSyncJob extends Worker {
    public static final String TAG = "EmkitSyncJob";
    private InitCore initManager = null;
    /**
     * Static, so the receiver registered by one run is the one its own onReceive later
     * unregisters; each low-battery start replaces it.
     */
    private static BroadcastReceiver mReceiver;

    /**
     * Battery-changed broadcasts are sticky, so registering delivers the current state at once and
     * this receiver handles a single reading before removing itself.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {
        private static final String BATTERY_LEVEL = "level";

        @Override
        public void onReceive(Context context, Intent intent) {


            // A missing extra reads as 0, which counts as a level at or below 40 in
            // updateBatteryStatus.
            int mBatteryLevel = intent.getIntExtra(BATTERY_LEVEL, 0);
            updateBatteryStatus(mBatteryLevel);

            // Unregistering here limits each registration to one reading; failures are swallowed
            // so a second removal cannot crash the callback.
            try {
                if (mReceiver != null) {
                    EmkitInstance.getContext().unregisterReceiver(mReceiver);
                }
            } catch (Exception e) {
                // receiver may already be unregistered
            }
        }
    }

    public EmkitSyncJob(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Registers the application context on the default bus before posting; the isRegistered check
     * avoids registering the same subscriber twice.
     */
    private void executeBeaconProximityLogic() {
        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }
        BeaconProximityConfig beaconProximityConfig = new BeaconProximityConfig();
        beaconProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
        EventBus.getDefault().post(beaconProximityConfig);
    }

    /**
     * Same flow as the beacon start, but posts a GimbalProximityConfig, still using the beacon
     * enum's START code as its mode.
     */
    private void executeGimbalProximityLogic() {
        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }
        GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
        gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
        EventBus.getDefault().post(gimbalProximityConfig);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Built lazily from the shared context; getRadiusBle and getGimbalBle skip their lookup if
        // this is still null, while getLowBattery calls it directly.
        if (initManager == null) {
            initManager = InitConfig.buildInitCore(EmkitInstance.getContext());
        }


        System.out.println("Emkitsyncjob running");

        // The three lookups are independent; any order of completion works because each callback
        // only starts its own feature.
        getRadiusBle(new ProximityValueCallback() {

            @Override
            public void success(String status) {
                // Only the exact flag "1", ignoring case, enables the feature; failure callbacks
                // leave it off.
                if (status.equalsIgnoreCase("1")) {
                    executeBeaconProximityLogic();
                }
            }

            @Override
            public void failure() {

            }
        });

        getGimbalBle(new ProximityValueCallback() {

            @Override
            public void success(String status) {
                if (status.equalsIgnoreCase("1")) {
                    executeGimbalProximityLogic();
                }
            }

            @Override
            public void failure() {

            }
        });


        getLowBattery(new ProximityValueCallback() {

            @Override
            public void success(String status) {
                if (status.equalsIgnoreCase("1")) {
                    // The new receiver is stored in the static field before registration, so
                    // onReceive can find and unregister it.
                    mReceiver = new BatteryBroadcastReceiver();
                    try {
                        EmkitInstance.getContext().unregisterReceiver(mReceiver);
                    }
                    catch (Exception ee) {
                        // receiver was not registered yet
                    }

                    // Not exported, so only system or in-app broadcasts reach it; the
                    // battery-changed filter matches the sticky system broadcast.
                    ContextCompat.registerReceiver(EmkitInstance.getContext(), mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            }

            @Override
            public void failure() {

            }
        });
        // The lookups report asynchronously; the run itself is done once they are started, and the
        // periodic request schedules the next one.
        return Result.success();
    }

    // Reports a sighting when the level first drops to 40% or below, then on each further drop of 10%.
    private void updateBatteryStatus(int mBatteryLevel) {
        // Preferences hold batteryInitialValue, the last reported level, and batteryInitialFlag,
        // which is true while the level has stayed at or below 40 since the last report.
        SharedPreferences prefs = EmkitInstance.getContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String emkitApiKey = EmkitInstance.getContext().getString(R.string.emkitAPIKey);
        // The sighting is filled in before the threshold checks; it is only sent if those checks
        // reach the submit step.
        EmkitSightingObject sightingObject = new EmkitSightingObject();
        sightingObject.setBattery_level(mBatteryLevel + "");
        sightingObject.setReceiver_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        sightingObject.setReceiver_owner_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        sightingObject.setTime(getUTCTime());
        sightingObject.setEmKitApiKey(emkitApiKey);
        sightingObject.setReceiver_name("");
        sightingObject.setTransmitter_name("LowBatteryBeacon-1");
        sightingObject.setTransmitter_id("LowBatteryBeacon-1");
        sightingObject.setTransmitter_owner_id("LowBatteryBeacon-1");
        sightingObject.setTriggering_event("Sighted");

        // Any reading above 40 resets the state, so the next drop to 40 or below counts as a new
        // first report.
        if (mBatteryLevel > 40) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("batteryInitialValue", mBatteryLevel);
            editor.putBoolean("batteryInitialFlag", false);
            editor.apply();
        }


        // Example: a reading of 38 with the flag false stores 38, sets the flag and submits; a
        // later 30 returns because 30 > 38 - 10 = 28; then 27 stores 27 and submits.
        if (prefs.getBoolean("batteryInitialFlag", false)) {
            // A set flag with no stored value cannot be compared, so nothing is sent.
            if (prefs.getInt("batteryInitialValue", -1) == -1) {
                return;
            }
            if (mBatteryLevel <= prefs.getInt("batteryInitialValue", -1) - 10) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("batteryInitialValue", mBatteryLevel);
                editor.apply();
            } else {
                return;
            }
        } else {
            // Reached with the flag false; levels above 40 were already reset above and return
            // here without sending.
            if (mBatteryLevel <= 40) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("batteryInitialValue", mBatteryLevel);
                editor.putBoolean("batteryInitialFlag", true);
                editor.apply();
            } else {
                return;
            }
        }

        // Serializes the sighting with Gson and submits it; the reply comes back asynchronously
        // through the notifier.
        InitGeneralAPIService initGeneralAPIService = new InitGeneralAPIService(EmkitInstance.getContext());
        initGeneralAPIService.submitSightings(new Gson().toJson(sightingObject), new EmkitSightingsNotifier() {
            @Override
            public void onTraceMessageId(String msgId) {
                if (msgId != null) {
                    Logger.i("Trace", msgId);
                }
            }

            @Override
            public void onSuccess(@NonNull String response) {

                try {

                    // A reply with no error code is passed on to the notification handler; parse
                    // errors and null results are caught and only printed.
                    EmkitSightingsResponse emkitSightingsResponse = new Gson().fromJson(response, EmkitSightingsResponse.class);
                    if (emkitSightingsResponse.getErrorCode() == null) {
                        EmkitUtility.getInstance(EmkitInstance.getContext()).handleNotification(emkitSightingsResponse);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure() {
                //handle failure
            }
        });
    }

    /**
     * Reports the low-battery flag from the application info; a successful lookup with null data
     * calls neither callback method.
     */
    private void getLowBattery(final ProximityValueCallback callback) {
        initManager.getApplicationInfo(new ApplicationDataListener() {

            @Override
            public void onSuccess(ApplicationData data) {
                if (data != null) {
                    ProximityServices proximityServices = data.getProximityServices();
                    if (proximityServices != null && proximityServices.getLowBattery() != null) {
                        callback.success(proximityServices.getLowBattery());
                    } else {
                        callback.failure();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.failure();
            }
        });
    }

    /**
     * Does nothing when initManager is null; otherwise null data, missing proximity services or a
     * missing flag all report failure.
     */
    private void getRadiusBle(final ProximityValueCallback callback) {
        if (initManager != null) {
            initManager.getApplicationInfo(new ApplicationDataListener() {

                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices proximityServices = data.getProximityServices();
                        if (proximityServices != null && proximityServices.getRadiusBle() != null) {
                            callback.success(proximityServices.getRadiusBle());
                        } else {
                            callback.failure();
                        }
                    } else {
                        callback.failure();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.failure();
                }
            });
        }
    }

    /**
     * Same pattern as getRadiusBle, reading the Gimbal flag instead.
     */
    private void getGimbalBle(final ProximityValueCallback callback) {
        if (initManager != null) {
            initManager.getApplicationInfo(new ApplicationDataListener() {

                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices proximityServices = data.getProximityServices();
                        if (proximityServices != null && proximityServices.getGimbalBle() != null) {
                            callback.success(proximityServices.getGimbalBle());
                        } else {
                            callback.failure();
                        }
                    } else {
                        callback.failure();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.failure();
                }
            });
        }
    }

    /**
     * UTC time as "yyyy-MM-dd HH:mm:ss", with seconds precision and no zone suffix.
     */
    private String getUTCTime() {
        VzCalendar vzCalendar = new VzCalendar();
        return vzCalendar.toString("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
    }


    /**
     * Delivers the raw flag string from the proximity services, or failure when the lookup or
     * field is unavailable.
     */
    private interface ProximityValueCallback {
        public void success(String status);

        public void failure();
    }

    /**
     * Looks the wallet manager class up by name and returns true only when the class loader finds
     * it; a missing class prints its stack trace and gives false.
     */
    private boolean isWalletModuleAvailable() {
        Class<?> venueWalletClass = null;
        try {
            venueWalletClass = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return venueWalletClass != null;
    }


}
