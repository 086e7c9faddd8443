/*
 * Shows the details screen for one NHL game: it inflates a view binding, links a tab strip to a
 * view pager, and fills several Compose containers with loading, box score, toolbar and pre-game
 * content. onViewCreated calls setupView before setupObservers, so the tabs and the adapter exist
 * before any view model flow updates them. Observers react to one-off effects by opening stories,
 * sharing, showing a wheel selector or jumping to a tab. They also switch between the pre-game and
 * in-game layouts and keep the first tab's title in step with whether the game has started.
 * newInstance packs the game and team ids into the fragment arguments.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evdera.sportsCore.ui.BoxScore
import com.evdera.sportsCore.ui.WheelSelectorContent
import com.evdera.sportsCore.ui.showAsBottomSheet
import com.evdera.sportsCore.ui.toolbar.GameDetailsToolbar
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.sportsCore.utils.extensions.tryGetCurrentSportApp
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.databinding.NhlFragmentGameDetailsBinding
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmefen.widgetFoundation.extensions.shareContent
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.navigator.openStoryDetailsScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

/**
 * The generated Hilt base class gets the view model class as a constructor argument, while the
 * base type is named in the annotation.
 */
@AndroidEntryPoint(WidgetBaseFragment::class)
class NhlGameDetailsFragment :
    Hilt_NhlGameDetailsFragment<NhlGameDetailsViewModel>(NhlGameDetailsViewModel::class.java) {

    /**
     * Assigned only in onCreateContentView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: NhlFragmentGameDetailsBinding

    /**
     * Built anew on each access, once per view. The media tab is enabled only when a current sport app
     * exists and its flag is true.
     */
    private val pagerAdapter
        get() = NhlGameDetailsAdapter(this, tryGetCurrentSportApp()?.enableGameDetailsMediaTab == true)

    /**
     * A single callback per fragment instance, registered in setupView, that tells the newly
     * selected page fragment it is now visible.
     */
    private val pageChangeListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any exception from the lookup or from onSelected is caught and dropped, so a
                // page change never fails because of a child fragment.
                runCatching {
                    // ViewPager2's fragment adapter tags each page fragment as "f" + its item id
                    val fragment =
                        this@NhlGameDetailsFragment.childFragmentManager.findFragmentByTag("f${position}")
                    // The safe cast yields null when no fragment has the tag or it is of another
                    // type, and then onSelected is skipped.
                    val listener = fragment as? BaseNhlGameDetailsFragment
                    listener?.onSelected()
                }
            }
        }

    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment
     * itself.
     */
    override fun createViewModel(): NhlGameDetailsViewModel =
        ViewModelProvider(this).get(NhlGameDetailsViewModel::class.java)

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NhlFragmentGameDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab layout and pager must be configured before the observers run, because
        // hasGameStarted and OpenPlayByPlayScreen read tabs the mediator creates.
        setupView()
        setupObservers()
    }

    private fun setupObservers() {
        // flowWithLifecycle pauses collection while the view lifecycle is below STARTED, and the
        // scope is cancelled when the view is destroyed.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is NhlGameDetailsEffect.OpenStory -> activity?.run {
                    openStoryDetailsScreen(effect.story)
                }

                is NhlGameDetailsEffect.ShareStory -> activity?.run {
                    shareContent(effect.story.url)
                }

                is NhlGameDetailsEffect.OpenSelector ->
                    showDialog(effect.labels, effect.startIndex, effect.action)

                NhlGameDetailsEffect.OpenPlayByPlayScreen -> {
                    // Index 1 is the Play By Play tab, matching the titles set in setupView;
                    // nothing happens if that tab does not exist.
                    val tab = binding.details.tabLayout.getTabAt(1)
                    if (tab != null) binding.details.tabLayout.selectTabSilent(tab)
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null emission leaves both containers as they are, but the analytics event is still
        // logged on every emission, null included.
        viewModel.isPreGameFlow.onEach { data ->
            data?.let {
                // Exactly one of the pre-game view and the details view is visible, for example
                // true shows only the pre-game content.
                binding.preGameContainer.isVisible = data
                binding.details.root.isVisible = !data
            }
            logMParticleEvent(
                CoreSportMParticleManager.AnalyticsEvent.NhlStatsMatchupViewed(
                    game = viewModel.gameData.value,
                    isStarted = viewModel.hasGameStarted.value,
                    isLive = viewModel.isLiveGame == true,
                )
            )
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only takes effect when tab 0 has a TextView custom view; otherwise the title the
        // mediator set stays as it was.
        viewModel.hasGameStarted.onEach {
            val tab = binding.details.tabLayout.getTabAt(0)
            (tab?.customView as? TextView)?.text = if (it) {
                getString(R.string.nhl_live)
            } else {
                getString(R.string.nhl_recap)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Passes the effect's labels, start index and callback straight into the wheel selector, and
     * uses the state's color config for both the sheet and its content.
     */
    private fun showDialog(labels: List<String>, startIndex: Int, action: (Int) -> Unit) {
        showAsBottomSheet(false, viewModel.state.colorConfig) {
            WheelSelectorContent(viewModel.state.colorConfig, startIndex, labels, action)
        }
    }

    private fun setupView() {
        binding.details.tabLayout.updateAppConfiguration(viewModel.state.appConfiguration)
        binding.details.tabLayout.setBackgroundColor(viewModel.state.colorConfig.backgroundColor.toArgb())
        binding.details.viewpager.setBackgroundColor(viewModel.state.colorConfig.secondaryColor.toArgb())
        // Assigns a freshly built adapter only when the pager has none, so an existing adapter is
        // never replaced.
        if (binding.details.viewpager.adapter == null) {
            binding.details.viewpager.adapter = pagerAdapter
        }
        // Titles depend on position: 0 reads Live or Recap from hasGameStarted at the moment the
        // tab is built, 1 to 3 are fixed, and any later position gets an empty title.
        TabLayoutMediator(
            binding.details.tabLayout, binding.details.viewpager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = when (position) {
                0 -> if (viewModel.hasGameStarted.value) {
                    getString(R.string.nhl_live)
                } else {
                    getString(R.string.nhl_recap)
                }

                1 -> getString(R.string.nhl_Play_By_Play)
                2 -> getString(R.string.nhl_Box_Score)
                3 -> getString(R.string.nhl_Media)
                else -> ""
            }
        }.attach()
        // Registered on each call of setupView, which runs once per created view.
        binding.details.viewpager.registerOnPageChangeCallback(pageChangeListener)

        binding.progressContainer.setContent {
            BoxWithLoading(state = viewModel.state)
        }

        binding.boxScoreContainer.setContent {
            // Nothing is composed in this container until the state holds box score table data.
            viewModel.state.boxScoreTableState?.let {
                val modifier = Modifier
                    .drawBehind { drawRect(viewModel.state.colorConfig.backgroundColor) }
                    .padding(start = 8.dp)
                    .fillMaxWidth()
                BoxScore(modifier, viewModel.state.colorConfig, it)
            }
        }

        binding.toolbarContainer.setContent {
            Box(modifier = Modifier
                .fillMaxWidth()
                .drawBehind { drawRect(viewModel.state.colorConfig.backgroundColor) }) {
                GameDetailsToolbar(modifier = Modifier.statusBarsPadding(),
                    viewModel.state.colorConfig,
                    viewModel.state.toolbarData,
                    onBackClicked = { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) })
            }
        }

        binding.preGameContainer.setContent {
            NhlPreGameContent(viewModel = viewModel)
        }
    }

    companion object {
        /**
         * Both ids are stored as strings under package-qualified keys in a new arguments bundle.
         */
        fun newInstance(gameId: String, teamId: String): Fragment =
            NhlGameDetailsFragment().apply {
                arguments = bundleOf().apply {
                    putString("com.evdera.widgetsdkSportsNhl.gameId", gameId)
                    putString("com.evdera.widgetsdkSportsNhl.teamId", teamId)
                }
            }
    }
}
