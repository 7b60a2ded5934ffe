/*
 * Lets one service be run by hand from the command line, as a JUnit test so that Robolectric
 * supplies the Android runtime. It copies system properties into the static state the services
 * read and into an intent, then either drives RegisterClient directly or runs the named
 * IntentService once and prints every entry of the Bundle its receiver gets.
 */
package com.galsalin.passengerapp;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galsalin.passengerapp.activities.MainActivity;
import com.galsalin.passengerapp.activities.OrderActivity;
import com.galsalin.passengerapp.services.RegisterClient;
import com.galsalin.passengerapp.utils.Constants;
import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs one of the app's services under Robolectric, the host that stands in for
 * Android, against the hub at -Dhub, and prints what reaches its receiver.
 * <pre>
 * mvn -q test -Dtest=RunService -Dservice=NAME [-DclientId=ID] [-DprofileImage=DATA] [-Dextra.KEY=VALUE ...]
 * </pre>
 * An extra written int:N, float:N or double:N goes in as that type, any other as a string.
 * -Dservice=RegisterClient registers the push handle in extra "token" and prints the id it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RunService {

    @Test
    public void run() throws Exception {
        String hub = System.getProperty("hub", "http://127.0.0.1:8099");
        HttpRequests.url_address = hub;
        // Only given values are set; otherwise the statics keep what they held, which in a fresh
        // process is null.
        if (System.getProperty("clientId") != null) {
            Utils.setClientId(System.getProperty("clientId"));
        }
        if (System.getProperty("profileImage") != null) {
            Utils.profileImage = System.getProperty("profileImage");
        }
        Intent intent = new Intent();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                // For example -Dextra.latitude=double:51.5 adds the double 51.5 under the key
                // latitude.
                putExtra(intent, name.substring("extra.".length()), System.getProperty(name));
            }
        }

        // Required: without -Dservice this is null and the equals call below throws.
        String service = System.getProperty("service");
        if (service.equals("RegisterClient")) {
            Application application = RuntimeEnvironment.getApplication();
            // Takes the push handle from the token extra; the id it obtains is read back from the
            // ANHSettings preferences.
            new RegisterClient(application, hub).register(intent.getStringExtra("token"), null);
            System.out.println("registration id: "
                    + application.getSharedPreferences("ANHSettings", Context.MODE_PRIVATE).getString("ANHRegistrationId", null));
            return;
        }

        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                for (String key : resultData.keySet()) {
                    System.out.println(key + ": " + resultData.get(key));
                }
            }
        };
        intent.putExtra(Constants.RECEIVER, receiver);
        // GetNearestDriversService and TrackDriverToPickupService report to these activity fields
        // rather than to the intent's receiver, so both are set as well.
        MainActivity.getNearestDriversResultReceiver = receiver;
        OrderActivity.trackDriverToPickupResultReceiver = receiver;
        Class<? extends IntentService> type =
                Class.forName("com.galsalin.passengerapp.services." + service).asSubclass(IntentService.class);
        Robolectric.buildIntentService(type, intent).create().handleIntent();
    }

    private static void putExtra(Intent intent, String key, String value) {
        // The prefix is cut off before parsing: int:90 gives 90 via substring(4). A bad number
        // throws NumberFormatException, and a value without one of these prefixes stays a string.
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("float:")) {
            intent.putExtra(key, Float.parseFloat(value.substring(6)));
        } else if (value.startsWith("double:")) {
            intent.putExtra(key, Double.parseDouble(value.substring(7)));
        } else {
            intent.putExtra(key, value);
        }
    }
}
