/*
 * Base fragment for the schedule widget. It renders the view model's schedule as Compose content
 * and forwards one-off effects from the view model to subclass navigation. Observers are attached
 * after the view exists. Effects are handled only while that view's lifecycle is active.
 */
package com.evdera.sportsCore.ui.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The base view for Schedule Widget
 */
abstract class CoreScheduleFragment<T : CoreScheduleViewModel>(viewModelClass: Class<T>) :
    WidgetBaseFragment<T>(viewModelClass) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the fragment is inflated without a parent container.
        return createComposeContainerView(container = container!!) {
            TeamScheduleContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // `flowWithLifecycle` pauses collection whenever the view drops below STARTED. `launchIn`
        // on the view's scope cancels collection when the view is destroyed, and a new view starts
        // a fresh collector.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is ScheduleEffect.OpenGameDetails -> {
                    openGameDetails(effect.gameId)
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Subclasses decide how a game's details are shown. It is called with the id carried by an
     * `OpenGameDetails` effect.
     */
    abstract fun openGameDetails(id: String)

}
