/*
 * Checks the payment services for Braintree and Stripe. Apart from the token request, each posts
 * an envelope whose SenderId and payload ClientId come from Utils (42 here). The token extra
 * reappears as PaymentMethodToken for Braintree and CardToken for Stripe.
 */
package com.galsalin.passengerapp.services;

import com.galsalin.passengerapp.HubCase;

import org.junit.Test;

public class PaymentServicesTest extends HubCase {

    @Test
    public void requestsBraintreeToken() throws Exception {
        start(GetBraintreeTokenService.class, withReceiver());

        // The token request is a flat object: no envelope and no Payload, just the ids and version
        // texts at the top level.
        assertJson("{OperatorUserId:zoom, ClientId:'42', Message:'Android v10.9.27', Version:'Android v10.9.27'}",
                exchanged("/payment/requestClientToken"));
    }

    @Test
    public void fetchesBraintreeCustomer() throws Exception {
        start(GetBraintreeCustomerService.class, withReceiver());

        // Same shape as the Stripe card listing, but without a Message in the payload.
        assertJson(envelope("42", "GetBraintreeCustomer", "{OperatorUserId:zoom, ClientId:'42'}"),
                exchanged("/payment/getBraintreeCustomer"));
    }

    @Test
    public void deletesBraintreePaymentMethod() throws Exception {
        start(DeleteBraintreePaymentMethodService.class, withReceiver().putExtra("token", "bt_1"));

        assertJson(envelope("42", "DeleteBraintreePaymentMethod", "{OperatorUserId:zoom, ClientId:'42', PaymentMethodToken:bt_1}"),
                exchanged("/payment/deleteBraintreePaymentMethod"));
    }

    @Test
    public void makesBraintreePaymentMethodDefault() throws Exception {
        start(MakeBraintreePaymentMethodDefaultService.class, withReceiver().putExtra("token", "bt_1"));

        // Same payload as the delete call; only the PayloadType and path differ.
        assertJson(envelope("42", "MakeBraintreePaymentMethodDefault", "{OperatorUserId:zoom, ClientId:'42', PaymentMethodToken:bt_1}"),
                exchanged("/payment/makeBraintreePaymentMethodDefault"));
    }

    @Test
    public void listsStripeCards() throws Exception {
        start(GetStripeCardsService.class, withReceiver());

        // With no extras given, the payload is fixed apart from ClientId.
        assertJson(envelope("42", "ListStripeCardsPayload", "{OperatorUserId:zoom, Message:'Get a list of cards', ClientId:'42'}"),
                exchanged("/stripe/listCards"));
    }

    @Test
    public void deletesStripeCard() throws Exception {
        start(DeleteStripeCardService.class, withReceiver().putExtra("token", "card_1"));

        // Delete and make-default send the very same envelope, PayloadType and Message included;
        // only the path tells them apart.
        assertJson(envelope("42", "MakeStripeCardDefaultPayload", "{OperatorUserId:zoom, Message:'Add a card', ClientId:'42', CardToken:card_1}"),
                exchanged("/stripe/deletecards"));
    }

    @Test
    public void makesStripeCardDefault() throws Exception {
        start(MakeStripeCardDefaultService.class, withReceiver().putExtra("token", "card_1"));

        assertJson(envelope("42", "MakeStripeCardDefaultPayload", "{OperatorUserId:zoom, Message:'Add a card', ClientId:'42', CardToken:card_1}"),
                exchanged("/stripe/makeCardDefault"));
    }

    @Test
    public void createsStripeSetupIntent() throws Exception {
        start(GetStripeSetupIntentService.class, withReceiver());

        // The three intent requests all reuse the ListStripeCardsPayload type and the same Message
        // text; each is told apart by its path.
        assertJson(envelope("42", "ListStripeCardsPayload", "{OperatorUserId:zoom, ClientId:'42', Message:'Create a setup intent'}"),
                exchanged("/stripe/passengerSetupIntent"));
    }

    @Test
    public void createsStripePaymentIntentForAmountOwed() throws Exception {
        start(GetStripeSetupPaymentIntentService.class, withReceiver().putExtra("AmountOutstanding", 12.5).putExtra("PaymentId", "pay_1"));

        // The extra AmountOutstanding is sent as Amount, so 12.5 stays 12.5; PaymentId keeps its
        // name.
        assertJson(envelope("42", "ListStripeCardsPayload", "{OperatorUserId:zoom, ClientId:'42', Amount:12.5, PaymentId:pay_1,"
                + " Message:'Create a setup intent'}"), exchanged("/stripe/passengerSetupPaymentIntentMessageManual"));
    }

    @Test
    public void confirmsStripePaymentIntent() throws Exception {
        start(GetStripeConfirmPaymentIntentService.class, withReceiver().putExtra("ClientSecret", "pi_1_secret").putExtra("IntentId", "pi_1"));

        // ClientSecret and IntentId pass through under the names of their extras.
        assertJson(envelope("42", "ListStripeCardsPayload", "{OperatorUserId:zoom, ClientId:'42', ClientSecret:pi_1_secret, IntentId:pi_1,"
                + " Message:'Create a setup intent'}"), exchanged("/stripe/passengerConfirmPaymentIntentWithSecretKeyMessage"));
    }
}
