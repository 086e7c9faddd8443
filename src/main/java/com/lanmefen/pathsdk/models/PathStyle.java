/*
 * Describes how a path is drawn with a colour string and a width, read by Gson from "color" and
 * "width" and carried in a Parcel. Instances come from Gson, a parcel or getDefaultPathStyle,
 * since both constructors are private.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A model representing how a path is drawn: its line colour and width
 */
public class PathStyle implements Parcelable {
    private static final String DEFAULT_COLOR = "#0000FF";
    private static final float DEFAULT_WIDTH = 8f;

    @SerializedName("color")
    private String color;
    /**
     * A missing "width" key leaves 0f here, and a missing "color" leaves color null; neither falls
     * back to the defaults.
     */
    @SerializedName("width")
    private float width;

    private PathStyle(String color, float width) {
        this.color = color;
        this.width = width;
    }

    /**
     * The style of a path whose data names none.
     */
    public static PathStyle getDefaultPathStyle() {
        // Builds a fresh instance with the default colour and width on every call.
        return new PathStyle(DEFAULT_COLOR, DEFAULT_WIDTH);
    }

    //region parcelable
    private PathStyle(Parcel in) {
        // Reads colour then width, matching the order writeToParcel writes.
        color = in.readString();
        width = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeFloat(width);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PathStyle> CREATOR = new Parcelable.Creator<PathStyle>() {
        @Override
        public PathStyle createFromParcel(Parcel in) {
            return new PathStyle(in);
        }

        @Override
        public PathStyle[] newArray(int size) {
            return new PathStyle[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "PathStyle{" +
                "color='" + color + '\'' +
                ", width=" + width +
                '}';
    }
    //endregion
}
