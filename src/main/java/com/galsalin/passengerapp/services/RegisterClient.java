/*
 * Registers the device for push notifications with a backend endpoint and keeps the registration
 * id in private SharedPreferences. register first obtains an id: either the cached one, or a new
 * one from a POST with the push handle, which is then saved. It then PUTs the device description
 * to the endpoint plus that id. A 410 reply clears the cached id, fetches a fresh one and retries
 * the PUT once. Any other failure throws a RuntimeException. setAuthorizationHeader must be called
 * before register, because both requests send that value after "Basic ".
 */
package com.galsalin.passengerapp.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galsalin.passengerapp.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClient {
    /**
     * This preference key holds the cached registration id; whether the key exists decides between
     * reusing the id and requesting a new one.
     */
    private static final String REGID_SETTING_NAME = "ANHRegistrationId";
    private static final String PREFS_NAME = "ANHSettings";
    SharedPreferences settings;
    /**
     * One client is created per instance and used for the POST and every PUT, so all requests
     * share its connection handling.
     */
    protected  HttpClient httpClient;
    /**
     * Used verbatim after "Basic " in the Authorization header; nothing here encodes it, so the
     * caller must pass the already-encoded credentials.
     */
    private  String authorizationHeader;
    private String Backend_Endpoint;

    public RegisterClient(Context context, String backend_Endpoint) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.httpClient = new DefaultHttpClient();
        this.Backend_Endpoint = backend_Endpoint;
    }

    public String getAuthorizationHeader() {
        return authorizationHeader;
    }

    public void setAuthorizationHeader(String authorizationHeader) {
        this.authorizationHeader = authorizationHeader;
    }

    /**
     * Sends at most two PUTs: one with the cached or new id, and one more only after a 410. A 200
     * on the first attempt returns at once. A 410 followed by anything other than 200 throws, and
     * so does any first status other than 200 or 410.
     */
    public void register(String gcmToken, Set<String> tags) throws ClientProtocolException, IOException, JSONException {
        String regId = retrieveRegistrationIdOrRequestNewOne(gcmToken);

        // The same device object is reused for the retry, so the second PUT sends the same body
        // under the new id.
        JSONObject deviceJson = new JSONObject();
        deviceJson.put("Operator", "zoom");
        deviceJson.put("Platform", "gcm");
        deviceJson.put("Handle", gcmToken);
        deviceJson.put("Username", Utils.getClientId());
        deviceJson.put("Tags", new JSONArray(tags));

        int status = upsertRegistration(regId, deviceJson);
        if (status == 200) { // OK, device updated
            return;
        } else if (status == 410) { // Gone, registration expired
            // Removing the key before asking again forces retrieveRegistrationIdOrRequestNewOne to
            // POST for a fresh id instead of returning the expired one.
            settings.edit().remove(REGID_SETTING_NAME).commit();
            regId = retrieveRegistrationIdOrRequestNewOne(gcmToken);
            status = upsertRegistration(regId, deviceJson);
            if (status != 200) {
                Log.e("RegisterClient", "Error upserting registration: " + status);
                throw new RuntimeException("Error upserting registration");
            }
        }
        else { // some unknown error.
            Log.e("RegisterClient", "Error upserting registration: " + status);
            throw new RuntimeException("Error upserting registration");
        }
    }

    private int upsertRegistration(String regId, JSONObject device) throws UnsupportedEncodingException, IOException, ClientProtocolException {
        // The registration id is appended as a path segment, for example an endpoint ending in
        // /registrations with id abc becomes /registrations/abc.
        HttpPut httpPut = new HttpPut(Backend_Endpoint + "/" + regId);
        httpPut.setEntity(new StringEntity(device.toString()));
        httpPut.addHeader("Authorization", "Basic " + authorizationHeader);
        httpPut.addHeader("Content-Type", "application/json");
        HttpResponse httpClientResponse = httpClient.execute(httpPut);
        // Reading the answer to its end frees the client's one connection for the retry after a 410.
        EntityUtils.consume(httpClientResponse.getEntity());
        return httpClientResponse.getStatusLine().getStatusCode();
    }

    private String retrieveRegistrationIdOrRequestNewOne(String handle) throws ClientProtocolException, IOException{
        // A cached id is returned without any network call, even if it has expired; register only
        // finds out from a 410 on the following PUT.
        if (settings.contains(REGID_SETTING_NAME))
            return settings.getString(REGID_SETTING_NAME, null);
        else {
            HttpPost httpPost = new HttpPost(Backend_Endpoint + "?handle=" + handle);
            httpPost.addHeader("Authorization", "Basic " + authorizationHeader);
            HttpResponse httpClientResponse = httpClient.execute(httpPost);
            // On a non-200 reply, the body is consumed before throwing so the shared client's
            // connection is released; no id is cached.
            if (httpClientResponse.getStatusLine().getStatusCode() != 200) {
                Log.e("RegisterClient", "Error creating registrationId: " + httpClientResponse.getStatusLine().getStatusCode());
                EntityUtils.consume(httpClientResponse.getEntity());
                throw new RuntimeException("Error creating Notification Hubs registrationId");
            }

            String regIdLocation = EntityUtils.toString(httpClientResponse.getEntity());
            // The body is expected to be a quoted string, so the first and last characters are cut
            // off; for example, "\"abc\"" becomes abc. A body shorter than two characters makes
            // substring throw.
            String regId = regIdLocation.substring(1, regIdLocation.length() - 1); // trim leading and trailing double quotes characters

            // commit writes synchronously, so the new id is stored before it is returned and used
            // for the PUT.
            settings.edit().putString(REGID_SETTING_NAME, regId).commit();

            return regId;
        }
    }
}
