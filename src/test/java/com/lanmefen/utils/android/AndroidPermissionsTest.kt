/*
 * Checks AndroidPermissions against permissions granted through Robolectric's shadow of the
 * application. Each test grants one permission at a time and asserts the answer before and after
 * each grant, so the order of grants is what is being tested. Fine location alone must not count
 * as full location access until background location is granted too. Storage read access must stay
 * false with READ_EXTERNAL_STORAGE alone and become true only once READ_MEDIA_IMAGES is granted.
 */
package com.lanmefen.utils.android

import android.Manifest
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Location access for the venue SDK counts as full only with background access too (Android 10+). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidPermissionsTest {

    @Before
    fun setUp() {
        // Sets up LanmefenContextProvider before every test, since Robolectric does not create the
        // manifest's providers by itself.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
    }

    @Test
    fun fineLocationAloneIsNotFullAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        assertTrue(AndroidPermissions.hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION))
        // Full access is still false here while fine location is already granted; the next grant
        // must turn it true within the same test.
        assertFalse(AndroidPermissions.hasFullAccessToLocations())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertTrue(AndroidPermissions.hasFullAccessToLocations())
    }

    @Test
    fun storageOnAndroid13ReadsMediaImages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // READ_EXTERNAL_STORAGE alone must not be enough; READ_MEDIA_IMAGES is the grant expected
        // to decide the answer.
        assertFalse(AndroidPermissions.hasReadAccessToStorage())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertTrue(AndroidPermissions.hasReadAccessToStorage())
    }
}
