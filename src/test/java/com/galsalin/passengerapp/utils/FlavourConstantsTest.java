/*
 * Pins the exact corner coordinates of FlavourConstants.placeSearchBounds; the southwest corner
 * must hold the smaller latitude and longitude, and the northeast corner the larger.
 */
package com.galsalin.passengerapp.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;

public class FlavourConstantsTest {

    @Test
    public void placeSearchBoundsRunFromSouthwestToNortheast() {
        LatLngBounds bounds = FlavourConstants.placeSearchBounds;

        // A delta of 0 demands the identical double, so any rounding of the constants fails.
        assertEquals(49.8946343957, bounds.southwest.latitude, 0);
        assertEquals(-8.349609375, bounds.southwest.longitude, 0);
        assertEquals(58.722598828, bounds.northeast.latitude, 0);
        assertEquals(1.8896484375, bounds.northeast.longitude, 0);
    }
}
