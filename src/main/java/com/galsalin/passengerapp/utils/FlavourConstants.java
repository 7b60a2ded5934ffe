/*
 * Fixes the settings for one build of the app: server address, operator identifier, default car
 * type, place search bounds, feature switches, one served flag per car type code in Constants, and
 * the payment method and strategy. Primitive and String fields are compile-time constants copied
 * into the classes that read them, while placeSearchBounds is an object built once when the class
 * is initialized and read at run time.
 */
package com.galsalin.passengerapp.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class FlavourConstants {

    /**
     * Same string as Constants.LIVE_URL but written as its own literal, so editing one leaves the
     * other unchanged.
     */
    public static final String url_address = "https://hub.example/api";
    /**
     * Holds the same value as Constants.ZOOM, written as a literal rather than referring to it.
     */
    public static final String taxiOperatorId = "zoom";
    public static final int defaultCarType = Constants.CAR;
    /**
     * The builder grows a box to include each point, so these two corners give southwest
     * (49.8946343957, -8.349609375) and northeast (58.722598828, 1.8896484375); build() needs at
     * least one included point.
     */
    public static final LatLngBounds placeSearchBounds =
         new LatLngBounds.Builder().include(new LatLng(49.8946343957, -8.349609375))
         .include(new LatLng(58.722598828, 1.8896484375)).build();
    public static final boolean showLogoAboveSplashBackgroundImage = true;
    public static final boolean sideMenuImage = false;

    public final static boolean fixedPriceOnly = false;
    public static final boolean isTimelyBookingEnabled = true;
    public final static boolean isAdvancedBookingEnabled = true;
    /**
     * Matches Constants.PACKAGE_NAME plus .fileprovider, but as a literal, so renaming the package
     * needs an edit here too.
     */
    public final static String fileProvider ="com.galsalin.passengerapp.fileprovider";
    public final static boolean isComparisonApp = false;
    public final static boolean isDropoffRequired = true;
    public final static boolean isDropoffPostCodeVisible = true;
    public final static boolean doPhoneVerification = true;
    public final static int phoneNumberLength = 12;
    public final static boolean isCountryCodeClickable = true;
    /**
     * Four of these flags are true, CAR, MPV, MINIBUS and EXEC, and defaultCarType, CAR, is among
     * them.
     */
    public final static boolean isCARserved = true;
    public final static boolean isMPVserved = true;
    public final static boolean isMPV7served = false;
    public final static boolean isMINIBUSserved = true;
    public final static boolean isCOACHserved = false;
    public final static boolean isEXECserved = true;
    public final static boolean isLUXserved = false;
    public final static boolean isEXECMPVserved = false;
    public final static boolean isMEDIUMVANserved = false;
    public final static boolean isLARGEVANserved = false;
    public final static boolean isGIANTVANserved = false;
    public final static boolean isMINICARserved = false;
    public final static boolean isESTATEserved = false;
    public final static boolean isSMALLVANserved = false;
    public final static boolean isMOTORCYCLEserved = false;
    public final static boolean isCLASSICCARserved = false;
    public final static boolean isNANOCARserved = false;
    public final static boolean isPRESTIGECARserved = false;
    public final static boolean isTUKTUKserved = false;
    public final static boolean isBLACKCABserved = false;
    public final static boolean isEXECMINIBUSserved = false;
    public final static boolean isGOMINIserved = false;
    public final static boolean isBUSINESSserved = false;
    public final static boolean isWHEELCHAIR2served = false;
    public final static boolean isWHEELCHAIR3served = false;
    public final static boolean isWHEELCHAIR4served = false;
    public final static boolean isWHEELCHAIR5served = false;
    public final static boolean isGOserved = false;
    public final static boolean isGOPLUSserved = false;
    public final static boolean oneOrderAtATime = false;
    public final static boolean haveToLogin = true;
    public final static boolean showBalance = false;
    /**
     * Set from Constants.Stripe, while selectedPaymentStrategy below is Constants.CashOnly, 0.
     */
    public final static String paymentMethod = Constants.Stripe;
    public final static int selectedPaymentStrategy = Constants.CashOnly;
}
