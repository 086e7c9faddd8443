/*
 * Pairs an app's selection id with its color settings, both defaulted.
 */
package com.evdera.sports.domain.init

data class AppConfigModel(
    val selectionId: String = "0",
    val colorConfig: ColorConfigModel = ColorConfigModel()
)
