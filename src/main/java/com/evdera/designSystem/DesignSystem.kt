/*
 * Keeps the app's single design configuration in Compose snapshot state, so composables that read
 * config recompose whenever init or the config setter swaps in a new value. Until init runs,
 * config holds the DesignSystemConfig defaults.
 */
package com.evdera.designSystem

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.googlefonts.GoogleFont

object DesignSystem {

    /**
     * Every Font that DsFontStyle builds requests its downloadable font through this provider.
     */
    val fontProvider = GoogleFont.Provider(
        providerAuthority = "com.google.android.gms.fonts",
        providerPackage = "com.google.android.gms",
        certificates = R.array.com_google_android_gms_fonts_certs
    )

    private val configState =  mutableStateOf(DesignSystemConfig())

    fun init(
        useLightMode : Boolean = false,
        fontFamilyName : String = "Figtree",
        clientColor: Color
    ){
        config = DesignSystemConfig(
            variables = DsVariables,
            colors = DsColorConfig(
                isLightMode = useLightMode,
                clientColor = clientColor
            ),
            fontStyle = DsFontStyle(fontName = fontFamilyName)
        )
    }

    /**
     * Backed by configState, so reading it during composition subscribes the caller to later
     * replacements.
     */
    var config : DesignSystemConfig
        get() = configState.value
        set(value) {
            configState.value = value
        }

}
