/*
 * Builds the NHL schedule screen on top of the shared core schedule fragment. newInstance packs
 * optional sponsor strings into the fragment arguments, and the Hilt view model reads them back
 * under the same keys. Tapping a game opens NHL game details, but only when the current sport app
 * supplies a team id.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.evdera.sportsCore.ui.schedule.CoreScheduleFragment
import com.evdera.sportsCore.utils.extensions.tryGetCurrentSportApp
import com.evdera.widgetsdkSportsNhl.utils.openNhlGameDetailsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CoreScheduleFragment::class)
class NhlScheduleFragment:
    Hilt_NhlScheduleFragment<NhlScheduleViewModel>(NhlScheduleViewModel::class.java) {

    override fun openGameDetails(id: String) {
        // A tap that arrives while the fragment is detached from its activity is ignored.
        val owner = activity ?: return
        val app = tryGetCurrentSportApp(viewModel.viewStateHolder.appConfiguration)
        val teamId = app?.teamId
        // Game details need both the game id and a team id, so no team id means nothing opens.
        if (teamId != null) {
            owner.openNhlGameDetailsFragment(id, teamId)
        }
    }

    override fun createViewModel(): NhlScheduleViewModel {
        // The viewModels delegate scopes the model to this fragment, and Hilt's factory seeds its
        // SavedStateHandle from the fragment arguments.
        val viewModel by viewModels<NhlScheduleViewModel>()
        return viewModel
    }
    companion object {
        fun newInstance(
            toolbarSponsorLogoUrl: String? = null,
            bannerSponsorLogoUrl: String? = null,
            gameSponsorName: String? = null,
        ): Fragment {
            val fragment = NhlScheduleFragment()
            val args = bundleOf()

            // Null or empty values are never stored, so the view model reads null for them and
            // falls back to menu items.
            if (toolbarSponsorLogoUrl?.isNotEmpty() == true) {
                // Each argument key must match, character for character, the key
                // NhlScheduleViewModel reads.
                args.putString("com.evdera.sportsCore.utils.scheduleToolbarSponsorUrl", toolbarSponsorLogoUrl)
            }

            if (gameSponsorName?.isNotEmpty() == true) {
                args.putString("com.evdera.sportsCore.utils.scheduleGameSponsorNameUrl", gameSponsorName)
            }

            if (bannerSponsorLogoUrl?.isNotEmpty() == true) {
                args.putString(
                    "com.evdera.sportsCore.utils.scheduleBannerSponsorUrlUrl", bannerSponsorLogoUrl
                )
            }

            fragment.arguments = args
            return fragment
        }
    }
}
