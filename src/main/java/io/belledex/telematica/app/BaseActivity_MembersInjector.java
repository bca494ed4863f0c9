/*
 * Sets an activity's preferences field from a Provider, either through an instance built by create
 * or through the static injectPreferences; only injectMembers rejects a null activity.
 */
package io.belledex.telematica.app;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Preferences> preferencesProvider;

  public BaseActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Preferences> preferencesProvider) {
    return new BaseActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one Preferences depends on
    // the provider.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPreferences(BaseActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
