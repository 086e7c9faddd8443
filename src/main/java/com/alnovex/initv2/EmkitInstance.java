package com.alnovex.initv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Holds the values the app hands to the SDK at init: the push device token, the notification icon
 * and the anonymous-user flag. The values are kept in the "emkit_info" preferences, where the
 * device persistence reads the device token.
 */
public class EmkitInstance {

    private static final String EM_KIT_SHARED_PREFS = "emkit_info";
    private static final String EM_KIT_DEVICE_KEY_PREF = "device_id";
    private static final String EM_KIT_NOTIFICATION_ICON_PREF = "notificationIcon";
    private static final String EM_KIT_ANONYMOUS_USER_PREF = "anonymousUser";

    private static EmkitInstance instance;
    private static Context context;

    private String deviceId;
    private int notificationIcon = -1;
    private int anonymousUser = 0;

    private EmkitInstance(Context context) {
        EmkitInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = getPreferences();
        deviceId = prefs.getString(EM_KIT_DEVICE_KEY_PREF, null);
        notificationIcon = prefs.getInt(EM_KIT_NOTIFICATION_ICON_PREF, -1);
        anonymousUser = prefs.getInt(EM_KIT_ANONYMOUS_USER_PREF, 0);
    }

    public static EmkitInstance getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitInstance(context);
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(EM_KIT_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void deviceId(String deviceToken) {
        this.deviceId = deviceToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public void setAnonymousUser(int anonymousUser) {
        this.anonymousUser = anonymousUser;
        getPreferences().edit().putInt(EM_KIT_ANONYMOUS_USER_PREF, anonymousUser).apply();
    }

    /**
     * "1" for an anonymous user, "0" otherwise.
     */
    public String getAnonymousUser() {
        return String.valueOf(anonymousUser);
    }

    /**
     * Stores the values given at init so the device persistence and later runs read them.
     */
    public void startEmkitWithValues() {
        getPreferences().edit()
                .putString(EM_KIT_DEVICE_KEY_PREF, deviceId)
                .putInt(EM_KIT_NOTIFICATION_ICON_PREF, notificationIcon)
                .putInt(EM_KIT_ANONYMOUS_USER_PREF, anonymousUser)
                .apply();
    }

    /**
     * Opens the url in the device's browser.
     */
    public void launchWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
