package com.dranotix.tickets.event_tickets

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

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
    private val map = HashSet<View>()

    operator fun invoke() {
        // Each call registers another listener, and every scroll change launches a new coroutine
        // in the lifecycle scope.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            coroutineScope.launch {
                trackScroll(analytics)
            }
        }
    }

    companion object {
        private const val MODULE_VIEWED = "MODULE VIEWED: "
        private const val FIRST_MODULE_VIEWED = "FIRST MODULE VIEWED"
    }
}
