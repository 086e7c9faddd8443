/*
 * Fetches a team's live score and live stats with blocking OkHttp calls moved onto the IO
 * dispatcher. One GET helper resolves the relative path against the configured base URL, adds
 * sportsTeamId and returns the body text for Gson or JSONObject to parse.
 */
package com.evdera.sportsCore.utils.liveGameManager

import android.content.Context
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.data.dataModel.game.GameScoreResponse
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Reads the live score and live stats of a team from the sports API (core_sport_api_url).
 */
class LiveGameRepositoryImpl(context: Context) : LiveGameRepository {

    private val baseUrl = CoreSportConfigurator.getSportBaseUrl(context)
    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    override suspend fun getLiveScore(teamId: String): GameScoreResponse =
        gson.fromJson(get("SportsFwk/v4/livescore", teamId), GameScoreResponse::class.java)

    override suspend fun getLiveStats(teamId: String): JSONObject =
        JSONObject(get("SportsFwk/v4/livestats", teamId))

    // The path is resolved against the base URL the way Retrofit resolves a relative path.
    private suspend fun get(path: String, teamId: String): String = withContext(Dispatchers.IO) {
        // A base URL ending in /api/ gives /api/SportsFwk/v4/livescore, while a base ending in
        // /api has its last segment replaced.
        val url = baseUrl.toHttpUrl().resolve(path)!!
            .newBuilder()
            .addQueryParameter("sportsTeamId", teamId)
            .build()
        // use closes the response even when the status check throws, and any non-2xx code becomes
        // an IOException naming the path.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${url.encodedPath}")
            response.body?.string().orEmpty()
        }
    }
}
