/*
 * Lets Retrofit service methods return BodyCall. The factory claims those return types, and the
 * adapter wraps each Retrofit Call so that enqueue, request and cancel pass through to it. The
 * adapter carries an executor that posts to the main looper.
 */
package com.lanmefen.utils.network

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

/**
 * Adapts Retrofit service methods that return BodyCall<T>; listeners run on the main thread.
 */
class CallAdapterFactory private constructor(private val executor: Executor) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null tells Retrofit to try its next adapter factory for any other return type.
        if (getRawType(returnType) != BodyCall::class.java) return null
        // BodyCall<User> gives User as the type to convert; a raw BodyCall falls back to Any.
        val responseType = (returnType as? ParameterizedType)?.let { getParameterUpperBound(0, it) } ?: Any::class.java
        return BodyCallAdapter(responseType, executor)
    }

    class BodyCallAdapter(private val responseType: Type, val executor: Executor) : CallAdapter<Any, BodyCall<Any>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<Any>): BodyCall<Any> = object : BodyCall<Any> {
            override fun enqueue(listener: NetworkListener<Any>) {
                call.enqueue(BodyCallAdapterEnqueueCallback(this@BodyCallAdapter, listener))
            }

            override fun request() = call.request()

            override fun cancel() = call.cancel()
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapterFactory {
            val handler = Handler(Looper.getMainLooper())
            return CallAdapterFactory { handler.post(it) }
        }
    }
}
