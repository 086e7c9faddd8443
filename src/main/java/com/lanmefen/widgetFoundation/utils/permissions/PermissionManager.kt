/*
 * Runs a runtime permission request for an activity or fragment: callers chain rationale, request
 * and the permanently-denied options, then call one of the checkAndRequest methods. As a lifecycle
 * observer it registers the multiple-permissions launcher and finds the host activity in onCreate,
 * and both must exist before a request can run. A request then reports success at once, shows a
 * rationale dialog, launches the system prompt, or shows a dialog leading to settings. A stored
 * flag for each permission, set whenever a rationale was due, tells never-asked permissions apart
 * from permanently denied ones. cleanUp resets the per-request state after each outcome.
 */
package com.lanmefen.widgetFoundation.utils.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.widgetFoundationFramework.R
import java.lang.ref.WeakReference

/**
 * Instances come only from from(); the owner is held weakly, so this object does not keep the
 * activity or fragment reachable.
 */
class PermissionManager private constructor(
    private val lifecycleOwner: WeakReference<LifecycleOwner>,
) : DefaultLifecycleObserver {
    /**
     * Accumulates groups across request() calls until cleanUp clears it; duplicates are kept, so
     * calling request(Location) twice lists each string twice.
     */
    private val requiredPermissions = mutableListOf<Permissions>()

    private var rationaleDescription: String? = null

    private var rationaleTitle: String? = null

    /**
     * Optional override for the screen opened from the permanently-denied dialog; null opens this
     * app's details settings.
     */
    private var intent: Intent? = null

    private var permanentlyDeniedDescription: String? = null

    private var activity: AppCompatActivity? = null

    /**
     * Assigned only in onCreate, so any path that reaches requestPermissions needs onCreate to
     * have run first.
     */
    private lateinit var permissionCheck: ActivityResultLauncher<Array<String>>
    /**
     * Both callbacks default to no-ops, so the entry point that was not used does nothing when a
     * result arrives.
     */
    private var callback: (Boolean) -> Unit = {}
    private var detailedCallback: (Map<String, Boolean>) -> Unit = {}

    /**
     * Filled by requestPermissions with permissions judged permanently denied; when non-empty,
     * sendResultAndCleanUp shows the settings dialog instead of calling back.
     */
    private val deniedList = arrayListOf<String>()

    /**
     * shouldShowRequestPermissionRationale is false both before the first ask and after a
     * permanent denial, so this stored flag is what separates the two cases.
     */
    private val permissionPreferences = PermissionsPreferences()

    init {
        // If the owner is already collected, nothing is registered and onCreate never runs for
        // this instance.
        lifecycleOwner.get()?.lifecycle?.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        permissionCheck =
            when (owner) {
                is AppCompatActivity -> {
                    // Both branches send results to sendResultAndCleanUp; any owner that is not an
                    // AppCompatActivity is cast to Fragment.
                    owner.registerForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions()
                    ) { grantResults: Map<String, Boolean> ->
                        sendResultAndCleanUp(grantResults)
                    }
                }

                else -> {
                    (owner as Fragment).registerForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions()
                    ) { grantResults: Map<String, Boolean> ->
                        sendResultAndCleanUp(grantResults)
                    }
                }
            }

        // A fragment's context is unwrapped to its AppCompatActivity; if none is found, activity
        // stays null and handlePermissionRequest does nothing.
        this.activity =
            when (lifecycleOwner.get()) {
                is Fragment -> {
                    ((lifecycleOwner.get() as? Fragment)?.context?.scanForActivity())
                }
                is AppCompatActivity -> (lifecycleOwner.get() as? AppCompatActivity)
                else -> null
            }

        // The preferences need a context, so they are set up only when an activity was found.
        activity?.let { permissionPreferences.initPermissionSharedPreferences(it) }

        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun rationale(
        description: String,
        title: String = activity?.getString(R.string.generic_permission_title) ?: "",
    ): PermissionManager {
        this.rationaleDescription = description
        this.rationaleTitle = title

        return this
    }

    fun request(vararg permission: Permissions): PermissionManager {
        requiredPermissions.addAll(permission)

        return this
    }

    fun permissionPermanentlyDeniedIntent(intent: Intent): PermissionManager {
        this.intent = intent

        return this
    }

    fun permissionPermanentlyDeniedContent(description: String = ""): PermissionManager {
        this.permanentlyDeniedDescription =
            description.ifEmpty {
                // An empty argument gives null, which makes the dialog fall back to the formatted
                // message.
                null
            }
        return this
    }

    fun checkAndRequestPermission(callback: (Boolean) -> Unit) {
        this.callback = callback

        handlePermissionRequest()
    }

    fun checkAndRequestDetailedPermission(callback: (Map<String, Boolean>) -> Unit) {
        this.detailedCallback = callback

        handlePermissionRequest()
    }

    /**
     * With a null activity no branch runs and no callback is ever invoked.
     */
    private fun handlePermissionRequest() {
        activity?.let {
            // All groups already granted: a map of every permission to true is reported without
            // any dialog or system prompt.
            if (areAllPermissionsGranted(it)) {
                sendPositiveResult()
            } else if (shouldShowPermissionRationale(it)) {
                // Every permission of every group is flagged as having needed a rationale, so a
                // later refusal can be treated as permanent.
                getPermissionList().forEach { permission ->
                    permissionPreferences.updatePermissionStatus(permission, true)
                }

                // Only individual strings with a pending rationale are named; if just fine
                // location needs one, the message names fine location alone.
                getPermissionList().map { it to requiresRationale(it, activity) }.filter {
                    it.second
                }.map { it.first }.let { perms ->
                    displayRationale(activity!!, getCommaSeparatedFormattedString(perms))
                }
            } else {
                // A permission never flagged means it was not refused after a rationale, so the
                // system prompt is launched; the return leaves the whole method, skipping the
                // dialog below.
                getPermissionList().forEach {
                    if (!permissionPreferences.getPermissionStatus(it)) {
                        requestPermissions()
                        return
                    }
                }
                // Every permission is flagged and none needs a rationale now, so those still
                // counted as permanently denied are listed in the settings dialog.
                getPermissionList()
                    .filter { permission -> isPermanentlyDenied(activity, permission) }.let {
                        displayPermanentlyDenied(activity!!, getCommaSeparatedFormattedString(it))
                    }
                // This runs as soon as the dialog is shown, so the caller's callback is never
                // invoked on this path.
                cleanUp()
            }
        }
    }

    private fun displayRationale(
        activity: AppCompatActivity,
        permission: String?,
    ) {
        // Cancel discards the request without calling back; Continue launches the system prompt,
        // whose result comes back through the launcher.
        MaterialAlertDialogBuilder(activity, R.style.AlertDialogThemeLight).setTitle(
            this.rationaleTitle ?: activity.getString(R.string.generic_permission_title)
        ).setMessage(
            this.rationaleDescription ?: activity.getString(
                R.string.permission_description,
                permission ?: "",
            )
        ).setCancelable(
            true
        ).setNegativeButton(activity.getString(R.string.vst_cancel)) { dialog, _ ->
            dialog.dismiss()
            cleanUp()
        }.setPositiveButton(activity.getString(R.string.widget_continue)) { _, _ ->
            requestPermissions()
        }.show()
    }

    private fun displayPermanentlyDenied(
        activity: AppCompatActivity,
        permission: String?,
    ) {
        // Offers settings for permissions the system will no longer prompt for.
        MaterialAlertDialogBuilder(activity, R.style.AlertDialogThemeLight).setTitle(
            activity.getString(R.string.generic_permission_title)
        ).setMessage(
            this@PermissionManager.permanentlyDeniedDescription ?: activity.getString(
                R.string.permission_description_permanently,
                permission ?: "",
            )
        ).setCancelable(
            true
        ).setNegativeButton(activity.getString(R.string.permissions_no_thanks)) { dialog, _ ->
            dialog.dismiss()
            cleanUp()
        }.setPositiveButton(activity.getString(R.string.go_to_settings)) { _, _ ->
            val appDetailIntent =
                this.intent ?: Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${activity.packageName}"),
                ).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            activity.startActivity(appDetailIntent)
        }.show()
    }

    private fun sendPositiveResult() {
        // Used when everything is granted up front, so each flattened permission maps to true.
        getPermissionList().associateWith { true }.let { sendResultAndCleanUp(it) }
    }

    private fun sendResultAndCleanUp(grantResults: Map<String, Boolean>) {
        // callback gets true only if every entry is true, and an empty map also gives true;
        // detailedCallback gets the map itself.
        if (deniedList.isEmpty()) {
            callback.invoke(grantResults.all { it.value })
            detailedCallback.invoke(grantResults)
        } else activity?.let { displayPermanentlyDenied(it, getCommaSeparatedFormattedString(deniedList)) }
        // Runs after either branch, so each result is delivered at most once.
        cleanUp()
    }

    private fun cleanUp() {
        // rationaleTitle and intent are not reset, so they carry over to later requests on the
        // same instance.
        requiredPermissions.clear()
        rationaleDescription = null
        permanentlyDeniedDescription = null
        deniedList.clear()
        callback = {}
        detailedCallback = {}
    }

    private fun requestPermissions() {
        val permissions = getPermissionList()
        // Example: if coarse location is flagged and shows no rationale, it goes to deniedList and
        // only fine location is launched.
        val permanentlyDenied =
            permissions.filter { permission -> isPermanentlyDenied(activity, permission) }
        deniedList.addAll(permanentlyDenied)
        // subtract yields a set, so duplicate strings from repeated request() calls are sent once.
        val permissionsToRequest = permissions.subtract(permanentlyDenied.toSet()).toTypedArray()
        permissionCheck.launch(permissionsToRequest)
    }

    /**
     * A group counts as granted only when every one of its strings is granted.
     */
    private fun areAllPermissionsGranted(activity: AppCompatActivity) =
        requiredPermissions.all { isGranted(it, activity) }

    private fun shouldShowPermissionRationale(activity: AppCompatActivity): Boolean {
        return requiredPermissions.any { requiresRationale(it, activity) }
    }

    /**
     * Flattens groups into permission strings, in the order they were added.
     */
    private fun getPermissionList() =
        requiredPermissions.flatMap { it.permissions.toList() }.toTypedArray()

    private fun isGranted(
        permissionGroup: Permissions,
        activity: AppCompatActivity,
    ): Boolean {
        return permissionGroup.permissions.all { permission ->
            hasPermission(
                activity,
                permission,
            )
        }
    }

    private fun requiresRationale(
        permissionGroup: Permissions,
        activity: AppCompatActivity,
    ): Boolean {
        return permissionGroup.permissions.any { permission ->
            activity.shouldShowRequestPermissionRationale(permission)
        }
    }

    /**
     * Without an activity the answer is false, which isPermanentlyDenied treats as no rationale.
     */
    private fun requiresRationale(
        permission: String,
        activity: AppCompatActivity?,
    ): Boolean {
        if (activity != null) {
            return activity.shouldShowRequestPermissionRationale(permission)
        }

        return false
    }

    private fun isPermanentlyDenied(
        activity: AppCompatActivity?,
        permission: String,
    ): Boolean {
        // Permanently denied means flagged in preferences and no rationale due now; on a first
        // request the flag is false, so nothing counts as denied.
        return !requiresRationale(permission, activity) &&
            permissionPreferences.getPermissionStatus(permission)
    }

    private fun hasPermission(
        activity: AppCompatActivity,
        permission: String,
    ): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            permission,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Example: names A, B, C give "A, B and C"; one name is returned as it is, and no names give
     * an empty string.
     */
    private fun getCommaSeparatedFormattedString(permissions: List<String>): String? {
        val permissionNames = mapPermissionsToStrings(permissions)

        val list = permissionNames.toMutableList()
        return when (list.size) {
            1 -> list.first()

            0 -> ""

            else -> {
                list.removeLast()

                return "${list.joinToString(", ")} and ${permissionNames.last()}"
            }
        }
    }

    /**
     * Fine and coarse location map to string resources, which are null when activity is null; any
     * other permission gets a fixed label.
     */
    private fun mapPermissionsToStrings(list: List<String>): List<String?> {
        return list.map {
            when (it) {
                Manifest.permission.ACCESS_FINE_LOCATION -> activity?.getString(R.string.access_fine_location)
                Manifest.permission.ACCESS_COARSE_LOCATION -> activity?.getString(R.string.access_coarse_location)
                else -> "Other"
            }
        }
    }

    companion object {
        /**
         * sdkEqOrAbove29, sdkEqOrAbove23 and sdkEqOrAbove28 return true without reading SDK_INT;
         * the other three compare Build.VERSION.SDK_INT.
         */
        @ChecksSdkIntAtLeast(Build.VERSION_CODES.Q)
        fun sdkEqOrAbove29() = true

        @ChecksSdkIntAtLeast(Build.VERSION_CODES.R)
        fun sdkEqOrAbove30() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        @ChecksSdkIntAtLeast(Build.VERSION_CODES.S)
        fun sdkEqOrAbove31() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        @ChecksSdkIntAtLeast(Build.VERSION_CODES.TIRAMISU)
        fun sdkEqOrAbove33() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        @ChecksSdkIntAtLeast(Build.VERSION_CODES.M)
        fun sdkEqOrAbove23() = true

        @ChecksSdkIntAtLeast(Build.VERSION_CODES.P)
        fun sdkEqOrAbove28() = true

        /**
         * The launcher is registered only when onCreate is dispatched to this observer, so the
         * owner's lifecycle must still deliver that event.
         */
        fun from(lifecycleOwner: LifecycleOwner): PermissionManager {
            return PermissionManager(
                WeakReference(lifecycleOwner)
            )
        }
    }
}
