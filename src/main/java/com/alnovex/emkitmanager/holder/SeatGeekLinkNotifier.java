/*
 * Reports with one boolean whether the SeatGeek sign-in succeeded.
 */
package com.alnovex.emkitmanager.holder;


public interface SeatGeekLinkNotifier {
    void isSignedInSuccess(boolean isSignInSuccess);
}
