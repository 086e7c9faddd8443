/*
 * Hosts a YouTube player inside a media fragment, driven by the story data on the inherited
 * viewModel. onCreateContentView inflates the binding. onViewCreated then hooks the player to the
 * lifecycle, sets up its listener and options, and adjusts for navigation-bar insets.
 * onDestroyView detaches and releases the player. Player errors are reported back to viewModel as
 * a localized message.
 */
package com.lanmefen.widgetFoundation.ui.media.ytPlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.lanmefen.widgetFoundation.extensions.disableWebViewsBackground
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseMediaFragment
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFoundationFramework.databinding.VstFragmentYtVideoBinding

class YtVideoFragment : WidgetBaseMediaFragment() {

    private lateinit var binding: VstFragmentYtVideoBinding

    override val useLightStatusBar: Boolean
        get() = false

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentYtVideoBinding.inflate(inflater)
        binding.youtubePlayer.disableWebViewsBackground()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        applyWindowInsets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is removed before release so that later lifecycle events no longer reach
        // the released player.
        lifecycle.removeObserver(binding.youtubePlayer)
        binding.youtubePlayer.release()
    }

    private fun setupViews() {
        lifecycle.addObserver(binding.youtubePlayer)

        val customPlayerUiController = object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                // If storyData or its ytVideoId is null, onReady returns and neither loads nor
                // plays anything.
                val videoId = viewModel.storyData?.ytVideoId ?: return
                // A non-blank id loads from 0 seconds. A blank but non-null id only calls play()
                // on whatever the options set up.
                if (videoId.isNotBlank()) {
                    youTubePlayer.loadVideo(videoId, 0f)
                } else {
                    youTubePlayer.play()
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                viewModel.sendErrorEvent(getString(R.string.vst_yt_player_error_occurred))
            }

        }

        // If videoListId is null, "" or whitespace, the default options are used. Otherwise, for
        // example "abc", playlist options with controls enabled are built for that list.
        val playerOptions =
            if (viewModel.storyData?.videoListId.isNullOrBlank()) IFramePlayerOptions.default
            else IFramePlayerOptions.Builder().controls(1).listType("playlist")
                .list(viewModel.storyData?.videoListId ?: "")
                .build()

        binding.youtubePlayer.initialize(customPlayerUiController, true, playerOptions)
        lifecycle.addObserver(binding.youtubePlayer)
    }

    private fun applyWindowInsets() {
        // The bottom margin is set to the navigation-bar height so the player sits above it. The
        // insets are returned unconsumed, and if the params are not LinearLayout params nothing
        // changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val params = binding.youtubePlayer.layoutParams as? LinearLayout.LayoutParams
            params?.bottomMargin = navBarsInsets.bottom

            insets
        }
    }
}
