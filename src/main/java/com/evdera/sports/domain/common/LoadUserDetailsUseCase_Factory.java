/*
 * Dagger factory for the dependency-free LoadUserDetailsUseCase. A single lazily created factory
 * returns a new use case from each get().
 */
package com.evdera.sports.domain.common;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
public final class LoadUserDetailsUseCase_Factory implements Factory<LoadUserDetailsUseCase> {
    @SuppressWarnings("NullableProblems")
    @Override
    public LoadUserDetailsUseCase get() {
        // No instance is reused; each call constructs one.
        return newInstance();
    }

    public static LoadUserDetailsUseCase_Factory create() {
        // Returns the one shared factory, since it holds no state.
        return InstanceHolder.INSTANCE;
    }

    public static LoadUserDetailsUseCase newInstance() {
        return new LoadUserDetailsUseCase();
    }

    // Loaded on first create(), and JVM class initialisation guarantees that only one instance is
    // created even across threads.
    private static final class InstanceHolder {
        static final LoadUserDetailsUseCase_Factory INSTANCE = new LoadUserDetailsUseCase_Factory();
    }
}
