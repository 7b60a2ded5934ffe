/*
 * Creates a passenger account. onHandleIntent takes the receiver and the sign-up fields from the
 * intent extras and nests the fields in a Payload object. That object sits inside an envelope that
 * marks the request as a passenger Register message, and the envelope is posted to the
 * add-passenger endpoint. The returned string goes back through the receiver. The work runs on the
 * IntentService worker thread, so the blocking post does not hold up the UI, and the early return
 * makes sure mReceiver is non-null before deliverResultToReceiver uses it.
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
public class RegisterService extends IntentService
{

    private static final String TAG = "PassengerRegisterIS";
    /**
     * Set from each intent and read only by deliverResultToReceiver.
     */
    protected ResultReceiver mReceiver;

    public RegisterService(String name)
    {
        super(name);
    }

    public RegisterService()
    {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        Log.d(TAG, "onHandleIntent");

        String firstName = intent.getStringExtra("firstName");
        String lastName = intent.getStringExtra("lastName");
        String email = intent.getStringExtra("email");
        String password = intent.getStringExtra("password");
        String mobile = intent.getStringExtra("mobile");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        // A missing extra comes back as null, and JSONObject.put with a null value stores nothing.
        // That key is then absent from Payload rather than set to JSON null.
        try {

            payload.put("OperatorUserId", "zoom");
            payload.put("FirstName", firstName);
            payload.put("LastName", lastName);
            payload.put("Email", email);
            payload.put("Password", password);
            payload.put("Mobile", mobile);

        } catch (JSONException e) {
            // Keys are literals and values are strings, so this path is not expected. If it is
            // taken, the trace is printed and the post still goes out with the keys added so far.
            e.printStackTrace();
        }


        // The resulting body is two levels deep: {Initiator, SenderId, PayloadType, Message,
        // Version, Payload:{OperatorUserId, FirstName, LastName, Email, Password, Mobile}}.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "Register");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call blocks the worker thread until HttpRequests returns, and its string is
        // forwarded unchanged.
        String result = HttpRequests.HttpPostRequests("/passenger/addPassenger", parameters);        /**
         * Deliver the result
         */

        deliverResultToReceiver(result);
    }

    private void deliverResultToReceiver(String result) {
        Log.d(TAG, "deliverResultToReceiver");
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // The result code is fixed at 0, and the server's reply travels only in the "result"
        // entry.
        mReceiver.send(0, bundle);
    }
}
