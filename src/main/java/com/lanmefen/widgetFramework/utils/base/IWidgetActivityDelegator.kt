/*
 * Declares what widgets can ask of the host activity: account linking by LinkType, a
 * post-authorization dialog, location permissions, and suspend work run against the activity once
 * the delegator is initialized.
 */
package com.lanmefen.widgetFramework.utils.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

interface IWidgetActivityDelegator {
    fun linkTo3rdParty(type: LinkType)
    /**
     * teamId defaults to null, so callers may pass only the LinkType.
     */
    fun handleLinkingTicketingFlowFromDeeplink(type: LinkType, teamId: String? = null)

    fun showLinkedDialogAfterAuthorization()

    /**
     * Initialize the delegator
     */
    fun initializeWidgetDelegator(activity: AppCompatActivity)

    /**
     * Clear the delegator
     */
    fun clearWidgetDelegator()

    /**
     * Delegate work that needs the host activity.
     */
    fun delegateWork(action: suspend (FragmentActivity) -> Unit)

    fun requestLocationPermissionsForGatedFeature()
}
