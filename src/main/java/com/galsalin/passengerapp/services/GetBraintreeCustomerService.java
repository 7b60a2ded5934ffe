/*
 * Requests the payment customer record for the current client id and returns the reply through the
 * ResultReceiver in the intent. The payload holds only the operator and client id, and it is
 * wrapped in the usual passenger envelope before being posted. The response string goes to
 * deliverResultToReceiver through the mReceiver field.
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

public class GetBraintreeCustomerService extends IntentService {
    /**
     * Has the same value as the TAG in GetBraintreeTokenService, so log lines from the two
     * services cannot be told apart by tag.
     */
    private static final String TAG = "GetBraintreeTokenIS";
    protected ResultReceiver mReceiver;

    /**
     * The name argument is not used; the worker thread is named by TAG.
     */
    public GetBraintreeCustomerService(String name) {super(TAG);}

    public GetBraintreeCustomerService() {super("GetBraintreeCustomerService");}

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        // Returns before any request when the intent carries no receiver.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();

        try {
            payload.put("OperatorUserId", "zoom");
            // The client id is the only caller-specific data, because the intent carries nothing
            // but the receiver.
            payload.put("ClientId", Utils.getClientId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "GetBraintreeCustomer");
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deliverResultToReceiver(HttpRequests.HttpPostRequests("/payment/getBraintreeCustomer", jsonObj));

    }

    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0, and the reply string is the only outcome passed back.
        mReceiver.send(0, bundle);
    }

}
