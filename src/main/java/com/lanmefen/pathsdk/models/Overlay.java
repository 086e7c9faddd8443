/*
 * Describes an image overlay on a level, placed by corner and mid coordinates plus an integer
 * rotation, and filled either by Gson or by the public constructor. getBounds turns the top-right
 * and bottom-left corners into a LatLngBounds; apart from parcelling and toString, no shown method
 * reads the top-left or mid coordinates. Each GeoLatLng is parcelled as a nested Parcelable in a
 * fixed order.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

/**
 * A model that represents an overlay on a level
 */
public class Overlay implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("top_left_coordinate")
    private GeoLatLng topLeftCoordinate;
    @SerializedName("top_right_coordinate")
    private GeoLatLng topRightCoordinate;
    @SerializedName("bottom_left_coordinate")
    private GeoLatLng bottomLeftCoordinate;
    @SerializedName("mid_coordinate")
    private GeoLatLng midCoordinate;
    @SerializedName("rotation")
    private int rotation;
    @SerializedName("overlay_image")
    private String overlayImage;

    // creates an overlay spanning the given top-right and bottom-left corners
    public Overlay(String id, String image, LatLng topRight, LatLng bottomLeft) {
        // Only id, image and two corners are set here, so top-left and mid stay null and rotation
        // stays 0; a null corner argument throws NullPointerException when its latitude is read.
        this.id = id;
        overlayImage = image;
        topRightCoordinate = new GeoLatLng(topRight.latitude, topRight.longitude);
        bottomLeftCoordinate = new GeoLatLng(bottomLeft.latitude, bottomLeft.longitude);
    }

    public String getId() {
        // A missing id becomes an empty string, while the image getter below can return null.
        return id != null ? id : "";
    }

    public int getRotation() {
        return rotation;
    }

    public String getOverlayImage() {
        return overlayImage;
    }

    public LatLngBounds getBounds() {
        // Either corner missing gives null instead of letting the builder fail.
        if (topRightCoordinate == null || bottomLeftCoordinate == null) {
            return null;
        }
        // The builder keeps the smallest box holding both points, so corners given in swapped
        // order still yield the same bounds.
        return new LatLngBounds.Builder().include(topRightCoordinate.get()).include(bottomLeftCoordinate.get()).build();
    }

    //region parcelable
    private Overlay(Parcel in) {
        // Order is id, four coordinates, rotation, image, matching writeToParcel; each GeoLatLng
        // is read with its own class loader.
        id = in.readString();
        topLeftCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        topRightCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        bottomLeftCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        midCoordinate = in.readParcelable(GeoLatLng.class.getClassLoader());
        // Rotation travels as a plain int, so only whole values survive.
        rotation = in.readInt();
        overlayImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(topLeftCoordinate, flags);
        dest.writeParcelable(topRightCoordinate, flags);
        dest.writeParcelable(bottomLeftCoordinate, flags);
        dest.writeParcelable(midCoordinate, flags);
        dest.writeInt(rotation);
        dest.writeString(overlayImage);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Overlay> CREATOR = new Parcelable.Creator<Overlay>() {
        @Override
        public Overlay createFromParcel(Parcel in) {
            return new Overlay(in);
        }

        @Override
        public Overlay[] newArray(int size) {
            return new Overlay[size];
        }
    };
    //endregion

    //region Object
    @Override
    public String toString() {
        return "Overlay{" +
                "id='" + id + '\'' +
                ", topLeftCoordinate=" + topLeftCoordinate +
                ", topRightCoordinate=" + topRightCoordinate +
                ", bottomLeftCoordinate=" + bottomLeftCoordinate +
                ", midCoordinate=" + midCoordinate +
                ", rotation=" + rotation +
                ", overlayImage='" + overlayImage + '\'' +
                '}';
    }
    //endregion
}
