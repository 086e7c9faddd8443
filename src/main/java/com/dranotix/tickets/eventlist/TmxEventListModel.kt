/*
 * Turns an event-list response into the filtered EventInfo list for the current user and writes
 * the events to a local cache file. handleResponse is the entry point. It sorts the events only
 * under the UK config, then tags each event's memberIdFilter by source and carries ticket counts
 * over from the previous EventInfo list. Next it stores the events, keeping
 * hasAddToPhoneBannerShown from matching cached entries, and rebuilds mEventInfoList, filtering
 * against the member id and default-account flag read at construction. mEventInfoList is the only
 * mutable state, and handleResponse depends on reading it before replacing it.
 */
package com.dranotix.tickets.eventlist

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.util.text.cleanText
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import org.koin.core.annotation.Factory

/**
 * Koin's Factory annotation makes each resolution create a new instance, so the member id and
 * account flag below are snapshots taken when the instance is built.
 */
@Factory
class TmxEventListModel(
    private val userInfoManager: UserInfoManager,
    private val configManager: ConfigManager,
    private val tmEventDataStore: TmxListDataStorage<TmxEventListResponseBody.TmEvent>
) {
    /**
     * Stays null until the first populateEventInfoList call, then is replaced by a fresh list on
     * each call.
     */
    private var mEventInfoList: MutableList<EventInfo>? = null
    /**
     * Read once at construction, whereas handleResponse reads userInfoManager.memberId live when
     * tagging, so the two can differ if the member id changes during this instance's life.
     */
    private val mSelectedMemberId: String? = userInfoManager.memberId
    private val mIsDefaultAccount: Boolean = userInfoManager.isDefaultAccount

    fun populateEventInfoList(events: List<TmxEventListResponseBody.TmEvent>) {
        mEventInfoList = filterEvents(events).toMutableList()
    }

    private fun filterEvents(
        events: List<TmxEventListResponseBody.TmEvent>
    ): List<EventInfo> {
        // HOST events survive only on the default account, and ARCHTICS events only when their tag
        // equals the snapshot member id (null equals null). All other sources, including SPORTXR
        // and a null source, are always kept.
        val filteredList = events.filter { tmEvent ->
            when (tmEvent.source) {
                EventSource.HOST -> mIsDefaultAccount
                EventSource.ARCHTICS -> mSelectedMemberId == tmEvent.memberIdFilter
                EventSource.MICROFLEX,
                EventSource.SPORTXR,
                EventSource.THIRD_PARTY,
                EventSource.THIRD_PARTY_PRIMARY,
                EventSource.THIRD_PARTY_AGENT,
                null -> true
            }
        }
        // Mapping keeps the order of the filtered input.
        return filteredList.map { tmEvent ->
            EventInfo.fromTmEvent(tmEvent)
        }
    }

    /**
     * Update event list, tagging each event's memberIdFilter by its source
     *
     * - For `Host` events, memberIdFilter is set to "*HOST*"
     * - For `Microflex` events, memberIdFilter is set to "*MICROFLEX*"
     * - For `Archtics` & `SPORTXR` events, memberIdFilter is set to the current user's member id
     * - Any other events keep their memberIdFilter
     * @param eventListResponse The instance of TmEventListResponse
     */
    fun handleResponse(eventListResponse: TmxEventListResponseBody) {
        // Outside the UK the comparator returns 0 for every pair, and because sortedWith is stable
        // the response order is kept as is.
        var sortedList = eventListResponse.events.sortedWith(if (configManager.isUK()) HandleResponseComparator() else Comparator { _, _ -> 0 })

        // The ARCHTICS and SPORTXR tag is the member id at this moment, which is what filterEvents
        // later compares ARCHTICS events against.
        sortedList = sortedList.map { event ->
            when (event.source) {
                EventSource.HOST -> event.copy(memberIdFilter = "*HOST*")
                EventSource.ARCHTICS,
                EventSource.SPORTXR -> event.copy(memberIdFilter = userInfoManager.memberId)
                EventSource.MICROFLEX -> event.copy(memberIdFilter = "*MICROFLEX*")
                EventSource.THIRD_PARTY,
                EventSource.THIRD_PARTY_PRIMARY,
                EventSource.THIRD_PARTY_AGENT,
                null -> event
            }
        }
        // Must run before the clear below, because it reads the previous EventInfo list to copy
        // counts out of it.
        sortedList = preserveTicketCounts(sortedList)
        // Empties the existing list in place, so a list obtained earlier from getEventInfoList is
        // emptied as well, since it is the same instance.
        mEventInfoList?.clear()
        // The cache is written from the tagged and count-adjusted events, before the filter runs,
        // so events hidden for this account are still stored.
        updateEventsCache(sortedList)
        populateEventInfoList(sortedList)
    }

    /**
     * Picks the same id that fromTmEvent stores as mEventId (host id for HOST, global id
     * otherwise) and matches it case-insensitively. For example, a new event with global id "ab12"
     * next to a previous EventInfo "AB12" with count 4 gets count 4, whatever the response said.
     */
    private fun preserveTicketCounts(events: List<TmxEventListResponseBody.TmEvent>): List<TmxEventListResponseBody.TmEvent> {
        return events.map { tmEvent ->
            val eventId = if (tmEvent.source == EventSource.HOST) tmEvent.mHostEventId else tmEvent.mGlobalEventId
            // A null or empty id skips the lookup and leaves the event unchanged.
            val mHostEventId = eventId?.takeIf(String::isNotEmpty)
            val hasChangeInTicketCount = mHostEventId?.let { eventId ->
                mEventInfoList?.any {
                    it.mEventId.equals(eventId, true)
                }
            } ?: false
            if (hasChangeInTicketCount) {
                // Finds the same entry the any check matched. When several match, the first one's
                // count is used.
                mEventInfoList?.firstOrNull { it.mEventId.equals(mHostEventId, true) }?.let { eventInfo ->
                    return@map tmEvent.copy(mTicketCount = eventInfo.mTicketCount)
                }
            }
            return@map tmEvent
        }
    }

    /**
     * Passes the banner flag from cached events to the new ones in two rounds, first by global id
     * and then by Archtics id inside mergeEvents, and then stores the result.
     */
    private fun updateEventsCache(events: List<TmxEventListResponseBody.TmEvent>) {
        // Null when there is no cached file yet. In that case the events are stored unchanged.
        val latestKnownDataFromLocalFile = tmEventDataStore.getLatestKnownDataFromLocalFile(
            TmxConstants.Events.EVENTLIST_SER_FILENAME
        )

        var eventsToSave = events
        if (latestKnownDataFromLocalFile != null) {

            // A cached event matches only when both the global id and memberIdFilter are non-null
            // and equal. The first such match supplies hasAddToPhoneBannerShown.
            eventsToSave = events.map { newEvent ->
                val existingEvent = latestKnownDataFromLocalFile.find { oldEvent ->
                    oldEvent.mGlobalEventId != null && oldEvent.mGlobalEventId == newEvent.mGlobalEventId && newEvent.memberIdFilter != null && newEvent.memberIdFilter == oldEvent.memberIdFilter
                }
                existingEvent?.let { event ->
                    newEvent.copy(hasAddToPhoneBannerShown = event.hasAddToPhoneBannerShown)
                } ?: newEvent
            }
            // The saved list has exactly one entry per new event, in response order. A cached
            // event that is no longer in the response is not part of what gets stored.
            eventsToSave = mergeEvents(eventsToSave, latestKnownDataFromLocalFile)
        }

        // Overwrites the file with exactly the events passed in, in their order.
        tmEventDataStore.storeLatestDataToLocalFile(
            eventsToSave,
            TmxConstants.Events.EVENTLIST_SER_FILENAME
        )
    }

    /**
     * Second matching round, keyed on the Archtics event id plus memberIdFilter. A match here
     * overrides any flag set by the global-id round, because it copies the older event's flag onto
     * the already-updated event.
     */
    private fun mergeEvents(
        events: List<TmxEventListResponseBody.TmEvent>,
        olderEvents: List<TmxEventListResponseBody.TmEvent>
    ): MutableList<TmxEventListResponseBody.TmEvent> {
        val mergedEvents = mutableListOf<TmxEventListResponseBody.TmEvent>()
        for (newEvent in events) {
            // The first older event that matches wins. A null Archtics id on the older event never
            // matches, and neither does a null memberIdFilter.
            val mergedEvent = olderEvents.firstOrNull { olderEvent ->
                val archticsIdMatch = olderEvent.getArchticsEventId() != null &&
                        olderEvent.getArchticsEventId() == newEvent.getArchticsEventId()
                archticsIdMatch && olderEvent.memberIdFilter != null && olderEvent.memberIdFilter == newEvent.memberIdFilter
            }?.let { olderEvent ->
                newEvent.copy(hasAddToPhoneBannerShown = olderEvent.hasAddToPhoneBannerShown)
            } ?: newEvent
            mergedEvents.add(mergedEvent)
        }
        return mergedEvents
    }

    /**
     * Returns the internal mutable list itself, typed as List, or null before the first populate.
     */
    fun getEventInfoList(): List<EventInfo>? {
        return mEventInfoList
    }

    /**
     * Parcelable through Parcelize and serializable through kotlinx.serialization. All fields
     * except the last four are var, so holders of an instance can change it.
     */
    @Parcelize
    @Serializable
    data class EventInfo(
        var mEventId: String? = null,
        var tapEventId: String?,
        var deviceBindingId: String?,
        var globalEventId: String? = null,
        var mHostOrderIds: List<String>?,
        var mEventName: String?,
        var mEventDate: TmxEventListResponseBody.EventDate?,
        var mEventVenue: String? = null,
        var mEventVenueId: String? = null,
        var mEventVenueDetails: String? = null,
        var mEventVenuePostalCode: String? = null,
        var mCountry: String? = null,
        var mEventImageLink: String? = null,
        var canBeTransfered: Boolean,
        var canBeSold: Boolean,
        var memberIdFilter: String?,
        var hasAddToPhoneBannerShown: Boolean,
        var isAttendeeBannerEnabled: Boolean,
        var mTicketCount: Int,
        var mTransferCount: Int,
        var mTransferSentCount: Int,
        var mResaleSoldCount: Int,
        var mTransferCompleteCount: Int,
        var mResaleCount: Int,
        var mEventCode: String?,
        var mHostEventId: String?,
        var mEventTimeZone: String?,
        var externalLink: TmxEventListResponseBody.ExternalLink?,
        var mIsPastEvent: Boolean,
        var mArtistName: String? = null,
        var mArtistId: String? = null,
        var mHostOrders: List<TmxEventListResponseBody.HostOrder>?,
        var eventStatus: String?,
        var isSeriesChild: Boolean,
        var mThirdPartyResale: Boolean,
        var mF2FExchangeEnabled: Boolean,
        var lastUpdate: Long = 0,
        var mStreamingEvent: Boolean,
        var mDisplayDateTime: String? = "",
        var mPromoterBranding: TmxEventListResponseBody.PromoterBranding?,
        var mHealthCheck: TmxEventListResponseBody.HealthCheck?,
        var ticketManagement: TmxEventListResponseBody.TicketManagement?,
        var isSportXREvent: Boolean,
        var disableAddOns: Boolean,
        var latitude: Float?,
        var longitude: Float?,
        var bulkTransferEnabled: Boolean,
        var mSource: EventSource?,
        var assignEnabled: Boolean,
        var disableAddToWalletAssignMessaging: Boolean,
        val cityWithRegion: String?,
        val streetCityRegionPostalCode: String? = null,
        val isGlobal: Boolean,
        val mEventDescription: String?
    ) : Parcelable {
        companion object {
            /**
             * Copies fields flat from the response event. Venue, address, image and attraction
             * parts become null when their parent is null.
             */
            fun fromTmEvent(
                tmEvent: TmxEventListResponseBody.TmEvent
            ): EventInfo {
                // Only HOST events use the host event id. Every other source, including null, uses
                // the global event id, which matches the key used in preserveTicketCounts.
                val eventId = when (tmEvent.source) {
                    EventSource.MICROFLEX,
                    EventSource.THIRD_PARTY,
                    EventSource.THIRD_PARTY_PRIMARY,
                    EventSource.THIRD_PARTY_AGENT,
                    EventSource.ARCHTICS,
                    EventSource.SPORTXR,
                    null -> tmEvent.mGlobalEventId
                    EventSource.HOST -> tmEvent.mHostEventId
                }

                return EventInfo(
                    mEventId = eventId,
                    tapEventId = tmEvent.tapEventId,
                    deviceBindingId = tmEvent.deviceBindingId,
                    globalEventId = tmEvent.mGlobalEventId,
                    mHostOrderIds = tmEvent.mHostOrderIds,
                    mEventName = tmEvent.mName,
                    mEventDate = tmEvent.mEventDate,
                    mEventVenue = tmEvent.venue?.venueName,
                    mEventVenueId = tmEvent.venue?.venueId,
                    mEventVenueDetails = tmEvent.venue?.venueAddress,
                    mEventVenuePostalCode = tmEvent.venue?.address?.postalCode,
                    mCountry = tmEvent.venue?.address?.country,
                    mEventImageLink = tmEvent.mEventImage?.eventImageUrl,
                    canBeTransfered = tmEvent.canBeTransfered.toBoolean(),
                    canBeSold = tmEvent.canBeSold.toBoolean(),
                    memberIdFilter = tmEvent.memberIdFilter,
                    hasAddToPhoneBannerShown = tmEvent.hasAddToPhoneBannerShown,
                    isAttendeeBannerEnabled = tmEvent.isAttendeeBannerEnabled,
                    mTicketCount = tmEvent.mTicketCount,
                    mTransferCount = tmEvent.mTransferCount,
                    mTransferSentCount = tmEvent.mTransferSentCount,
                    mResaleSoldCount = tmEvent.mResaleSoldCount,
                    mTransferCompleteCount = tmEvent.mTransferCompleteCount,
                    mResaleCount = tmEvent.mResaleCount,
                    mEventCode = tmEvent.mEventCode,
                    mHostEventId = tmEvent.mHostEventId,
                    mEventTimeZone = tmEvent.venue?.mTimeZone,
                    externalLink = tmEvent.externalLink,
                    mIsPastEvent = tmEvent.isPastEvent,
                    mArtistName = tmEvent.mAttraction?.mName,
                    mArtistId = tmEvent.mAttraction?.mId,
                    mHostOrders = tmEvent.hostOrders,
                    eventStatus = tmEvent.mEventStatus,
                    isSeriesChild = tmEvent.isSeriesChild(),
                    mThirdPartyResale = tmEvent.mThirdPartyResale,
                    mF2FExchangeEnabled = tmEvent.isF2FExchangeEnabled(),
                    mStreamingEvent = tmEvent.isStreamingEvent(),
                    mDisplayDateTime = tmEvent.mEventDate?.mDisplayDateTime,
                    mPromoterBranding = tmEvent.mPromoterBranding,
                    mHealthCheck = tmEvent.mHealthCheck,
                    ticketManagement = tmEvent.ticketManagement,
                    isSportXREvent = tmEvent.isSportXREvent,
                    disableAddOns = tmEvent.disableAddOn,
                    latitude = tmEvent.venue?.geoLocation?.latitude,
                    longitude = tmEvent.venue?.geoLocation?.longitude,
                    bulkTransferEnabled = tmEvent.bulkTransferEnabled,
                    mSource = tmEvent.source,
                    assignEnabled = tmEvent.assignEnabled,
                    disableAddToWalletAssignMessaging = tmEvent.disableAddToWalletAssignMessaging,
                    cityWithRegion = tmEvent.venue?.address?.let(::createVenueDetails),
                    streetCityRegionPostalCode = tmEvent.venue?.address?.let(::createStreetCityRegionPostalCode),
                    isGlobal = tmEvent.isGlobal,
                    mEventDescription = tmEvent.mDescription
                )
            }

            /**
             * Null and empty values count as missing. For example, city "Leeds" and region "WY"
             * give "Leeds, WY", city alone gives "Leeds", and neither gives null.
             */
            private fun createVenueDetails(venueAddress: TmxEventListResponseBody.Venue.Address): String? {
                val city = venueAddress.mCity
                val state = venueAddress.mRegion
                return if (!city.isNullOrEmpty() && !state.isNullOrEmpty()) {
                    "$city, $state"
                } else if (!city.isNullOrEmpty()) {
                    city
                } else if (!state.isNullOrEmpty()) {
                    state
                } else {
                    null
                }
            }

            /**
             * Drops null parts and any part whose cleanText result is null, then joins the rest in
             * street, city, region, postal code order with ", ", the default separator of
             * joinToString.
             */
            private fun createStreetCityRegionPostalCode(venueAddress: TmxEventListResponseBody.Venue.Address): String? {
                val venueAddressTexts = listOfNotNull(
                    venueAddress.line1,
                    venueAddress.mCity,
                    venueAddress.mRegion,
                    venueAddress.postalCode
                ).mapNotNull { it.cleanText() }
                // When every part was dropped the join yields an empty string, which becomes null
                // here.
                return venueAddressTexts.joinToString().takeIf(String::isNotEmpty)
            }
        }
    }
}
