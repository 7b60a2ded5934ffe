/*
 * Requests a client token for payments and returns the server reply through the intent's
 * ResultReceiver. Unlike its sibling services, it posts the payload on its own, with no Initiator,
 * SenderId or PayloadType envelope. Message and Version therefore sit at the top level beside
 * OperatorUserId and ClientId.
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

public class GetBraintreeTokenService extends IntentService {

    private static final String TAG = "GetBraintreeTokenIS";
    protected ResultReceiver mReceiver;

    /**
     * The name argument is not used; the worker thread is named by TAG.
     */
    public GetBraintreeTokenService(String name) {super(TAG);}

    public GetBraintreeTokenService() {super("GetBraintreeTokenService");}

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        // No receiver means no request is sent.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        JSONObject payload = new JSONObject();

        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("Message", "Android v10.9.27");
            payload.put("Version", "Android v10.9.27");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bare payload is the whole request body for this endpoint.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/payment/requestClientToken", payload));
    }


    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0.
        mReceiver.send(0, bundle);
    }

}
