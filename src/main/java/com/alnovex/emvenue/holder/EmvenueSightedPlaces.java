/*
 * Parcelable holder of one place name, so lists of places can travel in intent extras. The parcel
 * holds only that string, written and read back in the same order.
 */
package com.alnovex.emvenue.holder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place (geofence or beacon zone) the user was last sighted in, handed to the transport screens.
 */
public class EmvenueSightedPlaces implements Parcelable {
    private String place_name;

    public EmvenueSightedPlaces() {
    }

    /**
     * Must read fields in the order writeToParcel writes them; any new field needs the same
     * position in both.
     */
    protected EmvenueSightedPlaces(Parcel in) {
        place_name = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a parcel, for example in
     * getParcelableArrayListExtra.
     */
    public static final Creator<EmvenueSightedPlaces> CREATOR = new Creator<EmvenueSightedPlaces>() {
        @Override
        public EmvenueSightedPlaces createFromParcel(Parcel in) {
            return new EmvenueSightedPlaces(in);
        }

        @Override
        public EmvenueSightedPlaces[] newArray(int size) {
            return new EmvenueSightedPlaces[size];
        }
    };

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(place_name);
    }
}
