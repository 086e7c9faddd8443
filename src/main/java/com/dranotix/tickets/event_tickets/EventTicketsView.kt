/*
 * Shows the tickets for one event, either from an event handed in directly, from a
 * jump-to-event/order request looked up by id, or from a Google account binding deep link, and
 * also starts the Google Wallet save flow. onCreate builds the binding view model, registers a
 * package-install receiver, resolves the event through checkEventInfoBundle and then lays out the
 * screen. An event is found in the cached event list first; on a miss, fetchEvents asks the
 * repository, which replies via onResponse or onError, and these retry on a shrinking delay until
 * a shared attempt counter passes its limit. Once eventInfo is known, loadData hands it to the
 * tickets view model or forwards to the orders screen. Wallet state (saveToPayUrl, eventTicket) is
 * shared between the tap callback, the binding observer and the install receiver.
 */
package com.dranotix.tickets.event_tickets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.base.TmxBaseActivity
import com.dranotix.tickets.common.getActivity
import com.dranotix.tickets.databinding.TicketsActivityEventTicketsBinding
import com.dranotix.tickets.datastore.TmxListDataStorage
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListRepoImpl
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.eventlist.toAuthSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersActivity
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.retrofit.SessionInterceptor
import com.dranotix.tickets.newarchitecture.GoogleAccountBindingError
import com.dranotix.tickets.newarchitecture.util.handleEdgeToEdge
import com.dranotix.tickets.safetix.GoogleBindingModel
import com.dranotix.tickets.safetix.GoogleBindingRepository
import com.dranotix.tickets.safetix.GoogleBindingService
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton.EventIdType
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.persistEventId
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

@Suppress("DEPRECATION")
class EventTicketsView :
    TmxBaseActivity(), TmxSingleTicketView.AndroidPayCallback, TmxNetworkRequestListener,
    TicketsSdkKoinComponent {

    /**
     * Resolved event for this screen; stays null until a cache hit, a matching network response or
     * the "selected_event" extra sets it, and loadData does nothing while it is null.
     */
    private var eventInfo: TmxEventListModel.EventInfo? = null
    /**
     * Id searched for in jump flows and the binding flow; checkEvent and checkOrders compare every
     * candidate field against it ignoring case.
     */
    private var eventId: String? = null
    /**
     * Chooses which fields are matched; a null type makes both cache and response lookups return
     * null.
     */
    private var eventIdType: EventIdType? = null
    private val eventListRepo: TmxEventListRepoImpl by inject()
    /**
     * Counts every event list request, including those from binding errors and a cancelled wallet
     * result, and drives both the retry limit and the retry delay.
     */
    private var mNumOfEventListInquiry = 0
    /**
     * Wallet link from the ticket-id observer or the tap callback, read later by the binding
     * success branch and by the install receiver.
     */
    private var saveToPayUrl: String? = null
    private val eventTicketsViewModel: EventTicketsViewModel by viewModel()
    private var eventTicket: TmxEventTicketsResponseBody.EventTicket? = null
    /**
     * Main-thread handler that holds pending retries so onDestroy can drop them all at once.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreate before checkEventInfoBundle runs, because the deep link path may call
     * startGoogleBinding straight away.
     */
    private lateinit var googleBindingModel: GoogleBindingModel

    private val binding: TicketsActivityEventTicketsBinding by lazy {
        TicketsActivityEventTicketsBinding.inflate(
            layoutInflater,
        )
    }

    override val toolbar: MaterialToolbar by lazy {
        binding.ticketsTbEventTickets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Built with the custom factory so the model's repository uses a service carrying the
        // current session tokens.
        googleBindingModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(GoogleBindingModel::class.java)
        registerGpayReceiver()
        // Must run before setupView, since the layout choice reads eventInfo resolved here.
        checkEventInfoBundle()
        observeGoogleBindingResponse()
        setupView()
        binding.root.handleEdgeToEdge(toolbar = binding.ticketsTbEventTickets)
    }

    private fun setupView() {
        val upsellEnabled = ConfigManager.getInstance().getUpsellAddOnsEnabled()
        val disableAddOns = eventInfo?.disableAddOns
        val backend = eventInfo?.mSource?.toBackendName()
        val isArchtics = backend == TMLoginApi.BackendName.ARCHTICS

        // Tabs are used when upsell is on and add-ons are explicitly not disabled, or the event
        // comes from the ARCHTICS backend; with a null eventInfo, disableAddOns is null (not
        // false) and the backend is null, so the single list fragment is shown.
        if ((upsellEnabled && disableAddOns == false) || isArchtics) {
            binding.ticketsFragmentContainerView.visibility = View.GONE
            val mPagerAdapter = EventTicketsPagerAdapter(
                supportFragmentManager,
                lifecycle
            )
            binding.ticketsListPager.apply {
                // Swiping is turned off, so pages change only through the tabs wired up by the
                // mediator below.
                isUserInputEnabled = false
                adapter = mPagerAdapter
            }
            binding.ticketsListTabLayout.visibility = View.VISIBLE
            binding.ticketsListTabLayout.setBackgroundColor(TicketsSDKSingleton.getClientColors().primary.toArgb())
            TabLayoutMediator(binding.ticketsListTabLayout, binding.ticketsListPager)
            { tab, position ->
                if (position == 0) {
                    tab.text = getString(R.string.upsell_my_tickets)
                } else {
                    tab.text = getString(R.string.upsell_add_ons)
                }
            }.attach()

        } else {
            binding.ticketsListTabLayout.visibility = View.GONE
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.ticketsFragmentContainerView.id,
                    EventTicketsListView()
                ).commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadData() {
        // Does nothing while no event is resolved, so callers may call it unconditionally.
        eventInfo?.let {
            // With the events redesign (forceEventsDesignVersion v2) the orders screen shows the event instead.
            if (ConfigManager.getInstance().isEventsRedesignEnabled) {
                startActivity(Intent(this, OrdersActivity::class.java).putExtra(TmxConstants.Tickets.SELECTED_EVENT_KEY, it))
                // Returns Unit from finish so the SelectEvent intent is never sent once the orders
                // screen has taken over.
                return finish()
            }
            eventTicketsViewModel.invoke(EventTicketsViewModel.Intent.SelectEvent(it))
        }
    }

    /**
     * Picks one of three entry flows from the intent action and ends by calling loadData for
     * whichever event was resolved.
     */
    private fun checkEventInfoBundle() {
        val action = intent?.action
        val data = intent?.data
        if (action.equals(Intent.ACTION_VIEW, true)) {
            // Only the deep link flow listens for ticket ids, which supply the wallet link used
            // after a successful binding.
            observeTicketId()
            if (data != null) {
                val path = data.path
                // A path containing "success" carries the Google token in the "token" query
                // parameter; a success path without that parameter does nothing.
                if (!path.isNullOrEmpty() && path.contains("success")) {
                    data.getQueryParameter("token")?.let { startGoogleBinding(it) }
                } else if (!path.isNullOrEmpty() && path.contains("failure")) {
                    Toast.makeText(
                        this,
                        "There was an error retrieving google id token",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(this, "Unexpected Error", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (action.equals("android.intent.action.VIEW_EVENT", true)) {
            eventId = intent.getStringExtra("JUMPTOEVENT_search_string")
            // A blank type becomes null; any other text must match an EventIdType name exactly, or
            // valueOf throws IllegalArgumentException.
            eventIdType = intent.getStringExtra("JUMPTOEVENT_id_type").run {
                if (isNullOrBlank()) null else EventIdType.valueOf(this)
            }
            if (!eventId.isNullOrBlank()) {
                // Check if event id can hit the cache
                eventInfo = getEventFromCache()
                if (eventInfo == null)
                //otherwise, send the request
                    fetchEvents()
            } else {
                // An empty id is reported back to the jump delegate and no lookup is made;
                // loadData below then does nothing.
                JumpToOrderEventDelegate.handler.sendResponseMessage(
                    JumpToOrderOrEventResult(
                        JumpToOrderOrEventResultType.EMPTY_ID,
                        "Event/Order id is empty"
                    )
                )
            }
        } else {
            intent.extras?.let {
                // The class-typed getParcelable is used from API 33 on; older releases use the
                // untyped call and a safe cast, so an extra of another type yields null.
                eventInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        "selected_event",
                        TmxEventListModel.EventInfo::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("selected_event") as? TmxEventListModel.EventInfo
                }
                persistEventId(this, eventInfo)
            }
        }
        loadData()
    }

    private fun fetchEvents() {
        // The repository answers through this activity's onResponse or onError; the counter grows
        // with each request sent.
        eventListRepo.getEventList(this)
        mNumOfEventListInquiry++
    }

    /**
     * Reads the last event list saved to local storage and returns the first event matching
     * eventId under the current eventIdType, converted to EventInfo.
     */
    private fun getEventFromCache(): TmxEventListModel.EventInfo? {
        val dataStorage: TmxListDataStorage<TmxEventListResponseBody.TmEvent> =
            TicketsSdkKoinContext.koin.get()
        val events =
            dataStorage.getLatestKnownDataFromLocalFile(TmxConstants.Events.EVENTLIST_SER_FILENAME)
        // A null eventIdType returns null at once, before the cached list is searched.
        val firstEvent = with(eventIdType ?: return null) {
            events?.let { events ->
                events.find { event ->
                    when (this) {
                        EventIdType.event -> event.checkEvent()
                        EventIdType.order -> event.checkOrders()
                        EventIdType.any -> event.checkEvent() || event.checkOrders()
                    }
                }
            }
        }
        return firstEvent?.let { TmxEventListModel.EventInfo.fromTmEvent(it) }
    }

    /**
     * Reloads the jump id from this activity's private preferences, defaulting to an empty string,
     * and widens matching to both events and orders.
     */
    private fun getEventId() {
        this.getActivity()?.getPreferences(Context.MODE_PRIVATE)?.apply {
            eventId = getString("JUMPTOEVENT_search_string", "")
            eventIdType = EventIdType.any
        }
    }

    /**
     * Matches when any of the host, global, tap or ARCHTICS event ids equals eventId, ignoring
     * case.
     */
    private fun TmxEventListResponseBody.TmEvent.checkEvent(): Boolean {
        return mHostEventId.equals(eventId, true) ||
                mGlobalEventId.equals(eventId, true) ||
                tapEventId.equals(eventId, true) ||
                mArchticsEventCode.equals(eventId, true)
    }

    /**
     * Matches when any host order has an order id, legacy id or display id equal to eventId; an
     * event without host orders never matches.
     */
    private fun TmxEventListResponseBody.TmEvent.checkOrders() = hostOrders?.any {
        it.mOrderId.equals(eventId, true) ||
                it.mLegacyOrderId.equals(eventId, true) ||
                it.mDisplayOrderId.equals(eventId, true)
    } ?: false

    private fun retryLoadEventList() {
        // The delay shrinks as attempts grow: after the first request (counter 1) it is 2 s × 5 =
        // 10 s, after the second 5 s, after the third 0 s.
        handler.postDelayed(
            { fetchEvents() },
            TimeUnit.SECONDS.toMillis(
                (MAX_NUMBER_OF_SUCCESS_RETRYS - mNumOfEventListInquiry).toLong()
            ) * 5
        )
    }

    /**
     * Recomputed on every read, so each call builds a new service and repository from the session
     * data current at that moment.
     */
    private val viewModelFactory: GoogleBindingModel.Factory
        get() {
            val sessionData = getSessionData()
            val service = ConfigManager.getInstance().getConfigurationWrapper().getRetrofit(
                this,
                sessionData
            ).create(GoogleBindingService::class.java)
            val repository = GoogleBindingRepository(service)
            val viewModel = GoogleBindingModel(repository)
            return GoogleBindingModel.Factory(viewModel)
        }

    private fun startGoogleBinding(googleToken: String) {
        // The auth source comes only from a cached event matching the stored id; without a cache
        // hit the binding is skipped and only logged.
        getEventId()
        val source = getEventFromCache()?.mSource?.toAuthSource()
        if (source != null) {
            googleBindingModel.completeGoogleBinding(source, googleToken)
        } else Log.e(TAG, "Unable to perform Google binding, authSource is null")

    }

    private fun getAndroidWalletJwt(ticketId: String) {
        // Stores the wallet link so the binding success branch can open it.
        saveToPayUrl = googleBindingModel.getAndroidWalletUrl(applicationContext, ticketId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; the pending retries are then removed so no
        // request starts after the screen is gone.
        unregisterReceiver(gPayReceiver)
        eventTicketsViewModel.invoke(EventTicketsViewModel.Intent.DeleteTempFiles)
        handler.removeCallbacksAndMessages(null)
    }

    private fun observeGoogleBindingResponse() {
        googleBindingModel.response.observe(this) { result ->
            when (result) {
                is BaseResult.GenericError, is BaseResult.NetworkError -> {
                    eventInfo = getEventFromCache()
                    if (eventInfo != null) {
                        loadData()
                    } else
                        fetchEvents()
                }
                is BaseResult.Success -> {
                    // Only an "OK" value opens the wallet link, and the activity result decides
                    // whether events are fetched again.
                    if (result.value.equals("OK", true)) {
                        val intent = saveToAndroidPay(eventId, saveToPayUrl)
                        if (intent != null) {
                            startForResultBinding.launch(intent)
                        } else Toast.makeText(this, "Google Wallet error", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                is BaseResult.SpecificError -> {
                    eventInfo = getEventFromCache()
                    if (eventInfo != null) {
                        loadData()
                    } else
                        fetchEvents()
                    // The event is still shown for every specific error; the extra message appears
                    // only when the Google id is already bound to another account.
                    if (result.error is GoogleAccountBindingError.IdBoundToAnotherAccount)
                        Toast.makeText(
                            this,
                            R.string.google_binding_error_message,
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        }
    }

    private fun observeTicketId() {
        // Each ticket id received reloads the stored event id and then asks the binding model for
        // that ticket's wallet link.
        TicketGoogleBinding.handler.ticketId.observe(this) {
            getEventId()
            getAndroidWalletJwt(it)
        }
    }

    /**
     * Creates a deep link intent to redirect to Google Wallet
     */

    private fun saveToAndroidPay(eventId: String?, url: String?): Intent? {
        // A null url gives a null intent, which callers report as a wallet error; the wallet event
        // is tracked only when an event id is known.
        return url?.let {
            if (eventId != null) {
                TmxProxyAnalyticsApi.instance.trackWallet(eventId)
            }
            val url = Uri.parse(url)
            Intent(Intent.ACTION_VIEW, url)
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts; a cancelled
     * wallet screen triggers a new event list request.
     */
    private val startForResultBinding =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_CANCELED) {
                fetchEvents()
            }
        }

    /**
     * Registers the receiver that gets notified when a package is installed
     */
    private fun registerGpayReceiver() {
        // Matches package-added broadcasts; the "package" data scheme is needed for these
        // broadcasts to be delivered to the filter.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        registerReceiver(gPayReceiver, filter)
    }

    /**
     * User Tapped on GoogleWallet Button
     */
    override fun onSaveToPhoneTapped(eventTicket: TmxEventTicketsResponseBody.EventTicket, url: String) {
        // Kept so the install receiver can reopen the same link with the same event id if the
        // wallet app is installed afterwards.
        this.eventTicket = eventTicket
        saveToPayUrl = url
        val intent = saveToAndroidPay(eventTicket.getEventId(), url)
        if (intent != null) {
            startActivity(intent)
        } else Toast.makeText(this, "Google Wallet error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Gathers host and ARCHTICS tokens, the member id and both emails for the session interceptor;
     * a missing stored member info gives an empty email.
     */
    private fun getSessionData(): SessionInterceptor.Data {
        val tokenManager = TokenManager.getInstance()
        val userInfoManager = UserInfoManager.getInstance()
        val hostAccessToken = tokenManager.getAccessToken(TMLoginApi.BackendName.HOST)
        val archticsAccessToken = tokenManager.getAccessToken(
            TMLoginApi.BackendName.ARCHTICS
        )
        val myUserId = userInfoManager.memberId
        val hostEmail =
            userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)?.email
                ?: ""
        val archticsEmail =
            userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)
                ?.email ?: ""
        return SessionInterceptor.Data(
            hostAccessToken,
            archticsAccessToken,
            myUserId,
            hostEmail,
            archticsEmail
        )
    }

    /**
     * Parses the event list JSON and applies the same matching rules as the cache lookup;
     * unparsable JSON, a missing list or a null eventIdType give null.
     */
    private fun handleResponse(response: String): TmxEventListModel.EventInfo? {
        val firstEvent = TmxEventListResponseBody
            .fromJson(response)
            ?.events?.let { events ->
                with(eventIdType ?: return null) {
                    events.find { event ->
                        when (this) {
                            EventIdType.event -> event.checkEvent()
                            EventIdType.order -> event.checkOrders()
                            EventIdType.any -> event.checkEvent() || event.checkOrders()
                        }
                    }
                }
            }
        return firstEvent?.let { TmxEventListModel.EventInfo.fromTmEvent(it) }
    }

    override fun onResponse(response: String?) {
        // A null response leaves eventInfo as it was, so the retry path below still runs when
        // nothing had been found.
        response?.let {
            eventInfo = handleResponse(response)
        }
        if (eventInfo != null) {
            loadData()
        } else {
            // With a limit of 3, a miss retries after the first, second and third requests and
            // gives up after the fourth, reporting NOT_FOUND and closing the screen.
            if (mNumOfEventListInquiry <= MAX_NUMBER_OF_SUCCESS_RETRYS) {
                retryLoadEventList()
            } else {
                Log.e(TAG, "Could not find event / order.")
                JumpToOrderEventDelegate.handler.sendResponseMessage(
                    JumpToOrderOrEventResult(
                        JumpToOrderOrEventResultType.NOT_FOUND,
                        "Could not find event / order."
                    )
                )
                finish()
            }
        }
    }

    override fun onError(statusCode: Int, error: String?) {
        // Server errors share the same counter, so errors and empty responses together use up the
        // attempts before NETWORK_ERROR is reported.
        if (mNumOfEventListInquiry <= MAX_NUMBER_OF_RETRYS) {
            retryLoadEventList()
        } else {
            val errorMessage =
                "There is a failure due to an error response from the server in event info inquiry for JTO scenario."
            Log.e(TAG, errorMessage)
            JumpToOrderEventDelegate.handler.sendResponseMessage(
                JumpToOrderOrEventResult(
                    JumpToOrderOrEventResultType.NETWORK_ERROR,
                    errorMessage
                )
            )
            finish()
        }
    }

    /**
     * Opens the pending wallet link once Google Pay has been installed
     */
    private val gPayReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Acts only on a package-added broadcast whose data URI equals
        // GOOGLE_PAY_INSTALLED_PACKAGE, and then opens the stored wallet link if one is pending.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.action != null && intent.data != null) {
                    if (intent.action == Intent.ACTION_PACKAGE_ADDED &&
                        intent.data == Uri.parse(GOOGLE_PAY_INSTALLED_PACKAGE)
                    ) {
                        if (!saveToPayUrl.isNullOrEmpty()) {
                            val wallet = saveToAndroidPay(eventTicket?.getEventId(), saveToPayUrl)
                            if (wallet != null) {
                                startActivity(wallet)
                            }
                        } else Toast.makeText(context, "Google Wallet error", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = javaClass.name
        const val REQUEST_VIEW_BARCODES = 2001
        const val MAX_NUMBER_OF_RETRYS = 3
        const val MAX_NUMBER_OF_SUCCESS_RETRYS = 3
        private const val GOOGLE_PAY_INSTALLED_PACKAGE =
            "package:com.google.android.apps.nbu.paisa.user"
    }
}
