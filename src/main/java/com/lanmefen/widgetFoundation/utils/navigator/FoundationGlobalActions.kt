/*
 * Adds two Activity extensions for stories: one launches the media screen for a story with a slide
 * transition, the other shares the story's URL.
 */
package com.lanmefen.widgetFoundation.utils.navigator

import android.app.Activity
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.shareContent
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.media.MediaActivity
import com.lanmefen.widgetFoundationFramework.R

/**
 * Default arguments are evaluated at each call, so they read the current global configuration and
 * schema unless the caller overrides them.
 */
fun Activity.openStoryDetailsScreen(
    story: StoryDataModel,
    appConfiguration: AppConfiguration = WidgetFoundationManager.appConfiguration,
    apiAppSchema: String = WidgetFoundationConfigurator.getApiAppSchema()
) {
    startActivity(
        MediaActivity.getIntent(
            this,
            story,
            appConfiguration,
            apiAppSchema
        )
    )
    // Called right after startActivity so these animations apply to that launch.
    overridePendingTransition(
        R.anim.slide_from_right,
        R.anim.slide_to_left
    )
}

fun Activity.shareStory(story: StoryDataModel) {
    this.shareContent(url = story.url)
}
