/*
 * Asks the server to set up a payment for an outstanding amount and relays the reply to the
 * caller. The intent supplies the RECEIVER extra, a double "AmountOutstanding" and a string
 * "PaymentId". onHandleIntent validates the receiver, copies both values into the payload together
 * with the client id, wraps the payload in the common outer request, and posts it to
 * /stripe/passengerSetupPaymentIntentMessageManual. deliverResultToReceiver then returns the reply
 * string with code 0 through the stored mReceiver.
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

public class GetStripeSetupPaymentIntentService extends IntentService {


    private static final String TAG = "GetStripeSetupintentService";

    protected ResultReceiver mReceiver;

    public GetStripeSetupPaymentIntentService(String name) {
        super( "GetStripeSetupintentService");
    }

    public GetStripeSetupPaymentIntentService() {
        super("GetStripeSetupintentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // A missing AmountOutstanding extra becomes 0, so the request then goes out with Amount 0
        // rather than failing. The amount is sent as a double exactly as received; no rounding or
        // unit conversion is done here.
        double amountOutstanding = intent.getExtras().getDouble("AmountOutstanding", 0);
        String paymentId = intent.getExtras().getString("PaymentId");

        // The puts run in order inside one try block. If the amount is NaN or infinite, org.json
        // throws on the Amount put, so PaymentId and Message are never added, yet the request is
        // still posted.
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("Amount", amountOutstanding);
            payload.put("PaymentId", paymentId);
            payload.put("Message", "Create a setup intent");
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

        // The reply is forwarded as-is; whether the setup succeeded can only be read from this
        // string.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/stripe/passengerSetupPaymentIntentMessageManual",postObject));

    }

    /**
     * Reads mReceiver, which onHandleIntent has already checked for null before reaching this
     * call.
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
