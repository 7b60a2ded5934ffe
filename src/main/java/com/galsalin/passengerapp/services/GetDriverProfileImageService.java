/*
 * Fetches the profile picture of one driver, chosen by the driverId extra, and returns the server
 * reply through the ResultReceiver in the intent. The payload names the driver, the image type and
 * the thumbnail flag, and the envelope adds the sender id. The reply from the driver picture
 * endpoint is passed to deliverResultToReceiver.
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

public class GetDriverProfileImageService extends IntentService {
    protected ResultReceiver mReceiver;
    private static final String TAG = "GetDriverProfileImageIS";

    public GetDriverProfileImageService(){
        super("GetDriverProfileImageService");
    }

    /**
     * Passes the given name on as the worker thread name.
     */
    public GetDriverProfileImageService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");

        // A missing receiver stops the request before anything is built.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // A missing driverId extra leaves the DriverId key out of the payload.
        String driverId = intent.getStringExtra("driverId");

        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            payload.put("Message", "Android Passenger App Requesting Profile Image");
            payload.put("OperatorUserId", "zoom");
            payload.put("DriverId", driverId);
            payload.put("ImageType", "DriverPic");
            // returnThumb is always false here; no extra can change it.
            payload.put("returnThumb", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // SenderId comes from the client id, but the payload itself carries no ClientId, only
            // the driver to look up.
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "UploadPicture");
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
            jsonObj.put("Payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deliverResultToReceiver(HttpRequests.HttpPostRequests("/driverprofile/getpicture", jsonObj));

    }

    private void deliverResultToReceiver(String result){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The result code is always 0.
        mReceiver.send(0, bundle);
    }

}
