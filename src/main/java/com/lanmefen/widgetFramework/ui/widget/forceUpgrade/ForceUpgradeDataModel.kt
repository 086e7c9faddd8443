/*
 * Carries the upgrade decision and dialog content, with each field defaulting to false or empty.
 */
package com.lanmefen.widgetFramework.ui.widget.forceUpgrade

data class ForceUpgradeDataModel(
    val newVersionAvailable: Boolean = false,
    val upgradeMessage: String = "",
    val storeUrl: String = "",
    val forceUpgrade: Boolean = false,
    val autoSignIn: Boolean = false
)
