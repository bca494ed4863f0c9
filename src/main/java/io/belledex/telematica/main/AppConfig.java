package io.belledex.telematica.main;

/**
 * Mutable static flags read directly by other code. showServiceModeAsButton from AppConfigBase is
 * reached through this class too.
 */
public class AppConfig extends AppConfigBase {
    public static boolean guardEnable               	= true;         // включить возможность включить режим "охрана"
    public static boolean showPenaltyOnSpeedChart           = false; // показывать ли на графике скорости зоны нарушений
    public static boolean showSupportCall   		= false;        // показывать ли кнопку поддержки
    public static String  supportPhone      		= "";          // телефон поддержки для звонка по кнопке
    public static long    connectTimeout    		= 25 * 1000L;   // таймаут в милисекундах на соединение с сервером, по умолчанию 25 секунд

    public static boolean runImediatlyContinueOrRegisterOnPhoneEnterScreen = true;

    public static boolean useTopMenuNextButtonInAuthOfferAgreement =true;

    /**
     * Same 25000 as connectTimeout's 25 * 1000L.
     */
    public static long    readTimeOut       	= 25000;

    public static long    writeTimeout      	= 25000;

    public static boolean useNewApiForControls  = false;

    public static boolean demoMode      	= false;

    public static boolean newNotificationSystem = false;

    public static boolean newStatus     	= false;

    public static boolean heatingEnable 	= false;

    public static boolean isShowPromos  	= false; // включить отображение промо акций

    public static boolean fullAutomation	= true;

}
