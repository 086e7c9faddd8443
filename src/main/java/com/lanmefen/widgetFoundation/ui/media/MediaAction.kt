/*
 * User and content events a media screen reports, some carrying the photo, story or URL they
 * concern.
 */
package com.lanmefen.widgetFoundation.ui.media

import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

sealed interface MediaAction {
    data object OnBackClicked : MediaAction
    data object ShowProgress : MediaAction
    data object YtContentReady : MediaAction
    /**
     * These plain classes compare by identity, not by their fields.
     */
    class PhotoItemClick(val photo: PhotoDataModel) : MediaAction
    class ShareClicked(val story: StoryDataModel) : MediaAction
    class OpenBrowser(val url: String) : MediaAction
}
