/*
 * Wraps a Gson instance as a Retrofit converter factory for building clients.
 */
@file:JvmName("GsonInstanceKt")

package com.evdera.sports.data.common

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

fun Gson.asConverterFactory() = GsonConverterFactory.create(this)
