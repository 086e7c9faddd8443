/*
 * Checks that sign-in settings saved through TmxLoginConfigManager are read back by a second
 * manager. Each call to koin() builds its own Koin application, so nothing lives in memory across
 * the two. That leaves the on-disk TmxObjectDataStorage as the only path from the first manager to
 * the second.
 */
package com.dranotix.tickets.login.config

import android.content.Context
import com.dranotix.tickets.datastore.TmxObjectDataStorage
import com.dranotix.tickets.datastore.file.FileHelper
import com.dranotix.tickets.login.TMLoginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.defaultModule
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sign-in settings of the tickets SDK: kept per backend on disk, resolved through the SDK's Koin definitions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmxLoginConfigManagerTest {

    /**
     * koinApplication builds a Koin instance without registering it globally, so each call yields
     * fresh singletons.
     */
    private fun koin() = koinApplication {
        modules(
            defaultModule,
            module {
                // Any definition that asks for a Context gets the Robolectric application.
                single<Context> { RuntimeEnvironment.getApplication() }
                // factory rather than single: each injection gets a new storage object over the
                // FileHelper that Koin resolves.
                factory { TmxObjectDataStorage<TMLoginConfiguration>(get<FileHelper>()) }
            }
        )
    }.koin

    @Test
    fun settingsOutliveTheManagerAndKeysComeFromThem() {
        val host = TMLoginConfiguration("host-key", "", "tmauth://login", "", "host-client", null, "team-api-key", TMLoginApi.BackendName.HOST)
        // Saved through the first Koin application's manager, which is then dropped.
        koin().get<TmxLoginConfigManager>().setHostLoginConfiguration(host)

        // A second, independent Koin application: its manager can only see the host settings if
        // they were written to disk.
        val fresh = koin().get<TmxLoginConfigManager>()
        assertEquals("host-key", fresh.consumerApiKey)
        // The client id comes from the fifth constructor argument, looked up by the HOST backend.
        assertEquals("host-client", fresh.getClientId(TMLoginApi.BackendName.HOST))
        assertNull(fresh.archticsApiKey)
        // MICROFLEX was never saved, yet the load returns a configuration whose consumer key is
        // empty rather than failing.
        assertEquals("", fresh.loadLoginConfiguration(TMLoginApi.BackendName.MICROFLEX).consumerKey)
    }
}
