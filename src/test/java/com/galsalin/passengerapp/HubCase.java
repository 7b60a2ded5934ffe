/*
 * Base for the service tests. One Hub is started per test class on a port the system picks, every
 * static the services read is reset before each test, and a service is run synchronously through
 * Robolectric. A test then calls exchanged, or posted when no reply is expected, and compares the
 * recorded body with assertJson, usually built from envelope.
 */
package com.galsalin.passengerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galsalin.passengerapp.activities.MainActivity;
import com.galsalin.passengerapp.activities.OrderActivity;
import com.galsalin.passengerapp.utils.Constants;
import com.galsalin.passengerapp.utils.HttpRequests;
import com.galsalin.passengerapp.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.TreeSet;

import hub.Hub;

/**
 * Runs the app's services as Android does, against the stand-in hub on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HubCase {

    /**
     * Static, so all tests of a subclass share it; its request log is cleared before each test.
     */
    protected static Hub hub;

    /** The Bundle that reached the receiver, null until one did. */
    protected Bundle received;

    /**
     * With a null Handler the result is delivered on the sending thread, so received is set before
     * start returns; a result code other than SUCCESS_RESULT fails the test.
     */
    protected final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            assertEquals(Constants.SUCCESS_RESULT, resultCode);
            received = resultData;
        }
    };

    @BeforeClass
    public static void startHub() throws Exception {
        // Port 0 lets the system choose a free port; hubAddress reads the one actually bound.
        hub = Hub.start(0);
    }

    @AfterClass
    public static void stopHub() {
        hub.stop();
    }

    /** Points the app at the hub, with passenger 42 signed in and no picture or receivers set. */
    @Before
    public void pointAtHub() {
        // These are statics that survive from test to test in one JVM, so each is reset here;
        // otherwise a receiver or client id set by one test would leak into the next.
        hub.requests().clear();
        HttpRequests.url_address = hubAddress();
        Utils.setClientId("42");
        Utils.profileImage = null;
        MainActivity.getNearestDriversResultReceiver = null;
        OrderActivity.trackDriverToPickupResultReceiver = null;
    }

    protected static String hubAddress() {
        return "http://127.0.0.1:" + hub.port();
    }

    /** An intent that carries the test's receiver. */
    protected Intent withReceiver() {
        return new Intent().putExtra(Constants.RECEIVER, receiver);
    }

    protected static void start(Class<? extends IntentService> type, Intent intent) {
        // create then handleIntent runs onHandleIntent on the test thread, so the request and any
        // receiver callback are done when this returns.
        Robolectric.buildIntentService(type, intent).create().handleIntent();
    }

    /**
     * Checks that the hub got one POST to the path, and that its answer reached the receiver;
     * returns the body that the hub got.
     */
    protected JSONObject exchanged(String path) throws JSONException {
        JSONObject sent = posted(path);
        assertNotNull("nothing reached the receiver", received);
        JSONObject answer = new JSONObject(received.getString("result"));
        assertEquals(path, answer.getString("path"));
        // Compared as text, so the hub's echo must keep the keys in the same order as the body it
        // recorded.
        assertEquals(sent.toString(), answer.getJSONObject("request").toString());
        return sent;
    }

    /** Checks that the hub got exactly one request, a POST to the path, and returns its body. */
    protected static JSONObject posted(String path) throws JSONException {
        // Exactly one, so a service that sends twice, or not at all, fails here.
        assertEquals(1, hub.requests().size());
        Hub.Request request = hub.requests().get(0);
        assertEquals("POST", request.method());
        assertEquals(path, request.path());
        return new JSONObject(request.body());
    }

    /** The usual envelope around a payload, as JSON text. */
    protected static String envelope(String senderId, String payloadType, String payload) {
        // The JSON text is lenient: unquoted values are allowed, and assertJson compares values as
        // strings, so SenderId:'null' also matches a JSON null.
        return "{Initiator:Passenger, SenderId:'" + senderId + "', PayloadType:" + payloadType
                + ", Message:'Android v10.9.27', Version:'Android v10.9.27', Payload:" + payload + "}";
    }

    /** Checks that the object has exactly the keys and values of the expected JSON text. */
    protected static void assertJson(String expected, JSONObject actual) throws JSONException {
        assertJson(new JSONObject(expected), actual);
    }

    private static void assertJson(JSONObject expected, JSONObject actual) throws JSONException {
        // Keys are compared as sorted sets, so order doesn't matter but a missing or extra key
        // fails.
        assertEquals(keys(expected), keys(actual));
        for (String key : keys(expected)) {
            Object value = expected.get(key);
            if (value instanceof JSONObject) {
                assertJson((JSONObject) value, actual.getJSONObject(key));
            } else {
                // Scalars and arrays are compared by their text, so the type isn't checked: an
                // expected 7 matches both the int 7 and the string "7".
                assertEquals(key, String.valueOf(value), String.valueOf(actual.get(key)));
            }
        }
    }

    private static TreeSet<String> keys(JSONObject object) {
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    /** A server on this machine that answers every request with the given status. */
    protected static HttpServer answering(int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
