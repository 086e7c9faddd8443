/*
 * Names three display modes for a calendar day, each carrying a string value.
 */
package com.lanmefen.widgetFramework.ui.events

enum class CalendarDayViewType(val value: String) {
    TYPE_ICON("icon"),
    TYPE_LABEL("label"),
    TYPE_BOTH("both")
}
