/*
 * Asks the backend for the driver assigned to an order, given the pickup point. Unlike the other
 * services here, onHandleIntent takes its receiver from the static field
 * OrderActivity.trackDriverToPickupResultReceiver rather than from the intent. That field must
 * therefore be set before the service is started. The coordinates and order id come from the
 * intent, and the sender id comes from Utils.getClientId(). The request is posted as a
 * NearestDriver message, and the reply and order id go back to that receiver.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.activities.OrderActivity;
import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackDriverToPickupService extends IntentService
{

    private static final String TAG = "TrackDriverToPickupIS";

    protected ResultReceiver mReceiver;

    public TrackDriverToPickupService(String name)
    {
        super(TAG);
    }

    public TrackDriverToPickupService()
    {
        super("TrackDriverToPickupService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {

        // This receiver is shared state, read when each intent is handled. If the static field is
        // null at that moment, the intent is dropped.
        mReceiver = OrderActivity.trackDriverToPickupResultReceiver;

        // Check if receiver was properly registered
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        String pickupLocationLatitude = intent.getStringExtra("pickupLocationLat");
        String pickupLocationLongitude = intent.getStringExtra("pickupLocationLon");
        String orderId = intent.getStringExtra("orderId");

        // including object of PayLoad + all elements of parameters
        JSONObject payload = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");

            // The location is added only when both coordinates are present. For example, "32.08"
            // and "34.78" become "32.08,34.78". If either is missing, the Payload holds only
            // OperatorUserId.
            if (pickupLocationLatitude != null && pickupLocationLongitude != null)
            {

                payload.put("PassengerLocation", pickupLocationLatitude + "," + pickupLocationLongitude);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        JSONObject parameters = new JSONObject();
        try {
            parameters.put("Initiator", "Passenger");
            // OrderId sits in the envelope rather than in the Payload. It is omitted when the
            // extra is null.
            parameters.put("OrderId", orderId);
            // The sender is taken from Utils at request time, not from the intent.
            parameters.put("SenderId", Utils.getClientId());
            parameters.put("PayloadType", "NearestDriver");
            parameters.put("Message", "Android v10.9.27");
            parameters.put("Version", "Android v10.9.27");
            parameters.put("Payload", payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This blocks the worker thread until the string reply is returned.
        String result = HttpRequests.HttpPostRequests("/driver/myDriver", parameters);

        /**
         * Deliver the result
         */
        deliverResultToReceiver(result, orderId);
    }

    private void deliverResultToReceiver(String result, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The order id is echoed so the receiver can match the reply to the order it tracks.
        bundle.putString("orderId", orderId);

        mReceiver.send(0, bundle);
    }
}
