package com.lanmefen.utils.network

import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SDK's domains come from the region-URL asset of the configured variant and region. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EndPointsTest {
    @Test
    fun domainOfAModuleComesFromTheRegionAsset() {
        // Android creates the manifest's providers before the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)

        assertEquals("http://127.0.0.1:8089", EndPoints.getDomainFor(VzModuleType.CARDS))
        assertEquals("http://127.0.0.1:8089", EndPoints.getDomainFor(VzModuleType.IDENTITY))
    }
}
