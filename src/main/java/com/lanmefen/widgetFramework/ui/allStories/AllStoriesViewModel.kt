/*
 * Loads paged stories filtered by the tag, content type and extra params from saved state, and
 * publishes them as rows in a Compose-backed state holder. loadData replaces all rows: init runs
 * the first load, and a refresh restarts at page 1. loadMoreStories appends the next page to the
 * existing story rows. Both share page and canLoadMore, and story clicks become one-shot effects.
 */
package com.lanmefen.widgetFramework.ui.allStories

import androidx.lifecycle.SavedStateHandle
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AllStoriesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getStoriesUseCase: GetStoriesUseCase,
    networkConnectivityService: NetworkConnectivityService,
) : WidgetBaseViewModel(networkConnectivityService) {
    private val tag: String? = savedStateHandle["tag"]
    private val type: String? = savedStateHandle["contentType"]
    private val extraParams: Map<String, String>? = savedStateHandle["extra_params"]

    /**
     * Page size; a response with fewer stories than this is treated as the end of the list.
     */
    private val itemSize: Int = 20

    val state = AllStoriesViewStateHolder()

    // Effect flow (one-shot events)
    private val _effectFlow = MutableSharedFlow<AllStoriesEffect>()
    val effectFlow: SharedFlow<AllStoriesEffect> = _effectFlow.asSharedFlow()
    /**
     * 1-based page that the next request fetches; it advances only after a successful response.
     */
    private var page = 1
    private var canLoadMore = true
    init {
        loadData()
    }

    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ): Job? {
        return launchOnIODispatcher {
            state.isLoading = true
            // Kept so that a failed refresh restores the paging position instead of leaving it at
            // 1.
            val previousPage = page
            if (refresh) {
                state.isPullToRefreshLoadingVisible = true
                page = 1
            }
            val response = getStoriesUseCase(page, itemSize, contentType = type, tag = tag, extraParams = extraParams)
            response.exceptionOrNull()?.let {
                page = previousPage
                state.isLoading = false
                state.isPullToRefreshLoadingVisible = false
            }
            response.onSuccess {
                // Both conditions must hold: 20 stories on a non-final page keep paging, while 12
                // stories stop it.
                canLoadMore = it.isLastPage.not() && it.stories.size == itemSize
                page++
                state.rows = generateRows(it.stories, canLoadMore)
                state.isPullToRefreshLoadingVisible = false
                state.isLoading = false
            }
        }
    }

    fun loadMoreStories() {
        launchOnIODispatcher {
            // Drops the trailing Loader row so it doesn't end up in the middle of the list after
            // appending.
            val currentStories = state.rows.filterIsInstance<AllStoriesRow.Story>()
            val response = getStoriesUseCase(page, itemSize, contentType = type, tag = tag, extraParams = extraParams)
            response.onSuccess {
                canLoadMore = it.isLastPage.not() && it.stories.size == itemSize
                page++
                state.rows = currentStories + generateRows(it.stories, canLoadMore)
            }
        }
    }

    private fun generateRows( stories: List<StoryDataModel>, showLoader: Boolean): List<AllStoriesRow> {
        val max = stories.lastIndex
        val row = mutableListOf<AllStoriesRow>()
        // Duplicate ids are removed only within this page. The flag is false only for the story at
        // the page's last index when no loader follows it.
        row.addAll(stories.distinctBy { it.id }.mapIndexed { index, it -> AllStoriesRow.Story(it, index != max || showLoader) })
        // Example: 12 stories with no loader mark rows 0–10 true and row 11 false, and then no
        // Loader row is added.
        if(showLoader) {
            row.add(AllStoriesRow.Loader)
        }
        return row
    }

    fun handleEvent(event: AllStoriesEvent) {
        launchOnDefaultDispatcher {
            when (event) {
                is AllStoriesEvent.OnStoryClicked -> {
                    // The shared flow has no replay or buffer, so the effect is dropped if nothing
                    // is collecting.
                    _effectFlow.emit(
                        value = AllStoriesEffect.OpenStoryDetails(event.story), )
                }
                AllStoriesEvent.LoadMore -> {
                    loadMoreStories()
                }
            }
        }
    }

}
