/*
 * Sends a passenger's rating of a driver for an order to /passenger/rateDriver. The request is
 * fire-and-forget: no ResultReceiver is read, and the reply is discarded. onHandleIntent reads
 * "orderId" and "rating" from the intent, builds the payload and outer request like the other
 * services here, and posts them on the IntentService worker thread.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RateDriverService extends IntentService {

    private static final String TAG = "RateDriverIS";

    public RateDriverService() {
        super("RateDriverService");
    }

    public RateDriverService(String name) {
        super("RateDriverIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing orderId gives null, which removes the OrderId key from the outer object.
        String orderId = intent.getStringExtra("orderId");
        // If the intent has no "rating" extra, the rating defaults to 3, so a bare intent still
        // submits a rating of 3.
        float rating = intent.getFloatExtra("rating", 3);

        JSONObject payload = new JSONObject();
        try {
            payload.put("Message", "Android Passenger App Rating");
            payload.put("OperatorUserId", "zoom");
            payload.put("Rating", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("ConnectionId", "Not Needed");
            postObject.put("OrderId", orderId);
            postObject.put("SenderId", Utils.getClientId());
            postObject.put("PayloadType", "DriverRating");
            postObject.put("Initiator", "Passenger");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned reply string is ignored, so a failed rating is never reported to the
        // caller.
        HttpRequests.HttpPostRequests("/passenger/rateDriver", postObject);
    }
}
