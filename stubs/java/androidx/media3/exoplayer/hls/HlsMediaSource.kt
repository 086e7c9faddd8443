// Stand-in for androidx.media3:media3-exoplayer-hls (HLS playback), which the registry doesn't serve.
// Only the member VideoFragment calls. It hands the stream to the progressive source, so a plain
// media URL still plays; an HLS playlist (.m3u8) ends in the player's error callback.
package androidx.media3.exoplayer.hls

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource

@UnstableApi
class HlsMediaSource private constructor() {
    @Suppress("DEPRECATION")
    class Factory(dataSourceFactory: DataSource.Factory) :
        MediaSourceFactory by ProgressiveMediaSource.Factory(dataSourceFactory)
}
