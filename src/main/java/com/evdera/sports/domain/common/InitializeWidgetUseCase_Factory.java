/*
 * Dagger factory for InitializeWidgetUseCase, which takes no dependencies. One shared factory
 * instance, held lazily, builds a new use case on each get().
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
public final class InitializeWidgetUseCase_Factory implements Factory<InitializeWidgetUseCase> {
    @SuppressWarnings("NullableProblems")
    @Override
    public InitializeWidgetUseCase get() {
        // Each call constructs a fresh InitializeWidgetUseCase.
        return newInstance();
    }

    public static InitializeWidgetUseCase_Factory create() {
        // Every create() call returns the same factory object, because the factory has no state.
        return InstanceHolder.INSTANCE;
    }

    public static InitializeWidgetUseCase newInstance() {
        return new InitializeWidgetUseCase();
    }

    // The holder class is initialised only on first access, and JVM class initialisation makes
    // creating the single instance thread-safe.
    private static final class InstanceHolder {
        static final InitializeWidgetUseCase_Factory INSTANCE = new InitializeWidgetUseCase_Factory();
    }
}
