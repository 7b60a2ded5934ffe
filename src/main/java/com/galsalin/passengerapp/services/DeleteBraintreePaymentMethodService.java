/*
 * Asks the server to delete one stored payment method, identified by the token extra, and returns
 * the reply string through the ResultReceiver passed in the intent. onHandleIntent builds a
 * payload with the client id and the token and wraps it in a passenger envelope. It posts the
 * envelope to the payment-method delete endpoint and then calls deliverResultToReceiver, which
 * reads the receiver stored in mReceiver.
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

public class DeleteBraintreePaymentMethodService extends IntentService {

    private static final String TAG = "DeleteBraintreePaymentMethodIS";
    protected ResultReceiver mReceiver;

    /**
     * The name argument is not used; the worker thread is named by TAG.
     */
    public DeleteBraintreePaymentMethodService(String name) {super(TAG);}

    public DeleteBraintreePaymentMethodService() {super("DeleteBraintreePaymentMethodService");}

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no receiver the method returns before building or sending any request.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // Extras cannot be null here, because the receiver was just read from them. A missing
        // token leaves token null, and the PaymentMethodToken key is then dropped from the
        // payload.
        Bundle bundle = intent.getExtras();
        String token = bundle.getString("token");


        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();

        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("PaymentMethodToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This block runs even if the payload block failed, so a partly filled payload can still
        // be sent.
        try {
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "DeleteBraintreePaymentMethod");
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/payment/deleteBraintreePaymentMethod", jsonObj));
    }

    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0; the outcome is carried only in the result string.
        mReceiver.send(0, bundle);
    }

}
