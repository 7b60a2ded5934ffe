/*
 * Sends one POST per call and returns the reply body as text, or null on any I/O error or non-2xx
 * status, so callers see a failure only as a null result. The URL is the static url_address with
 * the path appended, which lets tests and the runner redirect every call at once by reassigning
 * that field.
 */
package com.galsalin.passengerapp.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the services' JSON envelopes to the operator's hub.
 */
public class HttpRequests {

    private static final String TAG = "HttpRequests";

    /**
     * The hub's base address. Unlike FlavourConstants.url_address it is not final, so it can be
     * pointed elsewhere at run time.
     */
    public static String url_address = FlavourConstants.url_address;

    /**
     * Posts the body as UTF-8 JSON to the hub's address followed by the path and returns the
     * response body. A request that fails, or answers with a status outside 2xx, is logged and
     * gives null.
     */
    public static String HttpPostRequests(String path, JSONObject body) {
        // Declared outside the try so the finally block can disconnect; it stays null when
        // building the URL or opening the connection throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url_address + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Closing the output stream here, before getResponseCode, completes the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For example a 500 answer is logged and gives null without reading any body.
            if (status < 200 || status > 299) {
                Log.e(TAG, "POST " + path + " answered " + status);
                return null;
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, n);
                }
            }
            return new String(response.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException is caught, which includes a refused connection or a malformed URL;
            // a runtime exception, such as one from a null body, reaches the caller.
            Log.e(TAG, "POST " + path + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
