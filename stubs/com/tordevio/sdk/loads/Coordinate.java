// Stand-in for the maker's SDK, which is not to be fetched: a stop's latitude and longitude.
package com.tordevio.sdk.loads;

public class Coordinate {
    private double latitude;
    private double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
