/*
 * Fetches an event from the StubServer through TMDiscoveryAPI and hands it to the purchase
 * MenuDelegateImpl, whose favorites listener is backed by an in-memory set. The test then taps the
 * favorite item twice. The menu asks the listener whether the event is a favorite and calls it to
 * add or remove, and each callback receives what the set's add or remove returned. After each tap
 * the test checks the menu's favorite LiveData, the set and FavoritesStateUtil.
 */
package com.dranotix.purchase

import android.os.Looper
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegateImpl
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Favourites: the heart of an event looked up on the stand-in server adds and removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseFavoritesTest {

    /** The app's side: the member's favourite event ids. */
    private val favorites = mutableSetOf<String>()

    /**
     * Events are keyed by discoveryID, not by the host id the test looks up; discoveryID!! throws
     * for an event without one.
     */
    private val listener = object : TMPurchaseFavoritesListener {
        override fun isEventInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?) =
            discoveryEvent.discoveryID in favorites

        // Set.add answers true only when the id is new, so adding an id already present reports
        // false to the menu.
        override fun onEventAddedInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, callback: (Boolean) -> Unit) =
            callback(favorites.add(discoveryEvent.discoveryID!!))

        // Likewise, remove reports false when the id was not in the set.
        override fun onEventRemovedFromFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, callback: (Boolean) -> Unit) =
            callback(favorites.remove(discoveryEvent.discoveryID!!))
    }

    @Before
    fun setUp() {
        // The server is started before each test, since the event look-up below goes to it.
        StubServer.start()
    }

    @Test
    fun heartAddsThenRemovesTheEvent() = runBlocking {
        val event = TMDiscoveryAPI().apply { setContext(RuntimeEnvironment.getApplication()) }
            .forMarket(TMMarketDomain.US).eventService.getEventDetailsResult("04006157A1B2C3D4").data!!
        val menu = MenuDelegateImpl(MenuVisibilityMapper())
        // The listeners are set before setData, so the favorites listener is in place when the
        // event's favorite state is first read.
        menu.setMenuListeners(
            TMPurchaseWebsiteConfiguration(eventId = "04006157A1B2C3D4", hostType = TMMarketDomain.US, showFavoriteToolbarButton = true),
            listener, null, null
        )
        menu.setData(event, event.url!!)
        // Idling lets the initial favorite state reach the LiveData before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, menu.getFavoriteLiveData().value)

        menu.onFavoriteMenuItemClicked()
        assertEquals(true, menu.getFavoriteLiveData().value)
        // The set holds the event's discovery id, which differs from the host id passed as
        // eventId.
        assertEquals(setOf("vvG1zZ9hQ4pKbT"), favorites)
        // The flag is read statically from FavoritesStateUtil, so it is process-wide state, not
        // part of this menu.
        assertEquals(true, FavoritesStateUtil.updatedFavoritesForDiscoveryEvent)

        // A second tap on a favorite event removes it, and the listener's remove answers true.
        menu.onFavoriteMenuItemClicked()
        assertEquals(false, menu.getFavoriteLiveData().value)
        assertEquals(emptySet<String>(), favorites)
    }
}
