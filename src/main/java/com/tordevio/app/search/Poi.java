/*
 * Holds one search result as immutable fields and lets it travel through a Parcel, which writes
 * and reads the five values in one fixed order.
 */
package com.tordevio.app.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest found by a search. The phone may be null or empty.
 */
public class Poi implements Parcelable {

    private final String name;
    private final String description;
    private final String phone;
    private final double latitude;
    private final double longitude;

    public Poi(String name, String description, String phone, double latitude, double longitude) {
        this.name = name;
        this.description = description;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Java evaluates arguments left to right, so these reads follow writeToParcel's order: name,
     * description, phone, latitude, longitude. Reordering either side would swap fields without
     * any error.
     */
    private Poi(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readDouble(), in.readDouble());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a Poi from a Parcel and
     * to make typed arrays.
     */
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
}
