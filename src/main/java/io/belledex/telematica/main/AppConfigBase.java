package io.belledex.telematica.main;

/**
 * Package-private; its flag is read through the public subclass AppConfig.
 */
class AppConfigBase {
    public static boolean showServiceModeAsButton   	= true; // показывать вход в сервисный режим кнопкой
}
