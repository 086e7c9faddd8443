/*
 * Hosts the all-stories screen in a Compose container bound to its view model, and turns the view
 * model's OpenStoryDetails effects into navigation to the story details screen. The effect
 * observer starts in onViewCreated and is tied to the view lifecycle, so collection pauses below
 * STARTED and ends when the view is destroyed. newInstance packs an optional tag, content type and
 * extra parameters into the fragment arguments.
 */
package com.lanmefen.widgetFramework.ui.allStories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFoundation.utils.navigator.openStoryDetailsScreen
import com.lanmefen.widgetFramework.extensions.createComposeContainerView
import com.lanmefen.widgetFramework.utils.getAllStoriesViewModelProvider

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AllStoriesFragment : WidgetBaseFragment<AllStoriesViewModel>(AllStoriesViewModel::class.java) {
    override val viewModelFactory: ViewModelProvider.Factory = getAllStoriesViewModelProvider()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView {
            AllStoriesContent(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here, not in onCreate, because viewLifecycleOwner is only available between
        // onCreateView and onDestroyView.
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.effectFlow.onEach { event ->
            when (event) {
                is AllStoriesEffect.OpenStoryDetails -> {
                    // activity is null once the fragment is detached; the effect is then dropped
                    // without navigating.
                    activity?.openStoryDetailsScreen(event.story)
                }
            }
        }.flowWithLifecycle(
            viewLifecycleOwner.lifecycle
        ).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {

        fun newInstance(
            tag: String? = null,
            contentType: String? = null,
            extraParams: Map<String, String>? = null
        ): Fragment =
            AllStoriesFragment().apply {
                // Each key is written only when its value is non-null, so readers find a missing
                // key rather than a null string.
                arguments = bundleOf().apply {
                    tag?.let {
                        putString("tag", tag)
                    }
                    contentType?.let {
                        putString("contentType", contentType)
                    }
                    // Null or empty maps are skipped, leaving extra_params absent instead of
                    // holding an empty map.
                    if (!extraParams.isNullOrEmpty()) {
                        // Copied into a HashMap because putSerializable needs a Serializable value
                        // and the Map interface is not one.
                        putSerializable("extra_params", HashMap<String, String>().apply {
                            putAll(extraParams)
                        })
                    }
                }
            }

    }
}
