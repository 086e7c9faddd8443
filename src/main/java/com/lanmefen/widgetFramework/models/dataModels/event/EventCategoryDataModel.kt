/*
 * Supplies calendar widgets with an event category that can be written to an Android Parcel.
 */
package com.lanmefen.widgetFramework.models.dataModels.event

import android.os.Parcelable

import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarEventCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventCategoryDataModel(
    override val name: String,
    override val id: Int,
    override var iconUrl: String = ""
) : Parcelable, CalendarEventCategory
