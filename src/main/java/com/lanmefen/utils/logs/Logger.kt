package com.lanmefen.utils.logs

import timber.log.Timber

/**
 * Log front door of the SDK modules; a call with one argument logs under the default tag.
 */
object Logger {
    private const val DEFAULT_TAG = "#Lanmefen"

    @JvmStatic
    fun d(message: String?) = d(DEFAULT_TAG, message)

    @JvmStatic
    fun d(tag: String?, message: String?) = Timber.tag(tag ?: DEFAULT_TAG).d(message.orEmpty())

    @JvmStatic
    fun i(message: String?) = i(DEFAULT_TAG, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = Timber.tag(tag ?: DEFAULT_TAG).i(message.orEmpty())

    @JvmStatic
    fun e(message: String?) = e(DEFAULT_TAG, message)

    @JvmStatic
    fun e(tag: String?, message: String?) = Timber.tag(tag ?: DEFAULT_TAG).e(message.orEmpty())

    /**
     * Trace of an SDK step (login, registration, reset...), logged at verbose level.
     */
    @JvmStatic
    fun t(tag: String?, message: String?) = Timber.tag(tag ?: DEFAULT_TAG).v(message.orEmpty())
}
