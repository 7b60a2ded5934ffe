/*
 * Checks the order and driver services. Most take SenderId and ClientId from Utils, with 42 set by
 * pointAtHub. The two location services reply to static receivers on MainActivity and
 * OrderActivity instead of one in the intent, and RateDriverService sends with no receiver at all.
 */
package com.galsalin.passengerapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsalin.passengerapp.HubCase;
import com.galsalin.passengerapp.activities.MainActivity;
import com.galsalin.passengerapp.activities.OrderActivity;
import com.galsalin.passengerapp.utils.Utils;

import org.junit.Test;

public class OrderServicesTest extends HubCase {

    @Test
    public void listsRecentOrders() throws Exception {
        start(GetRecentOrdersService.class, withReceiver());

        // With no extras given, Limit comes out as 50 and Message as a fixed text.
        assertJson(envelope("42", "ListOrder", "{OperatorUserId:zoom, Message:'a message', ClientId:'42', Limit:50}"),
                exchanged("/order/listorder"));
    }

    @Test
    public void confirmsBooking() throws Exception {
        // Extra names differ from payload keys: noteToDriver becomes Notes, carType becomes the
        // one-element array SpecialRequests, and orderId moves to the envelope's top level;
        // partnerId and timelyMinutesBooked are int extras.
        start(ConfirmBookingService.class, withReceiver().putExtra("orderId", "O1").putExtra("paymentModel", "Timely")
                .putExtra("paymentMethod", "Stripe").putExtra("paymentReference", "pm_1").putExtra("noteToDriver", "Gate B")
                .putExtra("carType", "MPV").putExtra("partnerId", 7).putExtra("timelyMinutesBooked", 90));

        assertJson("{Initiator:Passenger, OrderId:O1, SenderId:'42', PayloadType:ConfirmBooking,"
                + " Message:'Android v10.9.27', Version:'Android v10.9.27', Payload:{OperatorUserId:zoom, ClientId:'42',"
                + " Message:'Confirm Booking', PaymentModel:Timely, PaymentMethod:Stripe, PaymentReference:pm_1, PartnerId:7,"
                + " Notes:'Gate B', SpecialRequests:['MPV'], TimelyMinutesBooked:90}}", exchanged("/order/clientbooking"));
        // The orderId extra is also handed back in the Bundle.
        assertEquals("O1", received.getString("orderId"));
    }

    @Test
    public void confirmedBookingLeavesOutMissingCarTypeAndPartner() throws Exception {
        // Without carType, partnerId or the payment extras those keys are left out, while
        // TimelyMinutesBooked still appears as 0.
        start(ConfirmBookingService.class, withReceiver().putExtra("orderId", "O1").putExtra("paymentModel", "Meter"));

        assertJson("{Initiator:Passenger, OrderId:O1, SenderId:'42', PayloadType:ConfirmBooking,"
                + " Message:'Android v10.9.27', Version:'Android v10.9.27', Payload:{OperatorUserId:zoom, ClientId:'42',"
                + " Message:'Confirm Booking', PaymentModel:Meter, TimelyMinutesBooked:0}}", exchanged("/order/clientbooking"));
    }

    @Test
    public void ratesDriver() throws Exception {
        // No receiver is set, so the test uses posted and checks only what the hub got; this
        // envelope also carries ConnectionId. The float 4.5 comes out as Rating 4.5.
        start(RateDriverService.class, new Intent().putExtra("orderId", "O1").putExtra("rating", 4.5f));

        assertJson("{ConnectionId:'Not Needed', OrderId:O1, SenderId:'42', PayloadType:DriverRating, Initiator:Passenger,"
                + " Message:'Android v10.9.27', Version:'Android v10.9.27',"
                + " Payload:{Message:'Android Passenger App Rating', OperatorUserId:zoom, Rating:4.5}}", posted("/passenger/rateDriver"));
    }

    @Test
    public void findsNearestDrivers() throws Exception {
        // Must be set before start, since this service reports to the MainActivity field.
        MainActivity.getNearestDriversResultReceiver = receiver;
        start(GetNearestDriversService.class, new Intent().putExtra("latitude", 51.5).putExtra("longitude", -0.12));

        // The doubles 51.5 and -0.12 are joined with a comma and a space, giving '51.5, -0.12';
        // both values also come back in the Bundle.
        assertJson(envelope("42", "NearestDriver", "{OperatorUserId:zoom, PassengerLocation:'51.5, -0.12', ClientId:'42'}"),
                exchanged("/driver/nearest"));
        assertEquals(51.5, received.getDouble("latitude"), 0);
        assertEquals(-0.12, received.getDouble("longitude"), 0);
    }

    @Test
    public void nearestDriversWithoutClientIdSendBlank() throws Exception {
        // With no client id, both SenderId and ClientId are sent as the text blank.
        Utils.setClientId(null);
        MainActivity.getNearestDriversResultReceiver = receiver;
        start(GetNearestDriversService.class, new Intent().putExtra("latitude", 51.5).putExtra("longitude", -0.12));

        assertJson(envelope("blank", "NearestDriver", "{OperatorUserId:zoom, PassengerLocation:'51.5, -0.12', ClientId:blank}"),
                exchanged("/driver/nearest"));
    }

    @Test
    public void tracksDriverToPickup() throws Exception {
        OrderActivity.trackDriverToPickupResultReceiver = receiver;
        // Here the coordinates are string extras and are joined without a space, giving
        // '-33.92,18.42'; the payload has no ClientId.
        start(TrackDriverToPickupService.class, new Intent().putExtra("orderId", "O1")
                .putExtra("pickupLocationLat", "-33.92").putExtra("pickupLocationLon", "18.42"));

        assertJson("{Initiator:Passenger, OrderId:O1, SenderId:'42', PayloadType:NearestDriver, Message:'Android v10.9.27',"
                + " Version:'Android v10.9.27', Payload:{OperatorUserId:zoom, PassengerLocation:'-33.92,18.42'}}",
                exchanged("/driver/myDriver"));
        assertEquals("O1", received.getString("orderId"));
    }

    @Test
    public void trackingSendsLocationOnlyWithBothCoordinates() throws Exception {
        OrderActivity.trackDriverToPickupResultReceiver = receiver;
        start(TrackDriverToPickupService.class, new Intent().putExtra("orderId", "O1").putExtra("pickupLocationLat", "-33.92"));

        // With only the latitude, PassengerLocation is left out, so the payload holds
        // OperatorUserId alone; it is compared as exact text.
        assertEquals("{\"OperatorUserId\":\"zoom\"}", exchanged("/driver/myDriver").getJSONObject("Payload").toString());
    }

    @Test
    public void withoutTheActivitiesReceiversNothingIsSent() {
        // withReceiver supplies an intent receiver, but these two services ignore it; with the
        // activity fields null from pointAtHub they send nothing.
        start(GetNearestDriversService.class, withReceiver().putExtra("latitude", 51.5).putExtra("longitude", -0.12));
        start(TrackDriverToPickupService.class, withReceiver().putExtra("orderId", "O1"));

        assertTrue(hub.requests().isEmpty());
    }

    @Test
    public void fetchesTimelyBookingSettings() throws Exception {
        start(GetTimelyBookingSettingsService.class, withReceiver());

        // OrderId and SenderId both read as null even though a client id is set.
        assertJson("{OrderId:'null', SenderId:'null', PayloadType:GetTimelyBookingSettings, Initiator:Passenger,"
                + " Message:'Android v10.9.27', Version:'Android v10.9.27', Payload:{OperatorUserId:zoom}}",
                exchanged("/operator/getTimelyBookingSettings"));
    }
}
