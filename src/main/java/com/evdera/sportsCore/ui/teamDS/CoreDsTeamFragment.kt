/*
 * Base screen for a tabbed team view, where subclasses supply the tab list and the Compose content
 * for each tab index. On creation it passes the tabs to the view model. Its view is a Compose
 * container that renders CoreDsTeamComposeContent and calls teamTabContent for each index that
 * content asks for. Once the view exists, it logs a teams-screen-viewed analytics event.
 */
package com.evdera.sportsCore.ui.teamDS

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.Tab
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportsCore.utils.immutableList.emptyImmutableList
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

abstract class CoreDsTeamFragment : WidgetBaseFragment<CoreDsTeamViewModel>(CoreDsTeamViewModel::class.java) {

    /**
     * Empty by default; subclasses override it, and onCreate reads it, so the override must be
     * ready before then.
     */
    open val tabs: ImmutableList<Tab> = emptyImmutableList()

    @Composable
    abstract fun teamTabContent(index: Int)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setTabs(tabs)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {

            CoreDsTeamComposeContent(viewModel) { index -> teamTabContent(index) }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.TeamsScreenViewed)
    }
    override fun onResume() {
        super.onResume()
        // Asks for a fresh layout pass on each resume, but only if the view exists.
        view?.requestLayout()
    }
}
