/*
 * Exercises SecureEntryViewModel, built with a signer taken from Koin once SecureEntryKoinContext
 * has loaded its modules. The test hands it token data through setToken and polls its uiState
 * until a bitmap or the error appears. Rotating tokens are base64 of a JSON object, static ones a
 * plain ticket number, and third-party ones any string. rotatingBarcode is also called directly
 * with a fixed clock, to check how its code depends on time.
 */
package com.dranotix.presence

import android.os.Looper
import android.util.Base64
import com.dranotix.presence.signing.RetSigner
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Secure-entry rotating barcode: a ticket's entry token becomes the barcode bitmap it is shown as. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecureEntryBarcodeTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: SecureEntryViewModel

    @Before
    fun setUp() {
        // The modules are loaded first because the view model's constructor argument is fetched
        // from this Koin context.
        SecureEntryKoinContext.loadModules(context)
        viewModel = SecureEntryViewModel(SecureEntryKoinContext.getKoin().get())
    }

    private fun settle(): SecureEntryViewModel.State {
        // settle polls for at most 10 seconds and idles the main looper on each pass. On timeout
        // it returns the last state and leaves the assertions to fail.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            // Either a bitmap or the error flag counts as settled, so one helper serves both the
            // success and the failure tests.
            if (state.bitmap != null || state.shouldShowError) return state
            Thread.sleep(20)
        }
        return viewModel.uiState.value
    }

    /**
     * NO_WRAP keeps the base64 free of line breaks, so the token is a single line.
     */
    private fun entryToken(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun rotatingTokenIsDrawnAsRotatingPdf417() {
        val token = entryToken("""{"rotatingToken":"RT-1001","eventKey":"ek-501","customerKey":"ck-77"}""")

        setToken(viewModel, SecureEntryFragment.TokenData(token, isThirdParty = false, retVersion = RetVersion.Default), context)
        val state = settle()

        assertEquals(BarcodeType.Pdf417.Rotating.Default, state.bitmap?.first)
        // A width above zero shows that a bitmap was actually drawn, not only that a type was
        // chosen.
        assertTrue(state.bitmap!!.second.width > 0)
        assertEquals(token, state.token)
        assertEquals("ck-77", state.customerKey)
    }

    @Test
    fun rotatingBarcodeChangesWithTheTimeStep() {
        val start = 1_700_000_000_000L
        fun at(time: Long) = viewModel.rotatingBarcode(
            RetPollingData.Default("RT-1001", "ck-77", "ek-501", 10, 10) { Date(time) }
        )!!
        // The code starts with the rotating token unchanged, then "::", then a one-time code.
        assertTrue(at(start).startsWith("RT-1001::"))
        // Moving the clock 30 seconds ahead is expected to change the code.
        assertNotEquals(at(start), at(start + 30_000))
        // The part after "::" must equal RetSigner's one-time code for the event key at the same
        // instant.
        assertEquals(RetSigner().oneTimeCode("ek-501", start), at(start).split("::")[1])
    }

    @Test
    fun staticTicketNumberIsAStaticPdf417AndThirdPartyTokenAQrCode() {
        setToken(viewModel, SecureEntryFragment.TokenData("123456789012345", false, RetVersion.Default), context)
        assertEquals(BarcodeType.Pdf417.Static, settle().bitmap?.first)

        // A fresh view model with its own RetSigner is used, so nothing from the static case
        // carries over.
        viewModel = SecureEntryViewModel(RetSigner())
        setToken(viewModel, SecureEntryFragment.TokenData("any-third-party-code", true, RetVersion.Default), context)
        assertEquals(BarcodeType.QrCode, settle().bitmap?.first)
    }

    @Test
    fun unreadableTokenShowsTheError() {
        // Unlike the 15-digit number above, this string gives no barcode: the error flag is set
        // and bitmap stays null.
        setToken(viewModel, SecureEntryFragment.TokenData("not a token!", false, RetVersion.Default), context)
        val state = settle()
        assertTrue(state.shouldShowError)
        assertNull(state.bitmap)
    }
}
