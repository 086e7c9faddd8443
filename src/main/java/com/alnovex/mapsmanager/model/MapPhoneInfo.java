package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * A POI's phone number as shown and in E.164 form for dialing.
 */
public class MapPhoneInfo implements Serializable {
    private String phoneNumber;
    private String e164FormatNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getE164FormatNumber() {
        return e164FormatNumber;
    }

    public void setE164FormatNumber(String e164FormatNumber) {
        this.e164FormatNumber = e164FormatNumber;
    }
}
