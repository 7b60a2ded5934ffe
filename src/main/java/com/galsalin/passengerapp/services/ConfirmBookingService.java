/*
 * Sends a booking confirmation for one order on the IntentService worker thread and hands the
 * server's reply back through a ResultReceiver. onHandleIntent reads the receiver and the order
 * and payment extras, builds an inner payload, and wraps it in an envelope that carries the order
 * id and sender id. It posts the envelope to the client booking endpoint and passes the returned
 * string, together with the order id, to deliverResultToReceiver. That method reads the receiver
 * that onHandleIntent stored in mReceiver.
 */
package com.galsalin.passengerapp.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBookingService extends IntentService {

    private static final String TAG = "ConfirmBookingIS";
    /**
     * Set at the start of each onHandleIntent call and read by deliverResultToReceiver.
     * IntentService handles one intent at a time, so requests do not overlap on this field.
     */
    protected ResultReceiver mReceiver;

    /**
     * The name argument is not used; the worker thread is named by TAG.
     */
    public ConfirmBookingService(String name) {super(TAG);}

    public ConfirmBookingService() {super("ConfirmBookingService");}


    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a receiver there is nowhere to report to, so the method stops before any network
        // call is made.
        mReceiver = intent.getParcelableExtra("com.galsalin.passengerapp.RECEIVER");
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        String OrderId = intent.getStringExtra("orderId");
        String PaymentMethod = intent.getStringExtra("paymentMethod");
        String PaymentReference = intent.getStringExtra("paymentReference");
        String PaymentModel = intent.getStringExtra("paymentModel");
        String notes = intent.getStringExtra("noteToDriver");
        // A missing partner id reads as -1, which is turned into null below.
        Integer partnerId = intent.getIntExtra("partnerId", -1);
        String carType = intent.getStringExtra("carType");
        int timelyMinutesBooked = intent.getIntExtra("timelyMinutesBooked", 0);
        // Stays null when no car type is given, and putting null leaves the SpecialRequests key
        // out of the payload.
        JSONArray SpecialRequests =null;

        // A car type becomes a one-element array: carType "Saloon" gives ["Saloon"].
        if(carType!=null){
            SpecialRequests = new JSONArray();
            SpecialRequests.put(carType);
        }

        // Replacing -1 with null makes the put below drop the PartnerId key instead of sending -1.
        if(partnerId == -1)
            partnerId = null;


        JSONObject payload = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        try {
            payload.put("OperatorUserId", "zoom");
            payload.put("ClientId", Utils.getClientId());
            payload.put("Message", "Confirm Booking");
            payload.put("PaymentModel", PaymentModel);
            payload.put("PaymentMethod", PaymentMethod);
            payload.put("PaymentReference", PaymentReference);
            payload.put("PartnerId", partnerId);
            payload.put("Notes", notes);
            payload.put("SpecialRequests", SpecialRequests);
            // A missing timelyMinutesBooked extra is sent as 0.
            payload.put("TimelyMinutesBooked", timelyMinutesBooked);
            if(PaymentModel.equals("Timely")){
            }

        } catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        try {
            jsonObj.put("Initiator", "Passenger");
            jsonObj.put("OrderId", OrderId);
            jsonObj.put("SenderId", Utils.getClientId());
            jsonObj.put("PayloadType", "ConfirmBooking");
            jsonObj.put("Payload", payload);
            jsonObj.put("Message", "Android v10.9.27");
            jsonObj.put("Version", "Android v10.9.27");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order id is passed along with the reply, so the receiver can match the reply to its
        // order.
        deliverResultToReceiver(HttpRequests.HttpPostRequests("/order/clientbooking", jsonObj), OrderId);
    }


    private void deliverResultToReceiver(String result, String OrderId){
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("orderId", OrderId);
        // The result code is always 0, so success or failure can only be told from the result
        // string.
        mReceiver.send(0, bundle);
    }


}
