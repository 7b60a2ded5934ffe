/*
 * Fetches up to 50 of the current client's recent orders in the background and hands the server's
 * reply back to the caller. The caller puts a ResultReceiver in the intent under the
 * package-qualified RECEIVER key. IntentService runs onHandleIntent on its worker thread, one
 * intent at a time; it stores that receiver in mReceiver, builds a payload, wraps it in an outer
 * request object and posts it to /order/listorder. deliverResultToReceiver reads the same field,
 * so it may only be called after the null check has passed.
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

public class GetRecentOrdersService extends IntentService {

    private static final String TAG = "GetRecentOrdersService";

    /**
     * Replaced for each intent handled; because intents are processed one after another, it always
     * refers to the receiver of the current request.
     */
    protected ResultReceiver mReceiver;

    public GetRecentOrdersService(String name) {
        super(name);
    }

    public GetRecentOrdersService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The payload and the outer object are filled in separate try blocks. If a put throws, the
        // rest of that object is skipped, but the request is still posted with whatever fields
        // were added.
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "a message");
            payload.put("ClientId", Utils.getClientId());
            payload.put("Limit", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject postObject = new JSONObject();
        try {
            postObject.put("Initiator", "Passenger");
            postObject.put("SenderId", Utils.getClientId());
            postObject.put("PayloadType", "ListOrder");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Whatever string the post returns is delivered unchanged, so parsing and error handling
        // are up to the receiver.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/order/listorder",postObject));

    }

    /**
     * Sends result code 0 on every path, so the code carries no success flag; the reply travels in
     * the bundle under "result".
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
