/*
 * Injects only the preferences field of a MvvmBaseActivity from a Provider; binding, view model
 * and factory fields are left to the subclass.
 */
package io.belledex.telematica.app;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.arch.lifecycle.ViewModel;
import android.databinding.ViewDataBinding;

public final class MvvmBaseActivity_MembersInjector<DB extends ViewDataBinding, VM extends ViewModel> implements MembersInjector<MvvmBaseActivity<DB, VM>> {
  private final Provider<Preferences> preferencesProvider;

  public MvvmBaseActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static <DB extends ViewDataBinding, VM extends ViewModel> MembersInjector<MvvmBaseActivity<DB, VM>> create(Provider<Preferences> preferencesProvider) {
    return new MvvmBaseActivity_MembersInjector<DB, VM>(preferencesProvider);
  }

  @Override
  public void injectMembers(MvvmBaseActivity<DB, VM> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity throws before the provider is asked; otherwise get is called on the provider
    // once per injection.
    instance.preferences = preferencesProvider.get();
  }
}
