/*
 * Registers a push token with the server and returns the reply through the intent's
 * ResultReceiver. The token travels in the URL's handle query parameter, and the JSON body carries
 * only an Operator key. The response string then goes to deliverResultToReceiver.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galsalin.passengerapp.utils.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewRegistrationIDService extends IntentService {

    private static final String TAG = "GetNewRegistrationIDIS";
    protected ResultReceiver mReceiver;

    /**
     * The worker thread is named by TAG.
     */
    public GetNewRegistrationIDService() {
        super(TAG);
    }

    public GetNewRegistrationIDService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing receiver ends the call before the token is read or sent.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        String token = intent.getStringExtra("token");

        JSONObject payload = new JSONObject();
        try {
            // The key is Operator, not the OperatorUserId used in the other services' payloads,
            // and there is no envelope around it.
            payload.put("Operator", "zoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is appended as is; a missing token becomes the text null in the query.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/registerController/newRegistrationId?handle=" + token, payload));
    }


    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0.
        mReceiver.send(0, bundle);
    }

}
