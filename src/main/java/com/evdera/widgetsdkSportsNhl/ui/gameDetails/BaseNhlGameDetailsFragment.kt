/*
 * Base for pages shown inside the game details screen: each page shares its parent fragment's view
 * model and must implement onSelected.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import androidx.fragment.app.viewModels

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

/**
 * Base fragment for any fragment/view that displays within [NhlGameDetailsFragment]
 */
abstract class BaseNhlGameDetailsFragment : WidgetBaseFragment<NhlGameDetailsViewModel>(NhlGameDetailsViewModel::class){

    abstract fun onSelected()

    override fun createViewModel(): NhlGameDetailsViewModel {
        // Scoping to requireParentFragment makes sibling pages under the same parent share one
        // instance.
        return viewModels<NhlGameDetailsViewModel>(
            ownerProducer = { requireParentFragment() }
        ).value
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

}
