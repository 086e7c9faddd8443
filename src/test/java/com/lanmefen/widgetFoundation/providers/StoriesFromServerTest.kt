/*
 * Runs the stories use cases from WidgetFoundationProvider against StubServer.
 * WidgetFoundationConfigurator is initialized with the server's base URL at the start of each
 * test. The tests check the first page's ids, types, last-page flag and web link, a gallery
 * story's photos, and that an unknown id comes back as a failed Result rather than a thrown
 * exception.
 */
package com.lanmefen.widgetFoundation.providers

import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.enums.StoryType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Stories job: the list and a story's details from the venue framework (the stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoriesFromServerTest {

    private fun initialize() {
        // Called again in every test with the URL that StubServer.start returns, so the use cases
        // reach that server.
        WidgetFoundationConfigurator.initialize(
            RuntimeEnvironment.getApplication(),
            apiAppSchema = "hawks",
            xApiKey = "local",
            venueBaseUrl = StubServer.start(),
        )
    }

    @Test
    fun storyListComesWithEachStorysType() = runBlocking {
        initialize()

        // Page 0 with size 5 must return all five stories and report itself as the last page.
        val page = WidgetFoundationProvider.baseUseCaseProvider.getStoriesUseCase(page = 0, size = 5).getOrThrow()

        assertEquals(listOf("s4001", "s4002", "s4003", "s4004", "s4005"), page.stories.map { it.id })
        assertEquals(
            listOf(StoryType.Article, StoryType.Video, StoryType.Article, StoryType.Gallery, StoryType.Weblink),
            page.stories.map { it.storyType }
        )
        assertTrue(page.isLastPage)
        // The fifth story, a web link, carries the full page URL with its id.
        assertEquals("http://127.0.0.1:8089/pages/story.html?id=s4005", page.stories[4].webLink)
    }

    @Test
    fun galleryStoryDetailsCarryItsPhotos() = runBlocking {
        initialize()

        val story = WidgetFoundationProvider.baseUseCaseProvider.getStoryDetailsUseCase("hawks", "s4004").getOrThrow()

        assertEquals(StoryType.Gallery, story.storyType)
        assertEquals(3, story.photos.size)
        assertEquals("http://127.0.0.1:8089/images/gallery_1.png", story.photos[0].imageUrl)
    }

    @Test
    fun unknownStoryIsAFailedResult() = runBlocking {
        initialize()

        // No getOrThrow here, because the failure must arrive inside the Result.
        val result = WidgetFoundationProvider.baseUseCaseProvider.getStoryDetailsUseCase("hawks", "missing")

        assertTrue(result.isFailure)
    }
}
