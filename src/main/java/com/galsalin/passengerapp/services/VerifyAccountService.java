/*
 * Verifies a client account with its password. onHandleIntent reads the receiver, the client id
 * and the password from the intent, nests them in a Payload under a VerifyClientAccount envelope,
 * and posts the body to the verify endpoint. The reply string goes to the receiver. The receiver
 * extra is required, because the request is skipped without it.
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

/**
 * Asynchronously handles an intent using a background thread.
 */
public class VerifyAccountService extends IntentService
{
    private static final String TAG = "VerifyAccountIS";
    protected ResultReceiver mReceiver;

    public VerifyAccountService(String name) {
        super(name);
    }

    public VerifyAccountService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // Either extra may be null. The matching key is then dropped from the Payload rather than
        // sent as null.
        String clientId = intent.getStringExtra("clientId");
        String password = intent.getStringExtra("password");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", clientId);
            payload.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The envelope values are the same for every call, and only Payload carries the caller's
        // data.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "VerifyClientAccount");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs synchronously on the IntentService thread, so later intents wait until it
        // returns.
        String result = HttpRequests.HttpPostRequests("/passenger/verifyAccount", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result);
    }

    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // The bundle holds only the reply string, and the result code is always 0.
        mReceiver.send(0, bundle);
    }
}
