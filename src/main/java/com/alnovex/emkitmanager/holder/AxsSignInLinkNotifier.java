/*
 * Reports with one boolean whether the AXS sign-in succeeded.
 */
package com.alnovex.emkitmanager.holder;


public interface AxsSignInLinkNotifier {
    void isSignedInSuccess(boolean isSignInSuccess);
}
