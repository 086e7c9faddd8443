/*
 * Runs a multi-step ticket transfer inside a bottom sheet. The steps are seat selection, recipient
 * entry and a send screen, and each one is a child fragment swapped into the same container. The
 * fragment builds a model from its arguments and injected managers and wraps it in a presenter.
 * The presenter switches pages by calling back through the View contract methods, while choices
 * made in the child screens are forwarded to it. The page field drives back-key handling, and
 * dismissal, errors and transfer responses go to a listener taken from the parent fragment or the
 * host activity. Arguments must be set through getInstance before any lazy field is first read.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.base.TmxBaseBottomSheetFragment
import com.dranotix.tickets.common.TmxSpecificSeatSelectionView
import com.dranotix.tickets.databinding.TicketsFragmentBaseBottomSheetBinding
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.event_tickets.EventTicketsInterface
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.moreticketactions.getTicketIdsFromEventTickets
import com.dranotix.tickets.moreticketactions.subscribeMoreTicketActions
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.CustomSnackbar
import com.dranotix.tickets.util.DialogUtils
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.dranotix.tickets.util.TmxToast
import java.util.regex.Pattern
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class TmxTransferDialogView : TmxBaseBottomSheetFragment(),
    TmxTransferDialogContract.View,
    TmxSendToView.Callback,
    TicketsSdkKoinComponent {
    /**
     * Set in onAttach. When it is null, dismissal, error and response notifications are simply
     * dropped.
     */
    var createTransferListener: TmxCreateTransferListener? = null

    private val userInfoManager: UserInfoManager by inject()
    private val tokenManager: TokenManager by inject()

    private lateinit var binding: TicketsFragmentBaseBottomSheetBinding
    /**
     * Read once from the "event_tickets" argument, using the typed overload on API 33+ and the
     * deprecated one below it. A missing list becomes an empty list, but requireArguments throws
     * if the fragment has no arguments at all.
     */
    private val tickets: List<TmxEventTicketsResponseBody.EventTicket> by lazy {
        val bundle = requireArguments()
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelableArrayList(
                "event_tickets",
                TmxEventTicketsResponseBody.EventTicket::class.java
            )?.toList()
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelableArrayList<TmxEventTicketsResponseBody.EventTicket>(
                "event_tickets"
            )?.toList()
        }
        list.orEmpty()
    }
    private val transferDetailsRepo: TmxTransferDetailsRepo by lazy {
        TmxTransferDetailsRepoImpl(
            userInfoManager,
            tokenManager
        )
    }
    private val requestQueue: TmxNetworkRequestQueue by lazy {
        TmxNetworkRequestQueue.getInstance()
    }
    /**
     * Created on first access and calls requireContext, so it must first be read while the
     * fragment is attached. It also forces the tickets, email pattern, queue and repo lazies.
     */
    private val model: TmxTransferDialogModel by lazy {
        TmxTransferDialogModel(
            requireContext(),
            emailPattern,
            requestQueue,
            tickets,
            transferDetailsRepo,
            userInfoManager
        )
    }
    internal val presenter: TmxTransferDialogPresenter by lazy {
        TmxTransferDialogPresenter(model)
    }
    /**
     * Holds the last fragment passed to showFragment. The initiate-transfer button only acts when
     * this is a TmxSendTicketsView.
     */
    private var childFragment: Fragment? = null
    /**
     * Stays null until the presenter shows a first page, and the back-key handler treats null like
     * seat selection.
     */
    private var page: TransferPage? = null
    private val emailPattern: Pattern by lazy {
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    }
    private val isBulkTransferEnabled: Boolean by lazy {
        requireArguments().getBoolean("bulk_transfer_enabled")
    }

    /**
     * Taken from the first selected ticket. With no selection it is null, so the MICROFLEX
     * branches are skipped and nextScreen runs.
     */
    private val eventSource: EventSource?
        get() = model.selectedTickets?.firstOrNull()?.source

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment implementing the listener wins over the hosting context. If neither
        // implements it, the listener stays null.
        createTransferListener =
            (parentFragment as? TmxCreateTransferListener) ?: (context as? TmxCreateTransferListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TicketsFragmentBaseBottomSheetBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView is called before start so the presenter has a view to call once it begins.
        presenter.setView(this)
        presenter.start()
        subscribeMoreTicketActions()
        setHeight(HIGH_DIALOG)
        // initiateTransfer runs in a coroutine on the fragment's lifecycleScope and is cancelled
        // when that lifecycle is destroyed.
        binding.ticketsBtnInitiateTransfer.setOnClickListener {
            childFragment?.let {
                if (it is TmxSendTicketsView) {
                    lifecycleScope.launch {
                        it.initiateTransfer()
                    }
                }
            }
        }
        CommonUtils.changeButtonsToBranding(requireContext(), binding.ticketsBtnInitiateTransfer)

        binding.ticketsTvBack.setOnClickListener { presenter.backToSeatsTapped() }
        // This is the initial forward listener. showSeatSelectionFragment later replaces it with a
        // plain nextScreen listener, while the preselected variant keeps the MICROFLEX branch.
        binding.ticketsTvForward.apply {
            setText(R.string.tickets_transfer_send_to)
            setOnClickListener {
                // For MICROFLEX tickets the send-to page is skipped: the count label is hidden,
                // any contact details are cleared, and the presenter goes straight to recipient
                // entry.
                if (eventSource == EventSource.MICROFLEX) {
                    binding.ticketsTvMessageSend.visibility = View.GONE
                    resetContactDetails()
                    onEnterRecipientSelected()
                } else {
                    nextScreen()
                }
            }
        }

        // On the send-to and send-tickets pages the back key-down is consumed, so the sheet is not
        // dismissed. On seat selection, or before any page is set, it returns false and default
        // handling applies. Other key events always fall through as false.
        requireDialog().setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener when (page) {
                    TransferPage.PAGE_SEAT_SELECTION -> false
                    TransferPage.PAGE_SEND_TO -> true
                    TransferPage.PAGE_SEND_TICKETS -> true
                    else -> false
                }
            }
            false
        }
        observeTransferToastMessage()
    }

    /**
     * The listener hears about every dismissal, including the one after a completed transfer via
     * dismissWithStateLoss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        createTransferListener?.onTransferCreateDismissed()
    }

    /**
     * The ticket list is written to a file, and the seat selection child receives only that file
     * name. Forward starts disabled and is enabled only once setSelectedTickets reports at least
     * one ticket.
     */
    override fun showSeatSelectionFragment(eventTickets: List<TmxEventTicketsResponseBody.EventTicket>?) {
        enableDragging()
        page = TransferPage.PAGE_SEAT_SELECTION
        binding.ticketsTvBack.visibility = View.GONE
        binding.ticketsTvForward.apply {
            visibility = View.VISIBLE
            isEnabled = false
            setOnClickListener { nextScreen() }
        }
        PresenceSdkFileUtils.storeTicketList(eventTickets, "presence_sdk_tickets_for_barcode_view.ser")
        showFragment(
            TmxSpecificSeatSelectionView.newInstanceWithoutPreselectedSeats(
                "presence_sdk_tickets_for_barcode_view.ser",
                TmxSpecificSeatSelectionView.TicketOperation.TRANSFER,
                isBulkTransferEnabled
            )
        )
    }

    @Suppress("LongParameterList")
    override fun showSeatSelectionFragmentWithPreselectedSeats(
        eventTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        selectedGroupKey:String?
    ) {
        // Same setup as showSeatSelectionFragment, but it keeps the MICROFLEX shortcut and
        // preselects seats by ticket ID. A null selectedTickets passes null IDs.
        enableDragging()
        page = TransferPage.PAGE_SEAT_SELECTION
        binding.ticketsTvBack.visibility = View.GONE
        binding.ticketsTvForward.apply {
            visibility = View.VISIBLE
            isEnabled = false
            setOnClickListener {
                if (eventSource == EventSource.MICROFLEX) {
                    binding.ticketsTvMessageSend.visibility = View.GONE
                    resetContactDetails()
                    onEnterRecipientSelected()
                } else {
                    nextScreen()
                }
            }
        }
        PresenceSdkFileUtils.storeTicketList(eventTickets, "presence_sdk_tickets_for_barcode_view.ser")
        showFragment(
            TmxSpecificSeatSelectionView.newInstanceWithPreselectedSeats(
                "presence_sdk_tickets_for_barcode_view.ser",
                TmxSpecificSeatSelectionView.TicketOperation.TRANSFER,
                selectedTickets?.let { getTicketIdsFromEventTickets(it) },
                selectedGroupKey,
                isBulkTransferEnabled
            )
        )
    }

    /**
     * While in progress, the dialog is locked and a clickable overlay absorbs touches on the
     * content behind it.
     */
    override fun showProgress(progress: Boolean) {
        setDialogLocked(progress)
        binding.ticketsFlProgress.visibility = if (progress) View.VISIBLE else View.GONE
        binding.ticketsResellOverlayMain.apply {
            visibility = if (progress) View.VISIBLE else View.GONE
            isClickable = progress
        }
    }

    /**
     * Only the label changes. Tapping the button still calls initiateTransfer on the send-tickets
     * child.
     */
    override fun showErrorMessageToRetry() {
        binding.ticketsBtnInitiateTransfer.setText(R.string.tickets_transfer_initiate_retry)
    }

    override fun showOfflineError() {
        TmxToast.showLong(context, R.string.tickets_tmx_error_view_offline_error)
    }

    override fun dismissWithStateLoss() {
        dismissAllowingStateLoss()
    }

    /**
     * A null error is ignored and the listener is not called.
     */
    override fun showError(error: TmxTransferError?) {
        if (error != null) {
            createTransferListener?.onTransferCreateError(error)
        }
    }

    /**
     * On the send-to page, back returns to seats. Forward is hidden, but its label is still
     * announced for accessibility.
     */
    override fun showSendToFragment() {
        enableDragging()
        page = TransferPage.PAGE_SEND_TO
        binding.ticketsTvMessageSend.visibility = View.GONE
        binding.ticketsBtnInitiateTransfer.visibility = View.GONE
        binding.ticketsTvBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { presenter.backToSeatsTapped() }
        }
        binding.ticketsTvForward.apply {
            visibility = View.GONE
            announceForAccessibility(getString(R.string.tickets_transfer_send_to))
        }
        showFragment(TmxSendToView.newInstance())
    }

    /**
     * Dragging is disabled on this page. A null selectedTickets is passed to the child as an empty
     * list.
     */
    override fun showSendTicketsFragment(
            firstName: String?,
            lastName: String?,
            email: String?,
            phone: String?,
            selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>?
    ) {
        disableDragging()
        page = TransferPage.PAGE_SEND_TICKETS
        binding.ticketsBtnInitiateTransfer.visibility = View.VISIBLE

        binding.ticketsTvBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // MICROFLEX flows reached this page without send-to, so back hides the send button
                // and returns to seats. Other flows call nextScreen, the same presenter call the
                // forward button uses.
                if (eventSource == EventSource.MICROFLEX) {
                    binding.ticketsBtnInitiateTransfer.visibility = View.GONE
                    presenter.backToSeatsTapped()
                }else{
                    nextScreen()
                }
            }
        }
        binding.ticketsTvForward.apply {
            visibility = View.GONE
            announceForAccessibility(getString(R.string.tickets_transfer_send_tickets))
        }
        showFragment(
            TmxSendTicketsView.getInstance(
                firstName,
                lastName,
                email,
                phone,
                selectedTickets.orEmpty()
            )
        )
    }

    /**
     * The container is replaced rather than added to, so only one child exists at a time. No back
     * stack entry is made, which is why the key handler above manages back itself. commit is
     * asynchronous.
     */
    private fun showFragment(fragment: Fragment) {
        childFragment = fragment
        childFragmentManager.beginTransaction().replace(R.id.tickets_fragments_container, fragment)
            .commit()
    }

    override fun showNeedDifferentRecipientDialog() {
        DialogUtils.showNeedDifferentRecipientDialog(requireContext(), null)
    }

    /**
     * Called with the current seat choice. For example, 3 tickets gives plural button and count
     * texts for 3, shows the count and enables forward, while 0 hides the count and disables
     * forward. The list and group key are then passed to the presenter. This needs binding, so it
     * must run after onCreateView.
     */
    fun setSelectedTickets(
        eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        selectedGroupKey: String?
    ) {
        eventTickets.size.also { size ->
            binding.ticketsBtnInitiateTransfer.text = resources.getQuantityString(
                R.plurals.tickets_button_text_send_tickets_plural,
                size,
                size
            )
            binding.ticketsTvMessageSend.apply {
                text =
                    resources.getQuantityString(
                        R.plurals.tickets_transfer_quantity_selected_plural,
                        size,
                        size
                    )
                announceForAccessibility(getString(R.string.tickets_transfer_quantity_selected_to_transfer, size))
                visibility =
                    if (size > 0) View.VISIBLE else View.GONE
            }
            binding.ticketsTvForward.isEnabled = size > 0
        }
        presenter.setSelectedTickets(eventTickets)
        presenter.setSelectedGroupKey(selectedGroupKey)
    }


    override fun setCountryCode(countryOption: CountryOption) {
        presenter.setCountryCode(countryOption)
    }

    override fun setContactName(firstName: String?, lastName: String?) {
        presenter.setContactName(firstName, lastName)
    }

    /**
     * A string matching emailPattern is stored as an email, and anything else, including a
     * malformed email, goes to the phone path.
     */
    override fun setContactEmailOrPhone(emailOrPhone: String) {
        if (emailPattern.matcher(emailOrPhone).matches()) {
            presenter.setContactEmail(emailOrPhone)
        } else {
            presenter.setContactPhone(emailOrPhone)
        }
    }

    override fun setContactEmail(email: String) {
        presenter.setContactEmail(email)
    }

    override fun setContactPhone(phone: String) {
        presenter.setContactPhone(phone)
    }

    fun setNote(note: String?) {
        presenter.setNote(note)
    }

    override fun resetContactDetails() {
        presenter.resetContactDetails()
    }

    override fun onEnterRecipientSelected() {
        presenter.enterRecipientTapped()
    }

    override fun showInvalidNumberError() {
        TmxToast.showShort(context, R.string.tickets_error_invalid_number)
    }

    override fun showNumberParseError() {
        TmxToast.showShort(context, R.string.tickets_error_parse_number)
    }

    override fun onTransferInitiateStarted(postBody: InitiateTransferPostBody) {
    }

    override fun onTransferInitiateResponse(
        tickets: List<TmxEventTicketsResponseBody.EventTicket>,
        transferResponseBody: TmxInitiateTransferResponseBody?
    ) {
        createTransferListener?.onTransferCreateResponse(
            tickets,
            transferResponseBody
        )
    }

    override fun resetContactPhone() {
        presenter.resetContactPhone()
    }

    /*
     * Shifts the bottom sheet up by the soft keyboard height while the keyboard is shown,
     * so the bottom of the sheet stays visible above it.
    */
    fun scrollToBottomWithKeyboardOn(modeOn: Boolean) {
        // Nothing happens unless the dialog has a window and the sheet's parent uses
        // CoordinatorLayout params. Margins are reset to 0 first so repeated calls do not add up.
        // With the keyboard on and a height of 600, topMargin becomes -600 and bottomMargin 600.
        // If the activity is not an EventTicketsInterface, 100 is used instead.
        requireDialog().window?.let {
            (requireView().parent as? ViewGroup)?.let { group ->
                (group.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                    params.topMargin = 0
                    params.bottomMargin = 0
                    if (modeOn) {
                        val eventTicketsInterface = activity as? EventTicketsInterface
                        val heightOfSoftKeyboard =
                            eventTicketsInterface?.calcSoftKeyboardSize() ?: MAX_KEYBOARD_SIZE
                        params.topMargin = -heightOfSoftKeyboard
                        params.bottomMargin = heightOfSoftKeyboard
                        // ADJUST_NOTHING stops the window from also moving for the keyboard while
                        // the margins do the shifting. Turning the mode off restores ADJUST_PAN.
                        it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    } else {
                        it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                    // Assigning the params back triggers a new layout with the changed margins.
                    group.layoutParams = params
                }
            }
        }
    }

    /**
     * This is public so the send screen's back button and the forward buttons share one presenter
     * entry point.
     */
    fun nextScreen() {
        presenter.sendToTapped()
    }

    private fun observeTransferToastMessage() {
        lifecycleScope.launch {
            // collectLatest cancels work for an older message when a newer one arrives. Because
            // showMessage does not suspend, each message is still shown. Collection lasts as long
            // as the fragment's lifecycleScope.
            TransferToastMessageFlow.transferToastMessage.collectLatest {
                showMessage(it)
            }
        }
    }

    internal fun showMessage(
        @StringRes message: Int
    ) {
        // The snackbar is built on the root view of the window holding this sheet, not on the
        // sheet itself.
        val snackbar = CustomSnackbar(layoutInflater, binding.root.rootView)
        snackbar.showSnackbar(getString(message))
    }

    private enum class TransferPage {
        PAGE_SEAT_SELECTION, PAGE_SEND_TO, PAGE_SEND_TICKETS
    }

    companion object {
        /**
         * HIGH_DIALOG is the sheet height passed to setHeight in onViewCreated. MAX_KEYBOARD_SIZE
         * is the keyboard height used when the activity cannot measure it.
         */
        private const val HIGH_DIALOG = 480f
        private const val MAX_KEYBOARD_SIZE = 100

        fun getInstance(
            tickets: List<TmxEventTicketsResponseBody.EventTicket>,
            isBulkTransferEnabled: Boolean
        ): TmxTransferDialogView = TmxTransferDialogView().apply {
            this.arguments = Bundle().apply {
                // The list is copied into an ArrayList for the Bundle. Both keys must match the
                // ones read by the tickets and isBulkTransferEnabled lazies.
                putParcelableArrayList("event_tickets", ArrayList(tickets))
                putBoolean("bulk_transfer_enabled", isBulkTransferEnabled)
            }
        }
    }
}
