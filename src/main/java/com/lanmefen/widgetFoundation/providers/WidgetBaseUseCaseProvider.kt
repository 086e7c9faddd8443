/*
 * Wires use cases lazily to repositories. The two story use cases share the single framework
 * repository, and the remote-config use case uses the venue manager repository. Nothing is built
 * until a use case is first read.
 */
package com.lanmefen.widgetFoundation.providers

import com.lanmefen.widgetFoundation.useCases.config.GetAppRemoteConfigUseCase
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import com.lanmefen.widgetFoundation.useCases.story.GetStoryDetailsUseCase

internal class WidgetBaseUseCaseProvider(
    repositoryProvider: RepositoryProvider,
) {
    val getStoriesUseCase: GetStoriesUseCase by lazy {
        GetStoriesUseCase(
            repositoryProvider.venueFwkRepository,
        )
    }
    val getStoryDetailsUseCase: GetStoryDetailsUseCase by lazy {
        GetStoryDetailsUseCase(
            repositoryProvider.venueFwkRepository,
        )
    }
    val getAppRemoteConfigUseCase: GetAppRemoteConfigUseCase by lazy {
        GetAppRemoteConfigUseCase(
            repositoryProvider.venueManagerRepository,
        )
    }
}
