/*
 * Picks environment-specific identity settings from app resources and stores identity data in the
 * "emkit_info" shared preferences. The integer resource emkit_identity_server selects the
 * environment: 0 is dev, 1 is stg, 2 is prod, and any other value falls back to prod. Instances
 * come only from getInstance, which keeps one shared object bound to the first context it
 * receives.
 */
package com.alnovex.venueidentity.utils

import android.content.Context
import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.core.IdentityConfig
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

class IdentityUtility private constructor(private val context: Context) {


    /**
     * For example, with emkit_identity_server set to 1 this returns emkit_identity_key_stg, and
     * set to 5 it returns the prod key.
     */
    fun getIdentityKey(): String {
        return when (context.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> context.getString(R.string.emkit_identity_key_dev)
            1 -> context.getString(R.string.emkit_identity_key_stg)
            2 -> context.getString(R.string.emkit_identity_key_prod)
            else -> context.getString(R.string.emkit_identity_key_prod)
        }
    }

    fun getIdentitySecret(): String {
        return when (context.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> context.getString(R.string.emkit_identity_secret_dev)
            1 -> context.getString(R.string.emkit_identity_secret_stg)
            2 -> context.getString(R.string.emkit_identity_secret_prod)
            else -> context.getString(R.string.emkit_identity_secret_prod)
        }
    }

    fun getIdentityDomain(): String {
        var domain = EndPoints.getDomainFor(VzModuleType.IDENTITY)
        // Appends a slash to whatever domain the endpoints report, so "host" becomes "host/".
        return "$domain/"
    }

    fun getIdentityTenant(): String {
        return when (context.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> context.getString(R.string.emkit_identity_tenant_dev)
            1 -> context.getString(R.string.emkit_identity_tenant_stg)
            2 -> context.getString(R.string.emkit_identity_tenant_prod)
            else -> context.getString(R.string.emkit_identity_tenant_prod)
        }
    }

    fun getIdentityAdminHeader(): String {
        return when (context.resources.getInteger(R.integer.emkit_identity_server)) {
            0 -> context.getString(R.string.emkit_identity_admin_header_dev)
            1 -> context.getString(R.string.emkit_identity_admin_header_stg)
            2 -> context.getString(R.string.emkit_identity_admin_header_prod)
            else -> context.getString(R.string.emkit_identity_admin_header_prod)
        }
    }


    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background; a
     * null value removes the key, which clearIdentityGUID relies on.
     */
    fun saveIdentityGUID(identityGUID: String?) {
        val sharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("identity_guid", identityGUID)
        editor.apply()
    }


    /**
     * Reads through the identity core built by IdentityConfig rather than directly from the
     * "identity_guid" preference written above.
     */
    fun getIdentityGUID(): String? {
        return IdentityConfig.buildIdentityCore(context).getIdentityGUID()
    }


    fun saveIdentityUserForExperience(userDetails: String?) {
        val sharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString("exp_userdetails", userDetails)
        editor.apply()
    }

    fun getIdentityUserForExperience(): String? {
        val sharedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        // Returns null when no experience user details were stored or after they were saved as
        // null.
        return sharedPref.getString("exp_userdetails", null)
    }


    fun clearIdentityGUID() {
        saveIdentityGUID(null)
    }

    companion object {
        private var instance: IdentityUtility? = null

        @JvmStatic
        fun getInstance(context: Context): IdentityUtility {
            // The first context passed is kept for the life of the process, and later calls return
            // the same instance and ignore their context argument.
            if (instance == null) {
                instance = IdentityUtility(context)
            }
            return instance!!
        }



        @JvmStatic
        fun getTenantDomain(context: Context): String {
            val resources = context.resources
            val index = resources.getInteger(R.integer.emkit_identity_server)

            // Uses the same index as getIdentityTenant but has no branch for 2, so 2 and every
            // other value map to the prod tenant.
            return when (index) {
                0 -> resources.getString(R.string.emkit_identity_tenant_dev)
                1 -> resources.getString(R.string.emkit_identity_tenant_stg)
                else -> resources.getString(R.string.emkit_identity_tenant_prod)
            }
        }

    }
}
