/*
 * Dagger factory for TryAutoLoginUserUseCase, which has no constructor arguments. One lazily held
 * factory instance builds a new use case on each get().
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
public final class TryAutoLoginUserUseCase_Factory implements Factory<TryAutoLoginUserUseCase> {
    @SuppressWarnings("NullableProblems")
    @Override
    public TryAutoLoginUserUseCase get() {
        // Returns a freshly constructed use case each time.
        return newInstance();
    }

    public static TryAutoLoginUserUseCase_Factory create() {
        // Every create() call hands back the same stateless factory.
        return InstanceHolder.INSTANCE;
    }

    public static TryAutoLoginUserUseCase newInstance() {
        return new TryAutoLoginUserUseCase();
    }

    // Initialisation on first access, made thread-safe by JVM class-loading rules, yields exactly
    // one factory.
    private static final class InstanceHolder {
        static final TryAutoLoginUserUseCase_Factory INSTANCE = new TryAutoLoginUserUseCase_Factory();
    }
}
