/*
 * Dagger factory that builds a SetupWidgetUseCase from an AppVenueManager. create keeps the
 * AppVenueManager provider, and get() asks it for a manager and constructs the use case through
 * newInstance.
 */
package com.evdera.sports.domain.common;

import com.evdera.sports.utils.managers.AppVenueManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
public final class SetupWidgetUseCase_Factory implements Factory<SetupWidgetUseCase> {
    // Queried on each get(); whether it hands back the same manager each time depends on the
    // provider that is passed in.
    private final Provider<AppVenueManager> appVenueManagerProvider;

    private SetupWidgetUseCase_Factory(Provider<AppVenueManager> appVenueManagerProvider) {
        this.appVenueManagerProvider = appVenueManagerProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public SetupWidgetUseCase get() {
        // Creates a new SetupWidgetUseCase on every call; nothing is stored in this factory.
        return newInstance(appVenueManagerProvider.get());
    }

    public static SetupWidgetUseCase_Factory create(
            Provider<AppVenueManager> appVenueManagerProvider) {
        return new SetupWidgetUseCase_Factory(appVenueManagerProvider);
    }

    public static SetupWidgetUseCase newInstance(AppVenueManager appVenueManager) {
        // Static route for building the use case directly from an existing manager.
        return new SetupWidgetUseCase(appVenueManager);
    }
}
