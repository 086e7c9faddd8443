/*
 * Plays a video from a URL in an embedded Media3 PlayerView sized to 16:9. One ExoPlayer is kept
 * across recompositions. It is loaded with a new MediaItem whenever the URL changes and released
 * when the composable leaves composition.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui.views.headerview

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Background

@Composable
fun VideoPlayerView(avContent: Background.AvContent) {
    val url = avContent.url
    val context = LocalContext.current
    // The view and both effects share this single instance.
    val player = remember { ExoPlayer.Builder(context).build() }

    val mediaItem = remember(url) {
        MediaItem.fromUri(url)
    }

    // This runs again only when the URL yields a new MediaItem, so muteAudio is read only at those
    // times.
    LaunchedEffect(mediaItem) {
        player.setMediaItem(mediaItem)
        player.prepare()
        player.volume = if (avContent.muteAudio) 0f else 1f
    }

    // Keyed on Unit, so release runs once, when the composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                this.player = player
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(16 / 9f),
    )
}
