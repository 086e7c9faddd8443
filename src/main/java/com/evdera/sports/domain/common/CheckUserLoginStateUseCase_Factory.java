/*
 * Dagger factory that builds a CheckUserLoginStateUseCase from a Context. The Context comes from
 * the provider given to create, and it is fetched again on every get().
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
public final class CheckUserLoginStateUseCase_Factory implements Factory<CheckUserLoginStateUseCase> {
    // Source of the Context; it is queried on each get() call rather than cached.
    private final Provider<Context> contextProvider;

    private CheckUserLoginStateUseCase_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public CheckUserLoginStateUseCase get() {
        // Returns a new use case object on every call, since this class keeps no instance of its
        // own.
        return newInstance(contextProvider.get());
    }

    public static CheckUserLoginStateUseCase_Factory create(Provider<Context> contextProvider) {
        return new CheckUserLoginStateUseCase_Factory(contextProvider);
    }

    public static CheckUserLoginStateUseCase newInstance(Context context) {
        return new CheckUserLoginStateUseCase(context);
    }
}
