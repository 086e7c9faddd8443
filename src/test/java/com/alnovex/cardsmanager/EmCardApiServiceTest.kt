/*
 * Robolectric tests of EmCardApiService. Each test calls standIn(), then makes one request with an
 * anonymous notifier whose two callbacks write local variables. It waits with awaitMain until
 * either callback has fired, then checks fields of the result.
 */
package com.alnovex.cardsmanager

import com.alnovex.cardsmanager.holder.CardResponse
import com.alnovex.cardsmanager.holder.Cards
import com.alnovex.cardsmanager.notifier.CardListNotifier
import com.alnovex.cardsmanager.notifier.CardResponseNotifier
import com.alnovex.cardsmanager.utils.EmCardApiService
import com.alnovex.testutil.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.alnovex.testutil.standIn

/** Cards: the user's card list and one card's details from the framework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmCardApiServiceTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own service built
     * on the application Robolectric made for that test.
     */
    private val service = EmCardApiService(RuntimeEnvironment.getApplication())

    @Test
    fun cardListIsRead() {
        standIn()
        var cards: Cards? = null
        var failed = false
        service.getCardList("vz-2001", object : CardListNotifier {
            override fun onCardListSuccess(list: Cards?) { cards = list }
            override fun onCardListFailure() { failed = true }
        })
        // Either callback ends the wait. After a failure, cards stays null and the assertion below
        // reports the mismatch.
        awaitMain { cards != null || failed }

        // The ?. chain turns a missing Cards or a missing list into null, so a bad response fails
        // at assertEquals rather than with an exception.
        assertEquals(listOf("Season ticket perks", "Concessions 10% off"), cards?.cards?.map { it.cardName })
    }

    @Test
    fun cardDetailsAreRead() {
        standIn()
        var card: CardResponse? = null
        var failed = false
        // The request is a plain map of card_id and eMpUserId. The assertion expects the returned
        // cardId to equal the card_id sent.
        service.getCardDetails(hashMapOf("card_id" to "c-1", "eMpUserId" to "vz-2001"), object : CardResponseNotifier {
            override fun onCardResponseSuccess(response: CardResponse?) { card = response }
            override fun onCardResponseFailure() { failed = true }
        })
        awaitMain { card != null || failed }

        // Compared through ?., so a failure that left card null shows up as a null-versus-c-1
        // mismatch.
        assertEquals("c-1", card?.cardId)
    }
}
