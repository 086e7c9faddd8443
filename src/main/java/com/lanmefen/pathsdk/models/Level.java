/*
 * Holds one level's geocodes, paths, per-geocode direction lists and overlays as Gson fills them
 * from the @SerializedName keys, and exposes null-safe views of that data. getGeocodeMap and
 * getDirections re-key the raw lists by id, and getDirections caches its flattened result in a
 * transient field that is never parcelled but rebuilt on demand. getBounds wraps every geocode
 * coordinate in one LatLngBounds. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Equality and hashing use only the level id.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model representing the concept of a single level on a location
 */
public class Level implements Parcelable {
    @SerializedName("level_id")
    private String levelId;
    @SerializedName("geocodes")
    private List<Geocode> geocodes;
    @SerializedName("path_list")
    private List<Path> pathList;
    @SerializedName("directions")
    private Map<String, List<Direction>> directions;
    @SerializedName("overlays")
    private List<Overlay> overlays;

    // A flat map of all the directions on this level, keyed by direction id
    private transient Map<String, Direction> flatDirections;

    public String getLevelId() {
        // A missing id becomes an empty string so equals and hashCode never see null; two levels
        // without ids therefore compare equal.
        return levelId != null ? levelId : "";
    }

    /**
     * Returns a map of geocode id to geocode.
     */
    public Map<String, Geocode> getGeocodeMap() {
        // A new map is built on every call; when two geocodes share an id, the one later in the
        // list overwrites the earlier, e.g. two "g1" entries keep the second.
        Map<String, Geocode> geocodeMap = new HashMap<>();
        if (geocodes != null) {
            for (Geocode geocode : geocodes) {
                geocodeMap.put(geocode.getGeocodeId(), geocode);
            }
        }
        return geocodeMap;
    }

    /**
     * Returns a flat map of all the directions from each Geocode on this level.  The key is the direction id.
     */
    public Map<String, Direction> getDirections() {
        // The cache is rebuilt whenever it is empty, so a level with no directions rescans its raw
        // map on every call.
        if (flatDirections == null || flatDirections.isEmpty()) {
            Map<String, Direction> dirs = new HashMap<>();
            if (directions != null) {
                for (String geocodeId : directions.keySet()) {
                    List<Direction> listForGeocode = directions.get(geocodeId);
                    if (listForGeocode != null) {
                        for (Direction direction : listForGeocode) {
                            if (direction != null) {
                                // Directions with the same id under different geocodes collapse to
                                // one entry, and because HashMap key order is unspecified, which
                                // one survives is not defined.
                                dirs.put(direction.getId(), direction);
                            }
                        }
                    }
                }
            }
            // The cached map itself is returned, so a caller that changes it changes what later
            // calls see.
            flatDirections = dirs;
        }
        return flatDirections;
    }

    /**
     * Create a new LatLngBounds that is a box that wraps all the coordinates on this level
     */
    public LatLngBounds getBounds() {
        // A null list gives null here, and an empty list also ends as null because build() throws
        // when no point was included.
        if (geocodes == null) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Geocode geocode : geocodes) {
            LatLng latLng = geocode.getCoordinates();
            builder.include(latLng);
        }

        // building fails when no points were included
        try {
            // With a single geocode the bounds collapse to that one point.
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    public List<Overlay> getOverlays() {
        // The empty fallback list is not stored, so adding to it does not change the level.
        return overlays != null ? overlays : new ArrayList<Overlay>();
    }

    public List<Path> getPathList() {
        return pathList != null ? pathList : new ArrayList<Path>();
    }

    //region parcelable
    protected Level(Parcel in) {
        // Order is id, geocodes, paths, directions, overlays, matching writeToParcel.
        levelId = in.readString();
        geocodes = in.createTypedArrayList(Geocode.CREATOR);
        pathList = in.createTypedArrayList(Path.CREATOR);
        // readMap fills a map it is given rather than returning one, so an empty HashMap is
        // supplied first; the Direction class loader resolves its values.
        directions = new HashMap<>();
        in.readMap(directions, Direction.class.getClassLoader());
        overlays = in.createTypedArrayList(Overlay.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelId);
        dest.writeTypedList(geocodes);
        dest.writeTypedList(pathList);
        // flatDirections is not written; the receiving side rebuilds it the first time
        // getDirections is called.
        dest.writeMap(directions);
        dest.writeTypedList(overlays);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Level> CREATOR = new Parcelable.Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Level{" +
                "levelId='" + levelId + '\'' +
                ", geocodes=" + geocodes +
                ", pathList=" + pathList +
                ", directions=" + directions +
                ", overlays=" + overlays +
                ", flatDirections=" + flatDirections +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Level) {
            Level that = (Level) obj;
            // Levels with the same id are equal even if their contents differ, which keeps equals
            // consistent with hashCode.
            return that.getLevelId().equals(getLevelId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getLevelId().hashCode();
    }
    //endregion
}
