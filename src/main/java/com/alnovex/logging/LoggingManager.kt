/*
 * Gates application logs behind a LoggingConfig and forwards the logs that pass to a
 * NewRelicLogger. init restores the last saved config JSON from preferences. enableNewRelic
 * creates the logger and starts a background refresh from the remote JSON URL, which replaces the
 * config and saves it when it has changed. init must run before enableNewRelic, because the
 * refresh reads the lateinit context and would otherwise throw
 * UninitializedPropertyAccessException.
 */
package com.alnovex.logging

import android.app.Application
import android.content.Context
import com.newrelic.agent.android.NewRelic
import com.newrelic.com.google.gson.Gson
import com.alnovex.logging.cloud_loggers.NewRelicLogger
import com.alnovex.logging.models.LogDetails
import com.alnovex.logging.models.LoggingConfig
import com.alnovex.logging.models.LoggingConfigDto
import com.alnovex.logging.use_cases.GetLoggingConfigUseCase
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.logging.utils.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LoggingManager {
    private var newRelicLogger: NewRelicLogger? = null
    private lateinit var context: Context

    @JvmStatic
    fun init(mcontext: Context)
    {
        context = mcontext
        useCase = getLoggingConfig(PreferenceManager.getConfigJSON(context))
    }

    private var url: String? = null
    @JvmStatic
    fun enableNewRelic(
        application: Application,
        newRelicName: String,
        appToken: String,
        jsonUrl: String
    ) {
        url = jsonUrl
        newRelicLogger = NewRelicLogger(application, newRelicName, appToken)
        getConfig(context)
    }

    @JvmStatic
    fun recordBreadcrumb(
        breadcrumbName: String?,
        attributes: Map<String, Any>?
    ) {
        // Breadcrumbs go straight to NewRelic and are not filtered by the config.
        NewRelic.recordBreadcrumb(breadcrumbName, attributes)
    }

    private val getLoggingConfigUseCase: GetLoggingConfigUseCase by lazy {
        GetLoggingConfigUseCase()
    }

    /**
     * Returns null for null or malformed JSON, so a bad stored or fetched config is treated as
     * absent.
     */
    private fun getLoggingConfig(json: String?): LoggingConfig? {
        return try {
            val gson = Gson()
            val loggingConfigDto = gson.fromJson(json, LoggingConfigDto::class.java)
            loggingConfigDto?.toLoggingConfig()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This field is written from the IO coroutine in getConfig and read by sendLog on caller
     * threads, so updates must be visible across threads.
     */
    @Volatile
    private var useCase: LoggingConfig? = null;

    // Fetches the remote config and stores it when it differs from the current one
    private fun getConfig(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val json = url?.let {
                val result = getLoggingConfigUseCase(it)
                if (result.isFailure) {
                    null
                } else {
                    result.getOrNull()
                }
            }
            json?.let {
                val config = getLoggingConfig(it)
                // Preferences are rewritten only when the parsed config is unequal to the current
                // one. A failed fetch, a null url or unparsable JSON leaves the old config in
                // place.
                if (config != null && config != useCase) {
                    useCase = config
                    PreferenceManager.putConfigJSON(context, it)
                }
            }
        }
    }

    @JvmStatic
    fun sendLog(logDetails: LogDetails): Boolean {
        // A null enableLogs passes this check, because enableLogs?.not() then yields null rather
        // than true.
        if (useCase == null || useCase?.enableLogs?.not() == true)
            return false
        if (!isLevelEnabled(logDetails.logLevel) || !isTypeEnabled(logDetails.logType))
            return false
        // Returns false when enableNewRelic has not yet created the logger.
        return newRelicLogger?.logEvent(logDetails) == true
    }

    private fun isLevelEnabled(level: LogLevel): Boolean {
        // The configured level acts as a ceiling. With LEVEL_2, LEVEL_1 and LEVEL_2 pass and
        // LEVEL_3 is rejected. A missing config or any other level rejects everything.
        return when (useCase?.logLevel) {
            LogLevel.LEVEL_1 -> level == LogLevel.LEVEL_1
            LogLevel.LEVEL_2 -> level == LogLevel.LEVEL_1 || level == LogLevel.LEVEL_2
            LogLevel.LEVEL_3 -> level == LogLevel.LEVEL_1 || level == LogLevel.LEVEL_2 || level == LogLevel.LEVEL_3
            else -> false
        }
    }

    private fun isTypeEnabled(type: LogType): Boolean {
        // The configured type admits itself and the types below it. ERROR admits ERROR, WARNING
        // and INFO, while INFO admits only INFO. With no config, everything is rejected.
        return when (useCase?.logType) {
            LogType.INFO -> type == LogType.INFO
            LogType.WARNING -> type == LogType.WARNING || type == LogType.INFO
            LogType.ERROR -> type == LogType.ERROR || type == LogType.WARNING || type == LogType.INFO
            else -> false
        }
    }
}
