/*
 * Tests EmkitMaster's singleton entry point under Robolectric. SDK init with an empty parameter
 * map must report a non-empty user id through exactly one callback. An app link that has no module
 * parameter must fail with NOT_SUPPORTED before processAppLink returns. EventBusApp is the
 * application class so that EmkitMaster can register it on EventBus. StubServer is reset after
 * every test.
 */
package com.alnovex.emkitmanager

import android.app.Application
import android.net.Uri
import androidx.fragment.app.Fragment
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.testutil.awaitMain
import com.alnovex.testutil.standIn
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StubServer

/** SDK init through the venue SDK's front door, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitMasterInitTest.EventBusApp::class)
class EmkitMasterInitTest {

    /** EmkitMaster registers the Application on EventBus, as the app's Application does. */
    class EventBusApp : Application() {
        @Subscribe
        fun onEvent(event: String) = Unit
    }

    @After
    fun tearDown() {
        // Runs after every test, whether it passed or failed.
        StubServer.reset()
    }

    @Test
    fun initGivesAnAnonymousUser() {
        standIn()
        val results = mutableListOf<String?>()
        // Init gets an empty HashMap. Success records the user id and failure records null, so
        // both outcomes land in results and end the wait.
        EmkitMaster.getInstance(RuntimeEnvironment.getApplication()).initSDK(HashMap(), object : EmkitInitNotifier {
            override fun sdkInitSuccess(userId: String) {
                results.add(userId)
            }

            override fun sdkInitFailure() {
                results.add(null)
            }
        })
        awaitMain { results.isNotEmpty() }
        // A size of exactly 1 means one callback fired, not both and not one twice.
        assertEquals(1, results.size)
        // isNullOrEmpty rejects both the null that failure records and an empty id reported as a
        // success.
        assertFalse(results[0].isNullOrEmpty())
    }

    /** A link without the module parameter leaves no venue link, which fails as NOT_SUPPORTED. */
    @Test
    fun appLinkWithoutModuleIsNotSupported() {
        standIn()
        val failures = mutableListOf<EmkitErrorCode>()
        EmkitMaster.getInstance(RuntimeEnvironment.getApplication()).processAppLink(
            Uri.parse("vst://pois?categoryId=2&locationId=1"),
            object : EmkitDeeplinkNotifier {
                override fun onSuccess(deeplinkUrl: String?, fragment: Fragment?) = Unit

                override fun onFailure(emkitErrorCode: EmkitErrorCode) {
                    failures.add(emkitErrorCode)
                }
            })
        // No wait comes before this assertion, so onFailure must have been called before
        // processAppLink returned.
        assertEquals(listOf(EmkitErrorCode.NOT_SUPPORTED), failures)
    }
}
