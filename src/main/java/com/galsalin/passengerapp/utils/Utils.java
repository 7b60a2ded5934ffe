/*
 * Holds process-wide static values that services read instead of taking them from their intents.
 */
package com.galsalin.passengerapp.utils;

/**
 * State shared by the services: the signed-in passenger's client id and the picture to upload.
 * Both are set by the caller before it starts a service that reads them.
 */
public class Utils {

    /**
     * The picture that UploadProfileImageService sends.
     */
    public static String profileImage;

    /**
     * Static, so one value serves every service and every test in the process until it is set
     * again.
     */
    private static String clientId;

    /**
     * Null until a passenger has signed in.
     */
    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        Utils.clientId = clientId;
    }
}
