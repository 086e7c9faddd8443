/*
 * Feeds GetStoriesUseCase a fake VenueFwkRepository and checks the stories it builds from the
 * returned DTOs. The fake records the appSchema it is called with and returns one fixed response
 * whatever the page. The tests cover feed positions across pages, type detection from content type
 * and link, YouTube id extraction, last-page detection from page size, and a repository exception
 * carried in a failed Result.
 */
package com.lanmefen.widgetFoundation.useCases.story

import com.lanmefen.widgetFoundation.models.dto.story.StoryDto
import com.lanmefen.widgetFoundation.models.dto.story.StoryResponseDto
import com.lanmefen.widgetFoundation.models.enums.StoryType
import com.lanmefen.widgetFoundation.network.venueFWK.VenueFwkRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The story list: the feed's DTOs become the stories the widgets and screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetStoriesUseCaseTest {

    /**
     * Returns the same response for any page or size, so all page arithmetic belongs to the use
     * case.
     */
    private class Repository(private val response: StoryResponseDto) : VenueFwkRepository {
        /**
         * The last appSchema seen, null until getStories runs; lets the test check that the schema
         * reaches the repository.
         */
        var schema: String? = null
        override suspend fun getStories(appSchema: String, page: Int, size: Int, contentType: String?, venueId: String?, tag: String?, category: String?, publishedAge: String?, extraParams: Map<String, String>?): StoryResponseDto {
            schema = appSchema
            return response
        }
        /**
         * Throws, so any call to getStory during these tests fails.
         */
        override suspend fun getStory(appSchema: String, id: String): StoryDto = throw UnsupportedOperationException()
    }

    @Test
    fun storiesOfASecondPageGetTheirFeedPositionAndTypes() = runBlocking {
        // Three DTOs: a plain article, a video marked by its content type, and one that has only a
        // link.
        val repository = Repository(StoryResponseDto(storyList = listOf(
            StoryDto(storyId = "a", storyTitle = "Article", storyHtmldescription = "<p>x</p>", storyPubDate = "2026-12-01 18:30:00"),
            StoryDto(storyId = "b", contentType = "video", videoUrl = "https://youtu.be/abc123"),
            StoryDto(storyId = "c", storyLink = "https://example.com/news"),
        )))

        // Page 1 with size 3 means the first item has feed position 1 × 3 = 3.
        val result = GetStoriesUseCase(repository)(page = 1, size = 3, appSchema = "demo").getOrThrow()

        assertEquals("demo", repository.schema)
        // Each position is page × size plus the index in the list: 3 + 0, 3 + 1, 3 + 2.
        assertEquals(listOf(3, 4, 5), result.stories.map { it.index })
        assertEquals(listOf(StoryType.Article, StoryType.Video, StoryType.Weblink), result.stories.map { it.storyType })
        // The youtu.be short link marks the video as a YouTube one, and its path gives the id.
        assertTrue(result.stories[1].isYtVideo)
        assertEquals("abc123", result.stories[1].ytVideoId)
        assertEquals("https://example.com/news", result.stories[2].webLink)
        // A full page without a lastPage flag may have more after it.
        assertFalse(result.isLastPage)
    }

    @Test
    fun youTubeShareLinkGivesTheBareVideoId() = runBlocking {
        val result = GetStoriesUseCase(Repository(StoryResponseDto(storyList = listOf(
            StoryDto(storyId = "b", contentType = "video", videoUrl = "https://youtu.be/abc123?si=Xy7kLm"),
        ))))(page = 0, size = 10, appSchema = "demo").getOrThrow()

        assertTrue(result.stories[0].isYtVideo)
        assertEquals("abc123", result.stories[0].ytVideoId)
    }

    @Test
    fun shortPageIsTheLastOne() = runBlocking {
        // One story on a page of size 10 is a short page, so it is the last page and the total is
        // 0 × 10 + 1 = 1.
        val result = GetStoriesUseCase(Repository(StoryResponseDto(storyList = listOf(StoryDto(storyId = "a")))))(page = 0, size = 10, appSchema = "demo").getOrThrow()

        assertTrue(result.isLastPage)
        assertEquals(1, result.totalItems)
    }

    @Test
    fun repositoryFailureComesBackAsFailedResult() = runBlocking {
        val failing = object : VenueFwkRepository {
            // Both members throw, so whichever one the use case calls, the exception must end up
            // inside the Result.
            override suspend fun getStories(appSchema: String, page: Int, size: Int, contentType: String?, venueId: String?, tag: String?, category: String?, publishedAge: String?, extraParams: Map<String, String>?): StoryResponseDto = throw IllegalStateException("offline")
            override suspend fun getStory(appSchema: String, id: String): StoryDto = throw IllegalStateException("offline")
        }

        val result = GetStoriesUseCase(failing)(page = 0, size = 10, appSchema = "demo")

        // The repository exception's message must survive unchanged in the failed Result.
        assertEquals("offline", result.exceptionOrNull()?.message)
    }
}
