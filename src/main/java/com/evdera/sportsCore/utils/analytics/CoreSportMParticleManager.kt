/*
 * Turns UI interactions into flat string-keyed attribute maps and forwards them to the mParticle
 * hooks exposed by WidgetFoundationManager.moduleConnector. Each nested AnalyticsEvent subclass
 * builds its map once, in its constructor, through buildParamsMap, which writes three fixed
 * routing entries before the subclass adds its own fields. The public logEvent hands that map to
 * the private overload. That overload reads the eventType entry to choose between a screen-view
 * call and a custom-event call, then prints the map to the log and records it as a breadcrumb.
 * Because values are captured at construction, an event logged later still reports the state from
 * when it was created.
 */
package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.evdera.sportsCore.data.interfaces.ICorePlayer

/**
 * Holds no mutable state of its own; everything an event reports lives in the map that event
 * carries.
 */
object CoreSportMParticleManager {

    /**
     * Key under which the custom-event category is stored. The non-screen branch of logEvent reads
     * it back as the first argument to logMParticleEvent and falls back to EVENT_TYPE_NAVIGATION
     * when it is absent. It differs from eventTypeParam only in spacing and case, so the two are
     * separate map entries.
     */
    private const val customEventTypeParam = "Event Type"

    /**
     * Key for the event's own name, which the screen-view branch passes as the screen name. It
     * contains a space, so it never collides with the underscore-spelled event_name key that many
     * events use for a game's name.
     */
    private const val eventNameParam = "event name"

    /**
     * Default category for buildParamsMap, and the fallback the custom branch uses when a map has
     * no Event Type entry. Every event below passes this same value, either through the constant
     * or as the literal Navigation.
     */
    const val EVENT_TYPE_NAVIGATION = "Navigation"

    /**
     * Key whose value decides routing in logEvent and labels the breadcrumb. Builders store
     * EventType.ScreenView.name or EventType.CustomEvent.name here; any other value, including a
     * missing entry, takes the custom-event path.
     */
    private const val eventTypeParam = "eventType"

    /**
     * Builds a read-only map that keeps insertion order. The three routing entries go in first,
     * then builderAction runs once on the same mutable map before buildMap returns it. Because the
     * action runs last, writing one of the three routing keys inside it would replace the value
     * set here. For example, eventName Calendar, eventType Screen View and an action putting mode
     * yield four entries in this order: event name, eventType, Event Type, mode.
     */
    fun buildParamsMap(
        eventName: String,
        eventType: String,
        customEventType: String = EVENT_TYPE_NAVIGATION,
        builderAction: (MutableMap<String, String>.() -> Unit) = {}
    ): Map<String, String> {
        return buildMap {
            this[eventNameParam] = eventName
            this[eventTypeParam] = eventType
            this[customEventTypeParam] = customEventType
            // Runs the caller's additions with the map under construction as receiver, so both
            // this[...] and put inside the lambda write to it; the lambda is not kept after this
            // call returns.
            builderAction()
        }
    }

    /**
     * Routes one attribute map to mParticle. A map whose eventType is exactly the ScreenView name
     * goes to logMParticleScreenEvent with its event name. Every other map, including one with no
     * eventType at all, goes to logMParticleEvent with its category. When moduleConnector is null
     * the ?. calls send nothing, yet the log line and the breadcrumb below are still produced.
     */
    private fun logEvent(attributes: Map<String, String>) {
        // The comparison is case- and space-sensitive against the string held by
        // EventType.ScreenView: Screen View matches, while ScreenView or screen view would be
        // treated as custom events.
        if (attributes.getOrDefault(eventTypeParam, "") == EventType.ScreenView.name) {
            attributes.printToLog("#MParticle ScreenView", "Attributes: ")
            // The screen call receives a new mutable map made by toMutableMap rather than the map
            // the event holds. A missing event name is sent as an empty string.
            WidgetFoundationManager
                .moduleConnector
                ?.logMParticleScreenEvent(attributes.getOrDefault(eventNameParam, ""), attributes.toMutableMap())
        } else {
            attributes.printToLog("#MParticle CustomView", "Attributes: ")
            // The custom call gets the event's map itself, with the Event Type entry as the
            // category, or Navigation when that entry is missing.
            WidgetFoundationManager
                .moduleConnector
                ?.logMParticleEvent(
                    attributes.getOrDefault(customEventTypeParam, EVENT_TYPE_NAVIGATION),
                    attributes
                )
        }
        // Runs after either branch, whether or not moduleConnector exists. It labels the
        // breadcrumb with the raw eventType value, which is empty when absent, and hands every
        // attribute to the block's receiver through putAll.
        Breadcrumbs.record(attributes.getOrDefault(eventTypeParam, "")) {
            putAll(attributes)
        }
    }

    /**
     * Public entry point. It forwards the map built when the event was constructed, so nothing is
     * recomputed at log time; logging the same instance twice sends identical attributes twice.
     */
    fun logEvent(event: AnalyticsEvent) {
        logEvent(event.params)
    }

    /**
     * Base for every event; its only state is params. For the data subclasses, equals, hashCode
     * and toString come from their primary-constructor properties only, so params takes no part in
     * those. A plain AnalyticsEvent() carries an empty map, so it logs as a custom Navigation
     * event with an empty name and an empty breadcrumb label.
     */
    open class AnalyticsEvent(val params: Map<String, String> = emptyMap()) {

        /**
         * The appConfiguration default is read from WidgetFoundationManager when the event is
         * created, and a null configuration gives an empty mode. The builder lambda reads
         * constructor parameters rather than properties, which is what lets it run inside the
         * superclass call before this class's properties are set. Shares the name
         * Schedule_Buy_Parking with GameScheduleBuyParking, which adds opponent, team and is_live
         * entries.
         */
        data class CalendarEventBuyParking(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    this["mode"] = mode
                    this["event_id"] = game.id
                    this["event_name"] = game.gameName
                    this["datetime"] = game.analyticsDateFormatted
                }
            )
        )

        /**
         * index is shifted to one-based: an article index of 0 is sent as 1 and 4 as 5, while a
         * null index sends an empty string. The article's id, title and url fill article_id,
         * article_name and destination.
         */
        data class ArticleClicked(
            val article: StoryDataModel,
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Feed_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    val index = article.index?.plus(1)?.toString() ?: ""
                    this["mode"] = mode
                    this["index"] = index
                    this["article_id"] = article.id
                    this["article_name"] = article.title
                    this["destination"] = article.url
                }
            )
        )

        /**
         * Only mode is added. GameCalendarDayClicked uses the same Calendar_Select name, so that
         * event's extra game entries are what tell the two apart in the recorded data.
         */
        data class CalendarSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )
        )

        /**
         * Uses the ScreenView type, so logEvent sends it through the screen call with Calendar as
         * the screen name rather than as a custom event.
         */
        data class CalendarViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar",
                eventType = EventType.ScreenView.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )
        )

        /**
         * isLive defaults to false and is sent as the text true or false. Here home_team and
         * away_team come from homeTeamName and visitTeamName. The Nhl-prefixed events below read
         * team2Name and team1Name for those same keys.
         */
        data class CalendarEventBuyTickets(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Tickets",
                eventType = EventType.CustomEvent.name,
                customEventType = EVENT_TYPE_NAVIGATION,
                builderAction = {
                    val mode = appConfiguration?.appNameToAnalytics() ?: ""
                    this["mode"] = mode
                    this["event_id"] = game.id
                    this["event_name"] = game.gameName
                    this["datetime"] = game.analyticsDateFormatted
                    this["opponent"] = game.opponentTeamNameString
                    this["home_team"] = game.homeTeamName
                    this["away_team"] = game.visitTeamName
                    this["is_live"] = isLive.toString()
                }
            )
        )

        /**
         * Accepts a null game: every game-derived entry then falls back to an empty string, so the
         * map has the same keys either way. The chosen tab's name is sent as destination.
         */
        data class NhlGameDetailsTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel?,
            val tabName: String,
            val isLive: Boolean
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Header_Toggle",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation",
            ) { val params = this
                params["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                params["destination"] = tabName
                params["is_live"] = isLive.toString()

                params["datetime"] = game?.analyticsDateFormatted ?: ""
                // team2Name is reported as the home team and team1Name as the away team; every
                // Nhl-prefixed event here that sends teams uses this same mapping.
                params["home_team"] = game?.team2Name ?: ""
                params["away_team"] = game?.team1Name ?: ""
                params["event_id"] = game?.id ?: ""
                params["event_name"] = game?.gameName ?: ""
            }
        )

        /**
         * Same attribute set as CalendarEventBuyTickets but under the Calendar_Select name.
         * Because game is required, no empty-string fallbacks are needed, unlike
         * NhlGameDetailsTabToggle.
         */
        data class GameCalendarDayClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["opponent"] = game.opponentTeamNameString
                this["home_team"] = game.homeTeamName
                this["away_team"] = game.visitTeamName
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Same event name as CalendarEventBuyParking but with opponent, both team names and
         * is_live added, so anything filtering on Schedule_Buy_Parking receives both shapes.
         */
        data class GameScheduleBuyParking(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["opponent"] = game.opponentTeamNameString
                this["home_team"] = game.homeTeamName
                this["away_team"] = game.visitTeamName
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Produces the same keys and values as CalendarEventBuyTickets for the same inputs. They
         * are still different types, so data-class equality never treats an instance of one as
         * equal to the other.
         */
        data class GameScheduleBuyTickets(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean = false
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Buy_Tickets",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["opponent"] = game.opponentTeamNameString
                this["home_team"] = game.homeTeamName
                this["away_team"] = game.visitTeamName
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Sends only mode and the game's id, name and formatted date, without live state or teams.
         */
        data class GameScheduleMatchStats(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel
        ): AnalyticsEvent(
            buildParamsMap(
                eventName = "Schedule_Match_Stats",
                eventType = EventType.CustomEvent.name,
                customEventType = "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        /**
         * Arguments are positional in the order eventName, eventType, customEventType. As a
         * ScreenView this event goes to the screen call. StatsBoxScoreViewed sends the same
         * Stats_Box_Score name as a custom event, so one name can arrive through both mParticle
         * calls.
         */
        data class NhlStatsBoxScore(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isLive: Boolean, val isStarted: Boolean, val selectedTeam: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Box_Score", EventType.ScreenView.name, "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["team"] = selectedTeam
            }
        )

        /**
         * Typed as ScreenView, so it is sent through the screen call with Stats_Box_Score_Toggle
         * as the screen name. StatsBoxScoreToggle sends that same name as a custom event.
         */
        data class NhlStatsBoxScoreChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isLive: Boolean, val team: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Box_Score_Toggle",
                EventType.ScreenView.name,
                "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                this["team"] = team
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
            }
        )

        /**
         * The selected team or chart label is stored under stats_matchup_chart_toggle.
         * StatsMatchupChartToggle uses the same event name but sends chart and index entries
         * instead.
         */
        data class NhlStatsMatchupChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val teamOrChart: String,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Chart_Toggle", EventType.CustomEvent.name, "Navigation"
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["stats_matchup_chart_toggle"] = teamOrChart
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
            }
        )

        /**
         * The game may be null. Its id, name, date and both team names then become empty strings,
         * while is_live and is_started are still sent.
         */
        data class NhlStatsMatchupViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel?, val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Matchup", EventType.ScreenView.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game?.id ?: ""
                this["event_name"] = game?.gameName ?: ""
                this["datetime"] = game?.analyticsDateFormatted ?: ""
                this["is_live"] = isLive.toString()
                this["is_started"] = isStarted.toString()
                this["home_team"] = game?.team2Name ?: ""
                this["away_team"] = game?.team1Name ?: ""
            }
        )

        /**
         * Screen view of a game's media. Every argument is required, so the only fallback is an
         * empty mode.
         */
        data class NhlStatsMedia(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Media",
                        eventType = EventType.ScreenView.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * Adds the chosen story's title as text and its url as destination to the usual game
         * entries, and is sent as a custom event.
         */
        data class NhlStatsMediaSelect(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val story: StoryDataModel
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Media_Select",
                        eventType = EventType.CustomEvent.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["text"] = story.title
                            this["destination"] = story.url
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * Screen view carrying the period string as given. StatsPlayByPlayViewed shares the
         * Stats_Play_By_Play name but sends no period, is_started, home_team or away_team entries.
         */
        data class NhlStatsPlayByPlay(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val period: String
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Play_By_Play",
                        eventType = EventType.ScreenView.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["period"] = period
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * The period argument is written under stats_matchup_chart_toggle, the key
         * NhlStatsMatchupChartToggle also uses, and not under period.
         */
        data class NhlStatsPlayByPlayChartToggle(
                val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
                val game: GameDataModel,
                val isLive: Boolean,
                val isStarted: Boolean,
                val period: String
        ): AnalyticsEvent(
                buildParamsMap(
                        eventName = "Stats_Play_By_Play_Chart_Toggle",
                        eventType = EventType.CustomEvent.name,
                        customEventType = "Navigation",
                        builderAction = {
                            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                            this["event_id"] = game.id
                            this["event_name"] = game.gameName
                            this["datetime"] = game.analyticsDateFormatted
                            this["is_live"] = isLive.toString()
                            this["is_started"] = isStarted.toString()
                            this["stats_matchup_chart_toggle"] = period
                            this["home_team"] = game.team2Name
                            this["away_team"] = game.team1Name
                        }))

        /**
         * The four recap made and missed toggles share one shape. They differ only in event name
         * and in the single boolean entry, here home_made, sent as true or false.
         */
        data class NhlStatsRecapHomeMadeToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMade: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Home_Made_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["home_made"] = isMade.toString()
            }
        )
        /**
         * Same shape as the home made toggle, with the flag under home_missed.
         */
        data class NhlStatsRecapHomeMissedToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMissed: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Home_Missed_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["home_missed"] = isMissed.toString()
            }
        )
        /**
         * Same shape again, with the flag under away_made.
         */
        data class NhlStatsRecapAwayMadeToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMade: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Made_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_made"] = isMade.toString()
            }
        )
        /**
         * Same shape again, with the flag under away_missed.
         */
        data class NhlStatsRecapAwayMissedToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val isMissed: Boolean) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Missed_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_missed"] = isMissed.toString()
            }
        )
        /**
         * The value passed as player is stored under the period key, matching
         * NhlStatsRecapHomePeriodToggle.
         */
        data class NhlStatsRecapAwayPeriodToggle(val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel, val player: String) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Away_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["period"] = player
            }
        )

        data class NhlStatsRecapHomePeriodToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val player: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Home_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
            // put and the indexing assignment used elsewhere write the same entry, so this map
            // matches one built in the other style; the player argument again lands under period
            // below.
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("period", player)
        })

        /**
         * Same keys as the home and away period toggles, without a side, under its own event name.
         */
        data class NhlStatsRecapPeriodToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val period: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Period_Toggle", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("period", period)
        })

        /**
         * Shares Stats_Recap_Select with StatsRecapArticleSelect, yet stores the story title as
         * text and adds team names. That event stores the title as label and adds an index.
         */
        data class NhlStatsRecapSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val story: StoryDataModel
        ) : AnalyticsEvent(buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("is_live", isLive.toString())
            put("is_started", isStarted.toString())
            put("text", story.title)
            put("destination", story.url)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
        })

        /**
         * Player fields that are null become empty strings through orEmpty. playerIndex is sent
         * under position here, while RosterPlayerSelect sends the same value under index.
         */
        data class PlayerDetailsSocial(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val player: ICorePlayer,
            val socialUrl: String
        ) : AnalyticsEvent(buildParamsMap("Player_Social", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("position", player.playerIndex.orEmpty())
            put("name", player.playerName.orEmpty())
            put("number", player.playerNumber.orEmpty())
            put("social", socialUrl)
        })

        /**
         * Sends only mode and the direction string supplied by the caller.
         */
        data class PlayerDetailsSwipe(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val direction: String
        ) : AnalyticsEvent(buildParamsMap("Player_Swipe", EventType.CustomEvent.name, "Navigation") {
            put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            put("direction", direction)
        })

        /**
         * Data class representing the event when the Schedule screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class ScheduleViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule", EventType.ScreenView.name, "Navigation") {
                // Qualifying buildParamsMap with the object name builds the same map as the
                // unqualified calls above, since the nested class already sees the object's
                // members.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a player's details are viewed.
         *
         * @param player The player whose details are being viewed.
         */
        data class PlayerDetailsViewed(
            val player: ICorePlayer
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Player", EventType.ScreenView.name, "Navigation") {
                // This event has no appConfiguration parameter, so its map has no mode entry at
                // all; every other event in this object carries one.
                put("position", player.playerIndex.orEmpty())
                put("name", player.playerName.orEmpty())
                put("number", player.playerNumber.orEmpty())
            }
        )

        /**
         * Data class representing the event when the Roster screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class RosterViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,

            ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Roster", EventType.ScreenView.name, "Navigation") {
                // An absent configuration is stored as an empty string rather than a missing key,
                // so each map that carries mode always has the key.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a player is selected from the Roster.
         *
         * @param player The player that was selected.
         * @param appConfiguration The configuration of the current app instance.
         */
        data class RosterPlayerSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val player: ICorePlayer
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Roster_Select", EventType.CustomEvent.name, "Navigation") {
                // Only index and name are sent for the player. The number that the player-detail
                // events include is left out.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("index", player.playerIndex.orEmpty())
                put("name", player.playerName.orEmpty())
            }
        )

        /**
         * Data class representing the event when the Staff screen is viewed.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class StaffViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Staff", EventType.ScreenView.name, "Navigation") {
                // Like ScheduleViewed and RosterViewed, a screen view whose only added entry is
                // mode; logEvent passes Staff as the screen name.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )


        /**
         * Data class representing the event when the schedule tab is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         */
        data class ScheduleSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule_Select", EventType.CustomEvent.name, "Navigation") {
                // Custom event named Schedule_Select carrying only mode, so it goes to
                // logMParticleEvent under the Navigation category.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Data class representing the event when a schedule menu tab is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         * @param destination of the tab to navigate to option selected.
         */
        data class ScheduleTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val destination: String,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Schedule_Menu_Select", EventType.CustomEvent.name, "Navigation") {
                // The destination is sent verbatim; the event name is Schedule_Menu_Select, not
                // the class name.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("destination", destination)
            }
        )

        /**
         * Data class representing the event when a standings group is selected.
         *
         * @param appConfiguration The configuration of the current app instance.
         * @param group selected from the standings list.
         */
        data class StandingsToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val group: String,
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Standings_Toggle", EventType.CustomEvent.name, "Navigation") {
                // group is required here and always written. StandingsViewed omits the key when no
                // group is given.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("group", group)
            }
        )

        /**
         * When group is null no group entry is written, so the map has four entries instead of
         * five. An empty-string group is still written.
         */
        data class StandingsViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val group: String? = null
        ) : AnalyticsEvent(buildParamsMap("Standings", EventType.ScreenView.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            group?.let { group -> this["group"] = group }
        })

        /**
         * Screen view named Statistics carrying only mode.
         */
        data class StatisticViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration
        ) : AnalyticsEvent(buildParamsMap("Statistics", EventType.ScreenView.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
        })

        /**
         * Although named as a view, it is built with CustomEvent, so logEvent sends it through
         * logMParticleEvent under the Navigation category.
         */
        data class StatsBoxScoreTeamViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score_Team", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["is_live"] = isLive.toString()
        })

        /**
         * Custom event that includes opponent and has no home_team or away_team entries, unlike
         * the Nhl box-score toggle. The selected team name goes under team.
         */
        data class StatsBoxScoreToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score_Toggle", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["opponent"] = game.opponentTeamNameString
            this["datetime"] = game.analyticsDateFormatted
            this["is_live"] = isLive.toString()
            this["team"] = teamName
        })

        /**
         * Custom event named Stats_Box_Score, the same name NhlStatsBoxScore sends as a screen
         * view.
         */
        data class StatsBoxScoreViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score", EventType.CustomEvent.name, "Navigation") {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["is_live"] = isLive.toString()
            this["team"] = teamName
        })

        data class StatsMatchupBuyParkingClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Buy_Parking",
                EventType.CustomEvent.name,
                "Navigation"
            ) { val params = this
                // params is only another name for the receiver map. Sends mode plus the game's id,
                // name and date.
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
            }
        )

        data class StatsMatchupBuyTicketsClicked(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Buy_Tickets",
                EventType.CustomEvent.name,
                "Navigation"
            ) { val params = this
                // Same four entries as the parking variant, under Stats_Matchup_Buy_Tickets.
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
            }
        )

        data class StatsMatchupChartToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val index : Int
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Chart_Toggle",
                EventType.CustomEvent.name,
                "Navigation"
            ) { val params = this
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
                // Only index 0 maps to Short Chart; every other value, such as 1 or even -1, maps
                // to Game Flow. The raw number is also sent, so index 1 yields chart Game Flow and
                // index 1.
                params.put("chart", if (index == 0) "Short Chart" else "Game Flow")
                params.put("index", index.toString())
            }
        )

        data class StatsMatchupTeamTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName : String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Matchup_Team_Toggle",
                EventType.CustomEvent.name,
                "Navigation"
            ) { val params = this
                // Sends mode, the game's id, name and date, and is_live under
                // Stats_Matchup_Team_Toggle.
                params.put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                params.put("event_id", game.id)
                params.put("event_name", game.gameName)
                params.put("datetime", game.analyticsDateFormatted)
                params.put("is_live", isLive.toString())
            }
        )

        /**
         * is_started and team are optional: each key is written only when its argument is
         * non-null, so the map holds eight to ten entries. For example, isStarted false and team
         * null add is_started false and no team key.
         */
        data class StatsMatchupViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean? = null,
            val team: String? = null
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Matchup", EventType.ScreenView.name, "Navigation") {
                // orEmpty on the nullable result gives the same empty-string fallback as the elvis
                // form used by other events.
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()

                isStarted?.let { started ->
                    this["is_started"] = started.toString()
                }

                team?.let { selectedTeam ->
                    this["team"] = selectedTeam
                }
            }
        )

        data class StatsMenuTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int,
            val name: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Header_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["is_live"] = isLive.toString()
                this["datetime"] = game.analyticsDateFormatted
                // The tab name is written twice, as label and destination, and index is sent as
                // its decimal text. For example, index 2 and name Recap give label Recap,
                // destination Recap and index 2.
                this["label"] = name
                this["index"] = "$index"
                this["destination"] = name
            }
        )

        data class StatsPlayByPlayQuarterChange(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val quarter: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Play_By_Play_Quarter", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                // The quarter string is passed through unchanged under quarter.
                this["quarter"] = quarter
            }
        )

        data class StatsPlayByPlayViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Play_By_Play", EventType.ScreenView.name, "Navigation") {
                // Screen view named Stats_Play_By_Play that carries live state but no period.
                this["mode"] = appConfiguration?.appNameToAnalytics().orEmpty()
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Screen view of the stats recap of a game
         */
        data class StatsRecapViewed(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Recap", EventType.ScreenView.name, "Navigation") {
                // Screen view named Stats_Recap; besides mode it sends only the game's id, name
                // and date and is_live.
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
            }
        )

        /**
         * Selection of an article in the stats recap of a game
         */
        data class StatsRecapArticleSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val game: GameDataModel,
            val isLive: Boolean,
            val article: StoryDataModel
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive.toString()
                // The index is sent as is, without the plus one that ArticleClicked applies: index
                // 0 is sent as 0 here but as 1 there, and a null index gives an empty string.
                this["index"] = article.index?.toString() ?: ""
                this["destination"] = article.url
                this["label"] = article.title
            }
        )

        data class TeamTabToggle(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val tabName: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Team_Toggle", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // The tab name goes under team_toggle, and the event is named Team_Toggle.
                this["team_toggle"] = tabName
            }
        )

        data class TeamTabSelect(
            val appConfiguration: AppConfiguration? = WidgetFoundationManager.appConfiguration,
            val destination: String
        ) : AnalyticsEvent(
            CoreSportMParticleManager.buildParamsMap("Team_Menu_Select", EventType.CustomEvent.name, "Navigation") {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // Sends the chosen destination under the Team_Menu_Select name.
                this["destination"] = destination
            }
        )
    }

    /**
     * The name strings are what builders store under eventType and what logEvent compares against.
     * Routing stays consistent only while both sides read them from here. Being sealed with two
     * data objects, these are the only values, though each map keeps just the string.
     */
    sealed class EventType(val name: String) {
        /**
         * Any map carrying this value goes through logMParticleEvent.
         */
        data object CustomEvent : EventType("Custom Event")

        /**
         * The only value logEvent treats as a screen view.
         */
        data object ScreenView : EventType("Screen View")
    }
}
