/*
 * Sends a passenger's email and password to /passenger/login and passes the server's reply back to
 * the caller. The intent must carry the RECEIVER extra plus "email" and "password" strings.
 * onHandleIntent stores the receiver, puts the credentials into the payload, wraps it in the outer
 * request with SenderId set to the string "null", posts it, and hands the reply to
 * deliverResultToReceiver. That method sends it with code 0.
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

public class LoginService extends IntentService {

    private static final String TAG = "PassengerLoginIS";

    protected ResultReceiver mReceiver;

    public LoginService(String name) {
        super(name);
    }


    public LoginService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The receiver check comes first, so a missing receiver stops the method before the
        // credentials are even read.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // getStringExtra returns null for a missing extra. Putting a null value removes the key,
        // so an absent email or password leaves that field out of the payload rather than sending
        // an empty string.
        String email = intent.getStringExtra("email");
        String password = intent.getStringExtra("password");


        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Email", email);
            payload.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SenderId is the literal text "null" here, since no client id is used in this request.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("Initiator", "Passenger");
            postObject.put("SenderId", "null");
            postObject.put("PayloadType", "Login");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The login reply is only relayed, not examined; nothing is stored locally by this
        // service.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/passenger/login",postObject));

    }


    /**
     * Sends the reply under "result" with code 0, the same as on any other path.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
