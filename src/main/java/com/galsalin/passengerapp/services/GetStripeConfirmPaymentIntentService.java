/*
 * Posts a client secret and intent id supplied by the caller to
 * /stripe/passengerConfirmPaymentIntentWithSecretKeyMessage and relays the reply. The caller must
 * put three extras in the intent: the RECEIVER ResultReceiver, "ClientSecret" and "IntentId".
 * onHandleIntent checks the receiver first. It then copies the two strings into the payload, wraps
 * it in the common outer request object, and passes the reply string to deliverResultToReceiver,
 * which sends it with code 0.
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

public class GetStripeConfirmPaymentIntentService extends IntentService {

    private static final String TAG = "GetStripeSetupintentService";

    protected ResultReceiver mReceiver;

    public GetStripeConfirmPaymentIntentService(String name) {
        super( "GetStripeSetupintentService");
    }

    public GetStripeConfirmPaymentIntentService() {
        super("GetStripeSetupintentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // getExtras() cannot be null at this point, because the receiver was itself read from the
        // extras. A missing ClientSecret or IntentId yields null, and org.json's put with a null
        // value removes the key, so that field is simply left out of the payload.
        String clientSecret = intent.getExtras().getString("ClientSecret");
        String intentId = intent.getExtras().getString("IntentId");

        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("ClientSecret", clientSecret);
            payload.put("IntentId", intentId);
            payload.put("Message", "Create a setup intent");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The outer object repeats the client id as SenderId and nests the payload object under
        // "Payload".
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

        // The reply is not inspected here; any outcome, including what the server reports for a
        // rejected secret, reaches the receiver only as this string.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/passengerConfirmPaymentIntentWithSecretKeyMessage",postObject));

    }

    /**
     * Every reply uses result code 0 and the key "result", the same contract as the other services
     * in this package.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
