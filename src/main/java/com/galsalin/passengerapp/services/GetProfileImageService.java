/*
 * Fetches the current passenger's own profile picture by client id and returns the reply through
 * the ResultReceiver in the intent. The payload names the client and the image type, and the
 * envelope adds the sender id and payload type before the request is posted to the passenger
 * picture endpoint. The response string is then handed to deliverResultToReceiver.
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

public class GetProfileImageService extends IntentService {

    protected ResultReceiver mReceiver;
    private static final String TAG = "GetProfileImageIntentService";


    /**
     * Passes the given name on as the worker thread name.
     */
    public GetProfileImageService(String name) { super(name); }

    public GetProfileImageService(){
        super("GetProfileImageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        // Without a receiver the method logs and returns, so no request is made.
        if(mReceiver==null){
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try{
            payload.put("OperatorUserId", "zoom");
            payload.put("Message", "Sent from Android Passenger App");
            // A null client id leaves ClientId out of the payload.
            payload.put("ClientId", Utils.getClientId());
            // ImageType is PassengerPic here, where GetDriverProfileImageService sends DriverPic
            // together with a DriverId.
            payload.put("ImageType", "PassengerPic");
        }catch(JSONException e){
            e.printStackTrace();
        }

        try{
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "GetPicture");
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload",payload);
        }catch(JSONException e){
            e.printStackTrace();
        }
        // The reply string is forwarded whatever its content; no parsing happens in this service.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/passenger/getpicture", jsonObj));
    }




    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0.
        mReceiver.send(0, bundle);
    }

}
