/*
 * Groups Android helpers in one singleton object: opening an app or its store page, checking
 * whether a package is installed, hiding the keyboard, getting a device location, building a
 * user-agent string, reading carrier and app metadata, and computing an HMAC-SHA256 hex digest.
 * getCurrentLocation hands off to requestLocationUpdates only when no last location is known, and
 * the caller receives results through LocationListener.onSuccess. generateCustomUserAgent builds
 * its text from getAppName, getAppVersion and getSdkVersion. The mutable fields are shared by all
 * callers, and getXApiKey fills xApiKey from a string resource on first use and reuses it
 * afterwards.
 */
package com.lanmefen.utils.android

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.lanmefen.utils.R
import com.lanmefen.utils.LanmefenContextProvider

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Formatter

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.JvmStatic

object AndroidUtils {

    @JvmStatic
    var mainContext: Context? = null
    /**
     * Cached key: while it is empty, getXApiKey reads the resource again, and once it is set the
     * context argument is ignored.
     */
    @JvmStatic
    var xApiKey: String = ""
    @JvmStatic
    var flsSecretKey: String = ""

    @JvmStatic
    fun openAppPackage(
        context: Context,
        appPackageId: String,
        openApp: Boolean = false
    ) {
        // The launch intent is looked up even when openApp is false. In that case, or when the
        // package has no launcher activity, the store details page is opened through a market URI
        // instead.
        val packageManager: PackageManager = context.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(appPackageId)
        if (openApp && launchIntent != null) {
            context.startActivity(launchIntent)
        } else {
            val tempUri = Uri.parse("market://details?id=${appPackageId}")
            val tempIntent = Intent(Intent.ACTION_VIEW, tempUri)
            context.startActivity(tempIntent)
        }
    }

    @JvmStatic
    fun openAppPackage(
        context: Context,
        uri: Uri,
        openApp: Boolean = false
    ): Boolean {
        val packageManager: PackageManager = context.packageManager
        val launchIntent = if (openApp && uri.isHierarchical) {
            when {
                "market".equals(uri.scheme, true) -> {
                    packageManager.getLaunchIntentForPackage(
                        uri.getQueryParameter("id").orEmpty()
                    )
                }
                uri.toString().contains("play.google.com/store/apps/details?id=") -> {
                    packageManager.getLaunchIntentForPackage(
                        uri.getQueryParameter("id").orEmpty()
                    )
                }
                else -> null
            }
        } else null
        // Without a launch intent the URI is passed to any activity that can view it. False is
        // returned only when none exists; otherwise the result is true.
        if (launchIntent == null) {
            try {
                val tempIntent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(tempIntent)
            } catch (error: ActivityNotFoundException) {
                return false
            }
        } else {
            context.startActivity(launchIntent)
        }
        return true
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        // An absent package makes getPackageInfo throw NameNotFoundException, which maps to false.
        // A null provider context also gives false through the safe calls.
        return try {
            LanmefenContextProvider.context?.packageManager?.getPackageInfo(packageName, 0) != null
        } catch (error: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token identifies the window whose input method is hidden, and flag 0 requests
        // no special hide behavior.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getCurrentLocation(
        activity: Activity,
        locationListener: LocationListener
    ) {
        // The cached last location is used when present, and only a null one starts a fresh
        // one-shot request.
        val fusedLocationProviderClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(activity)


        // Get last known recent location.
        val task: Task<Location> = fusedLocationProviderClient.getLastLocation()

        // Called when the task completes; falls back to location updates when no location is known.
        task.addOnSuccessListener { location ->
            if (location == null) {
                requestLocationUpdates(
                    fusedLocationProviderClient,
                    locationListener
                )
            } else {
                locationListener.onSuccess(location)
            }
        }
    }

    internal fun requestLocationUpdates(
        fusedLocationProvider: FusedLocationProviderClient,
        locationListener: LocationListener,
        oneTime: Boolean = true
    ) {
        // Updates are requested every 5000 ms at high accuracy, and callbacks run on the main
        // looper.
        val locationRequest: LocationRequest =
            LocationRequest.Builder(5000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        fusedLocationProvider.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult.lastLocation?.let { locationListener.onSuccess(it) }
                    // With oneTime the callback unregisters itself after its first result, even if
                    // that result had no location, so this request reports at most one location.
                    if (oneTime) {
                        fusedLocationProvider.removeLocationUpdates(this)
                    }
                }
            },
            Looper.getMainLooper()
        )
    }

    fun generateCustomUserAgent(context: Context?, moduleVersion: Any?): String {
        val appVersion = getAppVersion(context)
        val appName = getAppName(context)
        val sdkVersion = getSdkVersion()

        // The http.agent value is appended as it is, and any null part interpolates as the text
        // null. For example: App/2.0; VzSDK/1.1.23; mod; followed by the system agent.
        var systemUserAgent = System.getProperty("http.agent")
        return "$appName/$appVersion; VzSDK/$sdkVersion; $moduleVersion; $systemUserAgent"
    }

    fun getXApiKey(context: Context?): String {
        if (xApiKey.isEmpty()) {
            xApiKey = context?.getString(R.string.x_api_key) ?: ""

        }
        return xApiKey
    }

    fun getCarrierName(context: Context?): String {
        val manager = SubscriptionManager.from(context)
        // Without the permission, the active subscriptions are not queried.
        var granted = false
        if (context != null) {
            granted = ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }
        // With READ_PHONE_STATE granted and more than one active subscription, the display names
        // of the first two entries are joined with a hyphen, as in A-B. Otherwise the network
        // operator name from TelephonyManager is returned.
        if (granted && manager.activeSubscriptionInfoCount > 1) {
            val infoL = manager.activeSubscriptionInfoList
            val sim1 = infoL?.get(0)
            val sim2 = infoL?.get(1)
            return sim1?.displayName.toString() + "-" + sim2?.displayName.toString()
        }
        return (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
    }

    @JvmStatic
    fun getAppName(context: Context?): String? {
        val applicationInfo: ApplicationInfo? = context?.applicationInfo
        // A labelRes of 0 means the label is not a resource, so nonLocalizedLabel is used; when
        // that label is null, toString gives the text null.
        val labelRes = applicationInfo?.labelRes ?: 0
        return if (labelRes == 0)
            applicationInfo?.nonLocalizedLabel.toString()
        else
            context?.getString(labelRes)
    }

    @JvmStatic
    fun getAppVersion(context: Context?): String? {
        var pInfo: PackageInfo?
        context?.let {
            // Returns this app's versionName, or null when the context is null or the package
            // lookup fails.
            pInfo = try {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            return pInfo?.versionName
        } ?: run {
            return null
        }
    }

    @JvmStatic
    fun getSdkVersion(): String {
        // Fixed version reported as the VzSDK part of the user agent.
        return "1.1.23"
    }

    /**
     * Kotlin implementation of *HMAC SHA-256*
     * @param key String: hMacSha256 secret key
     * @param data String: hMacSha256 rawData
     * @return the lower-case hex digest, or an empty string on failure
     */
    @JvmStatic
    fun hMacSha256(key: String, data: String): String {
        return try {
            val secretSpec = SecretKeySpec(key.toByteArray(charset("UTF-8")), "HmacSHA256")
            val hMacSha: Mac = Mac.getInstance(secretSpec.algorithm)
            hMacSha.init(secretSpec)
            val bytes = hMacSha.doFinal(data.toByteArray(charset("UTF-8")))
            // hex encoding
            val sb = StringBuilder(2 * bytes.size)
            val formatter = Formatter(sb)
            // Java bytes are signed, but %02x prints each as its unsigned two-digit value (for
            // example, -1 becomes ff), so the 32-byte MAC gives 64 characters.
            for (b in bytes) {
                formatter.format("%02x", b)
            }
            sb.toString()
        } catch (ex: NoSuchAlgorithmException) {
            ""
        } catch (ex: InvalidKeyException) {
            ""
        }
    }
}
