/*
 * Builds the full data set for one NHL game details screen by running many use cases at once on
 * the IO dispatcher and merging their results into one NhlGameDetailsAllData. Game info and the
 * live score are awaited first, because the game status decides which other requests start. A game
 * not yet started gets the pre-game story, season team stats and stat leaders; any other status
 * gets shots, team stats, events, box score and articles. Each request is wrapped in runCatching,
 * so a failed part leaves its field null or empty rather than failing the whole result. The
 * schedule lookup is cached in the instance between calls.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.widgetsdkSportsNhl.data.NhlGameDetailsAllData
import com.evdera.widgetsdkSportsNhl.data.dto.info.NhlTeamDto
import com.evdera.widgetsdkSportsNhl.data.mapper.getShots
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The instance keeps the cached schedule entry between calls, so reusing one instance for the same
 * game skips the schedule request.
 */
@Suppress("LongParameterList")
class GetNhlGameDetailsAllData @Inject constructor(private val getNhlGameShotsUseCase: GetNhlGameShotsUseCase,
                                                   private val getNhlGameInfoUseCase: GetNhlGameInfoUseCase,
                                                   private val getNhlGameTeamStatsUseCase: GetNhlGameTeamStatsUseCase,
                                                   private val getNhlSeasonGameTeamStatsUseCase: GetNhlSeasonTeamStatsUseCase,
                                                   private val getStatLeadersUseCase: GetStatLeadersUseCase,
                                                   private val getNhlGameEventsUseCase: GetNhlGameEventsUseCase,
                                                   private val getStoriesUseCase: GetStoriesUseCase,
                                                   private val getBoxScoreUseCase: GetNhlBoxScoreUseCase,
                                                   private val getLiveScoreUseCase: GetLiveScoreUseCase,
                                                   private val getGamesUseCase: GetGamesUseCase) {

    /**
     * Filled from the schedule and reused on later calls for the same game id. It stays null, and is fetched again
     * next time, if the schedule call fails or has no game with this id.
     */
    private var scheduleGameData: GameDataModel? = null

    @Suppress("ReturnCount")
    suspend operator fun invoke(teamAbbrev: String,
                                teamId: String,
                                gameId: String,
                                app: AppConfiguration.SportApp): NhlGameDetailsAllData = withContext(
            Dispatchers.IO) {

        // Game info and live score run together; both are awaited before anything else starts,
        // since everything after depends on the game status.
        val gameInfo = async(Dispatchers.IO) {
            runCatching { getNhlGameInfoUseCase(teamId = teamId, gameId = gameId).getOrThrow() }
        }
        val gameLive = async(Dispatchers.IO) { runCatching { getLiveScoreUseCase(teamId).getOrThrow() } }
        val liveScoreResult = gameLive.await()
        val gameInfoResult = gameInfo.await()

        // Without game info nothing else is requested and an empty default object is returned.
        val gameInfoDto = gameInfoResult.getOrNull() ?: return@withContext NhlGameDetailsAllData()

        // Only NotStarted counts as pre-game; for example Final or a live status takes the shots,
        // team stats, events and box score branches instead.
        val isGameNotStarted = gameInfoDto.gameStatus == GameStatus.NotStarted
        // The schedule is only requested while no game with this id is cached. It is awaited later
        // so it runs alongside the other requests.
        val gamesDeferred = if (scheduleGameData?.id != gameId) {
            async(Dispatchers.IO) { runCatching { getGamesUseCase(app).getOrThrow() } }
        } else {
            null
        }

        // If the home team's abbreviation matches teamAbbrev ignoring case, the opponent is the
        // visiting team, otherwise the home team. For example "bos" against home "BOS" picks the
        // visitor's nhlId. A null home team falls to the else branch, and a missing id becomes ""
        // for the season stats and leaders calls.
        val opponentTeamId = when (gameInfoDto.homeTeam?.abbr?.equals(
                teamAbbrev,
                ignoreCase = true)) {
            true -> (gameInfoDto.visitTeam as NhlTeamDto?)?.nhlId
            else -> gameInfoDto.homeTeam?.nhlId
        } ?: ""

        Timber.tag("#NHL").d("GameInfo: $gameInfoDto")
        // A blank tag is treated as absent, so neither story request is made.
        val nflGameIdTag = gameInfoDto.nhlGameIdTag?.takeIf { it.isNotEmpty() }

        // Ten stories are requested, but only the first is used as the pre-game article.
        val actualGameStory = when (isGameNotStarted && nflGameIdTag != null) {
            true -> async(Dispatchers.IO) { runCatching { getStoriesUseCase(page = 1, size = 10, tag = nflGameIdTag).getOrThrow() } }

            else -> null
        }

        val seasonTeamStats =
            when (isGameNotStarted) {
                true -> async(Dispatchers.IO) {
                    runCatching {
                        getNhlSeasonGameTeamStatsUseCase(
                                teamId = teamId,
                                opponentTeamId = opponentTeamId).getOrThrow()
                    }
                }

                else -> null
            }

        val statLeaders = when (isGameNotStarted) {
            true -> async(Dispatchers.IO) {
                runCatching {
                    getStatLeadersUseCase.invoke(teamId = teamId,
                            opposingSourceTeamId = opponentTeamId).getOrThrow()
                }
            }

            else -> null
        }

        val shotsResult = if (isGameNotStarted) {
            null
        } else {
            async(Dispatchers.IO) {
                runCatching {
                    getNhlGameShotsUseCase(teamId, gameId).getOrThrow()
                }
            }
        }

        val teamStatsResult = if (isGameNotStarted) {
            null
        } else {
            async(Dispatchers.IO) {
                runCatching {
                    getNhlGameTeamStatsUseCase(teamId = teamId, gameId = gameId).getOrThrow()
                }
            }
        }

        // Same request as the pre-game story, with the same tag. The two are never both made,
        // because one needs the game not started and the other needs it started.
        val articleResult = if (isGameNotStarted || nflGameIdTag == null) {
            null
        } else {
            Timber.tag("#NHL").d(
                    "Getting articles:  ${WidgetFoundationConfigurator.getApiAppSchema()} ")
            async(Dispatchers.IO) { runCatching { getStoriesUseCase(page = 1, size = 10, tag = nflGameIdTag).getOrThrow() } }
        }

        val gameEventsResult = if (isGameNotStarted) {
            null
        } else {
            async(Dispatchers.IO) {
                runCatching {
                    getNhlGameEventsUseCase(teamId, gameId).getOrThrow()
                }
            }
        }

        val boxScoreResult = if (isGameNotStarted) {
            null
        } else {
            async(Dispatchers.IO) {
                runCatching { getBoxScoreUseCase(teamId, gameId).getOrThrow() }
            }
        }

        // Awaited before the other results. Every fetch replaces the cache, so a call for another
        // game drops the earlier entry.
        gamesDeferred?.let { deferred ->
            scheduleGameData = deferred.await().getOrNull()?.firstOrNull { gameDataModel -> gameDataModel.id == gameId }
        }

        // Shots are mapped with the game's color map and the home abbreviation, or "" if it is
        // missing. A missing or failed result gives an empty list, while the other parts below
        // stay null.
        val gamesShotsMap = shotsResult?.await()?.getOrNull()?.let { nhlShotsDataResponse ->
            nhlShotsDataResponse.getShots(gameInfoDto.colorMap, gameInfoDto.homeTeam?.abbr ?: "")
        } ?: emptyList()

        val gameTeamStats = teamStatsResult?.await()?.getOrNull()
        val gameSeasonTeamStats = seasonTeamStats?.await()?.getOrNull()
        val gameStory = actualGameStory?.await()?.getOrNull()?.stories?.firstOrNull()
        val gameStatLeaders = statLeaders?.await()?.getOrNull()
        val gameEvents = gameEventsResult?.await()?.getOrNull()
        // Only the article request logs its failure; the others turn failures into null silently.
        val nflArticles = articleResult?.await()?.onFailure { it.printStackTrace() }?.getOrNull()?.stories
        val boxScore = boxScoreResult?.await()?.getOrNull()

        val gameStatus = gameInfoDto.gameStatus
        val homeTeamStatus = gameInfoDto.isHomeGame(teamAbbrev)
        // A finished game uses the first of its articles as the recap
        val gameRecap = if (gameInfoDto.gameStatus == GameStatus.Final) {
            // Awaiting the same Deferred again returns its stored result, so no second request is
            // made. The recap is the first article, while media keeps the whole list.
            articleResult?.await()?.getOrNull()?.stories?.firstOrNull()
        } else {
            null
        }

        // A null hasShootout() becomes false. isLive is true only when the live score call
        // succeeded, reports success, and names this gameId; a live game of the same team with
        // another id gives false. Broadcasters fall back to "" when no schedule entry is cached.
        val nhlGameDetailsAllData =
            with(gameInfoDto) {
                NhlGameDetailsAllData(
                        gameInfo = this,
                        shots = gamesShotsMap,
                        gameTeamStats = gameTeamStats,
                        gameSeasonTeamStats = gameSeasonTeamStats,
                        preGameArticle = gameStory,
                        leaders = gameStatLeaders,
                        gameEventsData = gameEvents,
                        media = nflArticles,
                        boxScore = boxScore,
                        gameStatus = gameStatus,
                        recapArticle = gameRecap,
                        isHomeGame = homeTeamStatus,
                        hasShootout = hasShootout() ?: false,
                        isLive = liveScoreResult.getOrNull()?.gameId == gameId && liveScoreResult.getOrNull()?.success == true,
                        broadcasters = scheduleGameData?.broadcast ?: "",
                )
            }
        return@withContext nhlGameDetailsAllData
    }
}
