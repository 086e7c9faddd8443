/*
 * One-off instructions for a media screen: leave, toggle progress, open a URL, share a story, or
 * show a photo gallery.
 */
package com.lanmefen.widgetFoundation.ui.media

import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration

sealed interface MediaEffect {
    data object GoBack : MediaEffect
    class ProgressChange(val show: Boolean) : MediaEffect
    class OpenBrowser(val url: String) : MediaEffect
    class ShareStory(val story: StoryDataModel) : MediaEffect
    /**
     * index refers to a position in photos, and a configuration is required here.
     */
    class ShowPagerGalleryScreen(val photos: List<PhotoDataModel>, val index: Int, val appConfiguration: AppConfiguration) : MediaEffect
}
