/*
 * Tags a story model as one of two parcelable row variants that share the story property.
 */
package com.lanmefen.widgetFoundation.ui.widgets.story

import android.os.Parcelable

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

import kotlinx.parcelize.Parcelize

sealed class StoryRowData(open val story: StoryDataModel) : Parcelable {

    @Parcelize
    data class Big(override val story: StoryDataModel) : StoryRowData(story)
    @Parcelize
    data class Small(override val story: StoryDataModel, val showSeparator: Boolean) : StoryRowData(story)

}
