package io.belledex.telematica;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.carapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "examplebrand";
  public static final int VERSION_CODE = 269;
  public static final String VERSION_NAME = "1.21.1 2019-08-20";
  public static final boolean IS_LOGGING_ENABLED = false;
  public static final boolean IS_FIREBASE_ENABLED = true;
  public static final boolean IS_SMS_NOTIFICATION_SETTINGS_ENABLED = false;
  public static final boolean IS_MOCKING_ENABLED = false;
}
