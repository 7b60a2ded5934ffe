/*
 * Holds the notification hub name, listen connection string and sender id in static fields any
 * code can reassign.
 */
package com.galsalin.passengerapp.utils;

public class NotificationSettings {

    public static String HubName = "YOUR_HUB_NAME";
    public static String HubListenConnectionString = "Endpoint=sb://notification-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    public static String SenderId = "YOUR_SENDER_ID";
}
