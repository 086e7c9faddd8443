/*
 * Shared helpers for the tickets SDK, gathered in one stateless object. The host app is recognised
 * by its package name. Screens are branded with the SDK's client colors, and boolean or string
 * flags are kept in one private SharedPreferences file that the save, read and delete methods all
 * share. Other helpers format seat labels and prices, join names, launch or detect other apps, add
 * clickable text, prune cached events and adjust colors. The listener helpers keep weak references
 * inside lists that the caller owns and passes in.
 */
package com.dranotix.tickets.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.dranotix.presence.time.SecureEntryClock
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

internal object CommonUtils {

    /* ========================================= [Constants] ========================== */

    private const val TM_APP_PACKAGE_NAME = "com.dranotix.mobile.android.na"
    private const val TM_APP_DEV_PACKAGE_NAME = "com.dranotix.mobile.android.foryou"
    private const val TM_APP_UK_PACKAGE_NAME = "com.dranotix.mobile.android.uk"
    private const val TM_APP_IE_PACKAGE_NAME = "com.dranotix.mobile.android.ie"
    private const val TM_APP_AU_PACKAGE_NAME = "com.dranotix.mobile.android.au"
    private const val TM_APP_NZ_PACKAGE_NAME = "com.dranotix.mobile.android.nz"
    private const val TM_APP_MX_PACKAGE_NAME = "com.dranotix.mobile.android.mx"
    private const val LN_APP_PACKAGE_NAME_PROD = "com.livenation.mobile.android.na"
    private const val LN_APP_PACKAGE_NAME_STAGING = "com.livenation.mobile.android.na.staging"

    private const val LISTENERS_TAG = "GeneralSubscribers"
    const val TAG = "CommonUtils"
    const val STRING_NULL = "null"

    /**
     * Returns true whenever TmxConstants.sForceTmApp is set, whatever the context. Otherwise it
     * compares the host package name case-insensitively against the listed TM packages.
     */
    fun checkIfTmApp(context: Context?): Boolean {
        return TmxConstants.sForceTmApp || listOf(
            TM_APP_PACKAGE_NAME,
            TM_APP_UK_PACKAGE_NAME,
            TM_APP_IE_PACKAGE_NAME,
            TM_APP_AU_PACKAGE_NAME,
            TM_APP_NZ_PACKAGE_NAME,
            TM_APP_MX_PACKAGE_NAME,
            TM_APP_DEV_PACKAGE_NAME
        ).any {
            // With a null context the package name is null, and equals against a non-null constant
            // gives false, so a null context only passes through the force flag.
            it.equals(context?.getApplicationInfo()?.packageName, ignoreCase = true)
        }
    }


    /**
     * Same case-insensitive package match as checkIfTmApp, but no force flag applies.
     */
    fun checkIfLnApp(context: Context?): Boolean {
        return listOf(
            LN_APP_PACKAGE_NAME_PROD,
            LN_APP_PACKAGE_NAME_STAGING
        ).any {
            it.equals(context?.getApplicationInfo()?.packageName, ignoreCase = true)
        }
    }
    
    /**
     * Uses the configured NTP host only when it is non-blank after trimming, otherwise the default
     * instance; the !! throws if getInstance returns null.
     */
    fun getSecureEntryClock(context: Context): SecureEntryClock {
        val ntpHost = TmxConstants.sNtpHost.trim()
        return if (ntpHost.length > 0) {
            SecureEntryClock.getInstance(context, ntpHost)!!
        } else {
            SecureEntryClock.getInstance(context)!!
        }
    }

    /**
     * Composites the status bar foreground resource over the client's primary color, so a
     * translucent foreground tints the brand color while an opaque one hides it.
     */
    fun changeStatusBarColor(window: Window, activity: Activity) {
        val tickets_status_bar_foreground =
            ContextCompat.getColor(activity, R.color.tickets_status_bar_foreground)
        val primaryColor = TicketsSDKSingleton.getClientColors().primary.toArgb()
        window.statusBarColor = ColorUtils.compositeColors(tickets_status_bar_foreground, primaryColor)
    }

    fun changeButtonsToBranding(context: Context, vararg buttons: Button) {
        val primaryColor = TicketsSDKSingleton.getClientColors().primary.toArgb()
        val onPrimaryColor = TicketsSDKSingleton.getClientColors().onPrimary.toArgb()
        
        for (button in buttons) {
            // Fetched inside the loop so each button gets its own Drawable object rather than
            // sharing one filtered drawable.
            val bg_drawable = ContextCompat.getDrawable(context, R.drawable.tickets_action_buttons_events_selector)
            bg_drawable?.let {
                // SRC_IN paints the primary color only where the drawable is drawn, keeping the
                // selector's shape and alpha.
                it.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
                button.background = it
            }
            // onPrimary is the brand color meant to be drawn on top of primary.
            button.setTextColor(onPrimaryColor)
        }

    }

    /**
     * Every preference helper uses this same file in private mode, so keys written here are read
     * by getPreferenceValue; apply() commits asynchronously.
     */
    fun savePreference(context: Context, prefKey: String, prefValue: Boolean) {
        val sharedPreferences = context.getSharedPreferences(
            "psdk_shared_preferences_file",
            Context.MODE_PRIVATE
        )

        val editor = sharedPreferences.edit()
        editor.putBoolean(prefKey, prefValue).apply()
    }

    /**
     * De-allocate application's preference key from SharedPreferences.
     *
     * @param context Context
     * @param prefKey Preference Key to be deleted
     */
    fun deletePreference(context: Context, prefKey: String) {
        val sharedPreferences = context.getSharedPreferences(
            "psdk_shared_preferences_file",
            Context.MODE_PRIVATE
        )
        // The editor is opened only when the key exists.
        if (sharedPreferences.contains(prefKey)) {
            val editor = sharedPreferences.edit()
            editor.remove(prefKey).apply()
        }
    }

    /**
     * Returns defaultValue when the key is absent. The string and boolean overloads share one key
     * space, and SharedPreferences throws ClassCastException if this key holds a string.
     */
    fun getPreferenceValue(context: Context, prefKey: String, defaultValue: Boolean): Boolean {
        val sharedPreferences = context.getSharedPreferences("psdk_shared_preferences_file", Context.MODE_PRIVATE)

        return sharedPreferences.getBoolean(prefKey, defaultValue)
    }

    /**
     * Save application's preference key/value pair to SharedPreferences.
     *
     * @param context   Context
     * @param prefKey   Preference Key
     * @param prefValue Preference Value
     */
    fun savePreference(context: Context, prefKey: String, prefValue: String) {
        val sharedPreferences = context.getSharedPreferences(
            "psdk_shared_preferences_file",
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(prefKey, prefValue).apply()
    }

    /**
     * @param context           Context
     * @param prefKey           Key
     * @param defaultValue      defaultValue
     * @return                  String
     */
    fun getPreferenceValue(context: Context, prefKey: String, defaultValue: String): String {
        val sharedPreferences = context.getSharedPreferences("psdk_shared_preferences_file", Context.MODE_PRIVATE)

        // A missing key yields the non-null defaultValue, so the check passes in that case.
        return requireNotNull(sharedPreferences.getString(prefKey, defaultValue))
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; it does nothing if the
     * service is not an InputMethodManager.
     */
    fun hideKeyboard(context: Context, edit: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    /**
     * Helper method to validate an email.
     *
     * @param email Email String to validate
     * @return Email validation result
     */
    fun isEmailValid(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS
            .matcher(email)
            .matches()
    }

    /**
     * Joins seat labels, collapsing runs of consecutive numbers. For ["3","1","2","5"] the ints
     * sort to [1,2,3,5], giving "1-3, 5". ["10","9"] gives "9-10", and ["7"] gives "7". Labels
     * that are not all numeric, such as ["B","A"], come back as "A, B".
     */
    fun generateSelectedSeatsText(
        seatLabels: List<String>?
    ): String? {
        var selectedAssignedSeatText = seatLabels?.takeUnless { it.isEmpty() }
            ?.asSequence()
            ?.filterNotNull()
            ?.sorted()
            ?.toList()
            ?.let { labels ->
                labels.none { it.toIntOrNull() == null }.let { isNumericSeatList ->
                    if (!isNumericSeatList) {
                        labels.joinToString(", ")
                    } else {
                        // Sorted again as ints because the string sort puts "10" before "9".
                        labels.map { it.toInt() }.sorted().let { it ->
                            var startSeat = it[0]
                            buildString {
                                append(startSeat)
                                for (i in 1..<labels.size) {
                                    // A gap larger than 1 ends the current run: its end is written
                                    // only if the run is longer than one seat, and the new seat
                                    // starts the next run.
                                    if (it[i] > (it[i - 1]) + 1) {
                                        if (it[i - 1] > startSeat) {
                                            append("-").append(it[i - 1])
                                        }
                                        append(", ").append(it[i])
                                        startSeat = it[i]
                                    } else if(i == labels.size -1) {
                                        append("-").append(it[i])
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // Null or empty input, which produces null, is shown as "-".
        if (selectedAssignedSeatText.isNullOrEmpty()){
            selectedAssignedSeatText = "-"
        }
        return selectedAssignedSeatText
    }

    fun <T> registerListenerWeakReference(list: MutableList<WeakReference<T>>, listener: T) {
        // Duplicates are detected by reference identity, so an equal but distinct listener object
        // is still added.
        list.any { it?.get() === listener }.let { isRegistered ->
            if (isRegistered) {
                Log.d(LISTENERS_TAG, "listener already registered")
            } else {
                // Only a weak reference is kept, so a listener can be garbage collected without
                // unregistering.
                list.add(WeakReference(listener))
            }
        }
    }

    fun <T> unregisterListenerWeakReference(list: MutableList<WeakReference<T>>, listener: T) {
        // Also prunes references whose listener has been collected, so the list shrinks even when
        // the given listener was not present.
        list.removeIf { it?.get() == null || it.get() === listener }
    }

    private fun roundValueToTwoDecimals(valueString: String): String {
        // Non-numeric text throws NumberFormatException here.
        val valueDouble = valueString.toDouble()
        // HALF_EVEN rounds ties to the even digit: "2.345" becomes 2.34, "2.355" becomes 2.36, and
        // "5" becomes "5.00".
        return BigDecimal.valueOf(valueDouble).setScale(2, RoundingMode.HALF_EVEN).toString()
    }

    /**
     * @param price             Price string
     * @return                  String
     */
    fun makePriceWithCurrency(price: TmxPostingDetailsResponseBody.TmxPostingItem.Price?): String =
        price?.amount?.takeIf { it.isNotEmpty() }?.let {
            // A null price or a null or empty amount gives "". Otherwise the formatter receives
            // the currency, the raw amount and the two-decimal amount.
            getFormattedPriceWithCurrencyByLocale(price.currency, it, roundValueToTwoDecimals(it))
        } ?: ""

    /**
     * Returns name string with space in between attached.
     *
     * @param firstName First name string
     * @param lastName  Last name string
     * @return Name string
     */
    fun getNameString(
        firstName: String?,
        lastName: String?
    ): String {
        // ("Ann","Lee") gives "Ann Lee", ("Ann",null) gives "Ann", (null,"") gives "".
        return if (firstName.isNullOrEmpty().not() && lastName.isNullOrEmpty().not()) {
            firstName.plus(" ").plus(lastName.orEmpty())
        } else if (firstName.isNullOrEmpty().not()) {
            firstName ?: ""
        } else if (lastName.isNullOrEmpty().not()) {
            lastName ?: ""
        } else ""
    }

    /**
     * Returns the current SDK version
     *
     * @return SDK version string
     */
    fun getPsdkVersionString(): String = "3.16.0"

    /**
     * The signature argument is used as a package name; a missing package is reported as false
     * instead of throwing.
     */
    fun isAppInstalled(context: Context, signature: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(signature, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Starts the package's launcher activity, or only logs an error when the package has no launch
     * intent.
     */
    fun launchApplication(context: Context, signature: String) {
        val launchIntent: Intent? =
            context.packageManager.getLaunchIntentForPackage(signature)
        if (launchIntent != null) {
            context.startActivity(launchIntent)
        } else {
            Log.e(
                TAG,
                "Launching $signature - Package not found"
            )
        }
    }

    /*========================== TEXT DECORATORS ===========================*/
    fun addSpannableWithClick(
        spannableStringBuilder: SpannableStringBuilder,
        linkText: String,
        listener:      View.OnClickListener
    ) {
        // The link text must occur in the builder; only its first occurrence is used.
        val startIndex = spannableStringBuilder.toString().indexOf(linkText)
        val endIndex   = startIndex + linkText.length
        // Replacing underscores with spaces keeps the length, so endIndex still marks the end of
        // the replaced text.
        spannableStringBuilder.replace(startIndex, endIndex, linkText.replace("_", " "))

        // Forwards clicks on the link text to the given listener
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the clickable
        // range.
        spannableStringBuilder.setSpan(
            span,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /* Removes cached events that belong to the given backend */
    fun removeCacheEvents(backendName: TMLoginApi.BackendName) {
        // Reads the cached event list, drops events whose source maps to this backend and writes
        // the remainder back. If no cache can be read, nothing is written.
        val localStorage = TicketsSdkKoinContext.koin.get<TmxListDataStorage<TmxEventListResponseBody.TmEvent>>()
        localStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)?.filterNot {
            it.source?.toBackendName() == backendName
        }?.also { data ->
            localStorage.storeLatestDataToLocalFile(data, TmxConstants.Events.EVENTLIST_SER_FILENAME)
        }
    }


    /**
     * Derives a team name from the ARCHTICS client id. "hawks.sdk" gives "hawks", and
     * "Hawks.integration" gives "hawks". The suffix test is case-sensitive, so "Hawks.SDK" matches
     * neither branch and gives "". An empty or null id also gives "".
     */
    fun getTeamName() : String{
        val cid = ConfigManager.getInstance().getClientId(TMLoginApi.BackendName.ARCHTICS)
        if (!cid.isNullOrEmpty()) {
            if(cid.contains(".sdk"))
                return cid.lowercase().substring(0, cid.lowercase().lastIndexOf(".sdk"))
            else if(cid.contains(".integration"))
                return cid.lowercase().substring(0, cid.lowercase().lastIndexOf(".integration"))
        }
        return ""
    }

    fun getColorWithAlpha(color: Int, ratio: Float): Int {
        // Scales the existing alpha rather than replacing it. Alpha 255 with ratio 0.5 gives
        // 127.5, which rounds to 128, and RGB is kept.
        val alpha = (Color.alpha(color) * ratio).roundToInt()
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        return Color.argb(alpha, r, g, b)
    }

    /**
     * Disables the view and tints its background with the disabled color resource.
     */
    fun setDisabled(view: View) {
        view.isEnabled = false
        // Resources.getColor without a theme resolves the color outside any theme.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(view.resources.getColor(R.color.tickets_button_disabled)))
    }
}
