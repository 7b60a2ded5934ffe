/*
 * Requests a new setup intent for the current client from /stripe/passengerSetupIntent and returns
 * the server's reply to the caller. The intent only needs to carry the RECEIVER extra; all request
 * fields come from constants and Utils.getClientId. onHandleIntent stores the receiver, builds the
 * payload and the outer request, posts them, and hands the reply string to
 * deliverResultToReceiver. That method depends on mReceiver having been set first.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStripeSetupIntentService extends IntentService {

    private static final String TAG = "GetStripeSetupintentService";

    protected ResultReceiver mReceiver;

    public GetStripeSetupIntentService(String name) {
        super( "GetStripeSetupintentService");
    }

    public GetStripeSetupIntentService() {
        super("GetStripeSetupintentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The receiver is the only extra read; without it the method logs at wtf level and returns
        // before any request is made.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The payload carries no card or amount data, only the operator, the client id and a
        // message string.
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("Message", "Create a setup intent");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both JSON blocks catch JSONException and carry on, so a failed put still leads to a post
        // with the fields added up to that point.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("Initiator", "Passenger");
            postObject.put("SenderId", Utils.getClientId());
            postObject.put("PayloadType", "ListStripeCardsPayload");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs synchronously on the worker thread; the next queued intent is only handled after
        // this post and its delivery have finished.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/passengerSetupIntent",postObject));

    }

    /**
     * Sends code 0 with the reply under "result", whatever the reply contains.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
