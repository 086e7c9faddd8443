/*
 * Reports with one boolean whether the AXS account is linked.
 */
package com.alnovex.emkitmanager.holder;


public interface AxsAccountLinkNotifier {
    void isAccountLinked(boolean isLinked);
}
