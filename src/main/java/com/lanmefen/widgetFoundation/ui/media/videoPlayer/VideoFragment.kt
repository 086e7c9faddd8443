/*
 * Plays the story's video with a Media3 ExoPlayer inside a PlayerView. The player is built with
 * its listeners in onCreate, then bound to the view and loaded with the story's URL in
 * onViewCreated. It is paused in onPause and onStop, unbound in onDestroyView and released in
 * onDestroy, so it outlives a recreated view. URLs containing "m3u8" go through HLS with a live
 * configuration and a live-style control bar, and other URLs go through progressive loading. The
 * timeline listener also switches to the live UI when the loaded window reports that it is live.
 */
package com.lanmefen.widgetFoundation.ui.media.videoPlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.R
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseMediaFragment
import com.lanmefen.widgetFoundationFramework.databinding.VstFragmentVideoBinding

class VideoFragment : WidgetBaseMediaFragment() {
    /**
     * Set in onCreateContentView and read by every later step that touches views.
     */
    private lateinit var binding: VstFragmentVideoBinding
    /**
     * Nullable so releasePlayer can drop it; each use is null-safe.
     */
    private var exoPlayer: ExoPlayer? = null


    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentVideoBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player is created here, before any view exists, so it is ready when setupViews binds
        // it.
        initPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        applyInsets()
    }

    override fun onPause() {
        // Only stops playback; the player keeps its loaded media and position.
        exoPlayer?.playWhenReady = false
        super.onPause()
    }

    override fun onStop() {
        exoPlayer?.playWhenReady = false
        super.onStop()
    }

    override fun onDestroyView() {
        // Unbinds the destroyed view, since the player itself lives on until onDestroy.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override val useLightStatusBar: Boolean
        get() = false

    private fun applyInsets() {
        // Sets the fragment view's bottom padding to the navigation bar height, so a 48px bar
        // gives 48px of padding, and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            view?.apply {
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                setPadding(paddingLeft, paddingTop, paddingRight, bottom)
            }
            insets
        }
    }


    private fun setupViews() {
        // Builds a player only if none exists; a player built here lacks the listeners that
        // initPlayer adds.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
        }

        // Bind player to view
        binding.playerView.player = exoPlayer

        // When storyData or videoUrl is null, the view is bound but nothing is loaded.
        exoPlayer?.let { player ->
            viewModel.storyData?.videoUrl?.let { videoUrl ->

                val isLiveVideo = videoUrl.contains("m3u8")

                val mediaSourceFactory: MediaSourceFactory = if (isLiveVideo) {
                    prepareUIForLiveVideo()
                    HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                } else {
                    ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                }

                val mediaItem = MediaItem.Builder().setUri(videoUrl).apply {
                    if (isLiveVideo) {
                        // A maximum speed of 1.02 lets the player catch up to the live edge by
                        // playing at most 2% faster.
                        setLiveConfiguration(
                            MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02f)
                                .build()
                        )
                    }
                }.build()

                // setMediaSource replaces any earlier source, so running setupViews again on a
                // recreated view reloads from the start.
                player.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem))

                // Standard ExoPlayer settings
                player.playWhenReady = true
                // prepare starts loading, and because playWhenReady is true, playback begins once
                // enough media is buffered.
                exoPlayer?.prepare()
            }
        }
    }

    /**
     * Looks up the stock Media3 controller ids; every lookup is null-safe, so a layout that lacks
     * one is skipped.
     */
    private fun prepareUIForLiveVideo() {
        val timeLayout = binding.playerView.findViewById<ViewGroup>(R.id.exo_time)
        binding.playerView.findViewById<View>(R.id.exo_progress)?.visibility = View.GONE
        binding.playerView.findViewById<View>(R.id.exo_next)?.visibility = View.GONE
        binding.playerView.findViewById<View>(R.id.exo_prev)?.visibility = View.GONE
        // Clears the position and duration views so the LIVE label added below is the only thing
        // left in that slot.
        timeLayout?.removeAllViews()

        // Replace the time display with a "LIVE" label
        timeLayout?.addView(
            ComposeView(requireContext()).apply {
                (setContent {
                    // Modifier order matters: the first padding spaces the pill from its
                    // neighbours, clip rounds it at 50%, drawBehind fills red inside the clip, and
                    // the inner padding sets the red area around the text.
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(50))
                            .drawBehind { drawRect(Color.Red) }
                            .padding(horizontal = 12.dp, vertical = 5.dp), text = "LIVE", style = TextStyle(
                            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                    )
                })
            }
        )

    }

    /**
     * Setting the field to null lets initPlayer or setupViews build a fresh player later.
     */
    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    @OptIn(UnstableApi::class)
    private fun initPlayer() {
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
        }


        // The handler body is empty, so playback errors produce no visible reaction.
        exoPlayer?.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
                // Playback errors are ignored
            }
        })
        exoPlayer?.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                // One Window object that getWindow fills in for the current item.
                val window = Timeline.Window()
                exoPlayer?.let { player ->
                    if (!timeline.isEmpty) {
                        timeline.getWindow(player.currentMediaItemIndex, window)
                        if (window.isLive) {
                            // Covers live streams whose URL lacks "m3u8". For m3u8 URLs this runs
                            // a second time, but the label is cleared and re-added, so only one
                            // remains.
                            prepareUIForLiveVideo()
                        }
                    }
                }
            }
        })
    }
}
