package com.alnovex.emvenue.model;

/**
 * The order types a mobile-order deep link can name (its "type" parameter).
 */
public enum EmVenueOrderType {
    GIFTCARD("giftcard");

    private final String type;

    EmVenueOrderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
