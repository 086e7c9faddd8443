package com.dranotix.tickets.newarchitecture.util.text

import android.content.Context
import android.content.pm.PackageManager

/** Whether the device has NFC (the tickets servers send NFC tickets only to such devices). */
val Context.isNfcSupported: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
