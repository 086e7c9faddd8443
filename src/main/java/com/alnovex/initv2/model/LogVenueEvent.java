/*
 * Holds one event as text fields that are set one at a time through setters; there are no getters,
 * so this class never reads the values back.
 */
package com.alnovex.initv2.model;

import java.util.List;

/**
 * Event logged to the framework's event service.
 */
public class LogVenueEvent {
    private String appUserId;
    private String eventCategory;
    private String eventType;
    private String eventValue;
    private String screenReference;
    private String sessionId;
    /**
     * Coordinates are kept as strings, so no number formatting or range check happens here.
     */
    private String latitude;
    private String longitude;
    private List<String> places;

    public void setAppUserId(String appUserId) { this.appUserId = appUserId; }
    public void setEventCategory(String eventCategory) { this.eventCategory = eventCategory; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setEventValue(String eventValue) { this.eventValue = eventValue; }
    public void setScreenReference(String screenReference) { this.screenReference = screenReference; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    /**
     * Stores the given list itself, so later changes to the caller's list show in this event.
     */
    public void setPlaces(List<String> places) { this.places = places; }
}
