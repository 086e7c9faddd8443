/*
 * Builds and sends the network log entries. For each request and each response, a level-1 summary
 * and then a level-3 detail entry go through sendLog, with the interceptor's stack frame and the
 * user id. Detail entries drop the headers in sensitiveHeaders and carry an empty body when the
 * call is marked secret. Response bodies are read from a cloned buffer and Base64-encoded.
 */
@file:JvmName("RequestLogKt")

package com.evdera.sportsCore.utils.logging

import com.evdera.sportsCore.utils.extensions.printToLog
import com.evdera.sportsCore.utils.extensions.toBase64Encoded
import com.google.gson.Gson
import com.alnovex.logging.models.LogDetails
import java.nio.charset.Charset
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Removed from every level-3 entry; OkHttp's removeAll matches header names without regard to
 * case.
 */
private val sensitiveHeaders = listOf("Authorization", "X-Evdera-DeviceId", "X-Evdera-TGO-Access-Token")

internal fun LoggingInterceptor.logRequestEvent(
    request: Request,
    isSecret: Boolean = false
): List<LogDetails> {
    // The interceptor's own stack frame is used as the log's source location
    val filterBy = this::class.qualifiedName
    // Takes the first frame whose class name matches, or null if none matches, in which case the
    // file, line and method fields become "null".
    val line = Thread.currentThread().stackTrace.firstOrNull { it.className == filterBy }
    return listOf(
        sendLog(
            line,
            userId.toString(),
            request.toLevel1Log()
        ),
        sendLog(
            line,
            userId.toString(),
            request.toLevel3Log(isSecret)
        )
    )
}

internal fun LoggingInterceptor.logResponseEvent(
    response: Response,
    isSecret: Boolean = false
): List<LogDetails> {
    // The interceptor's own stack frame is used as the log's source location
    val filterBy = this::class.qualifiedName
    val line = Thread.currentThread().stackTrace.firstOrNull { it.className == filterBy }
    return listOf(
        sendLog(line, userId.toString(), response.toLevel1Log()),
        sendLog(
            line,
            userId.toString(),
            response.toLevel3Log(isSecret)
        )
    )
}

internal fun Response.toLevel1Log(): LogEvent = LogEvent.SimpleNetworkRequest(
    request.url.toString(),
    request.method,
    RequestEventTag.REQUEST_HANDLED,
    code
)

internal fun Request.toLevel1Log() = LogEvent.SimpleNetworkRequest(
    url.toString(), method, RequestEventTag.REQUEST_STARTED
)

internal fun Request.toLevel3Log(isSecret: Boolean): LogEvent.DetailNetworkRequest =
    LogEvent.DetailNetworkRequest(
        run {
            // The headers are rebuilt in a separate builder, so stripping them leaves the outgoing
            // request unchanged. The body is written into a fresh Buffer and read as UTF-8. It is
            // "" when secret and null when there is no body.
            createRequestValue(
                url.toString(),
                method,
                Gson().toJson(
                    headers.newBuilder()
                        .apply {
                            sensitiveHeaders.forEach { removeAll(it) }
                        }
                        .build().toMultimap()
                ),
                if (isSecret) "" else body?.let { requestBody -> Buffer().also { requestBody.writeTo(it) }.readUtf8() }
            )
        },
        RequestEventTag.REQUEST_STARTED
    ).also { it.printToLog("Logging", "-----> ") }

internal fun Response.toLevel3Log(isSecret: Boolean) = LogEvent.DetailNetworkRequest(
    run {
        // The body is "" when secret; otherwise toJson gives the encoded body, or null when the
        // body is missing or reading it fails.
        createRequestValue(
            request.url.toString(),
            request.method,
            Gson().toJson(
                headers.newBuilder()
                    .apply {
                        sensitiveHeaders.forEach { removeAll(it) }
                    }
                    .build().toMultimap()
            ),
            if (isSecret) "" else body.toJson()
        )
    }, RequestEventTag.REQUEST_HANDLED
).also { it.printToLog("Logging", "-----> ") }

internal fun createRequestValue(
    url: String, method: String,
    headers: String, body: String?
): String {
    return "{ \"url\": $url, \"method\": $method, \"headers\": $headers, \"body\": $body }"
}

private fun ResponseBody?.toJson(): String? = this?.let { responseBody ->
    runCatching {
        responseBody.source().run {
            // request(Long.MAX_VALUE) buffers the whole body. Reading from a clone leaves the
            // buffered bytes in place, so the response can still be read later.
            request(Long.MAX_VALUE)
            return@run buffer.clone().readString(Charset.forName("UTF-8")).toBase64Encoded()
        }
    }.getOrNull()
}
