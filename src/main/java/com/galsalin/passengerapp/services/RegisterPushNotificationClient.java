/*
 * Creates or updates this device's push registration on the backend. onHandleIntent reads the
 * receiver, token, registration id and username from the starting intent, builds a flat JSON body,
 * posts it to the register endpoint with the registration id in the query string, and hands the
 * returned string to the receiver. IntentService runs onHandleIntent on its worker thread, one
 * intent at a time, so mReceiver is replaced for each intent before deliverResultToReceiver reads
 * it.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galsalin.passengerapp.utils.HttpRequests;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPushNotificationClient extends IntentService
{

    private static final String TAG = "RegisterPushNotificationClientIS";

    protected ResultReceiver mReceiver;

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {

        // The receiver arrives as a Parcelable extra under this key, and the caller must put it
        // there. Without it the intent is dropped below and nothing is posted.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        String token = intent.getStringExtra("token");
        String registrationId = intent.getStringExtra("registrationId");
        String username = intent.getStringExtra("username");


        HashSet<String> tags = new HashSet<String>(); // sent as an empty tag list

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Operator", "zoom");
            parameters.put("Platform", "gcm");
            parameters.put("Handle", token);
            parameters.put("Username", username);
            // An empty set becomes the empty array [], so the Tags key is always present in the
            // body rather than left out.
            parameters.put("Tags", new JSONArray(tags));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The registration id is joined to the path as is. A missing extra is null, and string
        // concatenation turns it into the text "null" in the query.
        String result = HttpRequests.HttpPostRequests("/registerController/register?id=" + registrationId, parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result);

    }

    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // The result code is always 0, so the receiver reads the outcome only from the "result"
        // string in the bundle.
        mReceiver.send(0, bundle);
    }

    public RegisterPushNotificationClient()
    {
        // The system creates the service through this no-argument constructor. TAG becomes the
        // name of the worker thread.
        super(TAG);
    }

    public RegisterPushNotificationClient(String name)
    {
        super(name);
    }

}
