/*
 * Holds one default Gson, created lazily and shared by all callers.
 */
package com.evdera.sports.data.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonInstance {
    val gson: Gson by lazy {
        GsonBuilder().create()
    }
}
