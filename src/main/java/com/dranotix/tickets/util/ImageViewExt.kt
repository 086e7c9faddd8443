package com.dranotix.tickets.util

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Loads [url] into this view through Picasso; [placeholderRes] shows while it loads, when it fails, and for no URL. */
fun ImageView.loadWithPicasso(url: String?, placeholderRes: Int) {
    Picasso.get().load(url?.takeIf { it.isNotBlank() }).placeholder(placeholderRes).error(placeholderRes).into(this)
}
