package com.alnovex.emkitmanager.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alnovex.emkitmanager.R;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

/**
 * Helpers of the SDK's front door: the notification for a sighting and the age of the last init.
 */
public class EmkitUtility {

    private static final String CHANNEL_ID = "emkit_proximity";
    private static final String PREFERENCES = "emkit_app_info";
    private static final String APP_VERSION = "appVersion";
    private static EmkitUtility instance;

    private final Context context;

    private EmkitUtility(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmkitUtility getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitUtility(context);
        }
        return instance;
    }

    /**
     * Shows the message the framework sent for a sighting; tapping it opens its deep link.
     * A response without title or message shows nothing.
     */
    public void handleNotification(EmkitSightingsResponse response) {
        if (response == null || (response.getTitle() == null && response.getMessage() == null)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Venue", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = EmkitInstance.getInstance(context).getNotificationIcon();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon > 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(response.getTitle())
                .setContentText(response.getMessage())
                .setAutoCancel(true);
        if (response.getDeeplinkUrl() != null && !response.getDeeplinkUrl().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getDeeplinkUrl()));
            intent.setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }

    /**
     * Whole hours since the given time in milliseconds; a missing time counts as long ago.
     */
    public long getLastInitDiff(Long initReceivedTime) {
        if (initReceivedTime == null || initReceivedTime <= 0) {
            return Long.MAX_VALUE;
        }
        return (System.currentTimeMillis() - initReceivedTime) / (60L * 60L * 1000L);
    }

    /**
     * Whether the app ships the SDK's wallet (payments and mobile ordering) module.
     */
    public boolean isWalletModuleAvailable() {
        return context.getResources().getBoolean(R.bool.emkit_wallet_module);
    }

    public boolean isTicketMasterModuleAvailable() {
        return context.getResources().getBoolean(R.bool.emkit_ticketmaster_module);
    }

    public boolean isAXSModuleAvailable() {
        return context.getResources().getBoolean(R.bool.emkit_axs_module);
    }

    public boolean isSeatGeekModuleAvailable() {
        return context.getResources().getBoolean(R.bool.emkit_seatgeek_module);
    }

    /**
     * The app version last sent with the user's profile; null before the first one.
     */
    public String getAppVersion() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(APP_VERSION, null);
    }

    public void saveAppVersion(String appVersion) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(APP_VERSION, appVersion).apply();
    }

    /**
     * Logs a screen event of the SDK for the current SDK user.
     */
    public void callLogEvent(Context context, String eventCategory, String eventType, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
