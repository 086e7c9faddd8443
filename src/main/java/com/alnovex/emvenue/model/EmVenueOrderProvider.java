package com.alnovex.emvenue.model;

/**
 * The ordering providers a mobile-order deep link can name (its "provider" parameter).
 */
public enum EmVenueOrderProvider {
    DEFAULT("default"),
    TM("tm"),
    PACIOLAN("paciolan"),
    TACIT("tacit");

    private final String type;

    EmVenueOrderProvider(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
