/*
 * Maps app analytics calls onto the mParticle SDK: events with custom attributes, screen views,
 * identity login and logout, and attributes on the current user. Every call goes through
 * MParticle.getInstance() with safe calls, so nothing happens when that returns null. Event
 * attributes are sent as strings. Identity changes are made by building an IdentityApiRequest and
 * calling login or logout.
 */
package com.lanmefen.utils.logs.mparticle

import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.model.UserEvent
import java.util.HashMap

object MPArticleLogger {


    /**
     * To log a event which is of type MPEvent
     * if eventValue is null or empty, "Event Action" will be used as event name in dashboards
     * the event type field is always navigation in dashboard.
     *
     */
    @JvmStatic
    fun logEvent(logEvent: LogEvent) {
        // Null or empty fields are left out rather than sent as empty attributes.
        val customAttributes: MutableMap<String, String> = HashMap()
        val eventType = logEvent.eventType
        if (eventType != null && eventType.isNotEmpty()) {
            customAttributes["eventType"] = eventType
        }
        val category = logEvent.eventCategory
        if (category != null && category.isNotEmpty()) {
            customAttributes["eventCategory"] = category
        }
        val action = logEvent.eventValue
        val name = if (action != null && action.isNotEmpty()) {
            customAttributes["eventValue"] = action
            action
        } else {
            "Event Action"
        }
        val userId = logEvent.emp2UserId
        if (userId != null && userId.isNotEmpty()) {
            customAttributes["emp2UserId"] = userId
        }

        val event = MPEvent.Builder(name, MParticle.EventType.Navigation)
            .customAttributes(customAttributes)
            .build()
        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * Keys "Event Name" and "Event Type", in any case, set the event's name and type instead of
     * becoming attributes. "Event Type" counts only when its value is an MParticle.EventType;
     * otherwise the type stays Navigation and the key is dropped. Other values are stringified,
     * null as "null". For example, {"event name": "Checkout", "Event Type": "purchase", "sku": 42}
     * logs a Navigation event named Checkout with sku = "42".
     */
    @JvmStatic
    fun logEvent(customAttributes: Map<String, Any?>) {
        val attributes: MutableMap<String, String> = HashMap()
        var name = "Event Action"
        var type = MParticle.EventType.Navigation
        for (key in customAttributes.keys) {
            if (key.equals("Event Name", ignoreCase = true)) {
                name = customAttributes[key].toString()
            } else if (key.equals("Event Type", ignoreCase = true)) {
                val value = customAttributes[key]
                if (value is MParticle.EventType) {
                    type = value
                }
            } else
                attributes[key] = customAttributes[key].toString()
        }
        val event = MPEvent.Builder(name, type)
            .customAttributes(attributes)
            .build()
        MParticle.getInstance()?.logEvent(event)
    }

    @JvmStatic
    fun logScreen(screenName: String?) {
        if (screenName != null)
            MParticle.getInstance()?.logScreen(screenName)
    }

    /**
     * The attributes go out as a separate event through logEvent(map), so it is named Event Action
     * unless the map has an Event Name key.
     */
    @JvmStatic
    fun logScreen(screenName: String?, customAttributes: Map<String, Any?>?) {
        if (screenName != null)
            MParticle.getInstance()?.logScreen(screenName)
        if (customAttributes != null) {
            logEvent(customAttributes)
        }
    }

    @JvmStatic
    fun logIdentityLogin(userEvent: UserEvent) {
        // The login identifies the user by email and by vzUserId as the customer id.
        val request = IdentityApiRequest.withEmptyUser()
            .email(userEvent.email)
            .customerId(userEvent.vzUserId)
            .build()
        MParticle.getInstance()?.Identity()?.login(request)?.addSuccessListener { result ->

            // Attributes are set on the user returned once the login succeeds. A null
            // field leaves that attribute untouched.
            val user = result.user
            val email = userEvent.email
            if (email != null) {
                user?.setUserAttribute("Email", email)
            }

            if (userEvent.firstName != null && user != null) {
                user.setUserAttribute("First Name", userEvent.firstName)
            }
            if (userEvent.lastName != null && user != null) {
                user.setUserAttribute("Last Name", userEvent.lastName)
            }
            if (userEvent.vzUserId != null && user != null)
                user.setUserAttribute("customerId", userEvent.vzUserId)
        }

    }

    /**
     * Stores playerId as the loyalty_id attribute when a current user exists, then sends a login
     * that sets the Other identity to playerId. Unlike logTicketId, this login is sent even when
     * there is no current user or playerId is null.
     */
    @JvmStatic
    fun logPlayerId(playerId: String?) {
        val user = MParticle.getInstance()?.Identity()?.currentUser
        if (playerId != null && user != null)
            user.setUserAttribute("loyalty_id", playerId)

        val request = IdentityApiRequest.withUser(user)
            .userIdentity(MParticle.IdentityType.Other, playerId)
            .build()
        MParticle.getInstance()?.Identity()?.login(request)
    }

    /**
     * Works like logPlayerId with ticket_id and the Other2 identity, but no login is sent without
     * a current user.
     */
    @JvmStatic
    fun logTicketId(ticketId: String?) {
        val user = MParticle.getInstance()?.Identity()?.currentUser
        if (ticketId != null && user != null)
            user.setUserAttribute("ticket_id", ticketId)
        if (user != null) {
            val request = IdentityApiRequest.withUser(user)
                .userIdentity(MParticle.IdentityType.Other2, ticketId).build()
            MParticle.getInstance()?.Identity()?.login(request)
        }
    }

    /**
     * Each entry is set on the current user as given; with no current user nothing is stored.
     */
    @JvmStatic
    fun logAttributes(attributes: Map<String, Any>) {
        val user = MParticle.getInstance()?.Identity()?.currentUser
        for (key in attributes.keys) {
            user?.setUserAttribute(key, attributes.getValue(key))
        }
    }

    /**
     * Logout is requested with an empty user.
     */
    @JvmStatic
    fun logIdentityLogout() {
        MParticle.getInstance()?.Identity()?.logout(IdentityApiRequest.withEmptyUser().build())
    }

}
