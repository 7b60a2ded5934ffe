/*
 * Deletes a saved card on the server, identified by the token extra, and reports the reply through
 * a ResultReceiver. The payload holds the client id and the card token, and the envelope adds the
 * sender id and a payload type. The response string from the posted request goes to
 * deliverResultToReceiver, which uses the mReceiver field set at the start of onHandleIntent.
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

public class DeleteStripeCardService extends IntentService {
    private static final String TAG = "DeleteStripeCardService";
    protected ResultReceiver mReceiver;

    /**
     * The name argument is not used; the worker thread is named by TAG.
     */
    public DeleteStripeCardService(String name) { super(TAG); }

    public DeleteStripeCardService(){
        super("DeleteStripeCardService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The receiver comes from the intent. If it is absent, the method logs and returns without
        // any network call.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // A missing token extra gives null, and the CardToken key is then left out of the payload.
        String cardToken = intent.getStringExtra("token");


        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were added before it.
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "Add a card");
            payload.put("ClientId", Utils.getClientId());
            payload.put("CardToken", cardToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "MakeStripeCardDefaultPayload");

            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/deletecards", jsonObj));

    }

    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0, so callers cannot tell success from the code alone.
        mReceiver.send(0, bundle);
    }

}
