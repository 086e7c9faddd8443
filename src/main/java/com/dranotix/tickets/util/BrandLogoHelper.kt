package com.dranotix.tickets.util

import com.dranotix.tickets.R
import org.koin.core.annotation.Single

/**
 * The client's brand logo for the account screens: its URL from the client configuration, and a
 * drawable for when there is none.
 */
@Single
class BrandLogoHelper {

    var teamName: String = ""
        private set

    var brandLogoUrl: String? = null
        private set

    val brandLogoResourceId: Int = R.drawable.tickets_placeholder_event_image

    fun setBrandLogoUrl(teamName: String, logoUrl: String?) {
        this.teamName = teamName
        brandLogoUrl = logoUrl?.takeIf { it.isNotBlank() }
    }
}
