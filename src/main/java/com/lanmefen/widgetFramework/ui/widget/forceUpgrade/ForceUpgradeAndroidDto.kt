/*
 * Holds the nullable upgrade fields that Gson parses from the server JSON and turns them into a
 * ForceUpgradeDataModel. Nulls become empty strings or false, and newVersionAvailable comes from
 * comparing the given app version with the server version.
 */
package com.lanmefen.widgetFramework.ui.widget.forceUpgrade

import com.google.gson.annotations.SerializedName
import kotlin.math.max

data class ForceUpgradeAndroidDto(
    @SerializedName("allowAutoSignIn") val allowAutoSignIn: Boolean?,
    @SerializedName("forceUpgrade") val forceUpgrade: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("storeurl") val storeurl: String?,
    @SerializedName("version") val version: String?,
) {
    /**
     * The appVersion is compared as a dotted string. With server "2.1" and app "2.0", the result
     * has newVersionAvailable true.
     */
    internal fun toForceUpgradeDataModel(appVersion: String): ForceUpgradeDataModel {
        return ForceUpgradeDataModel(
            newVersionAvailable = shouldUpdate(appVersion),
            upgradeMessage = message ?: "",
            storeUrl = storeurl ?: "",
            forceUpgrade = forceUpgrade ?: false,
            autoSignIn = allowAutoSignIn ?: false
        )
    }

    /**
     * The versions are compared part by part as numbers, a missing part counting as 0: app "1.9"
     * against server "1.10" gives true, app "1.10" against server "1.9" gives false. A null or
     * empty server version returns false.
     */
    internal fun shouldUpdate(appVersion: String): Boolean {
        with(this) {
            if (!version.isNullOrEmpty()) {

                val appVer = appVersion.split(".")
                val serverVer = version.split(".")
                val maxOfLength = max(appVer.size, serverVer.size)

                for (i in 0 until maxOfLength) {
                    // A part that is not a plain integer, such as "2-beta", parses to null and so
                    // counts as 0, like a missing part.
                    val intNewStatus = serverVer.getOrNull(i)?.toIntOrNull() ?: 0
                    val intAppStatus = appVer.getOrNull(i)?.toIntOrNull() ?: 0
                    if (intNewStatus != intAppStatus) {
                        // The first part that differs decides the result. For app "2.0.1" against
                        // server "2.0", the third part is 0 against 1, so the result is false.
                        return intNewStatus > intAppStatus
                    }
                }
            }
        }
        // Equal versions, such as "3.0" and "3.0.0", fall through to here.
        return false
    }
}
