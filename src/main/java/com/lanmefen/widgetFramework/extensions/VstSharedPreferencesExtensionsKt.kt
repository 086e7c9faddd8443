package com.lanmefen.widgetFramework.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Details: set shared preferences using kotlin when values is null remove and when type
 * isn't String, Int, Boolean, Float or Long throw {@link UnsupportedOperationException}
 * */

fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
        // A null value lands here and is written with putString(key, null), which removes the key.
        null, is String -> edit { putString(key, value as? String) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * Details: get shared preferences using kotlin when type isn't is
 * String, Int, Boolean, Float or Long throw {@link UnsupportedOperationException} or return default value
 * */

inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T {
    return when (T::class) {
        // A missing String with no default reads as an empty string, never null.
        String::class -> getString(key, (defaultValue as? String).orEmpty()) as T
        // Without a default, a missing number reads as -1 and a missing Boolean as false, so a
        // stored -1 or false looks the same as an absent key.
        Int::class -> getInt(key, (defaultValue as? Int) ?: -1) as T
        Boolean::class -> getBoolean(key, (defaultValue as? Boolean) ?: false) as T
        Float::class -> getFloat(key, (defaultValue as? Float) ?: -1f) as T
        Long::class -> getLong(key, (defaultValue as? Long) ?: -1) as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
