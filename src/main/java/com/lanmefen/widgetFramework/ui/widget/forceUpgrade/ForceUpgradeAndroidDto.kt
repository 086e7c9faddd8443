package com.lanmefen.widgetFramework.ui.widget.forceUpgrade

import com.google.gson.annotations.SerializedName
import kotlin.math.max
import kotlin.text.padEnd
import kotlin.text.replace

data class ForceUpgradeAndroidDto(
    @SerializedName("allowAutoSignIn") val allowAutoSignIn: Boolean?,
    @SerializedName("forceUpgrade") val forceUpgrade: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("storeurl") val storeurl: String?,
    @SerializedName("version") val version: String?,
) {
    /**
     * Null fields fall back to empty text or false, so the model never holds nulls.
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
     * Dots are stripped and the shorter string is right-padded with zeros before an integer
     * compare: app "1.2.3" gives 123 and server "1.3" gives 130, so the result is true. A null or
     * empty server version returns false.
     */
    internal fun shouldUpdate(appVersion: String): Boolean {
        with(this) {
            if (!version.isNullOrEmpty()) {

                val appVer = appVersion.replace(".", "")
                val serverVer = version.replace(".", "")
                val maxOfLength = max(appVer.length, serverVer.length)

                // Text that does not parse as an Int counts as 0.
                val intNewStatus = serverVer.padEnd(maxOfLength, '0').toIntOrNull() ?: 0
                val intAppStatus = appVer.padEnd(maxOfLength, '0').toIntOrNull() ?: 0

                if (intNewStatus > intAppStatus) {
                    return true
                }
            }
        }
        return false
    }
}
