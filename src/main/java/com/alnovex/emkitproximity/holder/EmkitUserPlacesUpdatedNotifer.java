package com.alnovex.emkitproximity.holder;

import java.util.List;

/**
 * Hears the places the user is in whenever the user enters or leaves one.
 */
public interface EmkitUserPlacesUpdatedNotifer {
    void onUserPlacesUpdated(List<VzSightedPlace> sightedPlaces);
}
