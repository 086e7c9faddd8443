/*
 * Feeds literal JSON bodies through toConfigDto and toConfigModel, checking the model built from a
 * readable body and null for one that is not JSON.
 */
package com.evdera.sports.domain.init

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The remote config body becomes the ConfigModel that the splash sets up the app from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigDtoMapperTest {

    @Test
    fun configBodyGivesTheModelWithItsSelectionIds() {
        // Two apps, and only the first has a SelectionId. selectionIds must leave the second out,
        // while apps and the raw Apps array keep both.
        val body = """{"Apps":[{"AppName":"Hawks","SelectionId":"hawks"},{"AppName":"Arena"}],"GlobalSettings":{}}"""
            .toResponseBody()

        val model = body.toConfigDto()!!.toConfigModel()

        assertEquals(listOf("hawks"), model.selectionIds)
        assertEquals(2, model.apps.size)
        assertEquals(2, model.jsonObject.getJSONArray("Apps").length())
    }

    @Test
    fun unreadableBodyGivesNoConfig() {
        // A body that is not JSON must give null rather than throw.
        assertNull("not json".toResponseBody().toConfigDto())
    }
}
