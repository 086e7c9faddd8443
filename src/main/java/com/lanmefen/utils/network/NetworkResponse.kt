package com.lanmefen.utils.network

import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * One HTTP answer: the parsed body of a successful call, or the error body of a failed one, with
 * the raw response's code and headers.
 */
class NetworkResponse<T> private constructor(
    private val body: T?,
    private val errorBody: ResponseBody?,
    private val raw: Response,
) {
    fun code(): Int = raw.code
    fun headers(): Headers = raw.headers
    fun body(): T? = body
    fun errorBody(): ResponseBody? = errorBody
    fun raw(): Response = raw
    fun isSuccessful(): Boolean = raw.isSuccessful

    override fun toString(): String = raw.toString()

    companion object {
        @JvmStatic
        fun <T> success(body: T?, raw: Response): NetworkResponse<T> = NetworkResponse(body, null, raw)

        @JvmStatic
        fun <T> error(errorBody: ResponseBody?, raw: Response): NetworkResponse<T> = NetworkResponse(null, errorBody, raw)
    }
}
