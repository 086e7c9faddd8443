/*
 * Callers build the launch intent with getIntent; onCreate reads the id back and asks
 * MediaViewModel to load it. mediaDetailsFlow then reports either success, which swaps the fitting
 * fragment into the container, or an error, which hides progress and shows the message. effectFlow
 * carries what the fragments request through the shared view model: progress changes, going back,
 * an in-place browser for a url, sharing the story link and opening the photo pager in its own
 * activity.
 */
package com.lanmefen.widgetFoundation.ui.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.extensions.shareContent
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.enums.StoryType
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundation.ui.media.browser.WidgetMediaBrowserFragment
import com.lanmefen.widgetFoundation.ui.media.gallery.grid.GridGalleryFragment
import com.lanmefen.widgetFoundation.ui.media.gallery.pager.GalleryPagerActivity
import com.lanmefen.widgetFoundation.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.widgetFoundation.ui.media.videoPlayer.VideoFragment
import com.lanmefen.widgetFoundation.ui.media.ytPlayer.YtVideoFragment
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseActivity
import com.lanmefen.widgetFoundation.utils.mediaViewModelFactory
import com.lanmefen.widgetFoundationFramework.databinding.WidgetActivityMediaBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hosts one story: loads its details by id (MediaViewModel.getMedia) and shows the screen that fits
 * its type (article, video, YouTube video, gallery, web link). The media fragments share the
 * activity's MediaViewModel, which reads the configuration and schema from the intent extras.
 */
class MediaActivity : WidgetBaseActivity() {

    /**
     * Extra keys written by getIntent; onCreate reads idKey back.
     */
    companion object {
        private const val idKey = "com.lanmefen.widgetFoundation.ui.media.-id"
        private const val typeKey = "com.lanmefen.widgetFoundation.ui.media.-type"
        private const val appConfigurationKey = "com.lanmefen.widgetFoundation.ui.media.-mediaType"
        private const val apiAppSchemaKey = "com.lanmefen.widgetFoundation.ui.media.-apiAppSchemaKey"

        /**
         * Takes the id and the type string from the story and delegates to the other overload.
         */
        fun getIntent(
            context: Context,
            story: StoryDataModel,
            appConfiguration: AppConfiguration,
            apiAppSchema: String
        ): Intent = getIntent(context, story.id, story.storyType.type, appConfiguration, apiAppSchema)

        fun getIntent(
            context: Context,
            id: String,
            type: String,
            appConfiguration: AppConfiguration,
            apiAppSchema: String
        ): Intent = Intent(context, MediaActivity::class.java).apply {
            putExtra(idKey, id)
            putExtra(typeKey, type)
            putExtra(appConfigurationKey, appConfiguration)
            putExtra(apiAppSchemaKey, apiAppSchema)
        }
    }

    private lateinit var binding: WidgetActivityMediaBinding

    /**
     * Created on first access in setupObservers and scoped to this activity.
     */
    private val viewModel: MediaViewModel by lazy {
        ViewModelProvider(this, mediaViewModelFactory)[MediaViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WidgetActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObservers()
        // A recreated activity keeps its fragments and view model, so the story is loaded once.
        if (savedInstanceState == null) {
            // A missing, empty or blank id, such as "  ", makes takeIf return null, so the
            // activity finishes without loading anything.
            intent.getStringExtra(idKey)?.takeIf { it.isNotBlank() }?.let { viewModel.getMedia(it) } ?: finish()
        }
    }

    private fun setupObservers() {
        viewModel.mediaDetailsFlow.onEach { state ->
            when (state) {
                is MediaViewState.Success -> showStory(state.story)
                is MediaViewState.Error -> {
                    // Progress is hidden here because showStory, which otherwise hides it, is not
                    // reached on this path.
                    binding.progressView.root.visibility = View.GONE
                    showError(state.message)
                }
            }
            // Collected from onCreate on: the view model keeps no state, and the story may come before the screen starts.
        }.launchIn(lifecycleScope)

        // Unlike mediaDetailsFlow, effects are collected only while the activity is at least
        // started.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                MediaEffect.GoBack -> onBackPressedDispatcher.onBackPressed()
                is MediaEffect.ProgressChange ->
                    binding.progressView.root.visibility = if (effect.show) View.VISIBLE else View.GONE
                is MediaEffect.OpenBrowser -> if (effect.url.isNotBlank()) {
                    // A blank url is ignored. Otherwise the browser fragment, built with an empty
                    // first argument and the url, is placed in the container through
                    // replaceFragmentWithBaseAnimation under the stack name "browser".
                    supportFragmentManager.replaceFragmentWithBaseAnimation(
                        binding.container.id,
                        BrowserFragment.newInstance("", effect.url),
                        stackName = "browser"
                    )
                }
                is MediaEffect.ShareStory -> shareContent(effect.story.url)
                is MediaEffect.ShowPagerGalleryScreen -> startActivity(
                    GalleryPagerActivity.getIntent(this, effect.photos, effect.index, effect.appConfiguration)
                )
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }

    private fun showStory(story: StoryDataModel) {
        // The YouTube player reports when its content is ready; the others show at once.
        if (!story.isYtVideo) binding.progressView.root.visibility = View.GONE
        // Order decides the screen. isYtVideo is tested first, so a YouTube story opens
        // YtVideoFragment whatever its storyType. Weblink and WeblinkVideo both open the in-app
        // browser fragment, and any other type falls to StoryDetailsFragment.
        val fragment: Fragment = when {
            story.isYtVideo -> YtVideoFragment()
            story.storyType == StoryType.Video -> VideoFragment()
            story.storyType == StoryType.Gallery -> GridGalleryFragment()
            story.storyType == StoryType.Weblink || story.storyType == StoryType.WeblinkVideo -> WidgetMediaBrowserFragment()
            else -> StoryDetailsFragment()
        }
        // The fragment is not added to the back stack. commitAllowingStateLoss lets the commit run
        // even after state was saved, which can happen because the details flow is collected while
        // stopped; such a change may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commitAllowingStateLoss()
    }
}
