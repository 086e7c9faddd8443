/*
 * Walks a context and its chain of base contexts until it finds an AppCompatActivity, returning
 * null if none is found.
 */
@file:JvmName("PermissionManagerKt")

package com.lanmefen.widgetFoundation.utils.permissions

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

fun Context.scanForActivity(): AppCompatActivity? {
    return when (this) {
        is AppCompatActivity -> return this
        is ContextWrapper -> this.baseContext.scanForActivity()
        else -> null
    }
}
