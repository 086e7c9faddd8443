/*
 * Hosts the NHL player-details Compose screen in a fragment. newInstance puts the player id into
 * the arguments, createViewModel supplies the view model, and onCreateContentView draws
 * PlayerDetailsScreen with it. Once the view exists, onViewCreated starts collecting the view
 * model's effects, which open an external browser or navigate back.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.ui.shared.openExternalBrowser
import com.lanmefen.widgetFoundation.ui.shared.goBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/* Widget to display player details for a selected player. */
@AndroidEntryPoint(WidgetBaseFragment::class)
class NhlPlayerDetailsFragment : Hilt_NhlPlayerDetailsFragment<NhlPlayerDetailsViewModel>(NhlPlayerDetailsViewModel::class.java)
{

    companion object
    {
        // Stores the id in the arguments bundle under a package-qualified key, so the framework
        // keeps it when it recreates the fragment.
        fun newInstance(playerId: String): Fragment
        {
            val fragment = NhlPlayerDetailsFragment()

            val bundle = bundleOf()
            bundle.putString("com.evdera.widgetsdkSportsNhl.playerId", playerId)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The viewModels() delegate scopes the instance to this fragment, so repeated calls get the
     * same view model, not new ones.
     */
    override fun createViewModel(): NhlPlayerDetailsViewModel
    {
        val viewModel: NhlPlayerDetailsViewModel by viewModels()
        return viewModel
    }


    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // Requires a non-null parent container; with none, the !! throws NullPointerException.
        return createComposeContainerView(container = container!!) {
            PlayerDetailsScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers()
    {
        // Effects are handled only while the view lifecycle is at least STARTED, and collection is
        // cancelled when the view is destroyed; activity?. ignores URL effects once the fragment
        // is detached.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect)
                {
                    /* Open a url in an external webView. */
                    is NhlPlayerDetailsEffect.OpenWebBrowser ->
                    {
                        activity?.openExternalBrowser(effect.url)
                    }

                    /* User clicked on back button.*/
                    is NhlPlayerDetailsEffect.OnBackClicked ->
                    {
                        this.goBack()
                    }

                    /* User clicked on any social button. */
                    is NhlPlayerDetailsEffect.OnSocialClicked ->
                    {
                        activity?.openExternalBrowser(effect.url)
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
