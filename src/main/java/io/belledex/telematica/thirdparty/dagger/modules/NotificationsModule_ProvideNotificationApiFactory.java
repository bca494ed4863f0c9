/*
 * Adapts NotificationsModule.provideNotificationApi to Dagger's Factory. Each get() takes an
 * OkHttpClient from the provider and passes it to the module, and nothing is kept, so each call
 * builds a new API client.
 */
package io.belledex.telematica.thirdparty.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belledex.telematica.data.api.NotificationApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NotificationsModule_ProvideNotificationApiFactory
    implements Factory<NotificationApi> {
  private final NotificationsModule module;

  private final Provider<OkHttpClient> apiHttpClientProvider;

  public NotificationsModule_ProvideNotificationApiFactory(
      NotificationsModule module, Provider<OkHttpClient> apiHttpClientProvider) {
    this.module = module;
    this.apiHttpClientProvider = apiHttpClientProvider;
  }

  @Override
  public NotificationApi get() {
    // If the module returns null, this throws NullPointerException with the message below, so a
    // null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideNotificationApi(apiHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationApi> create(
      NotificationsModule module, Provider<OkHttpClient> apiHttpClientProvider) {
    return new NotificationsModule_ProvideNotificationApiFactory(module, apiHttpClientProvider);
  }

  /** Proxies {@link NotificationsModule#provideNotificationApi(OkHttpClient)}. */
  public static NotificationApi proxyProvideNotificationApi(
      NotificationsModule instance, OkHttpClient client) {
    // Calls the module directly with a client the caller supplies, skipping both the provider and
    // the null check.
    return instance.provideNotificationApi(client);
  }
}
