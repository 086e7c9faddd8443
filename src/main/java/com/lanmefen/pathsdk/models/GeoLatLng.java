/*
 * Carries one latitude/longitude pair that Gson fills from the "latitude" and "longitude" keys,
 * turns it into a maps LatLng on request, and writes it into a Parcel. Geocode nests it and writes
 * it through writeParcelable.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A coordinate as the path data carries it, parcelable (LatLng of the maps library is not read by Gson)
 */
public class GeoLatLng implements Parcelable {
    /**
     * A missing key leaves the primitive at 0.0, not null.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public GeoLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng get() {
        // A new LatLng is built on every call from the stored fields.
        return new LatLng(latitude, longitude);
    }

    //region parcelable
    private GeoLatLng(Parcel in) {
        // Reads latitude before longitude, the order writeToParcel writes them; swapping either
        // side would swap the coordinates.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<GeoLatLng> CREATOR = new Parcelable.Creator<GeoLatLng>() {
        @Override
        public GeoLatLng createFromParcel(Parcel in) {
            return new GeoLatLng(in);
        }

        @Override
        public GeoLatLng[] newArray(int size) {
            return new GeoLatLng[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "GeoLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
    //endregion
}
