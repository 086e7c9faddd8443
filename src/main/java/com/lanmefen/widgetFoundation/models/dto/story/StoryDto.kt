/*
 * Holds one story record as read from JSON through Gson field names and passed between Android
 * components as a Parcelable, then turns it into a StoryDataModel. Private computed properties
 * derive the publish date, effective story type, icon, web link and YouTube ids from the raw
 * nullable fields, and toStoryDataModel reads them all, replacing missing strings with empty ones.
 * Each property is recomputed on every read, and type reads weblink, so weblink must not read
 * type.
 */
package com.lanmefen.widgetFoundation.models.dto.story

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.extensions.configTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.toDate
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.enums.StoryType
import com.lanmefen.widgetFoundation.models.enums.toStoryType
import com.lanmefen.widgetFoundationFramework.R
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.util.Date
import java.util.regex.Pattern

@Parcelize
data class StoryDto(
    @SerializedName("audio_content_url")
    val audioContentUrl: String? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("content_type")
    val contentType: String? = null,
    @SerializedName("emkit_api_key")
    val emkitApiKey: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null,
    @SerializedName("story_author")
    val storyAuthor: String? = null,
    @SerializedName("story_external_reference_id")
    val storyExternalReferenceId: String? = null,
    @SerializedName("story_htmldescription")
    val storyHtmldescription: String? = null,
    @SerializedName("story_id")
    val storyId: String? = null,
    @SerializedName("story_link")
    val storyLink: String? = null,
    @SerializedName("story_name")
    val storyName: String? = null,
    @SerializedName("story_picture_url")
    val storyPictureUrl: String? = null,
    @SerializedName("story_pubDate")
    val storyPubDate: String? = null,
    @SerializedName("story_title")
    val storyTitle: String? = null,
    @SerializedName("venue_id")
    val venueId: String? = null,
    @SerializedName("video_content_url")
    val videoUrl: String? = null,
    @SerializedName("weblink_url")
    val weblinkUrl: String? = null,
    @SerializedName("photoGallery")
    val photoGallery: List<PhotoDto>? = null,
) : Parcelable {
    /**
     * The pattern with fractional seconds is tried first; only if that yields null is the
     * whole-second pattern tried, and a null storyPubDate gives null.
     */
    private val publishedDate: Date? get() =
        storyPubDate?.toDate("yyyy-MM-dd HH:mm:ss.S") ?: storyPubDate?.toDate("yyyy-MM-dd HH:mm:ss")

    private val type: StoryType get() {
        // A null contentType, or a null result from toStoryType, counts as Article.
        val type = contentType?.toStoryType() ?: StoryType.Article
        return when (type) {
            StoryType.Article -> {
                when {
                    // HTML content keeps an article as Article; with a blank description but a
                    // non-blank storyLink it becomes Weblink, and with neither it stays Article.
                    storyHtmldescription.isNullOrBlank().not() -> type
                    storyLink.isNullOrBlank().not() -> StoryType.Weblink
                    else -> type
                }
            }
            StoryType.Video -> {
                when {
                    // For a Video, weblink is weblinkUrl or "", so any non-blank weblinkUrl turns
                    // it into WeblinkVideo.
                    weblink.isBlank().not() -> StoryType.WeblinkVideo
                    else -> type
                }
            }
            else -> type
        }
    }

    private val storyIcon: Int? get() {
        return when (type) {
            StoryType.Video, StoryType.WeblinkVideo -> {
                // Only the two video types get an icon; every other type passes null.
                R.drawable.vst_ic_video
            }
            else -> null
        }
    }

    /**
     * Checks the raw contentType rather than type, because type reads this property and using type
     * here would recurse without end.
     */
    private val weblink: String get() {
        return (if ((contentType?.toStoryType() ?: StoryType.Article) == StoryType.Article &&
            storyHtmldescription.isNullOrBlank() &&
            storyLink.isNullOrBlank().not()
        ) {
            // The storyLink is used only for a link-only article, the same case that type maps to
            // Weblink.
            storyLink
        } else {
            weblinkUrl
        }) ?: ""
    }

    private val isYtVideo: Boolean get() {
        // Only plain Video qualifies, so a WeblinkVideo with a YouTube address is not treated as
        // YouTube; the host check is a substring match on the whole URL.
        return type == StoryType.Video &&
            listOf("youtu.be", "youtube.com")
                .any {
                    videoUrl?.contains(it) ?: false
                }
    }

    private val ytContentId: String get() {
        val url = videoUrl
        if (!url.isNullOrBlank()) {
            // A parse failure becomes null, which skips the query lookup and falls through to the
            // path pattern.
            val uri = runCatching { Uri.parse(url) }.getOrNull()
            var videoId = uri?.getQueryParameter("v")
            // Without a "v" parameter the id is taken from the last path segment
            if (videoId.isNullOrBlank()) {
                // The greedy prefix keeps everything after the last slash of the path, up to any
                // query or fragment, so "youtu.be/abc123?t=10" yields "abc123".
                val pattern = Pattern.compile("^[^?#]*/([^?#]*)([?#].*)?$")
                if (pattern.matcher(url).matches()) {
                    videoId = pattern.toRegex().replace(url, "$1")
                }
            }
            Timber.tag("#Story").d("yt videoId: $videoId")
            // A URL with no slash does not match the pattern, so the id stays null and "" is
            // returned.
            return videoId ?: ""
        }
        return ""
    }

    private val ytListId: String? get() {
        // Returns "" for a blank URL but null when the URL has no list parameter or cannot be
        // parsed.
        return if (videoUrl.isNullOrBlank().not()) {
            val uri = runCatching { Uri.parse(videoUrl) }.getOrNull()
            uri?.getQueryParameter("list")
        } else {
            ""
        }
    }

    /**
     * The YouTube ids are filled only for YouTube videos and are null otherwise; index is passed
     * through unchanged, and a missing date becomes "".
     */
    fun toStoryDataModel(
        index: Int? = null
    ): StoryDataModel =
        StoryDataModel(
            id = storyId ?: "",
            title = storyTitle ?: "",
            date = publishedDate?.displayDateWith("MMMM d, yyyy", configTimezoneOrDefault) ?: "",
            url = storyLink ?: "",
            pictureUrl = storyPictureUrl ?: "",
            content = storyHtmldescription ?: "",
            author = storyAuthor ?: "",
            isYtVideo = isYtVideo,
            ytVideoId = if (isYtVideo) ytContentId else null,
            videoListId = if (isYtVideo) ytListId else null,
            storyType = type,
            videoUrl = videoUrl ?: "",
            storyIcon = storyIcon,
            photos = photoGallery?.map { it.toPhotoDataModel() } ?: emptyList(),
            index = index,
            webLink = weblink,
        )
}
