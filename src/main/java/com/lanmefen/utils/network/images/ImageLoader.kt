package com.lanmefen.utils.network.images

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/** Loads a remote image into an ImageView: ImageLoader.load(url).into(imageView). */
object ImageLoader {

    /** A null or blank url makes a request that loads nothing and clears the target. */
    @JvmStatic
    fun load(url: String?): RequestCreator = Picasso.get().load(url?.takeIf { it.isNotBlank() })
}
