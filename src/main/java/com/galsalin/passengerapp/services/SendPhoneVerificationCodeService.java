/*
 * Asks the backend to send a phone verification code for a client. onHandleIntent takes the
 * receiver and the client id from the intent, puts the id in a Payload under a
 * SendPhoneVerificationCode envelope, and posts it. It then returns the reply together with the
 * same client id through the receiver. The receiver must be in the intent extras, or the request
 * is never sent.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.utils.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously handles an intent using a background thread.
 */
public class SendPhoneVerificationCodeService extends IntentService
{

    private static final String TAG = "SendPhoneVerificationCodeIS";
    protected ResultReceiver mReceiver;


    public SendPhoneVerificationCodeService(String name) {
        super(name);
    }

    public SendPhoneVerificationCodeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This uses a literal tag instead of TAG, so filtering logcat by TAG will not show these
        // lines.
        Log.d("SendPhoneVerificati", "onHandleIntent");

        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The client id is the only caller input. If it is absent, the Payload holds just
        // OperatorUserId, because put drops null values.
        String clientId = intent.getStringExtra("clientId");


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The body nests the Payload object one level down: {Initiator, SenderId, PayloadType,
        // Message, Version, Payload:{OperatorUserId, ClientId}}.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", "null");
            parameters.put("PayloadType", "SendPhoneVerificationCode");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs synchronously on the worker thread, and the raw reply string is what reaches
        // the receiver.
        String result = HttpRequests.HttpPostRequests("/passenger/toSendPhoneNumberVerificationCodeUseThisApi", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result, clientId);
    }

    private void deliverResultToReceiver(String result, String clientId) {
        Log.d("SendPhoneVerificati", "deliverResultToReceiver");
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The client id is echoed from the intent so the receiver can pair the reply with the
        // client it asked about.
        bundle.putString("clientId", clientId);

        mReceiver.send(0, bundle);
    }


}
