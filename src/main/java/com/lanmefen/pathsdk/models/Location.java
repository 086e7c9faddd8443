/*
 * Top-level model for a location whose "navigation_data" list holds its Level objects. Accessors
 * never return a null list, merge the geocodes of all levels into one map, find a level by id, and
 * take the first level as the default. Parcelling writes the id and then the level list,
 * delegating each Level to its own CREATOR.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model representing a location.  A location contains multiple Levels
 */
public class Location implements Parcelable {

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("navigation_data")
    private List<Level> navigationData; // levels

    public String getLocationId() {
        return locationId != null ? locationId : "";
    }

    public List<Level> getLevels() {
        // The empty fallback list is not stored, so callers cannot add levels through it.
        return navigationData != null ? navigationData : new ArrayList<Level>();
    }

    public Map<String, Geocode> getAllGeocodeMap() {
        // Levels are merged in list order, so a geocode id found on level 0 and level 2 ends up
        // mapped to level 2's geocode.
        Map<String, Geocode> map = new HashMap<>();
        for (Level level : getLevels()) {
            if (level != null) {
                map.putAll(level.getGeocodeMap());
            }
        }
        return map;
    }

    public Level getLevelById(String levelId) {
        for (Level level : getLevels()) {
            // The first matching level wins; a null argument never matches because getLevelId
            // never returns null, so the method returns null.
            if (level.getLevelId().equals(levelId)) {
                return level;
            }
        }
        return null;
    }

    public Level getDefaultLevel() {
        // With no levels this returns null rather than throwing on get(0).
        if (getLevels().size() > 0) {
            return getLevels().get(0);
        }
        return null;
    }

    //region parcelable
    private Location(Parcel in) {
        // Must read in the same order writeToParcel writes: id, then levels.
        locationId = in.readString();
        navigationData = in.createTypedArrayList(Level.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationId);
        dest.writeTypedList(navigationData);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Location{" +
                "locationId='" + locationId + '\'' +
                ", navigationData=" + navigationData +
                '}';
    }
    //endregion
}
