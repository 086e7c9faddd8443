/*
 * Each test calls the mappers toTicketInfoUIItem and localizeKeys directly, with no screen. A
 * plain Application under Robolectric lets the real string resources be formatted.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.domain.TicketItemInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The seat line of a ticket row: general-admission titles and the labels of a labelled item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketUIItemInfoTest {
    @Test
    fun unlabelledItemsPrefixTheGeneralAdmissionText() {
        val info = TicketItemInfo.GAUnlabelledItemsWithTitle("101").toTicketInfoUIItem() as TicketUIItemInfo.Title
        // The title is a LocalizedText: a resource id plus format args. The title "101" arrives as
        // the single arg "101, ", with the comma and space already attached.
        assertEquals(LocalizedText(R.string.orders_screen_general_admission, listOf("101, ")), info.text)
        val resources = RuntimeEnvironment.getApplication().resources
        // Formatting the resource with the item's own args must equal formatting it directly, so
        // those args fit the resource's placeholder.
        assertEquals(
            resources.getString(R.string.orders_screen_general_admission, "101, "),
            resources.getString(info.text.resId, *info.text.formatArgs.toTypedArray())
        )
    }

    @Test
    fun emptyUnlabelledItemsGiveTheSameTitleAsGeneralAdmission() {
        // An empty title adds no prefix, so the item equals GATitle's.
        assertEquals(
            TicketItemInfo.GATitle.toTicketInfoUIItem(),
            TicketItemInfo.GAUnlabelledItemsWithTitle("").toTicketInfoUIItem()
        )
    }

    @Test
    fun unknownLabelKeyFallsBackToTheSectionLabel() {
        // Only the label half of the pair is checked. "row" gets the row label, while "SEC"
        // matches no key and gets the section label.
        assertEquals(LocalizedText(R.string.orders_screen_row_label), ("row" to "B").localizeKeys().first)
        assertEquals(LocalizedText(R.string.orders_screen_section_label), ("SEC" to "12").localizeKeys().first)
    }
}
