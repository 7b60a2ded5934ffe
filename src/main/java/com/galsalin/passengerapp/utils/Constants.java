/*
 * Collects fixed values shared across the app: server base addresses, identifiers of the kind held
 * by FlavourConstants.taxiOperatorId, status strings, payment names and codes, car type display
 * strings with matching int codes, bundle keys and result codes. Nothing links the groups in code;
 * a pairing such as CAR_TEXT with CAR exists only through the names. Every field is a static final
 * String or int set from a constant expression, so the compiler copies each value into the classes
 * that read it, and those classes must be recompiled to see a change.
 */
package com.galsalin.passengerapp.utils;

/**
 * Final so it cannot be subclassed; it has no methods and no declared constructor.
 */
public final class Constants {

    /**
     * LOCALHOST_URL alone lacks the /api suffix, so appending the same relative path to each base
     * gives a different path on that one.
     */
    public static final String TEST_URL = "https://test-hub.example/api";
    public static final String LOCALHOST_URL = "https://dev-tunnel.example";
    public static final String LIVE_URL = "https://hub.example/api";
    /**
     * EANDP to WAMBAMM, except Cash, Braintree and Account, hold identifiers of the same kind as
     * FlavourConstants.taxiOperatorId; several values differ from their names (HOLATAXI holds
     * demouser07), so look one up by value and match case exactly, as String.equals is
     * case-sensitive.
     */
    public static final String EANDP = "eandptaxi";
    public static final String PCTRAVEL = "personalclasstravel";
    public static final String CAB365 = "demouser01";
    /**
     * Payment method names; Stripe, declared further down, belongs with them and feeds
     * FlavourConstants.paymentMethod.
     */
    public static final String Cash  = "Cash";
    public static final String Braintree  = "Braintree";
    public static final String Account = "Account";
    public static final String ARIELTAXIS = "Arendtecltd";
    public static final String CENTSTAXI = "Centstaxi";
    public static final String LOOKTAXI ="looktaxi";
    public static final String UNIONCARS ="Union";
    public static final String HOLATAXI ="demouser07";
    public static final String MANCHESTERTAXI ="manchestertaxi";
    public static final String ALCHEMYGLOBAL ="AlchemyOps";
    public static final String TESTUNIONCARS ="unioncars";
    public static final String A2BBEDWORTHTAXIS ="demouser06";
    public static final String WADDENA ="demouser08";
    public static final String TAXIWALBURG ="TaxiWalburg";
    public static final String STLUCIASHUTTLE ="doublemark";
    public static final String MYLIFTCABS ="myliftcabs";
    public static final String ITAXIEXETER ="Itaxiexe";
    public static final String CLOUDCARS ="cloudcars";
    public static final String RIDEHAIL ="ridehail";
    public static final String PEARLCARS ="Pearlcars";
    public static final String RAZCARS ="RazPrivateHire";
    public static final String HUNTEREXPRESS ="hunterexpress";
    public static final String UNITYCARS ="unity";
    public static final String EPASSENGER ="epassenger";
    public static final String DACIANS ="demouser03";
    public static final String WAMBAMM ="Wambamm";
    /**
     * DRIVER_STATUS_ALLOCATED is the same string as ORDER_STATE_ALLOCATED, so a string equal to
     * one equals the other and cannot show which set it came from.
     */
    public static final String DRIVER_STATUS_DRIVING_TO_PICKUP = "DrivingToPickup";
    public static final String DRIVER_STATUS_ALLOCATED = "Allocated";
    public static final String DRIVER_STATUS_ARRIVED_AT_PICKUP = "ArrivedAtPickup";
    public static final String DRIVER_STATUS_DRIVING_TO_DESTINATION = "DrivingToDestination";
    public static final String PAYMENT_MODEL_METER = "Meter";
    public static final String PAYMENT_MODEL_FIXED = "Fixed";
    public static final String PAYMENT_MODEL_TIMELY = "Timely";



    /**
     * Payment strategy codes 0 to 3. The trip state codes below reuse 0 to 2 and CAR is 1, so an
     * int alone does not tell which set it belongs to.
     */
    public static final int CashOnly = 0;
    public static final int CashAndCard = 1;
    public static final int CardOnly = 2;
    public static final int CashAndCardComingSoon = 3;

    public static final int Standard = 0;
    public static final int WaitinForDriverToPickup = 1;
    public static final int TravelingToDestination = 2;
    /**
     * More identifiers of the operator kind; ZOOM holds the value that
     * FlavourConstants.taxiOperatorId uses.
     */
    public static final String CATCARS ="cat310718" ;
    public static final String MCKENZIESHUTTLE ="demouser04" ;
    public static final String KIDSGUARDIANS ="kidsguardians" ;
    public static final String LETSGO ="deranacabskandy" ;
    public static final String JIMMYSTAXIS ="Jimmystaxis" ;
    public static final String HILLUP ="maximcab" ;
    public static final String ZOOM = "zoom" ;
    /**
     * Car type display strings, each paired by name with an int code below, e.g. TUKTUK_TEXT with
     * TUKTUK, 17. GOMINI_TEXT, GOPLUS_TEXT and the wheelchair ones contain spaces or plus signs,
     * so matching them needs the exact text kept.
     */
    public static final String TUKTUK_TEXT = "TukTuk" ;
    public static final String MINI_CAR_TEXT = "MiniCar" ;
    public static final String NANO_CAR_TEXT = "NanoCar" ;
    public static final String PRESTIGE_CAR_TEXT = "PrestigeCar" ;
    public static final String MOTORCYCLE_TEXT = "MotorCycle" ;
    public static final String GIANT_VAN_TEXT = "GiantVan" ;
    public static final String LARGE_VAN_TEXT = "LargeVan" ;
    public static final String MEDIUM_VAN_TEXT = "MediumVan" ;
    public static final String SMALL_VAN_TEXT = "SmallVan" ;
    public static final String BLACKCAB_TEXT = "BlackCab" ;
    public static final String GOMINI_TEXT = "Go Mini" ;
    public static final String EXEC_MINIBUS_TEXT = "ExecutiveMiniBus" ;
    public static final String MPV7_TEXT = "MPV7" ;
    public static final String ESTATE_TEXT = "EstateCar" ;
    public static final String MPV_TEXT = "MPV" ;
    public static final String CLASSIC_CAR_TEXT = "ClassicCar" ;
    public static final String COACH_TEXT = "Coach" ;
    public static final String EXEC_TEXT = "ExecutiveCar" ;
    public static final String LUX_TEXT = "LuxuryCar" ;
    public static final String EXECMPV_TEXT = "ExecutiveMPV" ;
    public static final String MINIBUS_TEXT = "MiniBus" ;
    public static final String BUSINESS_TEXT = "Business" ;
    public static final String CAR_TEXT = "Car" ;
    public static final String WHEELCHAIR2_TEXT = "Wheelchair+2" ;
    public static final String WHEELCHAIR3_TEXT = "Wheelchair+3" ;
    public static final String WHEELCHAIR4_TEXT = "Wheelchair+4" ;
    public static final String WHEELCHAIR5_TEXT = "Wheelchair+5" ;
    public static final String GO_TEXT = "Go" ;
    public static final String GOPLUS_TEXT = "Go +" ;

    /**
     * Values 1 to 29 each appear once: CAR to MPV7 are 1 to 9, BLACKCAB to GOPLUS 10 to 24,
     * BUSINESS 25 and WHEELCHAIR2 to WHEELCHAIR5 26 to 29. FlavourConstants has one served flag
     * per code, so a new type needs an unused value such as 30 and, to match the others, a served
     * flag there.
     */
    public static final int BLACKCAB = 10 ;
    public static final int SMALLVAN = 11 ;
    public static final int MEDIUMVAN = 12 ;
    public static final int LARGEVAN = 13 ;
    public static final int GIANTVAN = 14 ;
    public static final int MOTORCYCLE = 15 ;
    public static final int PRESTIGECAR = 16 ;
    public static final int TUKTUK = 17 ;
    public static final int NANOCAR = 18 ;
    public static final int MINICAR = 19 ;
    public static final int CLASSICCAR = 20 ;
    public static final int EXECMINIBUS = 21 ;
    public static final int GOMINI = 22 ;
    public static final int GO = 23 ;
    public static final int GOPLUS = 24 ;
    public static final int CAR = 1 ;
    public static final int MPV = 2 ;
    public static final int MINIBUS = 3 ;
    public static final int COACH = 4 ;
    public static final int EXEC = 5 ;
    public static final int LUX = 6 ;
    public static final int EXECMPV = 7 ;
    public static final int ESTATE = 8 ;
    public static final int MPV7 = 9 ;
    public static final int BUSINESS = 25 ;
    public static final int WHEELCHAIR2 = 26 ;
    public static final int WHEELCHAIR3 = 27 ;
    public static final int WHEELCHAIR4 = 28 ;
    public static final int WHEELCHAIR5 = 29 ;

    public static final String TAG = "MSG";        // logging tag
    public static final String AppVersion = "v10.9.27";
    /**
     * Joins an Android prefix and a space to AppVersion; both parts are constants, so the result
     * is fixed when compiled.
     */
    public static final String AppNameAndVersion = "Android " + AppVersion;
    /**
     * Same string as ORDER_STATE_LATER.
     */
    public static final String LaterETA = "Later";
    public static final String NotAvailableETA = "N/A";
    public static final String DummyClientId = "1";

    /**
     * MOCAB, MMCARS, CABSCOM and NINESIXSIXCARS through SHIELD are further operator identifiers;
     * NINESIXSIXCARS, for one, holds Admin.
     */
    public static final String MOCAB = "MoCabSystem";
    public static final String MMCARS = "demouser02";
    public static final String CABSCOM = "willcabs";
    public static final String Stripe = "Stripe";

    public static final String NINESIXSIXCARS = "Admin";
    public static final String CATRIONACARS = "catrionacars1993";

    public static final String S7LOGISTICS = "S7Logistics";
    public static final String KULOCAR = "kulocar";
    public static final String ASAPP = "ASAPP";
    public static final String COMPAREMANANDVAN = "admin0650";
    public static final String CONNEXIONCARS = "Connexion";
    public static final String ITCARS = "Itcabs";
    public static final String MAXICABS = "demouser05";
    public static final String MEL24SEVENTAXI = "mel24seven";
    public static final String OTH = "othminicabs";
    public static final String SHIELD = "shieldexecutive";

    public static final String PACKAGE_NAME = "com.galsalin.passengerapp";
    /**
     * Each key is the package name plus a suffix, e.g. "com.galsalin.passengerapp.RECEIVER". Changing
     * PACKAGE_NAME changes all three.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    // Order states
    public static final String ORDER_STATE_ALLOCATED = "Allocated";
    public static final String ORDER_STATE_COMPLETE = "Complete";
    public static final String ORDER_STATE_CANCELLED = "Cancelled";
    public static final String ORDER_STATE_NODRIVERS = "NoDrivers";
    public static final String ORDER_STATE_INPROGRESS = "InProgress";
    public static final String ORDER_STATE_LATER = "Later";
    public static final String ORDER_STATE_NOSHOW = "NoShow";
    public static final String ORDER_STATE_MISSED = "Missed";
    public static final String ORDER_STATE_HOLD = "Hold";
    public static final String ORDER_STATE_NOTALLOCATED = "NotAllocated";

    // Result codes
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
}
