package com.dranotix.tickets.ticketssdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.EventTicketsManager
import com.dranotix.tickets.EventsManager
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.TicketsOrderDelegate
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.EventTicketsView
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.ContextMenuListener
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.TmxEventListView
import com.dranotix.tickets.newarchitecture.core.ui.ClientColors
import com.dranotix.tickets.orderupgrade.OrderUpgrade
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Entry point for the Tickets SDK client side.
 * init() must be called before any other method of this class is used.
 */
object TicketsSDKSingleton {
    private var ticketsSDKClient: TicketsSDKClient? = null
    private var enableTMBrandedTicket : Boolean = false


    internal var hostEnvironment: HostEnvironment = HostEnvironment.US

    /**
     * Only a weak reference is held, so the caller must keep the listener strongly reachable or
     * callbacks silently stop. Reading this before init() throws.
     */
    var contextMenuListener: WeakReference<ContextMenuListener>? = null
        get() {
            ensureInitialized()
            return field
        }
    var moduleDelegate: TicketsModuleDelegate? = null
    var orderDelegate: TicketsOrderDelegate? = null
    var canShowHelp: Boolean = false
        get() {
            ensureInitialized()
            return field
        }

    fun getSessionExpiredDelegate() : Flow<Unit> {
        ensureInitialized()
        return sessionExpiredMutableFlow.asSharedFlow()
    }



    private val TAG = TicketsSDKSingleton::class.java.name;

    /**
     * Returns whether server cache requires invalidation and atomically resets the flag.
     * Thread-safe operation using AtomicBoolean's compareAndSet.
     *
     * @return true if cache needs invalidation (and resets flag to false atomically)
     */
    fun needInvalidateCache(): Boolean {
        ensureInitialized()
        // Reads and clears the flag in one step. After each jumpToOrderOrEvent only the first
        // caller sees true, and later callers see false until the flag is set again.
        return mDoInvalidateServerCache.compareAndSet(true, false)
    }

    private val mDoInvalidateServerCache : AtomicBoolean = AtomicBoolean(false)
    private val isInitialized : AtomicBoolean = AtomicBoolean(false)
    private var logoutMenuCallback:(() -> Unit)? = null


    /**
     * Every public entry point below calls this first, so any use before init() fails fast with
     * IllegalStateException. moduleDelegate, orderDelegate, hostEnvironment, getClientColors() and
     * the setters of contextMenuListener and canShowHelp are not guarded.
     */
    private fun ensureInitialized() {
        if (!isInitialized.get())
            throw IllegalStateException("TicketsSDKSingleton.init() must be called before using the SDK. Typically, this should be done in your Application class's onCreate() method.")
    }


    fun init(application: Application) {
        // Koin modules are loaded before the flag is set, so no guarded method can run against an
        // empty Koin context.
        TicketsSdkKoinContext.loadModules(application)
        isInitialized.set(true)
    }

    private var enableHandleEdgeToEdge : Boolean = true

    internal fun getClientColors() : ClientColors {
        // Not guarded by ensureInitialized. Without a client, or when the client returns null,
        // both colors fall back to Unspecified.
        ticketsSDKClient?.colors?.let {
            return it
        }
        return ClientColors(Color.Unspecified, Color.Unspecified)
    }

    /**
     * Passes an implementation of TicketsSDKClient interface to get TMAuthentication
     *
     * @param client  TicketsSDKClient - a client using this SDK
     */
    fun setTicketsSdkClient(client: TicketsSDKClient) {
        ensureInitialized()
        ticketsSDKClient = client
    }

    /**
     * Returns the TMAuthentication object from the passed client, or null if no client is set
     */
    fun getTMAuthentication(): TMAuthentication? {
        ensureInitialized()
        return ticketsSDKClient?.tmAuthentication
    }

    /**
     * Returns a login intent from the passed client which can be started for result to pick up
     * the login result (success or failure)
     * @param activity  FragmentActivity - an activity the login is started from
     */
    fun getLoginIntent(activity: FragmentActivity, loginType: TMAuthentication.LoginType? = null): Intent? {
        ensureInitialized()
        return ticketsSDKClient?.login(activity, loginType)?.let {
            // The return inside let leaves the function. The result is null when no client is set
            // or the client returns no intent; otherwise it carries a landing-page tag such as
            // "Tickets v1.2.3".
            it.putExtra("LOGIN_LANDING_PAGE_NAME_AND_VERSION", "Tickets v${getVersionNumber()}")
            return it
        }
    }

    /**
     * Performs a request for logout
     */
    suspend fun logout(listener: (() -> Unit)? = null) {
        ensureInitialized()
        ticketsSDKClient?.logout(listener)
    }

    /**
     * Returns an instance of EventsFragment which fetches a list of events.
     * @return  A fragment instance you can use in your navigation framework like:
     *
     *  supportFragmentManager.beginTransaction().replace(R.id.my_container, it).commit()
     *
     */
    fun getEventsFragment(context: Context): Fragment? {
        ensureInitialized()
        return ticketsSDKClient?.getEventsFragment()?.also { shownEventsFragment = WeakReference(it) }
    }

    // The events fragment last handed to the host, which jumpToOrderOrEvent refreshes.
    private var shownEventsFragment: WeakReference<Fragment>? = null

    /**
     * Returns an instance of EventsFragment which uses the passed memberId to fetch events.
     * @return  A fragment instance you can use in your navigation framework like:
     *
     *  supportFragmentManager.beginTransaction().replace(R.id.my_container, it).commit()
     *
     */
    suspend fun getEventsFragmentByMemberId(memberId: String): Fragment? {
        ensureInitialized()
        return ticketsSDKClient?.getEventsFragmentByMemberId(memberId)
    }

    /**
     * Returns a member details
     *
     * @return  TMMemberInfo object that holds info about the person logged in
     */
    suspend fun getDetails(): TMMemberInfo? {
        ensureInitialized()
        return ticketsSDKClient?.getDetails()
    }


    /**
     * Registers a listener to get the actions clicked by user in Tickets SDK GUI.
     * Only a weak reference to the listener is kept.
     *
     * @param listener  ContextMenuListener - implemented interface to listen for the actions
     */
    fun registerContextMenuListener(listener: ContextMenuListener) {
        ensureInitialized()
        // Replaces any earlier listener; only one is kept at a time.
        contextMenuListener = WeakReference(listener)
    }

    fun unregisterContextMenuListener() {
        ensureInitialized()
        contextMenuListener = null
    }
    /**
     * Adds a logout menu item to the events screen with a callback invocation for this item
     *
     * @param listener  () -> Unit - a callback to be invoked when the item is selected
     */
    fun addLogoutMenuItemToEventsScreen(listener: () -> Unit) {
        ensureInitialized()
        // Only one callback is kept; a later call replaces the earlier one.
        logoutMenuCallback = listener
    }

    fun getLogoutMenuItemCallback(): (() -> Unit)? {
        ensureInitialized()
        return logoutMenuCallback
    }

    /**
     * Opens the order upgrade web view for the given client ID.
     */
    fun presentOrderUpgrade(context: Context, forClientID: String?) {
        ensureInitialized()
        OrderUpgrade().openOrderUpgradeWebView(context, forClientID)
    }

    /**
     * Allows you to automatically route within into event or order detail view without having to open
     * events at first.
     *
     * The id is looked up as any type of id (event id or order id).
     */
    fun jumpToOrderOrEvent(
        context: Context,
        eventId: String
    ) {
        ensureInitialized()
        jumpToOrderOrEvent(context, eventId, EventIdType.any)
    }

    /**
     * Enables handling of edge-to-edge system insets.
     * By default, edge-to-edge handling is enabled (true).
     *
     * @param enable true to enable edge-to-edge handling, false to disable
     */
    fun enableHandleEdgeToEdge(enable: Boolean) {
        ensureInitialized()
        enableHandleEdgeToEdge = enable
    }

    fun isEnableHandleEdgeToEdge(): Boolean {
        ensureInitialized()
        return enableHandleEdgeToEdge
    }


    fun setUseTMBrandedTicket(enable: Boolean) {
        ensureInitialized()
        enableTMBrandedTicket = enable
    }

    fun useTMBrandedTicket(): Boolean {
        ensureInitialized()
        return enableTMBrandedTicket
    }


    /**
     * Allows you to automatically route within into event or order detail view without having to open
     * events at first.
     *
     * The method will route the user to an event or order detail view.
     *
     * @param eventIdType This type of id can be event id, order id or any.
     */
    fun jumpToOrderOrEvent(context: Context, eventId: String, eventIdType: EventIdType) {
        ensureInitialized()
        // This call only logs when no events fragment is available. The jump still goes ahead,
        // because EventTicketsView is started directly below.
        shownEventsFragment?.get() ?: Log.i(
            TAG,
            "jumpToOrder but SDK is not started! It could be that JTO from Experience flow."
        )
        Log.d(TAG, "jumpToOrder launched")
        // Marks the server cache stale so the next needInvalidateCache() caller refetches data
        // that the jumped-to view may change.
        mDoInvalidateServerCache.set(true)
        // Refresh the events list if it is present in the events fragment
        shownEventsFragment?.get()?.let {
            val fragmentByClass = getFragmentByClass(it, TmxEventListView::class.java.name)
            if (fragmentByClass is TmxEventListView) {
                Log.d(
                    TAG,
                    "EventListView is found, refreshing it before launching the event"
                )
                fragmentByClass.refreshEventList()
            }
        }
        val intent = Intent(context, EventTicketsView::class.java);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing EventTicketsView on the stack and
        // hands it this intent instead of stacking a second copy.
        intent
            .setAction("android.intent.action.VIEW_EVENT")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(
                "JUMPTOEVENT_search_string",
                eventId)
            .putExtra("JUMPTOEVENT_id_type", eventIdType.name);

        // Android refuses to start an activity from a non-Activity context, such as the
        // Application, unless NEW_TASK is set.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This method is like other jumpToOrderOrEvent, this time it will let EventTicketsView know
     * which ActionType should be performed. The id is looked up as any type of id.
     *
     * @param context
     * @param actionType The action to perform on the found event or order.
     */
    fun jumpToOrderOrEvent(context: Context, eventId: String?, actionType: ActionType) {
        ensureInitialized()
        shownEventsFragment?.get() ?: Log.i(
            TAG,
            "jumpToOrder but SDK is not started! It could be that JTO from Experience flow."
        )
        Log.d(TAG, "jumpToOrder launched")
        mDoInvalidateServerCache.set(true)
        shownEventsFragment?.get()?.let {
            val fragmentByClass = getFragmentByClass(it, TmxEventListView::class.java.name)
            if (fragmentByClass is TmxEventListView) {
                Log.d(
                    TAG,
                    "EventListView is found, refreshing it before launching the event"
                )
                fragmentByClass.refreshEventList()
            }
        }
        val intent = Intent(context, EventTicketsView::class.java);
        intent
            .setAction("android.intent.action.VIEW_EVENT")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(
                "JUMPTOEVENT_search_string",
                eventId
            )
            .putExtra("JUMPTOEVENT_id_type", EventIdType.any.name)
            .putExtra("JUMPTOEVENT_action_type", actionType.name)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Configures the SDK environment and the host environment for the whole SDK.
     *
     * @param env the SDK environment to use
     * @param hostEnvironment the host environment (US or UK)
     */
    fun setEnvironment(
        context: Context,
        env: SDKEnvironment,
        hostEnvironment: HostEnvironment
    ) {
        ensureInitialized()
        // Kept here as well as in TmxGlobalConstants because internal code reads it from this
        // object.
        this.hostEnvironment = hostEnvironment
        TmxGlobalConstants.setEnvironment(
            env = env,
            hostEnvironment = hostEnvironment,
            context = context
        );
    }

    @Deprecated(message = "This function is deprecated and will be removed soon")
    fun setWebEnvironment(webEnv: WebEnvironment) {
        ensureInitialized()
        TmxGlobalConstants.setWebEnvironment(webEnv)
    }

    fun getVersionNumber(): String {
        ensureInitialized()
        return CommonUtils.getPsdkVersionString()
    }

    /*
     * Gets a list of available orders and events after loading the member details.
     * Works only for TMApp or LNApp clients configuration.
     */

    suspend fun getEvents(context: Context): Result<List<TmxEventListResponseBody.TmEvent>> {
        ensureInitialized()
        // Configurations other than TMApp or LNApp get a failed Result instead of an exception.
        if (!CommonUtils.checkIfTmApp(context) && !CommonUtils.checkIfLnApp(context)) {
            return Result.failure(Exception("getEvents not supported for this configuration"))
        }

        // The returned details are ignored; the call is made only so member details are loaded
        // before events are fetched.
        this.getDetails()

        val eventsManager: EventsManager = TicketsSdkKoinContext.koin.get()
        return eventsManager.getEvents()
    }

    /**
     * Gets the tickets of an order after loading the member details.
     * Works only for TMApp or LNApp clients configuration.
     */
    suspend fun getOrderTickets(
        context: Context,
        orderId: String,
        tmEvent: TmxEventListResponseBody.TmEvent
    ): Result<List<TmxEventTicketsResponseBody.EventTicket>> {
        ensureInitialized()
        if (!CommonUtils.checkIfTmApp(context) && !CommonUtils.checkIfLnApp(context)) {
            return Result.failure(Exception("getOrderTickets not supported for this configuration"))
        }

        this.getDetails()
        // The application context is passed on, so the request does not hold the caller's
        // Activity.
        return EventTicketsManager().getOrderTickets(context.applicationContext, tmEvent, orderId)
    }

    /**
     * Matches by substring of the class name, not by equality, so subclasses or similarly named
     * classes also match. If several child fragments match, the last one wins.
     */
    private fun getFragmentByClass(fragment: Fragment, name: String): Fragment? {
        var selectedFragment: Fragment? = null
        try {
            fragment.childFragmentManager.fragments.forEach {
                val fullname = it.javaClass.name
                if (fullname.contains(name)) {
                    selectedFragment = it
                } else {
                    // The list sits in the events screen's pager, one level further down.
                    selectedFragment = selectedFragment ?: getFragmentByClass(it, name)
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Fragment may be not attached")
        }
        return selectedFragment
    }


    /**
     * SDK Environment defines what env you are going to use
     */
    enum class SDKEnvironment {
        Production,
        Staging,
        StagingK8s,
        Preprod,
        QA,
        FastlyProduction,
        FastlyStaging,
        FastlyPreprod,
        FastlyQA,
        TeamProduction,
        TeamStaging,
        TeamPreprod,
        TeamQA
    }

    /**
     * Represents types of WebEnvironment types
     */
    enum class WebEnvironment {
        Production,
        Staging,
        Preprod,
        Preprod2,
        Preprod3,
        QA,
        Alpha,
        Beta,
        AppDemo
    }

    enum class HostEnvironment {
        US,
        UK
    }

    enum class EventIdType {
        event,
        order,
        any
    }

    enum class ActionType {
        view,
        sell,
        transfer
    }
    /**
     * With no replay and no buffer, an emission made while nobody collects is lost, and emit
     * suspends until current collectors take it. Clients see only the read-only view returned by
     * getSessionExpiredDelegate().
     */
    internal val sessionExpiredMutableFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
}
