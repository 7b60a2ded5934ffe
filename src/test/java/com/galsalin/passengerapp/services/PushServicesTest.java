/*
 * Checks push registration two ways: two IntentServices that call the hub's registerController
 * paths, and RegisterClient, which keeps a registration id in the ANHSettings preferences under
 * ANHRegistrationId. RegisterClient creates an id by POST when none is stored and then updates it
 * by PUT. It replaces a stored id the hub does not accept with one new id.
 */
package com.galsalin.passengerapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsalin.passengerapp.HubCase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hub.Hub;

public class PushServicesTest extends HubCase {

    private SharedPreferences settings;

    @Before
    public void openSettings() {
        // The same preferences RegisterClient writes, read after each call to check the stored id.
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("ANHSettings", Context.MODE_PRIVATE);
    }

    @Test
    public void requestsNewRegistrationId() throws Exception {
        start(GetNewRegistrationIDService.class, withReceiver().putExtra("token", "tok"));

        // The handle goes in the query string; the body holds only Operator.
        assertJson("{Operator:zoom}", posted("/registerController/newRegistrationId?handle=tok"));
        // The result is JSON string text, quotes included, of hex digits and dashes.
        assertTrue(received.getString("result").matches("\"[0-9a-f-]+\""));
    }

    @Test
    public void registersPushHandle() throws Exception {
        start(RegisterPushNotificationClient.class, withReceiver().putExtra("token", "tok")
                .putExtra("registrationId", "R1").putExtra("username", "ann"));

        assertJson("{Operator:zoom, Platform:gcm, Handle:tok, Username:ann, Tags:[]}", exchanged("/registerController/register?id=R1"));
    }

    @Test
    public void keepsDeviceRegistrationCurrent() throws Exception {
        // With nothing stored there is a POST creating the id, then a PUT of the full registration
        // to that id; with a null second argument, Username comes out as the client id 42.
        register();

        List<Hub.Request> requests = hub.requests();
        assertEquals(2, requests.size());
        assertEquals("POST /reg?handle=tok", requests.get(0).method() + " " + requests.get(0).path());
        String id = settings.getString("ANHRegistrationId", null);
        assertEquals("PUT /reg/" + id, requests.get(1).method() + " " + requests.get(1).path());
        assertJson("{Operator:zoom, Platform:gcm, Handle:tok, Username:'42', Tags:[]}",
                new JSONObject(requests.get(1).body()));
    }

    @Test
    public void reusesCachedRegistrationId() throws Exception {
        register();
        String id = settings.getString("ANHRegistrationId", null);
        // The second call finds the stored id and skips the POST, so there are 2 + 1 = 3 requests,
        // the last a PUT to that id.
        register();

        assertEquals(3, hub.requests().size());
        assertEquals("/reg/" + id, hub.requests().get(2).path());
    }

    @Test
    public void replacesExpiredRegistrationIdWithOneRetry() throws Exception {
        // The PUT to the stored id comes first; when it fails, one POST gets a new id and a PUT
        // uses it.
        settings.edit().putString("ANHRegistrationId", "expired").commit();
        register();

        String id = settings.getString("ANHRegistrationId", null);
        List<Hub.Request> requests = hub.requests();
        assertEquals(3, requests.size());
        assertEquals("/reg/expired", requests.get(0).path());
        assertEquals("/reg?handle=tok", requests.get(1).path());
        assertEquals("/reg/" + id, requests.get(2).path());
    }

    @Test
    public void otherStatusThrows() throws Exception {
        HttpServer failing = answering(500);
        settings.edit().putString("ANHRegistrationId", "R1").commit();
        try {
            RegisterClient client = new RegisterClient(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + failing.getAddress().getPort() + "/reg");
            // With an id stored, a 500 answer throws.
            assertThrows(RuntimeException.class, () -> client.register("tok", null));

            settings.edit().clear().commit();
            // With nothing stored, creating the id also fails on 500; the repeated call checks the
            // message.
            assertThrows(RuntimeException.class, () -> client.register("tok", null));
            RuntimeException again = assertThrows(RuntimeException.class, () -> client.register("tok", null));
            assertEquals("Error creating Notification Hubs registrationId", again.getMessage());
        } finally {
            failing.stop(0);
        }
    }

    private void register() throws Exception {
        // Paths are relative to the base given, here the hub address plus /reg.
        new RegisterClient(RuntimeEnvironment.getApplication(), hubAddress() + "/reg").register("tok", null);
    }
}
