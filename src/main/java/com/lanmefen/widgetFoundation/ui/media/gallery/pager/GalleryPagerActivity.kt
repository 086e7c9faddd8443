/*
 * Shows a list of photos as a horizontal pager that snaps one photo per page, with a dots
 * indicator kept on the current page. The caller builds the launch intent with getIntent. On first
 * creation, onCreate reads the photos and the start index from that intent into
 * GalleryPagerViewModel. The view model's mediaFlow then feeds the adapter, the dots and the start
 * position. The view model also holds the current index: scrolling writes it, and each new photo
 * list is shown at it. Because the view model outlives a rotation, the page survives recreation
 * and the intent is read only once.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.pager

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.media.gallery.pager.list.GalleryPagerAdapter
import com.lanmefen.widgetFoundation.utils.GalleryViewModelFactory
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseActivity
import com.lanmefen.widgetFoundationFramework.databinding.WidgetActivityGalleryPagerBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The photos of a gallery story one page at a time, opened from the gallery grid at the tapped
 * photo (MediaEffect.ShowPagerGalleryScreen); the dots follow the page.
 */
class GalleryPagerActivity : WidgetBaseActivity() {

    companion object {
        private const val photosKey = "com.lanmefen.widgetFoundation.ui.media.gallery.pager.-photos_key"
        private const val indexKey = "com.lanmefen.widgetFoundation.ui.media.gallery.pager.-index_key"
        private const val appConfigurationKey =
            "com.lanmefen.widgetFoundation.ui.media.gallery.pager.-app_configuration_key"

        fun getIntent(
            context: Context,
            photos: List<PhotoDataModel>,
            index: Int,
            appConfiguration: AppConfiguration
        ): Intent = Intent(context, GalleryPagerActivity::class.java).apply {
            // The extra needs an ArrayList, so the list is wrapped in one.
            putParcelableArrayListExtra(photosKey, ArrayList(photos))
            putExtra(indexKey, index)
            putExtra(appConfigurationKey, appConfiguration)
        }
    }

    /**
     * Built on first use through the gallery factory, and kept by the activity's ViewModelStore
     * across configuration changes.
     */
    private val viewModel: GalleryPagerViewModel by lazy {
        ViewModelProvider(this, GalleryViewModelFactory)[GalleryPagerViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WidgetActivityGalleryPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Written before the adapter is built, because the adapter takes its landscape flag from
        // it; it is rewritten on every creation, so a rotation gives the new orientation.
        viewModel.screenConfiguration = resources.configuration.orientation
        val adapter = GalleryPagerAdapter(
            viewModel.screenConfiguration == Configuration.ORIENTATION_LANDSCAPE,
            viewModel.appConfiguration
        )
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.pager.layoutManager = layoutManager
        binding.pager.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(binding.pager)
        binding.pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Read on every state change but used only once scrolling is idle, when the snap
                // has settled a single page fully in view; NO_POSITION (no fully visible page)
                // leaves the index and the dots unchanged.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    viewModel.currentIndex = position
                    binding.dots.goToPosition(position)
                }
            }
        })
        binding.backButton.setOnClickListener { finish() }

        // Collected only while the activity is at least started; each list replaces the adapter's
        // data, resets the dots to its size and jumps without animation to the stored index.
        viewModel.mediaFlow.onEach { photos ->
            adapter.data = photos
            binding.dots.configure(Color.WHITE, 5, false, false, photos.size, viewModel.currentIndex)
            binding.pager.scrollToPosition(viewModel.currentIndex)
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)

        // A recreated activity keeps its view model, and with it the page it was on.
        if (!viewModel.firstInitDone) {
            viewModel.firstInitDone = true
            // Set before setData so the photos, when collected, open at the tapped index; a
            // missing extra gives 0, and a missing list gives an empty one.
            viewModel.currentIndex = intent.getIntExtra(indexKey, 0)
            viewModel.setData(
                IntentCompat.getParcelableArrayListExtra(intent, photosKey, PhotoDataModel::class.java).orEmpty()
            )
        }
    }
}
