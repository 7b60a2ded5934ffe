/*
 * Uploads the passenger's profile picture. The image is not taken from the intent but from the
 * static field Utils.profileImage, so it must be stored there before the service starts.
 * onHandleIntent builds a PassengerPic Payload that includes the image and the client id from
 * Utils.getClientId(), then wraps it in an UplaodPicture envelope. It posts the result and sends
 * the reply string to the receiver passed in the intent.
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

public class UploadProfileImageService extends IntentService {

    private static final String TAG = "UploadProfileImageIntentService";
    protected ResultReceiver mReceiver;


    public UploadProfileImageService(String name) {
        super(name);
    }

    public UploadProfileImageService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The image is read once per intent. If Utils.profileImage is null, TheImage is left out
        // of the Payload.
        String theImage = Utils.profileImage;


        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "Sent from Android Passenger App");
            // Utils.getClientId() is called both here and for SenderId below. Both places
            // therefore carry whatever id Utils holds at this moment.
            payload.put("ClientId", Utils.getClientId());
            payload.put("ImageType", "PassengerPic");
            payload.put("TheImage", theImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            parameters.put("SenderId", Utils.getClientId());
            parameters.put("PayloadType", "UplaodPicture");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The upload blocks the worker thread for as long as the post takes, and the reply is
        // forwarded unparsed.
        String result = HttpRequests.HttpPostRequests("/passenger/uploadpicture", parameters);        /**
         * Deliver the result
         */

        deliverResultToReceiver(result);
    }


    private void deliverResultToReceiver(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        // The receiver gets only the reply, with result code 0.
        mReceiver.send(0, bundle);
    }
}
