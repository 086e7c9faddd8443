/*
 * Two nullable flags that Gson fills from the JSON keys TMSSO and LanmefenSignin.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("TMSSO")
    val tMLogin: Boolean?,
    @SerializedName("LanmefenSignin")
    val lanmefenSignIn: Boolean?
)
