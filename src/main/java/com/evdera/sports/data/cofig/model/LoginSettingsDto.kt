/*
 * Carries login flags that Gson parses from config JSON, mapping each JSON key onto a property.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

data class LoginSettingsDto(
    @SerializedName("TMSSO")
    val tmsso: Boolean,
    @SerializedName("AppleSignin")
    val appleSignIn: Boolean?,
    @SerializedName("LanmefenSignin")
    val lanmefenSignIn: Boolean?
)
