/*
 * Inflates ActivityMainBinding on the bare Application to check that the linked layout, its ids
 * and its initial visibilities resolve under Robolectric.
 */
package com.evdera.sports

import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.evdera.sports.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resources linked by aapt reach Robolectric: a committed view binding inflates and finds its views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceLinkingTest {
    @Test
    fun activityMainBindingInflatesFromLinkedResources() {
        val context = RuntimeEnvironment.getApplication()
        // The theme goes on the context before LayoutInflater.from reads it, so inflation runs
        // under Theme_Sports.
        context.setTheme(R.style.Theme_Sports)
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.container, binding.container.id)
        // mainProgress must come out GONE, as the inflated layout leaves it.
        assertEquals(View.GONE, binding.mainProgress.visibility)
    }
}
