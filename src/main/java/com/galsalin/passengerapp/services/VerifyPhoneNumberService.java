/*
 * Confirms a client's phone number with a code. onHandleIntent takes the receiver, the client id
 * and the verification code from the intent, wraps them in a Payload under a
 * VerifyClientPhoneNumber envelope, and posts it. The raw reply is then handed to the receiver.
 * Intents are processed one after another on the IntentService worker thread, with mReceiver set
 * anew for each.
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
public class VerifyPhoneNumberService extends IntentService
{

    private static final String TAG = "VerifyPhoneNumberIS";
    protected ResultReceiver mReceiver;

    public VerifyPhoneNumberService(String name) {
        super(name);
    }

    public VerifyPhoneNumberService() {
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

        // A missing extra yields null, and put then leaves that key out of the Payload.
        String clientId = intent.getStringExtra("clientId");
        String verificationCode = intent.getStringExtra("verificationCode");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", clientId);
            payload.put("VerificationCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The body nests the Payload one level down: {Initiator, SenderId, PayloadType, Message,
        // Version, Payload:{OperatorUserId, ClientId, VerificationCode}}.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "VerifyClientPhoneNumber");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This blocks until the reply arrives, and the string is delivered without inspection.
        String result = HttpRequests.HttpPostRequests("/passenger/verifyClientPhoneNumber", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result);
    }

    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // Neither the client id nor the code is echoed, so the receiver sees only the server's
        // reply.
        mReceiver.send(0, bundle);
    }
}
