/*
 * Pairs each story kind with the exact string that toStoryType matches.
 */
package com.lanmefen.widgetFoundation.models.enums

enum class StoryType(val type: String) {
    Article("article"),
    Video("video"),
    Gallery("gallery"),
    Weblink("weblink"),
    WeblinkVideo("weblinkVideo")
}
