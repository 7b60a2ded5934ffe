/*
 * Completes a password reset. onHandleIntent reads the receiver, the email, the reset code and the
 * new password from the intent, wraps the three values in a Payload inside a ResetPassword
 * envelope, and posts it to the reset endpoint. The reply string and the email taken from the
 * intent are then sent to the receiver. All steps run in order on the IntentService worker thread
 * for each intent.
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
public class ResetPasswordService extends IntentService
{

    private static final String TAG = "ResetPasswordIS";

    protected ResultReceiver mReceiver;


    public ResetPasswordService(String name) {
        super(name);
    }

    public ResetPasswordService() {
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

        // Any of these may be null if the caller left the extra out. In that case put skips the
        // key, so the server gets a Payload without it.
        String email = intent.getStringExtra("email");
        String resetCode = intent.getStringExtra("resetCode");
        String newPassword = intent.getStringExtra("newPassword");

        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Email", email);
            payload.put("ResetCode", resetCode);
            payload.put("NewPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The envelope fields are fixed for every reset. Only the nested Payload changes from one
        // call to the next.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "ResetPassword");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call blocks until the response string is available, and that string is passed on
        // without parsing.
        String result = HttpRequests.HttpPostRequests("/passenger/resetPassword", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result, email);
    }

    /**
     * The email is echoed from the intent, not read from the response. This lets the receiver know
     * which account the reply is for.
     */
    private void deliverResultToReceiver(String result, String email) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("email", email);

        mReceiver.send(0, bundle);
    }
}
