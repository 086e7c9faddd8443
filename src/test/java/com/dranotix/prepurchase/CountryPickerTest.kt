/*
 * Checks PrePurchaseDataStore's per-key interaction flags and PrePurchaseSDK.checkIfTmApp under
 * Robolectric's application context. The flag test reads each flag's Flow once with first(), sets
 * one key, then reads both keys again.
 */
package com.dranotix.prepurchase

import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Country picker: its pointer shows until tapped once, and only the maker's app offers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountryPickerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pointerIsShownUntilItWasTappedOnce() = runBlocking {
        val store = PrePurchaseDataStore(context)
        // Before setNewFeatureInteracted is called for this key, the flag is expected to read
        // false.
        assertFalse(store.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN).first())

        // Only the pointer key is set, so the dialog key read below must stay false.
        store.setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)

        assertEquals(true, store.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN).first())
        // The country dialog is remembered on its own.
        assertFalse(store.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN).first())
    }

    @Test
    fun pickerIsOfferedOnlyInTheMakersApp() {
        // Robolectric's plain application is expected not to qualify, so checkIfTmApp answers
        // false.
        assertFalse(PrePurchaseSDK.checkIfTmApp(context))
    }
}
