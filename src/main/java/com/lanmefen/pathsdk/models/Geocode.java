/*
 * Holds one named point: its id from "geocode_id" and its position from a nested "coordinates"
 * object, as Gson reads them and as a Parcel carries them. The coordinates travel as a nested
 * GeoLatLng parcelable and leave through getCoordinates as a maps LatLng.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A model representing one named point of a level; paths run from geocode to geocode
 */
public class Geocode implements Parcelable {
    @SerializedName("geocode_id")
    private String geocodeId;
    @SerializedName("coordinates")
    private GeoLatLng coordinates;

    public String getGeocodeId() {
        // A missing id reads as an empty string.
        return geocodeId != null ? geocodeId : "";
    }

    public LatLng getCoordinates() {
        // Null when the data has no coordinates, so callers must check before placing the point.
        return coordinates != null ? coordinates.get() : null;
    }

    //region parcelable
    private Geocode(Parcel in) {
        geocodeId = in.readString();
        // GeoLatLng's class loader lets the parcel find the nested type; a null written by
        // writeParcelable reads back as null.
        coordinates = in.readParcelable(GeoLatLng.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(geocodeId);
        dest.writeParcelable(coordinates, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Geocode> CREATOR = new Parcelable.Creator<Geocode>() {
        @Override
        public Geocode createFromParcel(Parcel in) {
            return new Geocode(in);
        }

        @Override
        public Geocode[] newArray(int size) {
            return new Geocode[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Geocode{" +
                "geocodeId='" + geocodeId + '\'' +
                ", coordinates=" + coordinates +
                '}';
    }
    //endregion
}
