/*
 * Models one path on a level as Gson fills it, with the ids of its geocodes listed in
 * "geocodes_geometry" order. toGeoPath converts it into a GeoPath by taking the first and last ids
 * as endpoints, resolving each id through a caller-supplied geocode map, parsing the string weight
 * and substituting a default style when none is set. The private getters keep that conversion free
 * of null checks. Equality and hashing use only the path id.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A model that represents a path on a level
 */
public class Path implements Parcelable {

    private static final String DIRECTION_BIDIRECTIONAL = "bidirectional";
    private static final String DIRECTION_UNIDIRECTIONAL = "unidirectional";

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("active")
    private boolean active;
    @SerializedName("weight")
    private String weight;
    @SerializedName("direction")
    private String direction;
    @SerializedName("style")
    private PathStyle style;
    @SerializedName("geocodes_geometry")
    private ArrayList<String> geocodesGeometry;

    public String getId() {
        return id != null ? id : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public boolean isActive() {
        return active;
    }

    private int getWeight() {
        try {
            // The weight string is parsed as a double and truncated toward zero, so "2.9" gives 2
            // and "-1.5" gives -1; a null or unparsable value prints the stack trace and gives 0.
            return Double.valueOf(weight).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean isBidirectional() {
        // Only the exact string "bidirectional" counts; null or any other value, including
        // "unidirectional", makes the path one-way.
        return DIRECTION_BIDIRECTIONAL.equals(direction);
    }

    private PathStyle getStyle() {
        // Paths without a style fall back to the shared default.
        return style != null ? style : PathStyle.getDefaultPathStyle();
    }

    private List<String> getGeocodesGeometry() {
        return geocodesGeometry != null ? geocodesGeometry : new ArrayList<String>();
    }

    //region conversions
    public GeoPath toGeoPath(Map<String, Geocode> geocodeMap) {
        GeoPath geoPath = new GeoPath();
        geoPath.setId(getId());
        geoPath.setU(getU());
        geoPath.setV(getV());
        // Ids absent from the map are dropped, so with ids [a, b, c] and b unknown the geocodes
        // are [a, c] while U and V are still a and c.
        geoPath.setGeocodes(getCoordinates(geocodeMap));
        geoPath.setWeight(getWeight());
        geoPath.setStyle(getStyle());
        geoPath.setBidirectional(isBidirectional());
        return geoPath;
    }

    private String getU() {
        // With one id, U and V are the same id; with none, both are empty strings.
        if (getGeocodesGeometry().size() > 0) {
            return getGeocodesGeometry().get(0);
        }
        return "";
    }

    private String getV() {
        if (getGeocodesGeometry().size() > 0) {
            // The size check above ensures the field is non-null when it is read directly here.
            return getGeocodesGeometry().get(geocodesGeometry.size() - 1);
        }
        return "";
    }

    private List<Geocode> getCoordinates(Map<String, Geocode> geocodeMap) {
        List<Geocode> coordinates = new ArrayList<>();
        // A null map gives an empty coordinate list rather than an error.
        if (geocodeMap != null) {
            for (String coordinate : getGeocodesGeometry()) {
                Geocode latLng = geocodeMap.get(coordinate);
                if (latLng != null) {
                    coordinates.add(latLng);
                }
            }
        }
        return coordinates;
    }
    //endregion

    //region parcelable
    private Path(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, mirroring writeToParcel.
        active = in.readByte() != 0;
        weight = in.readString();
        direction = in.readString();
        style = in.readParcelable(PathStyle.class.getClassLoader());
        // Read order id, name, active, weight, direction, style, geometry must match
        // writeToParcel.
        geocodesGeometry = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(weight);
        dest.writeString(direction);
        dest.writeParcelable(style, flags);
        dest.writeList(geocodesGeometry);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Path> CREATOR = new Parcelable.Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Path{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", active=" + active +
                ", weight=" + weight +
                ", direction='" + direction + '\'' +
                ", style=" + style +
                ", geocodesGeometry=" + geocodesGeometry +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Path) {
            Path that = (Path) obj;
            // Paths with the same id are equal whatever their other fields, and a null id compares
            // as an empty string.
            return that.getId().equals(getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
    //endregion
}
