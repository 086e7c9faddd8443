/*
 * Maps app analytics events, each a VstAnalyticsEvent value, to a category, action and label
 * string triple and forwards it to VzAnalyticsManager. Callers pass one event to logAnalytics. Its
 * exhaustive when picks a Category, Action and Label for that event. The private logEvent then
 * copies their names into a new LogEvent, writes a debug line and sends it on. The three string
 * hierarchies are mostly fixed text, plus MenuItem and Custom variants that take their text from
 * the event at call time.
 */
package com.lanmefen.widgetFramework.managers

import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.Logger
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

/**
 * A Kotlin object, so all callers share one instance; it keeps no mutable fields, so calls can
 * come in any order and from any caller.
 */
object VstAnalyticsManager {

    /**
     * Sealed, so the when in logAnalytics has to name every subtype; adding one here breaks
     * compilation until a branch is added there. Data objects carry nothing, while the classes
     * carry the menu item, event model, flag or action name that becomes the label or action text.
     */
    sealed interface VstAnalyticsEvent {
        data object LoginScreenViewed : VstAnalyticsEvent
        data object CreateAccount : VstAnalyticsEvent
        data object LoginByTmSSO : VstAnalyticsEvent
        data object LoginByVz : VstAnalyticsEvent
        data object ResetPassword : VstAnalyticsEvent

        data object EventScreenViewed : VstAnalyticsEvent
        data object EventsCalendarViewSelected : VstAnalyticsEvent
        data object EventsListViewSelected : VstAnalyticsEvent
        /**
         * Plain classes with a payload, so logAnalytics matches them with is checks, while the
         * data objects are matched by equality.
         */
        class HomePromotionClicked(val item: VzMenuItem) : VstAnalyticsEvent
        class HomeQuickBugItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object HomeScreenViewed : VstAnalyticsEvent
        class HomeTileClicked(val item: VzMenuItem) : VstAnalyticsEvent
        class MoreItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object MoreScreenViewed : VstAnalyticsEvent
        data object MyProfileSaveClicked : VstAnalyticsEvent
        class ProfileItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object ProfileScreenViewed : VstAnalyticsEvent
        class QuickBugItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object QuickBugViewed : VstAnalyticsEvent
        /**
         * Picks the label only: true logs "Sign Out" and false logs "Sign In", both under Settings
         * / Clicked.
         */
        class SettingsActionClicked(val isLoggedIn: Boolean) : VstAnalyticsEvent
        class SettingsItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object SettingsScreenViewed : VstAnalyticsEvent
        data object TeamsScreenViewed : VstAnalyticsEvent
        data object TeamsRosterClicked : VstAnalyticsEvent
        data object TeamsStaffClicked : VstAnalyticsEvent
        data object TeamsStandingsClicked : VstAnalyticsEvent
        data object TeamsStatisticsClicked : VstAnalyticsEvent
        /**
         * Logged as Home Screen / Quick Bug / Quick Bug, whereas HomeQuickBugItemClicked has an
         * empty branch and logs nothing.
         */
        data object HomeQuickBug : VstAnalyticsEvent

        /**
         * The event model's name becomes the label, with the fixed action "View Event" under the
         * Events category.
         */
        class EventsEventViewed(val event: EventDataModel) : VstAnalyticsEvent
        /**
         * actionName is passed through unchanged as the action text. For example, actionName
         * "Share" on an event named "Concert" logs Events / Share / Concert.
         */
        class EventsEventActionClicked(val event: EventDataModel, val actionName: String) :
            VstAnalyticsEvent

        class HomeEventClicked(val event: EventDataModel) : VstAnalyticsEvent

        // Poi item
        data object PoiListScreenViewed : VstAnalyticsEvent
        data object PoiDetailsScreenViewed : VstAnalyticsEvent

        // about us
        data object AboutUsPoiScreenViewed : VstAnalyticsEvent
    }

    /**
     * Each name ends up in LogEvent.eventValue; open so subclasses built from runtime text can
     * supply it.
     */
    sealed class Label(open val name: String) {
        data object LoginScreen : Label("Login Screen")
        data object CreateAccount : Label("Create Account")
        data object TicketMasterSSO : Label("TicketMaster SSO")
        data object LanmefenSignIn : Label("Lanmefen Sign In")
        data object ResetPassword : Label("Reset Password")

        data object EventScreen : Label("Event Screen")
        data object ListView : Label("List View")
        data object CalendarView : Label("Calendar View")
        data object HomeScreen : Label("Home Screen")
        /**
         * Uses the menu item's title as the label text; a null title becomes an empty label
         * instead of throwing.
         */
        class MenuItem(menu: VzMenuItem) : Label(menu.title ?: "")
        data object MoreScreen : Label("More Screen")
        data object ProfileScreen : Label("Profile Screen")
        data object MyProfile : Label("My Profile")
        data object SettingsScreen : Label("Settings Screen")
        data object SignIn : Label("Sign In")
        data object SignOut : Label("Sign Out")
        data object QuickBug : Label("Quick Bug")
        data object TeamsScreen : Label("Teams Screen")
        /**
         * Any string becomes the label as given; the Teams tab events and the event-model events
         * use it.
         */
        class Custom(labelName: String) : Label(labelName)

        // Poi item
        data object PoiListScreen : Label("Poi List Screen")
        data object PoiDetailScreen : Label("Poi Detail Screen")
        //about us poi
        data object AboutUsPoiScreen : Label("About Us Poi Screen")
    }

    /**
     * Each name ends up in LogEvent.eventType; Custom lets a caller supply action text not listed
     * here.
     */
    sealed class Action(val name: String) {
        data object View : Action("View")
        data object Clicked : Action("Clicked")
        data object Save : Action("Save")

        data object Tile : Action("Tile")
        data object Promotions : Action("Promotions")
        data object MemberLogin : Action("Member Login")
        data object ResetPassword : Action("Reset Password")
        data object CreateAccount : Action("Create Account")
        data object List : Action("List")
        data object Calendar : Action("Calendar")
        data object ViewEvent : Action("View Event")
        class Custom(actionName: String) : Action(actionName)
        data object Events : Action("Events")
        data object Contents : Action("Contents")
        data object QuickBug : Action("Quick Bug")
    }

    /**
     * Each name ends up in LogEvent.eventCategory. Every screen-view event shares Screen, so only
     * the label tells those views apart.
     */
    sealed class Category(val name: String) {
        data object HomeScreen : Category("Home Screen")
        data object Events : Category("Events")
        data object Login : Category("Login")
        data object More : Category("More")
        data object Profile : Category("Profile")
        data object QuickBug : Category("Quick Bug")
        data object Settings : Category("Settings")
        data object Screen : Category("Screen")
        data object Teams : Category("Teams")
    }

    /**
     * Builds a fresh LogEvent per call and fills three fields from the names, so the output
     * strings come only from the sealed hierarchies above.
     */
    private fun logEvent(category: Category, action: Action, label: Label) {
        val event = LogEvent()
        event.eventCategory = category.name
        event.eventType = action.name
        event.eventValue = label.name
        event.screenReference = ""
        // Writes the same three values to the debug log under the "#Analytics" tag before they are
        // sent, so a logged triple can be checked against what was forwarded.
        Logger.d("#Analytics", "Category: ${event.eventCategory} :: Action: ${event.eventType} :: Label: ${event.eventValue} ")
        // Hands the event on; whatever VzAnalyticsManager does with it, this method adds no retry
        // or error handling.
        VzAnalyticsManager.logEvent(event)
    }

    /**
     * For example, LoginByTmSSO logs "Login" / "Member Login" / "TicketMaster SSO", and LoginByVz
     * differs only in its label, "Lanmefen Sign In".
     */
    fun logAnalytics(analytics: VstAnalyticsEvent) {
        // Used as a statement on a sealed subject, so the compiler still demands every subtype;
        // empty branches are how an event is deliberately left unlogged.
        when (analytics) {
            // Every "...Viewed" branch follows this pattern, Screen / View plus a label naming the
            // screen.
            VstAnalyticsEvent.LoginScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.LoginScreen
            )

            // The action and label share the text "Create Account" but come from separate Action
            // and Label objects.
            VstAnalyticsEvent.CreateAccount -> logEvent(
                Category.Login,
                Action.CreateAccount,
                Label.CreateAccount
            )

            VstAnalyticsEvent.LoginByTmSSO -> logEvent(
                Category.Login,
                Action.MemberLogin,
                Label.TicketMasterSSO
            )

            VstAnalyticsEvent.LoginByVz -> logEvent(
                Category.Login,
                Action.MemberLogin,
                Label.LanmefenSignIn
            )

            // Uses the same Login category as the sign-in branches, with matching Reset Password
            // action and label.
            VstAnalyticsEvent.ResetPassword -> logEvent(
                Category.Login,
                Action.ResetPassword,
                Label.ResetPassword
            )

            // Screen view for events; the calendar and list toggles below use the Events category
            // instead.
            VstAnalyticsEvent.EventScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.EventScreen
            )

            // Calendar and list selections differ in both action (Calendar/List) and label
            // (Calendar View/List View).
            VstAnalyticsEvent.EventsCalendarViewSelected -> logEvent(
                Category.Events,
                Action.Calendar,
                Label.CalendarView
            )

            VstAnalyticsEvent.EventsListViewSelected -> logEvent(
                Category.Events,
                Action.List,
                Label.ListView
            )

            is VstAnalyticsEvent.HomePromotionClicked -> logEvent(
                Category.HomeScreen,
                Action.Promotions,
                Label.MenuItem(analytics.item)
            )

            // Not logged
            is VstAnalyticsEvent.HomeQuickBugItemClicked -> {
            }

            // Screen view only; taps on home tiles, promotions and events are logged under the
            // Home Screen category instead.
            VstAnalyticsEvent.HomeScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.HomeScreen
            )

            is VstAnalyticsEvent.HomeTileClicked -> logEvent(
                Category.HomeScreen,
                Action.Tile,
                Label.MenuItem(analytics.item)
            )

            is VstAnalyticsEvent.MoreItemClicked -> logEvent(
                Category.More,
                Action.Clicked,
                Label.MenuItem(analytics.item)
            )

            // The More screen view goes under Screen, while taps on its items are logged under
            // More with the item's title.
            VstAnalyticsEvent.MoreScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.MoreScreen
            )

            // The only branch using Action.Save.
            VstAnalyticsEvent.MyProfileSaveClicked -> logEvent(
                Category.Profile,
                Action.Save,
                Label.MyProfile
            )

            is VstAnalyticsEvent.ProfileItemClicked -> logEvent(
                Category.Profile,
                Action.Clicked,
                Label.MenuItem(analytics.item)
            )

            // Profile screen view; ProfileItemClicked above logs item taps under Profile with the
            // item title.
            VstAnalyticsEvent.ProfileScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.ProfileScreen
            )

            is VstAnalyticsEvent.QuickBugItemClicked -> logEvent(
                Category.QuickBug,
                Action.Clicked,
                Label.MenuItem(analytics.item)
            )

            // Shares the "Quick Bug" label with HomeQuickBug but logs under Screen / View rather
            // than Home Screen / Quick Bug.
            VstAnalyticsEvent.QuickBugViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.QuickBug
            )

            is VstAnalyticsEvent.SettingsActionClicked -> logEvent(
                Category.Settings,
                Action.Clicked,
                if (analytics.isLoggedIn) Label.SignOut else Label.SignIn
            )

            is VstAnalyticsEvent.SettingsItemClicked -> logEvent(
                Category.Settings,
                Action.Clicked,
                Label.MenuItem(analytics.item)
            )

            // Settings screen view; the sign-in/out button and item taps are logged under the
            // Settings category above.
            VstAnalyticsEvent.SettingsScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.SettingsScreen
            )

            // Teams screen view; the four tab taps below use the Teams category.
            VstAnalyticsEvent.TeamsScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.TeamsScreen
            )

            // The four Teams tab branches differ only in a fixed Custom label: Roster, Staff,
            // Standings or Statistics.
            VstAnalyticsEvent.TeamsRosterClicked -> logEvent(
                Category.Teams,
                Action.Clicked,
                Label.Custom("Roster")
            )

            VstAnalyticsEvent.TeamsStaffClicked -> logEvent(
                Category.Teams,
                Action.Clicked,
                Label.Custom("Staff")
            )

            VstAnalyticsEvent.TeamsStandingsClicked -> logEvent(
                Category.Teams,
                Action.Clicked,
                Label.Custom("Standings")
            )

            VstAnalyticsEvent.TeamsStatisticsClicked -> logEvent(
                Category.Teams,
                Action.Clicked,
                Label.Custom("Statistics")
            )

            // Logs from the home screen with action and label both "Quick Bug".
            VstAnalyticsEvent.HomeQuickBug -> {
                logEvent(Category.HomeScreen, Action.QuickBug, Label.QuickBug)
            }

            is VstAnalyticsEvent.EventsEventViewed -> logEvent(
                Category.Events,
                Action.ViewEvent,
                Label.Custom(analytics.event.name)
            )

            is VstAnalyticsEvent.EventsEventActionClicked -> logEvent(
                Category.Events,
                Action.Custom(analytics.actionName),
                Label.Custom(analytics.event.name)
            )

            is VstAnalyticsEvent.HomeEventClicked -> logEvent(
                Category.HomeScreen,
                Action.ViewEvent,
                Label.Custom(analytics.event.name)
            )

            // Both POI screens log Screen / View, told apart only by the "Poi List Screen" and
            // "Poi Detail Screen" labels.
            VstAnalyticsEvent.PoiListScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.PoiListScreen
            )
            VstAnalyticsEvent.PoiDetailsScreenViewed -> logEvent(
                Category.Screen,
                Action.View,
                Label.PoiDetailScreen
            )

            // Last branch; like the other screen views it logs Screen / View, here with the About
            // Us POI label.
            VstAnalyticsEvent.AboutUsPoiScreenViewed -> {
                logEvent(
                    Category.Screen,
                    Action.View,
                    Label.AboutUsPoiScreen
                )
            }
        }
    }
}
