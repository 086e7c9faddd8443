/*
 * Opens MediaActivity with the intent MediaActivity.getIntent builds for a story id and type,
 * after pointing WidgetFoundationConfigurator at StubServer, and checks which fragment lands in
 * R.id.container. openStory polls the main looper in 50 ms steps for up to 30 seconds until some
 * fragment is shown. It returns the activity even when none appeared, so each test's own cast or
 * assertion reports the failure. The gallery test sends the grid view model a photo action
 * directly, builds GalleryPagerActivity from the intent that action starts, and checks the pager's
 * item count and first visible position.
 */
package com.lanmefen.widgetFoundation.ui.media

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.media.gallery.grid.GridGalleryFragment
import com.lanmefen.widgetFoundation.ui.media.gallery.pager.GalleryPagerActivity
import com.lanmefen.widgetFoundation.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.widgetFoundation.ui.media.videoPlayer.VideoFragment
import com.lanmefen.widgetFoundationFramework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer
import java.time.Duration

/**
 * Story details: the media screen loads the story from the venue framework and shows the screen of its type;
 * a gallery's photo opens the pager of its photos at that photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaActivityTest {

    private fun openStory(id: String, type: String): MediaActivity {
        val app = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AlertDialogThemeLight)
        // Initialized on every call with the URL that StubServer.start returns.
        WidgetFoundationConfigurator.initialize(app, apiAppSchema = "hawks", xApiKey = "local", venueBaseUrl = StubServer.start())
        val intent = MediaActivity.getIntent(app, id, type, AppConfiguration.VenueApp(name = "arena"), "hawks")
        val activity = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        // The story arrives from the server on another thread; the spinner animates meanwhile, so
        // the looper runs for bounded steps rather than until idle.
        val until = System.currentTimeMillis() + 30_000
        // Each round sleeps 50 ms of real time so the other thread can deliver, then advances the
        // looper clock 50 ms and runs what is due. A 30 000 ms bound therefore allows at most
        // about 600 rounds.
        while (shownFragment(activity) == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Returned even after a timeout; the callers' casts and assertions then fail.
        return activity
    }

    private fun shownFragment(activity: MediaActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun articleOpensTheStoryDetails() {
        val activity = openStory("s4001", "article")

        val fragment = shownFragment(activity)
        assertTrue(fragment is StoryDetailsFragment)
        assertEquals("Hawks win in overtime", (fragment as StoryDetailsFragment).viewModel.storyData?.title)
    }

    @Test
    fun videoOpensThePlayer() {
        val activity = openStory("s4002", "video")

        assertTrue(shownFragment(activity) is VideoFragment)
    }

    @Test
    fun galleryPhotoOpensThePagerAtThatPhoto() {
        val activity = openStory("s4004", "gallery")
        // The cast fails here with an exception if no grid fragment appeared in time.
        val grid = shownFragment(activity) as GridGalleryFragment
        val photos = grid.viewModel.storyData!!.photos

        // What the grid's photo tap sends.
        grid.viewModel.handleAction(MediaAction.PhotoItemClick(photos[1]))
        // Runs the main-looper work the action posted, so any activity start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryPagerActivity::class.java.name, intent?.component?.className)
        // Robolectric only records the started intent, so the test builds the pager activity from
        // it.
        val pager = Robolectric.buildActivity(GalleryPagerActivity::class.java, intent).setup().get()
        // Lets the pager lay out and move to its start position before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = pager.findViewById<RecyclerView>(R.id.pager)!!
        assertEquals(3, list.adapter?.itemCount)
        // photos[1] was tapped, so the pager must open at index 1 of the 3 photos.
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
