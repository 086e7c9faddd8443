/*
 * Reports with one boolean whether the account is linked.
 */
package com.alnovex.emkitmanager.holder;


public interface SGAccountLinkNotifier {
    void isAccountLinked(boolean isLinked);
}
