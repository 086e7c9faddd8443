/*
 * Contract for fetching the raw app config body and a parsed force-update JSON object.
 */
package com.evdera.sports.data.cofig

import org.json.JSONException
import org.json.JSONObject
import okhttp3.ResponseBody
import java.io.IOException

interface ConfigRepository {
    suspend fun loadConfig(): ResponseBody
    @Throws(IOException::class, JSONException::class)
    suspend fun loadForceUpdateConfig(): JSONObject
}
