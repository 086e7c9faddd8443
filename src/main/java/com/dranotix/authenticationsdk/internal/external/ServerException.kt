package com.dranotix.authenticationsdk.internal.external

/**
 * The server refused an external-token call with this HTTP code.
 */
class ServerException(val httpCode: Int?, message: String?) : Exception(message)
