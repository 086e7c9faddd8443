/*
 * Each constant maps to a fixed lowercase key returned by getValue; renaming a constant leaves its
 * key unchanged.
 */
package com.alnovex.emvenue.tickets;

/**
 * The venue screens the SDK can show on request.
 */
public enum EmVenueViewType {
    EMVENUEVIEW_WALLET("wallet"),
    EMVENUEVIEW_ACCOUNTMANAGER("accountmanager"),
    EMVENUEVIEW_CARDS("cards"),
    EMVENUEVIEW_MAP("map"),
    EMVENUEVIEW_EVENTS("events"),
    EMVENUEVIEW_SHOP("shop"),
    EMVENUEVIEW_TRANSPORT("transport");

    private final String value;

    EmVenueViewType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
