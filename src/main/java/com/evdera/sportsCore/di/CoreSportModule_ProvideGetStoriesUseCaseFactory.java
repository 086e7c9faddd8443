/*
 * Dagger factory for GetStoriesUseCase that takes no dependencies, so a single shared factory
 * serves every caller.
 */
package com.evdera.sportsCore.di;

import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreSportModule_ProvideGetStoriesUseCaseFactory implements Factory<GetStoriesUseCase> {
  @Override
  public GetStoriesUseCase get() {
    return provideGetStoriesUseCase();
  }

  public static CoreSportModule_ProvideGetStoriesUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method throws here instead of being returned.
   */
  public static GetStoriesUseCase provideGetStoriesUseCase() {
    return Preconditions.checkNotNullFromProvides(CoreSportModule.INSTANCE.provideGetStoriesUseCase());
  }

  /**
   * Lazy holder: JVM class initialization creates INSTANCE once, on first use by create.
   */
  private static final class InstanceHolder {
    static final CoreSportModule_ProvideGetStoriesUseCaseFactory INSTANCE = new CoreSportModule_ProvideGetStoriesUseCaseFactory();
  }
}
