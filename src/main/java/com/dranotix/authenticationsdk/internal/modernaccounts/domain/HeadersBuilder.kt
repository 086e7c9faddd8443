package com.dranotix.authenticationsdk.internal.modernaccounts.domain

/**
 * Headers every authentication request carries: device id, API key, app name, and the access
 * token and member id when known.
 */
class HeadersBuilder(
    private val uniqueId: String,
    private val apiKey: String,
    private val appName: String
) {
    fun build(accessToken: String, memberId: String, traceSourceValue: String): Map<String, String> =
        buildMap {
            put("X-Device-Id", uniqueId)
            put("X-API-Key", apiKey)
            put("X-App-Name", appName)
            put("X-Trace-Source", traceSourceValue)
            if (accessToken.isNotEmpty()) put("Authorization", "Bearer $accessToken")
            if (memberId.isNotEmpty()) put("Member-Id", memberId)
        }
}
