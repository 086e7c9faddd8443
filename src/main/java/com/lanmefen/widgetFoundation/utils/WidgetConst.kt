package com.lanmefen.widgetFoundation.utils

object WidgetConst {
    const val UNIVERSAL_ERROR_MESSAGE = "Something went wrong. Try again later."

    // TimeStamp date format
    const val storyDateFormat = "yyyy-MM-dd HH:mm:ss.S"
    /**
     * Same pattern without the fractional-second field, for timestamps that omit it.
     */
    const val storyDateFormatAlt = "yyyy-MM-dd HH:mm:ss"

    // Chat Date format
    const val emkitDateFormat = "yyyy-MM-d HH:mm:ss.S"

    // count down timer title date format
    const val countDownTimerTitleFormat = "EEE, MMM d, yyyy"
}
