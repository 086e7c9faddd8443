package com.dranotix.tickets.event_tickets

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.view.children
import androidx.lifecycle.LifecycleCoroutineScope

import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate

import java.util.HashSet

import kotlinx.coroutines.launch

class ModuleAnalytics(
    private val analytics: UserAnalyticsDelegate.Handler,
    private val moduleVisibilityActionHandler: ModuleVisibilityActionHandler,
    private val coroutineScope: LifecycleCoroutineScope,
    private val scrollView: ScrollView,
    private val modulesContainer: LinearLayout
) {

    /**
     * A set, so each view is held at most once.
     */
    private val viewedModules = HashSet<View>()

    operator fun invoke() {
        // Each call registers another listener, and every scroll change launches a new coroutine
        // in the lifecycle scope.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            coroutineScope.launch {
                trackScroll(analytics)
            }
        }
    }

    /**
     * Reports each module of the container the first time any part of it shows in the scroll view (the first one
     * also as the first module viewed) and hands it to the visibility action handler.
     */
    private fun trackScroll(analytics: UserAnalyticsDelegate.Handler) {
        modulesContainer.children.filter { it.isShown && it.getLocalVisibleRect(Rect()) && viewedModules.add(it) }.forEach { module ->
            if (viewedModules.size == 1) analytics.sendAnalyticsEvent(UserAnalyticsDelegate.AnalyticsData(FIRST_MODULE_VIEWED))
            analytics.sendAnalyticsEvent(UserAnalyticsDelegate.AnalyticsData(MODULE_VIEWED + module.javaClass.simpleName))
            moduleVisibilityActionHandler.onModuleVisible(module)
        }
    }

    companion object {
        private const val MODULE_VIEWED = "MODULE VIEWED: "
        private const val FIRST_MODULE_VIEWED = "FIRST MODULE VIEWED"
    }
}
