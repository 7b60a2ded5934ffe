/*
 * Tells the server which saved payment method to use as the client's default and returns its
 * reply. The caller supplies the RECEIVER extra and a "token" string identifying the payment
 * method. onHandleIntent stores the receiver and places the token in the payload as
 * PaymentMethodToken alongside the client id. It then wraps the payload in the common outer
 * request, posts it to /payment/makeBraintreePaymentMethodDefault, and passes the reply string to
 * deliverResultToReceiver for delivery with code 0.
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

public class MakeBraintreePaymentMethodDefaultService extends IntentService {

    private static final String TAG = "MakeBraintreePaymentMethodDefaultIS";
    protected ResultReceiver mReceiver;

    public MakeBraintreePaymentMethodDefaultService(String name) {
        super("MakeBraintreePaymentMethodDefaultIS");
    }

    public MakeBraintreePaymentMethodDefaultService() {
        super("MakeBraintreePaymentMethodDefaultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without a receiver there is no way to report back, so the method logs and returns before
        // touching the token.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The extras bundle is non-null because the receiver was found in it. If the token is
        // missing, the null value causes PaymentMethodToken to be left out of the payload.
        String token = intent.getExtras().getString("token");

        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("PaymentMethodToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The outer object's PayloadType names the operation, and the endpoint path below selects
        // the same action on the server.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("Initiator", "Passenger");
            postObject.put("SenderId", Utils.getClientId());
            postObject.put("PayloadType", "MakeBraintreePaymentMethodDefault");
            postObject.put("Message", "Android v10.9.27");
            postObject.put("Version", "Android v10.9.27");
            postObject.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The post blocks the worker thread until a reply string is returned; the string is then
        // delivered without being checked.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/payment/makeBraintreePaymentMethodDefault",postObject));

    }


    /**
     * Always reports code 0 and puts the reply under the key "result".
     */
    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        mReceiver.send(0, bundle);
    }
}
