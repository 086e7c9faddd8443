/*
 * Holds the id of one direction, filled by Gson from the "id" key and carried between Android
 * components as a Parcelable. The parcel holds only the id string, so writeToParcel and the
 * private Parcel constructor must write and read that one field.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model representing one direction given from a geocode of a level
 */
public class Direction implements Parcelable {
    @SerializedName("id")
    private String id;

    public String getId() {
        // A missing id reads as an empty string, so callers never get null.
        return id != null ? id : "";
    }

    //region parcelable
    private Direction(Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Direction> CREATOR = new Parcelable.Creator<Direction>() {
        @Override
        public Direction createFromParcel(Parcel in) {
            return new Direction(in);
        }

        @Override
        public Direction[] newArray(int size) {
            return new Direction[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Direction{" +
                "id='" + id + '\'' +
                '}';
    }
    //endregion
}
