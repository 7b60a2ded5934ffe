/*
 * Fetches the passenger's balance history for the current client id and returns the server reply
 * through the ResultReceiver found in the intent. The request reads no extras apart from the
 * receiver. The payload carries the client id and a fixed Limit, and the envelope adds the sender
 * id and a payload type. The response string from the balance history endpoint is handed to
 * deliverResultToReceiver.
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

public class GetBalanceHistoryService extends IntentService {
    private static final String TAG = "GetBalanceHistoryService";
    protected ResultReceiver mReceiver;

    /**
     * Unlike the same constructor in several sibling services, this passes the given name on as
     * the worker thread name.
     */
    public GetBalanceHistoryService(String name) {
        super(name);
    }

    public GetBalanceHistoryService() {
        super("GetBalanceHistoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Logged under its own tag, not TAG, so filtering the log on TAG does not show this line.
        Log.i("GetBal", "Start onHandleIntent");
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // A missing receiver ends the request here, before any JSON is built.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "a message");
            payload.put("ClientId", Utils.getClientId());
            // Fixed at 50 on every request; no extra can change it.
            payload.put("Limit", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "ListOrder");
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/passenger/passengerBalanceHistory", jsonObj));
    }

    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0; only the result string differs between replies.
        mReceiver.send(0, bundle);
    }
}
