package com.lanmefen.widgetFramework.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Project: vzsportsframework
 * Purpose: Hold the configuration for the widget emkit framework
 */
@Parcelize
data class VstEmkitConfig (
        // Emkit
        val venueBaseUrl: String = "https://framework-stg.example:8080",
        val xApiKey: String = "",
        val emkitApiKey: String = "",

        // Team
        val tmTeamName: String = "",
        val tmTeamId: String = "",
        val tmPrimaryColor: String = "#FFFFFF",
        val tmSecondaryColor: String = "#FFFFFF",
        val tmTertiaryColor: String = "#FFFFFF"

): Parcelable
