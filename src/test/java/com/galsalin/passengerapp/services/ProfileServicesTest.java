/*
 * Checks the picture and balance services; all take the client id from Utils and, except for the
 * driver picture, send it as ClientId.
 */
package com.galsalin.passengerapp.services;

import com.galsalin.passengerapp.HubCase;
import com.galsalin.passengerapp.utils.Utils;

import org.junit.Test;

public class ProfileServicesTest extends HubCase {

    @Test
    public void uploadsProfilePicture() throws Exception {
        // The upload reads the picture from Utils.profileImage, not from the intent, and sends the
        // text unchanged as TheImage.
        Utils.profileImage = "aW1hZ2U=";
        start(UploadProfileImageService.class, withReceiver());

        assertJson(envelope("42", "UplaodPicture", "{OperatorUserId:zoom, Message:'Sent from Android Passenger App',"
                + " ClientId:'42', ImageType:PassengerPic, TheImage:'aW1hZ2U='}"), exchanged("/passenger/uploadpicture"));
    }

    @Test
    public void fetchesOwnPicture() throws Exception {
        start(GetProfileImageService.class, withReceiver());

        // Same payload as the upload, without TheImage.
        assertJson(envelope("42", "GetPicture", "{OperatorUserId:zoom, Message:'Sent from Android Passenger App',"
                + " ClientId:'42', ImageType:PassengerPic}"), exchanged("/passenger/getpicture"));
    }

    @Test
    public void fetchesDriverPicture() throws Exception {
        start(GetDriverProfileImageService.class, withReceiver().putExtra("driverId", "D7"));

        // The driver's picture is asked for by the driverId extra, with returnThumb false and no
        // ClientId in the payload.
        assertJson(envelope("42", "UploadPicture", "{Message:'Android Passenger App Requesting Profile Image',"
                + " OperatorUserId:zoom, DriverId:D7, ImageType:DriverPic, returnThumb:false}"), exchanged("/driverprofile/getpicture"));
    }

    @Test
    public void fetchesPassengerRecordAndBalance() throws Exception {
        start(GetProfileBalanceService.class, withReceiver());

        // PayloadType is GetPicture here too, but without ImageType.
        assertJson(envelope("42", "GetPicture", "{OperatorUserId:zoom, Message:'Sent from Android Passenger App', ClientId:'42'}"),
                exchanged("/passenger/findPassengerByClientId"));
    }

    @Test
    public void fetchesBalanceHistory() throws Exception {
        start(GetBalanceHistoryService.class, withReceiver());

        // Same payload as GetRecentOrdersService, sent to a different path.
        assertJson(envelope("42", "ListOrder", "{OperatorUserId:zoom, Message:'a message', ClientId:'42', Limit:50}"),
                exchanged("/passenger/passengerBalanceHistory"));
    }
}
