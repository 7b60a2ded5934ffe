/*
 * Asks the server for the client's saved payment cards and forwards the raw reply to the caller's
 * ResultReceiver. The flow matches the other services in this package. The receiver comes from the
 * intent and is kept in mReceiver. A payload carrying the client id is wrapped in an outer request
 * object and posted to /stripe/listCards. The reply string is sent back with code 0. Nothing is
 * cached, so each intent causes one network call.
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

public class GetStripeCardsService extends IntentService {

    private static final String TAG = "GetStripeCardsService";

    protected ResultReceiver mReceiver;

    public GetStripeCardsService(String name) {
        super( "GetStripeCardsService");
    }

    public GetStripeCardsService() {
        super("GetStripeCardsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without a receiver, the service returns before any request is built, so no network call
        // happens at all.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The client id is read twice, once for the payload and once for SenderId. Both fields
        // depend on Utils.getClientId returning the same value within one call.
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "Get a list of cards");
            payload.put("ClientId", Utils.getClientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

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

        // The post happens synchronously on the IntentService worker thread; delivery to the
        // receiver only happens once it returns.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/listCards",postObject));

    }

    /**
     * Relies on mReceiver having been set by the onHandleIntent call that invokes it.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }


}
