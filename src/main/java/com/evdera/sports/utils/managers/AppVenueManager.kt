/*
 * Stores the per-selection home widget order lists and the allowed deeplink schemes in one private
 * preferences file, and keeps an in-memory copy of both. keepOrderList writes them from a list of
 * app configs: it adds schemes to the in-memory set, saves everything, then fills the cache.
 * getOrderList reads from the cache first, then from preferences, and turns each stored entry into
 * a widget model. validateDeeplink checks a URI's scheme against the scheme set. The saved current
 * app id is kept apart from these and has its own getter and setter.
 */
package com.evdera.sports.utils.managers

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.evdera.sports.data.cofig.model.AppConfigDto
import com.evdera.sports.data.cofig.model.HomeWidgetOrderDto
import com.evdera.sports.data.common.GsonInstance
import com.evdera.sports.domain.home.HomeWidgetType
import com.evdera.sports.domain.init.toHomeWidgetModel
import com.google.gson.reflect.TypeToken
import com.lanmefen.widgetFoundation.models.sealed.SportType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppVenueManager @Inject constructor(@ApplicationContext context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("app_config_file", Context.MODE_PRIVATE)

    /**
     * Order lists keyed by selectionId. It is filled by keepOrderList and by each successful read
     * from preferences, and it is never cleared.
     */
    private val cacheOrderMap = mutableMapOf<String, List<HomeWidgetOrderDto>>()

    /**
     * Holds every scheme added since the process started. saveOrdersInPref stores a copy of the
     * whole set, not only the schemes from the latest call.
     */
    internal val supportedSchemas = mutableSetOf<String>()

    fun validateDeeplink(url: Uri): Boolean {
        // The stored scheme set (written by keepOrderList) is read only while the in-memory set is
        // empty. Once keepOrderList has added any scheme, the stored set is never read.
        if (supportedSchemas.isEmpty()) {
            supportedSchemas.addAll(loadSchemas())
        }
        return url.scheme?.isNotBlank() == true && supportedSchemas.contains(url.scheme)
    }

    fun getOrderList(selectionId: String, sportType: SportType? = null): List<HomeWidgetType> {

        // A cached list is returned without touching preferences. A miss falls through to the JSON
        // stored under "order_" plus selectionId.
        val list = if (cacheOrderMap.containsKey(selectionId)) {
            cacheOrderMap[selectionId] ?: loadOrderFromPref(selectionId)
        } else {
            loadOrderFromPref(selectionId)
        }

        // The position becomes the model id. For example, the third stored entry gets id "2".
        return list.mapIndexed { index, value ->
            value.toHomeWidgetModel(index.toString(), sportType)
        }

    }

    fun saveCurrentAppId(appId: String) {
        preferences.edit {
            putString(CURRENT_APP_ID_PREF_KEY, appId)
        }
    }

    /**
     * Falls back to the default string when no id has been saved.
     */
    fun getCurrentApp(): String? = preferences.getString(CURRENT_APP_ID_PREF_KEY, "")

    private fun loadSchemas(): Set<String> =
        preferences.getStringSet(SCHEMAS_PREF_KEY, emptySet()) ?: emptySet()

    /**
     * For selectionId "abc" the key is "order_abc". A missing or blank value returns an empty list
     * and caches nothing, so the next call reads preferences again.
     */
    private fun loadOrderFromPref(selectionId: String): List<HomeWidgetOrderDto> {
        val listJson = preferences.getString(HOME_ORDER_LIST_PREF_KEY + selectionId, "")
        if (!listJson.isNullOrBlank()) {
            val listType = object : TypeToken<List<HomeWidgetOrderDto>>() {}.type
            val list = GsonInstance.gson.fromJson<List<HomeWidgetOrderDto>>(listJson, listType)
            cacheOrderMap[selectionId] = list
            return list
        }
        return emptyList()
    }

    fun keepOrderList(apps: List<AppConfigDto>) {
        val orderMap = buildMap {
            apps.forEach { app ->
                app.deeplinkScheme?.let { supportedSchemas.add(it) }
                // A null or blank selectionId skips the order list, but that app's scheme is still
                // kept. A null order list is stored as an empty list, and a repeated selectionId
                // keeps the last app's list.
                app.selectionId?.let { selectionId ->
                    if (selectionId.isNotBlank()) {
                        put(selectionId, app.homeUIElementsOrder ?: emptyList())
                    }
                }
            }
        }
        saveOrdersInPref(orderMap)
        cacheOrderMap.putAll(orderMap)
    }

    private fun saveOrdersInPref(orderMap: Map<String, List<HomeWidgetOrderDto>>) {
        preferences.edit {
            // toSet stores a snapshot, so later additions to supportedSchemas do not change what
            // was handed to the editor.
            putStringSet(SCHEMAS_PREF_KEY, supportedSchemas.toSet())
            orderMap.forEach { (selectionId, list) ->
                putString(
                    "$HOME_ORDER_LIST_PREF_KEY$selectionId", GsonInstance.gson.toJson(list)
                )
            }
        }
    }


    private companion object {
        const val CURRENT_APP_ID_PREF_KEY = "selected_app_id"
        const val HOME_ORDER_LIST_PREF_KEY = "order_"
        const val SCHEMAS_PREF_KEY = "supported_schemas"
    }
}
