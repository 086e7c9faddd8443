/*
 * Hosts a team screen made of a Compose toolbar, a tab strip and a ViewPager2, and subclasses
 * supply the tabs and their page fragments through the three abstract methods. onViewCreated
 * builds the toolbar, the insets handling, the pager and then the observer, all tied to the view
 * lifecycle. Each page selection goes from the pager callback into currentPageState, and the
 * observer then calls onSelected on the matching child page. Shortly after the pager is attached,
 * a coroutine jumps to the tab the view model names, if the subclass lists it.
 */
package com.evdera.sportsCore.ui.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent
import com.evdera.sportscore.databinding.CoreFragmentTeamBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class CoreTeamFragment : WidgetBaseFragment<CoreTeamViewModel>(CoreTeamViewModel::class.java) {

    private lateinit var binding: CoreFragmentTeamBinding

    private lateinit var pagerAdapter: CoreTeamPagerAdapter
    /**
     * -1 means no page has been selected yet, and the observer ignores it; as a StateFlow it skips
     * an emission equal to the current value, so reselecting the same position does not notify the
     * page again.
     */
    internal val currentPageState = MutableStateFlow(-1)

    /**
     * Removed in onDestroyView, because its body reads viewLifecycleOwner, which throws once the
     * view is gone.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewLifecycleOwner.lifecycleScope.launch {
                currentPageState.emit(position)
            }
        }
    }

    /**
     * The result is compared with the entries of getAvailableTabs, so it must use the same ids.
     */
    abstract fun mapTabNameToId(tabName: String): Int
    /**
     * Each entry is both a string resource id for the tab label and the id passed to
     * loadFragmentForTabId, and every call must return the same order, because tab positions index
     * into a fresh call.
     */
    abstract fun getAvailableTabs(): List<Int>
    /**
     * Returning null makes the pager adapter throw when it creates that page.
     */
    abstract fun loadFragmentForTabId(tabId: Int): Fragment?

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CoreFragmentTeamBinding.inflate(inflater, container, false).apply {
            this@CoreTeamFragment.binding = this
            // The root takes the toolbar colour so the area behind the status bar padding matches
            // the toolbar.
            root.setBackgroundColor(WidgetFoundationManager.appConfiguration.colorConfig.toolbarColor.toArgb())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.TeamsScreenViewed)
        setupView()
        applyWindowsInsets()
        setupPager()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    override fun onDestroyView() {
        // Unregistered before super so that no late page callback launches into a destroyed view
        // lifecycle.
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    private fun setupObservers() {
        currentPageState
            .onEach { currentPage ->
                if (currentPage < 0) return@onEach

                // Any exception from the lookup or from onSelected is dropped here, so the flow
                // keeps running.
                runCatching {
                    // FragmentStateAdapter tags each page "f" plus its item id, and the adapter's
                    // item id is the position, so page 2 is found as "f2".
                    val fragmentTag = "f$currentPage"
                    val currentFragment =
                        childFragmentManager.findFragmentByTag(fragmentTag) as? CoreTeamPagerFragment
                    currentFragment?.onSelected()
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyWindowsInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            view?.let { fragView ->
                val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // Only the top padding changes, set to the status bar height, and the other sides
                // keep their values.
                fragView.setPadding(
                    fragView.paddingLeft,
                    statusInsets,
                    fragView.paddingRight,
                    fragView.paddingBottom
                )
            }

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupView() {
        binding.toolbarCompose.setContent {
            val toolbarConfig = WidgetFoundationManager.appConfiguration.toolbarConfig
            // An absent banner becomes an empty URL instead of null.
            val toolbarSponsorBanner = viewModel.state.toolBarSponsorBanner?.imageUrl.orEmpty()
            ToolbarSponsorTeamLogoWithBack(
                config = toolbarConfig,
                sponsorLogoUrl = toolbarSponsorBanner,
                onBackClicked = {
                    viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked)
                },
                backButtonAccessibilityId = "team_nav_back_button",
                teamLogoAccessibilityId = "team_nav_team_logo",
                sponsorLogoAccessibilityId = "team_nav_sponsor_logo"
            )
        }

        binding.tabLayout.apply {
            updateAppConfiguration(WidgetFoundationManager.appConfiguration)
            setBackgroundColor(WidgetFoundationManager.appConfiguration.toolbarConfig.toolbarColor.toArgb())
        }
    }

    private fun setupPager() {
        val availableTabs = getAvailableTabs()
        // Passing this fragment makes the adapter keep its pages in this fragment's child fragment
        // manager, which is where the observer looks them up.
        pagerAdapter = CoreTeamPagerAdapter(
            availableTabs,
            this,
            this::loadFragmentForTabId
        )
        binding.tabLayout.pager = binding.viewpager
        binding.viewpager.apply {
            adapter = pagerAdapter
            registerOnPageChangeCallback(pageChangeListener)
        }

        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            val tabName = getString(getAvailableTabs()[position])
            tab.text = tabName
            // For example, a tab named "Roster" gets the description "team_roster_tab".
            tab.contentDescription = "team_${tabName}_tab".lowercase()
        }.attach()

        // Select the pending tab after a short delay
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancelled along with the view lifecycle scope if the view is destroyed within the
            // 100 ms.
            delay(100)
            selectPendingTab()
        }
    }

    // Auto select tab to show if specified
    private fun selectPendingTab() {
        val tabToSelect = mapTabNameToId(viewModel.getTabToSelect())
        val availableTabs = getAvailableTabs()
        val selectedIndex = availableTabs.indexOf(tabToSelect)

        // indexOf gives -1 when the requested tab is not in the list, so nothing is selected.
        if (selectedIndex < 0) return

        binding.tabLayout.getTabAt(selectedIndex)?.select()
        // With tabs [A, B, C] and C requested, the index is 2; moving the pager fires
        // onPageSelected(2), which then reaches the page tagged "f2".
        binding.viewpager.setCurrentItem(selectedIndex)
    }
}
