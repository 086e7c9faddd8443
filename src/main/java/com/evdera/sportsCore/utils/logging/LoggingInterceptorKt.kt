/*
 * Helpers for the marker header that flags a request whose bodies are not logged. The interceptor
 * checks for it and removes it before sending.
 */
@file:JvmName("LoggingInterceptorKt")

package com.evdera.sportsCore.utils.logging

import okhttp3.Request

internal const val SENSITIVE_REQUEST_HEADER = "sensitive_request_header"

internal fun Request.isSecretRequest(): Boolean =
    headers.names().contains(SENSITIVE_REQUEST_HEADER)

internal fun Request.removeSensitiveHeader(): Request =
    newBuilder().removeHeader(SENSITIVE_REQUEST_HEADER).build()
