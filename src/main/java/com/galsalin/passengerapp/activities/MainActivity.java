package com.galsalin.passengerapp.activities;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * The launcher screen. It holds the receiver that GetNearestDriversService reports to.
 */
public class MainActivity extends Activity {

    /**
     * Set before GetNearestDriversService is started; while it is null the service sends nothing.
     */
    public static ResultReceiver getNearestDriversResultReceiver;
}
