/*
 * Dagger factory that builds a LoadSponsorLogoUseCase around a Context. create stores the Context
 * provider, and get() pulls a Context from it and calls newInstance.
 */
package com.evdera.sports.domain.common;

import android.content.Context;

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
public final class LoadSponsorLogoUseCase_Factory implements Factory<LoadSponsorLogoUseCase> {
    // Asked for a Context each time get() runs.
    private final Provider<Context> contextProvider;

    private LoadSponsorLogoUseCase_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LoadSponsorLogoUseCase get() {
        // Produces a new use case on every call; this factory caches nothing.
        return newInstance(contextProvider.get());
    }

    public static LoadSponsorLogoUseCase_Factory create(Provider<Context> contextProvider) {
        return new LoadSponsorLogoUseCase_Factory(contextProvider);
    }

    public static LoadSponsorLogoUseCase newInstance(Context context) {
        // Direct construction path, usable without a provider when a Context is already at hand.
        return new LoadSponsorLogoUseCase(context);
    }
}
