/*
 * Changes the mobile number stored for a client. onHandleIntent reads the receiver, the client id
 * and the new mobile number from the intent, places them in a Payload under an UpdateClientMobile
 * envelope, and posts it. The reply string is then returned through the receiver. Processing is
 * sequential on the IntentService worker thread, and mReceiver is reset for every intent.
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
public class UpdateMobileNumberService extends IntentService {

    private static final String TAG = "UpdateMobileNumberIS";
    protected ResultReceiver mReceiver;


    public UpdateMobileNumberService(String name) {
        super(name);
    }

    public UpdateMobileNumberService() {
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

        // Both values come straight from the extras. A null one is left out of the Payload,
        // because put skips null values.
        String clientId = intent.getStringExtra("clientId");
        String mobile = intent.getStringExtra("mobile");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", clientId);
            payload.put("Mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The resulting body is {Initiator, SenderId, PayloadType, Message, Version,
        // Payload:{OperatorUserId, ClientId, Mobile}}.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "UpdateClientMobile");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply string is passed on exactly as returned, and only the string goes back, not
        // the submitted number.
        String result = HttpRequests.HttpPostRequests("/passenger/updateMobile", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result);
    }

    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // The result code is always 0, so the outcome must be read from the "result" string.
        mReceiver.send(0, bundle);
    }
}
