package com.lanmefen.pathsdk

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.lanmefen.pathsdk.models.Overlay
import java.net.URL

/**
 * Works on the navigation data of [config]: turns a level's overlay into a ground overlay for the map.
 */
class PathManager internal constructor(val config: PathSDKConfig) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Loads the overlay's image off the main thread and hands back, on the main thread, the ground
     * overlay placed on the overlay's bounds and turned by its rotation; null when the overlay has no
     * image or bounds or the image can't be loaded.
     */
    fun overlay(context: Context, overlay: Overlay, onOverlay: (GroundOverlayOptions?) -> Unit) {
        val image = overlay.overlayImage
        val bounds = overlay.bounds
        if (image.isNullOrEmpty() || bounds == null) {
            onOverlay(null)
            return
        }
        Thread {
            val bitmap = try {
                URL(image).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                onOverlay(bitmap?.let {
                    GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(it))
                        .positionFromBounds(bounds)
                        .bearing(overlay.rotation.toFloat())
                })
            }
        }.start()
    }
}
