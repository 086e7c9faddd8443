/*
 * Builds the about-screen data from this app's installed version and the SDK user id. It reads the
 * app's own package info and formats the version as name(code). It appends " STG" when the
 * configurator reports a non-production build.
 */
package com.lanmefen.widgetFramework.useCases.about

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.extensions.getPackageInfoCompat
import com.lanmefen.widgetFramework.models.dataModels.VstAboutDataModel

class GetAboutInformationUseCase(
    private val emkitMaster: EmkitMaster,
    private val context: Context
) {

    operator fun invoke(): VstAboutDataModel {
        val pm: PackageManager = context.packageManager
        val packageName: String = context.packageName

        val packageInfo: PackageInfo? = pm.getPackageInfoCompat(packageName, 0)

        val versionName: String? = packageInfo?.versionName
        val versionCode = packageInfo?.longVersionCode

        val staging = if (!WidgetFwkConfigurator.isProduction()) " STG" else ""
        // Example: version name 3.2 and code 45 in non-production give "3.2(45) STG"; a null
        // package info prints "null(null)".
        val versionString = "$versionName($versionCode)$staging"

        return VstAboutDataModel(
            versionString,
            emkitMaster.getSDKUserId().orEmpty()
        )
    }
}
