/*
 * Bundles three Int values, an icon, title and description, into one value.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

data class AccessibilityInfo(val icon: Int, val title: Int, val description: Int)
