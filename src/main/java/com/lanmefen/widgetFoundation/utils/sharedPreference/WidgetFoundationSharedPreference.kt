/*
 * Stores two strings in one private SharedPreferences file named by NAME: a default mode selection
 * id and the value under KEY_APPS_FLYER. Every accessor reopens that file from the passed Context,
 * so no setup call or call order is needed.
 */
package com.lanmefen.widgetFoundation.utils.sharedPreference

import android.content.Context

import com.lanmefen.widgetFoundation.extensions.set

import timber.log.Timber

object WidgetFoundationSharedPreference {
    private const val NAME = "com.lanmefen.widgetFoundation.preferences"

    /**
     * Prefixed with NAME, unlike KEY_APPS_FLYER, which is stored as a bare key in the same file.
     */
    private const val KEY_DEFAULT_KEY = "${NAME}.defaultKey"
    private const val KEY_APPS_FLYER = "apps_flyer_key"
    private const val TAG = "#WidgetFoundationSharedPreference"

    /**
     * Stores the given selection id as the default app mode.
     */
    fun saveDefaultMode(context: Context, selectionId: String) {
        Timber.tag(TAG).d("saveDefaultMode: $selectionId")
        val sharedPrefernces = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        sharedPrefernces.set(KEY_DEFAULT_KEY, selectionId)
    }

    fun getDefaultAppMode(context: Context): String? {
        val sharedPrefernces = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        // Yields the empty string, not null, when no mode was ever saved.
        val selectionId =  sharedPrefernces.getString(KEY_DEFAULT_KEY, "")
        Timber.tag(TAG).d("getDefaultAppMode: $selectionId")
        return selectionId
    }

    fun setAppsFlyerKey(context: Context, value: String) {
        Timber.tag(TAG).d("setAppsFlyerKey")
        val sharedPrefernces = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        sharedPrefernces.set(KEY_APPS_FLYER, value)
    }
    fun getAppsFlyersKey(context: Context): String {
        val key =  context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_APPS_FLYER, "")
        return key ?: ""
    }
}
