/*
 * Dagger module whose only job is including NhlSportsNetworkModule's bindings.
 */
package com.evdera.widgetsdkSportsNhl.di;

@dagger.Module(
  includes = NhlSportsNetworkModule.class
)
public final class HiltWrapper_NhlSportsNetworkModule {
}
