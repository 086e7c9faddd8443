/*
 * Serializable wrapper around a list of EmvenueSightedPlaces; it exposes only a setter, with no
 * getter.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;
import java.util.ArrayList;

public class EventSightDetails implements Serializable {
    private ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList;

    public void setSightedPlacesArrayList(ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList) {
        this.sightedPlacesArrayList = sightedPlacesArrayList;
    }
}
