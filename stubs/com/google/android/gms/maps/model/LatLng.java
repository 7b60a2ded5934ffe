/*
 * Stand-in for Google Play services' maps model, which no registry here serves: a point in
 * degrees, with only the members that the app uses.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Keeps both values as given; Play services clamps latitude to [-90, 90] and wraps longitude
     * into [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
