/*
 * Drives the change-mode screen. Each fragment resume resolves the current mode from the in-memory
 * choice, then the stored default, then the first configured app, and publishes one WidgetModeItem
 * per app. Selection events only update currentAppSelectionId and rebuild the list; saving is a
 * separate event that sends the chosen id to shared preferences through an effect.
 */
package com.lanmefen.widgetFramework.ui.changeMode

import android.content.Context

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.sharedPreference.WidgetFoundationSharedPreference

import timber.log.Timber

class WidgetChangeModeViewModel : WidgetBaseViewModel() {

    private val apps: List<AppConfiguration> = WidgetFoundationManager.widgetConfiguration.apps
    val state = WidgetChangeModeStateHolder()

    /**
     * Null until the first resume or selection; it becomes an empty string on resume when nothing
     * is stored and no apps are configured.
     */
    private var currentAppSelectionId: String? = null

    override fun onFragmentResume(context: Context) {
        super.onFragmentResume(context)
        prepareData(context)
    }

    /**
     * A non-blank selectedId wins and context is ignored; with only a context, a non-blank current
     * choice is kept; with neither, only the list is rebuilt.
     */
    private fun prepareData(context: Context? = null, selectedId: String? = null) {
        launchOnDefaultDispatcher {
            when {
                selectedId.isNullOrBlank().not() -> currentAppSelectionId = selectedId
                context != null -> {
                    var selectedId = currentAppSelectionId
                    if (selectedId.isNullOrBlank()) {
                        selectedId =
                            WidgetFoundationSharedPreference.getDefaultAppMode(context)
                        if (selectedId.isNullOrBlank()) {
                            // No stored mode, fall back to the first mode in the list
                            selectedId = apps.firstOrNull()?.selectionId.orEmpty()
                        }
                    }
                    currentAppSelectionId = selectedId
                }
            }

            // Example: apps a, b and c with current b give three items, where only b is selected
            // and only c is last.
            state.modeItems = apps.mapIndexed { index, item ->
                WidgetModeItem(
                    id = item.selectionId,
                    name = item.name,
                    isLastItem = index == apps.lastIndex,
                    isSelected = item.selectionId == currentAppSelectionId
                )
            }
        }
    }

    fun handleEvent(event: WidgetChangeModeEvent) {
        launchOnDefaultDispatcher {
            when (event) {
                is WidgetChangeModeEvent.OnSelectMode -> changeDefaultMode(event.selectionId)
                // Reads the id current when this coroutine runs, not when the event arrived.
                WidgetChangeModeEvent.OnSaveClicked -> saveDefaultMode(currentAppSelectionId)
            }
        }
    }

    private fun changeDefaultMode(selectionId: String) {
        Timber.tag("#ChangeDefaultMode").d("Selection changed: $selectionId")
        prepareData(selectedId = selectionId)
    }

    private fun saveDefaultMode(selectionId: String?) {
        launchOnDefaultDispatcher {
            if (selectionId.isNullOrBlank()) {
                Timber.tag("#ChangeDefaultMode").d("Selection to save: $selectionId")
                return@launchOnDefaultDispatcher
            }

            // The preference write takes an activity, which this ViewModel does not hold, so it is
            // sent as an effect whose lambda receives one.
            emitBaseEffect(WidgetBaseEffect.DelegateWork { activity ->
                WidgetFoundationSharedPreference.saveDefaultMode(
                    activity,
                    selectionId
                )
            })
        }
    }
}
