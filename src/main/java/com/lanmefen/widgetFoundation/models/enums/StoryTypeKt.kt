/*
 * Parses a string into a StoryType, the reverse of StoryType.type.
 */
package com.lanmefen.widgetFoundation.models.enums

fun String.toStoryType(): StoryType? {
    // The match is exact and case-sensitive, so "Video" or "weblinkvideo" gives null, as does any
    // unknown value.
    return if (this == StoryType.Article.type) StoryType.Article
    else if (this == StoryType.Gallery.type) StoryType.Gallery
    else if (this == StoryType.Video.type) StoryType.Video
    else if (this == StoryType.Weblink.type) StoryType.Weblink
    else if (this == StoryType.WeblinkVideo.type) StoryType.WeblinkVideo
    else null
}
