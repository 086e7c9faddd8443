/*
 * Turns sports core analytics events into category, type and value strings and hands them to the
 * analytics hook on WidgetFoundationManager.moduleConnector. Callers build a VstAnalyticsEvent and
 * pass it to logAnalytics. Its when maps the event to one Category, Action and Label, and logEvent
 * then passes the three names on. Most strings stay fixed because the types are sealed, while the
 * Custom subclasses and Label.Game carry caller or game data. No state is kept between calls.
 */
package com.evdera.sportsCore.utils.analytics

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager

/**
 * Wrapper around analytics manager for sports core
 *
 * Similar to LoggingManager but makes sure your events match esl catalog
 */
object VstAnalyticsManager {

    /**
     * These events are the input type of logAnalytics. The data objects are plain signals, while
     * the two classes carry a game whose fields end up in the logged label.
     */
    sealed interface VstAnalyticsEvent {

        data object EventScreenViewed : VstAnalyticsEvent

        data object TeamsScreenViewed : VstAnalyticsEvent

        data object TeamsRosterClicked : VstAnalyticsEvent
        data object TeamsStandingsClicked : VstAnalyticsEvent
        data object TeamsStaffClicked : VstAnalyticsEvent
        data object TeamsStatisticsClicked : VstAnalyticsEvent

        /**
         * Events -> Calendar
         */
        data object EventsCalendarViewSelected : VstAnalyticsEvent

        /**
         * Events -> List
         */
        data object EventsListViewSelected : VstAnalyticsEvent

        class ScheduleEventViewed(val game: GameDataModel) : VstAnalyticsEvent

        /**
         * actionName is not checked; it becomes the logged event type as it stands, through
         * Action.Custom.
         */
        class ScheduleEventActionClicked(
            val game: GameDataModel,
            val actionName: String
        ) : VstAnalyticsEvent

    }


    /**
     * logEvent sends this name as eventCategory; Action and Label names go out as eventType and
     * eventValue in the same way.
     */
    sealed class Category(val name: String) {

        /**
         * Specific to the events screen
         */
        data object Events : Category("Events")
        data object Screen : Category("Screen")
        data object Teams : Category("Teams")
    }

    sealed class Action(val name: String) {
        data object Calendar : Action("Calendar")
        data object Clicked : Action("Clicked")
        data object List : Action("List")
        data object View : Action("View")
        data object ViewEvent : Action("View Event")

        /**
         * Lets a caller-supplied string, such as ScheduleEventActionClicked.actionName, be sent as
         * the event type.
         */
        class Custom(actionName: String) : Action(actionName)
    }

    sealed class Label(open val name: String) {
        data object CalendarView : Label("Calendar View")
        data object ListView : Label("List View")
        data object EventScreen : Label("Event Screen")
        data object TeamsScreen : Label("Teams Screen")

        /**
         * The value joins id, both team names and dateTime, ending in a space; for id 7, teams
         * Hawks and Owls and a dateTime printing as D, it reads "7 Hawks vs. Owls D ".
         */
        class Game(game: GameDataModel) : Label("${game.id} ${game.team1Name} vs. ${game.team2Name} ${game.dateTime} ")

        class Custom(labelName: String) : Label(labelName)
    }


    private fun logEvent(
        category: Category,
        action: Action,
        label: Label
    ) {
        // When moduleConnector is null the safe call skips the hook, so the event is dropped
        // without error.
        WidgetFoundationManager.moduleConnector?.logAnalyticsEvent(
            eventCategory = category.name,
            eventType = action.name,
            eventValue = label.name
        )
    }


    /**
     * Central place for logging sports core analytics events
     */
    fun logAnalytics(analyticsEvent: VstAnalyticsEvent) {

        // Singleton events match by equality, while the two data-carrying classes need is checks
        // so their game and actionName are smart cast; each of the ten subtypes has one branch.
        when (analyticsEvent) {

            VstAnalyticsEvent.EventScreenViewed -> logEvent(
                category = Category.Screen,
                action = Action.View,
                label = Label.EventScreen
            )

            VstAnalyticsEvent.TeamsScreenViewed -> logEvent(
                category = Category.Screen,
                action = Action.View,
                label = Label.TeamsScreen
            )

            VstAnalyticsEvent.EventsCalendarViewSelected -> logEvent(
                category = Category.Events,
                action = Action.Calendar,
                label = Label.CalendarView
            )

            VstAnalyticsEvent.EventsListViewSelected -> logEvent(
                category = Category.Events,
                action = Action.List,
                label = Label.ListView
            )


            is VstAnalyticsEvent.ScheduleEventActionClicked -> logEvent(
                category = Category.Events,
                action = Action.Custom(analyticsEvent.actionName),
                label = Label.Game(analyticsEvent.game)
            )

            is VstAnalyticsEvent.ScheduleEventViewed -> logEvent(
                category = Category.Events,
                action = Action.ViewEvent,
                label = Label.Game(analyticsEvent.game)
            )

            // The four Teams clicks share category and action and differ only in the fixed label
            // text.
            VstAnalyticsEvent.TeamsRosterClicked -> logEvent(
                category = Category.Teams,
                action = Action.Clicked,
                label = Label.Custom("Roster")
            )

            VstAnalyticsEvent.TeamsStaffClicked -> logEvent(
                category = Category.Teams,
                action = Action.Clicked,
                label = Label.Custom("Staff")
            )

            VstAnalyticsEvent.TeamsStandingsClicked -> logEvent(
                category = Category.Teams,
                action = Action.Clicked,
                label = Label.Custom("Standings")

            )

            VstAnalyticsEvent.TeamsStatisticsClicked -> logEvent(
                category = Category.Teams,
                action = Action.Clicked,
                label = Label.Custom("Statistics")
            )
        }

    }

}
