/*
 * Requests a password-reset email. onHandleIntent reads the receiver and the email address from
 * the intent, builds a Payload holding the email, wraps it in a SendResetPasswordEmail envelope,
 * and posts it to the backend. It then hands the reply and the email back to the receiver. Each
 * intent is handled in full on the IntentService worker thread before the next one starts.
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
public class SendResetPasswordEmailService extends IntentService
{

    private static final String TAG = "SendResetPasswordEmailIS";

    protected ResultReceiver mReceiver;


    public SendResetPasswordEmailService(String name) {
        super(name);
    }

    public SendResetPasswordEmailService() {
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

        // A missing email extra is null. put then leaves Email out of the Payload, and the request
        // is still sent.
        String email = intent.getStringExtra("email");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Fixed envelope values tag the request type, and Payload carries the nested object built
        // above.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "SendResetPasswordEmail");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call blocks until a string comes back, and that string is delivered unchanged.
        String result = HttpRequests.HttpPostRequests("/passenger/sendResetPasswordEmail", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result, email);
    }

    /**
     * The email in the bundle comes from the intent, so it is present even when the reply does not
     * mention it.
     */
    private void deliverResultToReceiver(String result, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("email", email);

        mReceiver.send(0, bundle);
    }
}
