/*
 * Drives the running app from start links to the story screens and checks the data each screen
 * ends up holding. The Home test finds the stories widget's "View all" label by the widget's test
 * tag in the Compose semantics tree. It scrolls the lazy list one step per runUntil round until
 * the label lies fully on screen, taps it, and waits for AllStoriesFragment. It then clicks a
 * story and follows the MediaActivity that the click starts. The gallery and video tests launch
 * links that start MediaActivity directly, then poll R.id.container until the expected fragment is
 * there.
 */
package com.lanmefen.widgetFoundation.jobs

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.evdera.sports.ui.home.HomeFragment
import com.lanmefen.widgetFoundation.ui.media.MediaActivity
import com.lanmefen.widgetFoundation.ui.media.gallery.grid.GridGalleryFragment
import com.lanmefen.widgetFoundation.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.widgetFoundation.ui.media.videoPlayer.VideoFragment
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.ui.allStories.AllStoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Run as the start command runs it on the stand-in stories (stubs/data/VenueFwk): Home's stories
 * widget, all stories, a story's details, a gallery, a video (the gallery's photo pager: MediaActivityTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class StoryJobsTest {

    /**
     * Checks all direct children before searching deeper, so a match among the children wins over
     * a deeper match under an earlier child. The receiver node itself is never compared. Null when
     * no node's Text list holds exactly this text.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? =
        children.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: children.firstNotNullOfOrNull { it.find(text) }

    @Test
    fun homeStoriesViewAllListsTheStoriesAndOneOpensItsDetails() {
        val home = RunningApp.launch("hawks://home")
        assertTrue(RunningApp.runUntil { RunningApp.shown(home) is HomeFragment })
        // Read from resources, so the match follows whatever label the app shows.
        val viewAll = home.getString(com.lanmefen.vzsportsframework.R.string.widget_view_all)
        // Bounds the accepted label position: its bottom must lie more than 150 px above the
        // bottom of the decor view. For example, with a 1336 px decor the bottom must be under
        // 1186.
        val height = home.window.decorView.height
        // The stories widget ("Latest news", first story large) lies below the other widgets of Home; its
        // "View all" is tapped once placed on the screen (a list composes the next item before placing it).
        fun viewAllOfStories() = StartedScreens.nodes(home)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "stories_widget_large" }
            ?.find(viewAll)?.takeIf { it.boundsInWindow.height > 0f && it.boundsInWindow.top >= 0f && it.boundsInWindow.bottom < height - 150f }
        // step counts runUntil rounds, and scrollStep scrolls to step modulo the item count. With
        // 4 items the list top goes 0, 1, 2, 3, 0, and so on until the label is placed.
        var step = 0
        assertTrue(RunningApp.texts(home).toString(), RunningApp.runUntil { StartedScreens.scrollStep(home, step++) { viewAllOfStories() != null } })

        // Taps the centre of the bounds the check accepted, so the tap lands on the visible label.
        RunningApp.tap(home, viewAllOfStories()!!.boundsInWindow.center)
        // Waits for AllStoriesFragment to show a story title; if it is null, the assertion below
        // prints the texts on screen.
        val list = home.awaitScreen<AllStoriesFragment>("Arena food guide")
        assertNotNull(RunningApp.texts(home).toString(), list)
        assertTrue(RunningApp.texts(home).toString(), RunningApp.texts(home).contains("Hawks win in overtime"))

        RunningApp.click(home, "Hawks win in overtime")
        // The clicked story opens in a new MediaActivity, which awaitStarted builds from the
        // intent Home started.
        val media = StartedScreens.awaitStarted(home, MediaActivity::class.java)
        assertNotNull(media)
        // A lambda rather than a value, so each poll reads the fragment currently in the
        // container.
        val details = { media!!.supportFragmentManager.findFragmentById(R.id.container) as? StoryDetailsFragment }
        // Passes only once the details view model holds the loaded story.
        assertTrue(RunningApp.runUntil { details()?.viewModel?.storyData != null })
        assertEquals("Hawks win in overtime", details()!!.viewModel.storyData?.title)
    }

    @Test
    fun galleryLinkShowsTheGalleryWithItsPhotos() {
        val home = RunningApp.launch("hawks://gallery/s4004")
        val media = StartedScreens.awaitStarted(home, MediaActivity::class.java)

        assertNotNull(media)
        assertTrue(RunningApp.runUntil { media!!.supportFragmentManager.findFragmentById(R.id.container) is GridGalleryFragment })
        val grid = media!!.supportFragmentManager.findFragmentById(R.id.container) as GridGalleryFragment
        assertEquals("Road trip photo gallery", grid.viewModel.storyData?.title)
        // Story s4004 is expected to come from the server as a gallery of three photos.
        assertEquals(3, grid.viewModel.storyData?.photos?.size)
    }

    @Test
    fun videoLinkOpensThePlayer() {
        val home = RunningApp.launch("hawks://video/s4002")
        val media = StartedScreens.awaitStarted(home, MediaActivity::class.java)

        assertNotNull(media)
        assertTrue(RunningApp.runUntil { media!!.supportFragmentManager.findFragmentById(R.id.container) is VideoFragment })
    }
}
