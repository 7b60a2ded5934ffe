/*
 * Fetches the operator's timely-booking settings from /operator/getTimelyBookingSettings and
 * returns the reply to the caller's ResultReceiver. Unlike the client-specific services, it sends
 * no client id. The payload holds only the operator id, and the outer object fills OrderId and
 * SenderId with fixed text. onHandleIntent stores the receiver from the intent, builds and posts
 * the request, and deliverResultToReceiver sends the reply with code 0 through that stored field.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.utils.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimelyBookingSettingsService extends IntentService {

    private static final String TAG = "GetTimelyBookingSettingsIS";
    protected ResultReceiver mReceiver;

    public GetTimelyBookingSettingsService(String name) {
        super("GetTimelyBookingSettingsIS");
    }

    public GetTimelyBookingSettingsService() {
        super("GetTimelyBookingSettingsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The receiver is the only input taken from the intent; every other field is a constant.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OrderId and SenderId are set to the four-character string "null", which is not JSON
        // null, so both keys are present in the request.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("OrderId", "null");
            postObject.put("SenderId", "null");
            postObject.put("PayloadType", "GetTimelyBookingSettings");
            postObject.put("Initiator", "Passenger");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Because no request field depends on the intent, repeated intents send identical requests
        // and each one triggers a separate network call.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/operator/getTimelyBookingSettings",postObject));
    }


    /**
     * Uses code 0 for every reply, so the receiver has to judge the outcome from the string alone.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
