/*
 * Parses a config response into a Gson ConfigDto plus the raw JSONObject, then builds a
 * ConfigModel from that pair.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.model.ConfigDto
import com.evdera.sports.data.common.GsonInstance
import com.evdera.sports.utils.extensions.logError
import com.google.gson.stream.JsonReader

import okhttp3.ResponseBody

import org.json.JSONObject

fun ResponseBody.toConfigDto(): Pair<ConfigDto, JSONObject>? {
    // Any read or parse failure is logged and becomes null.
    return runCatching {
        // The body is read once into a string, since a ResponseBody can be consumed only once.
        val configStringValue = string()
        val jsonObject = JSONObject(configStringValue)
        val reader = JsonReader(configStringValue.reader())
        val configDto: ConfigDto = GsonInstance.gson.fromJson(reader, ConfigDto::class.java)
        configDto to jsonObject
    }
        .logError()
        .getOrNull()
}

/**
 * selectionIds drops apps with no id while apps keeps them all, so the lists can differ in length.
 */
fun Pair<ConfigDto, JSONObject>.toConfigModel(): ConfigModel =
    ConfigModel(
        jsonObject = second,
        selectionIds = first.apps?.mapNotNull { it.selectionId } ?: emptyList(),
        apps = first.apps?.map { app -> app.toAppConfigModel() } ?: emptyList()
    )
