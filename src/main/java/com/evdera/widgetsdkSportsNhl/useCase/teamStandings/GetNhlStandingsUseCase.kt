package com.evdera.widgetsdkSportsNhl.useCase.teamStandings

import com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings.NhlStandingsResponseDto
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository

import javax.inject.Inject

/**
 * Use case responsible for fetching NHL standings for a team.
 */
class GetNhlStandingsUseCase @Inject constructor(
    private val repository: NhlSportsRepository
) {

    /**
     * Invoke the use case.
     *
     * Fetches NHL standings using the given sports league ID and team ID.
     *
     * @param sportsLeagueId The NHL sports league identifier
     * @param teamId The team identifier
     *
     * @return Result wrapping [NhlStandingsResponseDto] on success
     * or an exception if the request fails.
     */
    suspend operator fun invoke(
        sportsLeagueId: String,
        teamId: String
    ): Result<NhlStandingsResponseDto> {
        // Any exception from the repository comes back as Result.failure instead of being thrown.
        // This includes CancellationException, so cancellation also shows up as a failed Result.
        return runCatching {
            repository.getNhlStandings(sportsLeagueId, teamId)
        }
    }
}
