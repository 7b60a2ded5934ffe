/*
 * Checks the account services: each one posts a single envelope to its own path and hands the
 * hub's reply to the intent's receiver. Though pointAtHub signs in passenger 42, every envelope
 * here expects SenderId to read as null, and the ClientId these payloads carry is passed as an
 * intent extra. Edge cases cover a missing receiver, a missing extra and a failing server.
 */
package com.galsalin.passengerapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsalin.passengerapp.HubCase;
import com.galsalin.passengerapp.utils.HttpRequests;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class AccountServicesTest extends HubCase {

    @Test
    public void registersPassenger() throws Exception {
        // Each extra name is the key the service reads; the test expects them renamed to
        // capitalised payload keys, with OperatorUserId added.
        start(RegisterService.class, withReceiver().putExtra("firstName", "Ann").putExtra("lastName", "Lee")
                .putExtra("email", "ann@example.com").putExtra("password", "s3cret").putExtra("mobile", "447700900123"));

        assertJson(envelope("null", "Register", "{OperatorUserId:zoom, FirstName:Ann, LastName:Lee,"
                + " Email:'ann@example.com', Password:s3cret, Mobile:'447700900123'}"), exchanged("/passenger/addPassenger"));
    }

    @Test
    public void logsIn() throws Exception {
        start(LoginService.class, withReceiver().putExtra("email", "ann@example.com").putExtra("password", "s3cret"));

        assertJson(envelope("null", "Login", "{OperatorUserId:zoom, Email:'ann@example.com', Password:s3cret}"),
                exchanged("/passenger/login"));
    }

    @Test
    public void verifiesAccount() throws Exception {
        start(VerifyAccountService.class, withReceiver().putExtra("clientId", "42").putExtra("password", "s3cret"));

        assertJson(envelope("null", "VerifyClientAccount", "{OperatorUserId:zoom, ClientId:'42', Password:s3cret}"),
                exchanged("/passenger/verifyAccount"));
    }

    @Test
    public void sendsPhoneVerificationCode() throws Exception {
        start(SendPhoneVerificationCodeService.class, withReceiver().putExtra("clientId", "42"));

        assertJson(envelope("null", "SendPhoneVerificationCode", "{OperatorUserId:zoom, ClientId:'42'}"),
                exchanged("/passenger/toSendPhoneNumberVerificationCodeUseThisApi"));
        // Besides result, the Bundle carries the clientId extra back to the caller.
        assertEquals("42", received.getString("clientId"));
    }

    @Test
    public void verifiesPhoneNumber() throws Exception {
        start(VerifyPhoneNumberService.class, withReceiver().putExtra("clientId", "42").putExtra("verificationCode", "1234"));

        assertJson(envelope("null", "VerifyClientPhoneNumber", "{OperatorUserId:zoom, ClientId:'42', VerificationCode:'1234'}"),
                exchanged("/passenger/verifyClientPhoneNumber"));
    }

    @Test
    public void updatesMobileNumber() throws Exception {
        start(UpdateMobileNumberService.class, withReceiver().putExtra("clientId", "42").putExtra("mobile", "447700900999"));

        assertJson(envelope("null", "UpdateClientMobile", "{OperatorUserId:zoom, ClientId:'42', Mobile:'447700900999'}"),
                exchanged("/passenger/updateMobile"));
    }

    @Test
    public void sendsResetPasswordEmail() throws Exception {
        start(SendResetPasswordEmailService.class, withReceiver().putExtra("email", "ann@example.com"));

        assertJson(envelope("null", "SendResetPasswordEmail", "{OperatorUserId:zoom, Email:'ann@example.com'}"),
                exchanged("/passenger/sendResetPasswordEmail"));
        assertEquals("ann@example.com", received.getString("email"));
    }

    @Test
    public void resetsPassword() throws Exception {
        start(ResetPasswordService.class, withReceiver().putExtra("email", "ann@example.com")
                .putExtra("resetCode", "R9").putExtra("newPassword", "n3w"));

        assertJson(envelope("null", "ResetPassword", "{OperatorUserId:zoom, Email:'ann@example.com', ResetCode:R9, NewPassword:n3w}"),
                exchanged("/passenger/resetPassword"));
        assertEquals("ann@example.com", received.getString("email"));
    }

    @Test
    public void withoutReceiverNothingIsSent() {
        // There is no receiver extra, so the service must not post at all and the hub's log stays
        // empty.
        start(LoginService.class, new Intent().putExtra("email", "ann@example.com"));

        assertTrue(hub.requests().isEmpty());
    }

    @Test
    public void nullExtraLeavesItsKeyOut() throws Exception {
        // Extras that are absent read as null, and their keys are left out of the payload rather
        // than sent as null.
        start(RegisterService.class, withReceiver().putExtra("email", "ann@example.com"));

        assertJson(envelope("null", "Register", "{OperatorUserId:zoom, Email:'ann@example.com'}"),
                exchanged("/passenger/addPassenger"));
    }

    @Test
    public void failedRequestHandsOnNull() throws Exception {
        // A 500 status makes HttpRequests return null, and the service still reports, with a null
        // result.
        HttpServer failing = answering(500);
        HttpRequests.url_address = "http://127.0.0.1:" + failing.getAddress().getPort();
        start(LoginService.class, withReceiver());
        assertNull(received.getString("result"));

        // With the server stopped the connection is refused, an IOException that also gives null.
        failing.stop(0);
        // Cleared so the next assertion can only pass on a Bundle from the second run.
        received = null;
        start(LoginService.class, withReceiver());
        assertNull(received.getString("result"));
    }
}
