/*
 * Fills MainActivity's injected fields through Dagger's MembersInjector contract. One Provider per
 * dependency is stored at construction and asked for a value only at injection time. injectMembers
 * hands the inherited preferences field to the base activity's injector, then sets the device
 * preferences and notification manager fields directly. The static inject methods each set a
 * single field from a provider passed in, without needing an injector instance.
 */
package io.belledex.telematica.main;

import dagger.MembersInjector;

import io.belledex.telematica.app.BaseActivity_MembersInjector;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.DevicePreferences;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Preferences> preferencesProvider;
    private final Provider<DevicePreferences> mDevicePreferencesProvider;
    private final Provider<NotificationManager> mNotificationManagerProvider;

    public MainActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<DevicePreferences> mDevicePreferencesProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
      this.mDevicePreferencesProvider = mDevicePreferencesProvider;
      this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  /**
   * Static factory that builds an injector with the same three providers as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<DevicePreferences> mDevicePreferencesProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new MainActivity_MembersInjector(
        preferencesProvider, mDevicePreferencesProvider, mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejecting null here fails fast with a clear message instead of a bare field-access exception
    // further down.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The preferences field belongs to the base activity, so its own generated injector sets it
    // before the subclass fields are assigned.
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider);
      instance.mDevicePreferences = mDevicePreferencesProvider.get();
      instance.mNotificationManager = mNotificationManagerProvider.get();
  }

  public static void injectMDevicePreferences(
      MainActivity instance, Provider<DevicePreferences> mDevicePreferencesProvider) {
    instance.mDevicePreferences = mDevicePreferencesProvider.get();
  }

  public static void injectMNotificationManager(
      MainActivity instance, Provider<NotificationManager> mNotificationManagerProvider) {
    instance.mNotificationManager = mNotificationManagerProvider.get();
  }
}
