/*
 * Top-level Gson model of the configuration response: a list of per-app configs plus global
 * settings.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

data class ConfigDto(
  @SerializedName("Apps")
  val apps: List<AppConfigDto>?,
  @SerializedName("GlobalSettings")
  val globalSettings: SettingsConfigDto?,
)
