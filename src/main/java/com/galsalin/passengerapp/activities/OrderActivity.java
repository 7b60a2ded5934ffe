package com.galsalin.passengerapp.activities;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * The screen of a running order. It holds the receiver that TrackDriverToPickupService reports to.
 */
public class OrderActivity extends Activity {

    /**
     * Set before TrackDriverToPickupService is started; while it is null the service sends nothing.
     */
    public static ResultReceiver trackDriverToPickupResultReceiver;
}
