package com.lanmefen.widgetFramework.jobs

import android.content.Intent
import com.lanmefen.widgetFoundation.ui.media.MediaActivity
import com.lanmefen.widgetFoundation.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.widgetFoundationFramework.R
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 18, run as the start command runs it: a story link opens the story in the media screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class StoryJobsTest {

    @Test
    fun articleLinkOpensTheStoryDetails() {
        val home = RunningApp.launch("hawks://article/s4001")
        var started: Intent? = null
        RunningApp.runUntil { started = started ?: shadowOf(home).nextStartedActivity; started != null }
        assertEquals(MediaActivity::class.java.name, started?.component?.className)

        val media = Robolectric.buildActivity(MediaActivity::class.java, started).setup().get()
        val shown = RunningApp.runUntil {
            media.supportFragmentManager.findFragmentById(R.id.container) is StoryDetailsFragment &&
                RunningApp.texts(media).any { it.contains("Hawks win in overtime") }
        }
        assertTrue(RunningApp.texts(media).toString(), shown)
    }
}
