package com.alnovex.venuewallet.mobileordering.utils;

/**
 * Names shared by mobile ordering.
 */
public class OrderUtils {
    /** The preferences that hold the mobile ordering state of the signed-in user. */
    public static final String ORDER_PREFERENCE = "vz_mobile_ordering";
}
