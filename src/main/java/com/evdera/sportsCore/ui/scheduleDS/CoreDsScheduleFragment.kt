/*
 * Base fragment that hosts the schedule Compose content for a subclass's view model. It forwards
 * resume and pause to the view model and routes its open-game-details effects to the subclass.
 * onCreateContentView builds the Compose container, and onViewCreated then starts collecting
 * effects.
 */
package com.evdera.sportsCore.ui.scheduleDS

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.evdera.sportsCore.ui.schedule.ScheduleEffect
import com.evdera.sportsCore.ui.schedule.ScheduleEvent
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class CoreDsScheduleFragment<T : CoreDsScheduleViewModel>(viewModelClass: Class<T>) :
    WidgetBaseFragment<T>(viewModelClass) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The activity is passed as a nullable Context, so the view model may receive null when no
        // activity is attached.
        viewModel.onFragmentResume(activity as Context?)
    }

    override fun onPause() {
        // The pause event is sent before super.onPause runs.
        viewModel.handleEvent(ScheduleEvent.OnPause)
        super.onPause()
    }

    @Suppress("SpellCheckingInspection")
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The non-null assertion requires a parent container and throws if none is given.
        return createComposeContainerView(container = container!!) {
            @Suppress("SpellCheckingInspection")
            CoreDsScheduleContent(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers start here because they depend on viewLifecycleOwner, which exists only once
        // the view has been created.
        setupObservers()
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and
        // launchIn ties the job to the view scope, so collection stops when the view is destroyed.
        viewModel.effectFlow
            .onEach {
                // Only OpenGameDetails is handled; any other effect passes through without action.
                @Suppress("IMPLICIT_CAST_TO_ANY")
                when (it) {
                    is ScheduleEffect.OpenGameDetails -> openGameDetails(it.gameId)
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Subclasses decide how to show the details for the given game id.
     */
    abstract fun openGameDetails(id: String)

}
