/*
 * Reports with one boolean whether the TicketMaster account is linked.
 */
package com.alnovex.emkitmanager.holder;


public interface TicketMasterAccountLinkNotifier {
    void isAccountLinked(boolean isLinked);
}
