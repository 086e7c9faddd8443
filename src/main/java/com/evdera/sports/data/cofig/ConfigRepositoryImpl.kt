/*
 * Implements ConfigRepository over the ConfigAPI service inherited from BaseRepository, reading
 * both request URLs once from string resources when constructed.
 */
package com.evdera.sports.data.cofig

import android.content.Context
import com.evdera.sports.R
import com.evdera.sports.data.common.BaseRepository
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class ConfigRepositoryImpl(
    context: Context
) : BaseRepository<ConfigAPI>(
    clazz = ConfigAPI::class.java,
    baseUrl = "https://cdn-host.example",
    context = context
), ConfigRepository {

    private val configLink = context.getString(R.string.config_url)
    private val forceUpdateLink = context.getString(R.string.force_update_url)

    override suspend fun loadConfig(): ResponseBody = service.getAppConfig(configLink)
    @Throws(IOException::class, JSONException::class)
    override suspend fun loadForceUpdateConfig(): JSONObject {
        // A missing body, as on a non-2xx reply, falls back to "{}", so the next getJSONObject
        // throws JSONException for the absent "android" key.
        val resp = service.getForceUpdateConfig(forceUpdateLink).body()?.string() ?: "{}"
        return JSONObject(resp).getJSONObject("android")
    }
}
