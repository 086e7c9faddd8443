/*
 * Holds the parsed configuration: the raw JSON, selection ids and app configs, each empty by
 * default.
 */
package com.evdera.sports.domain.init

import org.json.JSONObject

data class ConfigModel(
    val jsonObject: JSONObject = JSONObject(),
    val selectionIds: List<String> = emptyList(),
    val apps: List<AppConfigModel> = emptyList()
)
