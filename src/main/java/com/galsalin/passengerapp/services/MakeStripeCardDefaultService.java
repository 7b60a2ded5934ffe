/*
 * Marks one of the client's saved cards as the default by posting its token to
 * /stripe/makeCardDefault, then returns the server's reply. The caller's intent carries the
 * RECEIVER extra and a "token" string. onHandleIntent stores the receiver in mReceiver and builds
 * a payload with the client id and the token as CardToken. It wraps that in the outer request and
 * posts it, and deliverResultToReceiver passes the reply string back with code 0.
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

public class MakeStripeCardDefaultService extends IntentService {

    private static final String TAG = "MakeStripeCardDefaultService";
    protected ResultReceiver mReceiver;

    public MakeStripeCardDefaultService(String name) {
        super("MakeStripeCardDefaultService");
    }

    public MakeStripeCardDefaultService() {
        super("MakeStripeCardDefaultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The receiver is read and checked before anything else; a missing one ends the call with
        // a wtf log and no request.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // getStringExtra returns null when the token is absent, which makes the CardToken key drop
        // out of the payload. The request is still sent.
        String token = intent.getStringExtra("token");

        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "Add a card");
            payload.put("ClientId", Utils.getClientId());
            payload.put("CardToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SenderId and the payload's ClientId both come from Utils.getClientId, so they match as
        // long as that call returns the same value both times.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("Initiator", "Passenger");
            postObject.put("SenderId", Utils.getClientId());
            postObject.put("PayloadType", "MakeStripeCardDefaultPayload");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply string is relayed without inspection, so a rejected token shows up only in its
        // content.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/makeCardDefault",postObject));

    }

    /**
     * Result code 0 is used for every reply; the caller reads the bundle's "result" string to find
     * out what happened.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }


}
