package com.alnovex.emkitmanager.utils;

import android.content.Context;

import com.alnovex.initv2.model.EmkitSightingsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The SDK's subscriber on the default EventBus: a sighting answer posted there becomes a
 * notification.
 */
public class EmkitEventBusManager {
    private static EmkitEventBusManager instance;
    private final Context context;

    private EmkitEventBusManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmkitEventBusManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitEventBusManager(context);
        }
        return instance;
    }

    /**
     * Registers once; EventBus throws on a second registration of the same subscriber.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(EmkitSightingsResponse response) {
        EmkitUtility.getInstance(context).handleNotification(response);
    }
}
