/*
 * Turns the purchase page's analytics, received as flat string maps, into UALPageView and
 * UALUserAction entities and hands them to callbacks the purchase flow sets. The interface also
 * carries sign-in, login-status and MFA callback slots. The implementation gives every slot a null
 * default, so nothing is delivered until the owner assigns them.
 */
package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

import com.dranotix.foundation.entity.UALPageView
import com.dranotix.foundation.entity.UALUserAction
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper

/**
 * Receives the purchase page's analytics: actions and page views, flattened to string maps.
 */
internal interface TicketWebViewListener {
    /**
     * Stays null until the owner assigns it; while it is null, page views are dropped.
     */
    var onPageViewed: ((UALPageView) -> Unit)?
    var onActionPerformed: ((UALUserAction) -> Unit)?
    var onShowSignInWithJsonCallback: ((String) -> Unit)?
    var onLoginStatusRequestedCallback: (() -> Unit)?
    var onShowSignInCallback: (() -> Unit)?
    var onInitMFACallback: ((String) -> Unit)?

    fun didPerformActionWith(action: Map<String, String>)
    fun didViewPage(page: Map<String, String>)
}

/** Hands the page's page views and actions, as analytics entities, to the purchase flow's callbacks. */
internal class TicketWebViewListenerImpl(
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper
) : TicketWebViewListener {
    /**
     * Starts null; didViewPage delivers nothing until this is assigned.
     */
    override var onPageViewed: ((UALPageView) -> Unit)? = null
    override var onActionPerformed: ((UALUserAction) -> Unit)? = null
    override var onShowSignInWithJsonCallback: ((String) -> Unit)? = null
    override var onLoginStatusRequestedCallback: (() -> Unit)? = null
    override var onShowSignInCallback: (() -> Unit)? = null
    override var onInitMFACallback: ((String) -> Unit)? = null

    /**
     * The safe call short-circuits, so with no onActionPerformed set the mapper is not even run on
     * the map.
     */
    override fun didPerformActionWith(action: Map<String, String>) {
        onActionPerformed?.invoke(ualUserActionMapper.fromMap(action))
    }

    /**
     * Same pattern as didPerformActionWith: the map is converted with ualPageViewMapper only when
     * onPageViewed is set.
     */
    override fun didViewPage(page: Map<String, String>) {
        onPageViewed?.invoke(ualPageViewMapper.fromMap(page))
    }
}
