/*
 * Looks up drivers near a given position and returns the reply, along with the position it was
 * asked for, to a receiver. Unlike the other services, it takes the receiver from a static field
 * on MainActivity rather than from the intent, so that field must be set before the service is
 * started. onHandleIntent turns the latitude and longitude extras into a location string and fills
 * in a client id or a fallback. It then posts to the nearest-driver endpoint and passes the reply
 * and the coordinates to deliverResultToReceiver.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.activities.MainActivity;
import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearestDriversService extends IntentService {

    protected ResultReceiver mReceiver;
    private static final String TAG = "GetNearestDriversService";

    public GetNearestDriversService(String name) {
        super(name);
    }

    public GetNearestDriversService() {
        // The worker thread name is the empty string.
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read each time an intent is handled, so a receiver replaced on MainActivity in between
        // is used by the next request.
        mReceiver = MainActivity.getNearestDriversResultReceiver;

        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // Missing coordinates default to 0, which sends the location "0.0, 0.0".
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);

        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            // Built by string concatenation: latitude 51.5 and longitude -0.12 give "51.5, -0.12".
            payload.put("PassengerLocation", latitude + ", " + longitude);

            // Without a client id the literal "blank" is sent, so the request always has a
            // ClientId; SenderId below follows the same rule.
            if (Utils.getClientId() != null) {
                payload.put("ClientId", Utils.getClientId());
            } else {
                payload.put("ClientId", "blank");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObj.put("Initiator", "Passenger");

            if (Utils.getClientId() != null) {
                jsonObj.put("SenderId", Utils.getClientId());
            } else {
                jsonObj.put("SenderId", "blank");
            }
            jsonObj.put("PayloadType", "NearestDriver");
            jsonObj.put("Payload", payload);
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The coordinates are passed through unchanged, so the receiver gets the position the
        // reply refers to.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/driver/nearest", jsonObj), latitude, longitude);
    }


    private void deliverResultToReceiver(String result, double latitude, double longitude){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        // The result code is always 0, and the coordinates travel in the same bundle as the reply.
        mReceiver.send(0, bundle);
    }
}
