/*
 * Keeps the state of a ticket-transfer dialog and turns it into a transfer request, then follows
 * the request through to completion. Callers set the selected tickets, the recipient details and
 * the note first; `initiateTransfer` then builds a JSON body, queues a network request and
 * suspends until the request listener answers. The parsed response is stored with the local
 * recipient data merged in. Depending on the event source, the model then polls for the transfer
 * URL, fetches Archtics transfer details or signals completion to `tmxTransferDialogListener`.
 * `recipient`, `transferringTickets` and `transferInitiateResponseBody` are shared between these
 * steps, so the order of the calls matters.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.network.RequestTag
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.transfer.inapp.polling.create.CreateTransferPollingUseCase
import com.dranotix.tickets.transfer.inapp.polling.response.PollingTransferStatus
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.PhoneNumberHelper
import com.dranotix.tickets.util.TransferUrlUtils
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

/**
 * Dialog state holder; `eventTickets` is the full ticket list used for backend credentials, while
 * `selectedTickets` decides what is actually transferred.
 */
internal class TmxTransferDialogModel(
    private val context: Context,
    private val emailPattern: Pattern,
    private val requestQueue: TmxNetworkRequestQueue,
    val eventTickets: List<EventTicket>?,
    private val transferDetailsRepo: TmxTransferDetailsRepo,
    private val userInfoManager: UserInfoManager,
    private val factories: Factories = Factories(
        configManagerFactory = { ConfigManager.getInstance() },
        tokenManagerFactory = { TokenManager.getInstance() }
    ),
    private val mfaTokenVerifier: MFATokenVerifier = TicketsSdkKoinContext.koin.get()
) : TicketsSdkKoinComponent {

    // Resolved through `factories` on first use, so a test can pass its own `ConfigManager`
    // without touching the singleton.
    private val configManager by lazy {
        factories.configManagerFactory.invoke()
    }

    private val tokenManager by lazy {
        factories.tokenManagerFactory.invoke()
    }

    // Resolved through the Koin component this class implements; it is only used when a Host or
    // Microflex response asks for polling.
    private val createTransferPollingUseCase by inject<CreateTransferPollingUseCase>()

    // Assigned at the start of `initiateTransfer`; every completion and failure callback in this
    // class goes through it.
    internal var tmxTransferDialogListener: TmxTransferDialogListener? = null

    // The source of the first ticket here drives URL choice, MFA, error mapping and post body
    // shape.
    var selectedTickets: List<EventTicket>? = null
    var selectedGroupKey: String? = null
    // Filled as a side effect of `createTransferPostBody` with the tickets matching the first
    // ticket's key, and cleared on transfer error.
    var transferringTickets: List<EventTicket>? = null
        private set
    // Parsed initiate response with the local recipient, note and recipient type copied in;
    // polling may later replace its `transferUrl`.
    var transferInitiateResponseBody: TmxInitiateTransferResponseBody? = null
        private set

    // Null when no tickets are selected, which sends `initiateTransfer` down its no-op branch.
    val source: EventSource? get() = selectedTickets?.firstOrNull()?.source

    // True after a phone number parses, and also after an email is set while no phone is stored.
    var validPhoneNumber = false
        private set
    var contactEmail: String? = null
        private set
    var contactFirstName: String? = null
        private set
    var contactLastName: String? = null
        private set
    var contactPhone: String? = null
        private set
    private var countryCode: CountryOption? = null
    var note: String? = null

    // Whichever contact setter ran last decides this; only `RECIPIENT_TYPE_SMS` keeps and formats
    // the phone in the post body.
    private var transferRecipientType: TransferRecipientType? = null

    fun setCountryCode(countryCodeOption: CountryOption) {
        countryCode = countryCodeOption
    }

    // Treats any input that fails the email pattern as a phone number, so malformed emails end up
    // in phone parsing.
    fun setEmailOrPhone(emailOrPhone: String) {
        if (emailPattern.matcher(emailOrPhone).matches()) {
            setContactEmail(emailOrPhone)
        } else {
            setContactPhone(emailOrPhone)
        }
    }

    fun setContactEmail(email: String) {
        transferRecipientType = TransferRecipientType.RECIPIENT_TYPE_EMAIL
        contactEmail = email
        // Choosing email leaves an earlier phone in place; the flag is true only when no phone is
        // stored.
        validPhoneNumber = contactPhone.isNullOrEmpty()
    }

    fun setContactPhone(phone: String) {
        transferRecipientType = TransferRecipientType.RECIPIENT_TYPE_SMS

        // Cleared up front, so short or unparsable input leaves it false.
        validPhoneNumber = false
        var phoneNumber = phone
        if (phoneNumber.isNotEmpty() || phoneNumber.isNotBlank()) {
            // Only input longer than five characters is parsed; "12345" changes the type to SMS
            // but keeps the previous `contactPhone`.
            if (phoneNumber.length > SMALLEST_PHONE_LENGTH) {
                // An option with no ISO and the generic country-code string means the user typed
                // the full international number, so "+" is added before parsing.
                if (countryCode?.iso.isNullOrEmpty() && countryCode?.code == R.string.country_code_other) {
                    phoneNumber = "+$phoneNumber"
                }

                val number = PhoneNumberHelper.parsePhoneNumber(phoneNumber, countryCode?.iso)

                if (number != null) {
                    // The selected country is replaced by the one found from the parsed number's
                    // country code, which can be null if that code is unsupported.
                    val optionFromPhone =
                        SupportedCountriesSource().getCountryOptionByCountryCode(
                            countryCode = number.countryCode
                        )
                    countryCode = optionFromPhone

                    // With no ISO for the code, the number is stored in international form;
                    // country code 44 and national number 2071234567 give "+442071234567".
                    if (optionFromPhone?.iso.isNullOrEmpty()) {
                        contactPhone = "+${number.countryCode}${number.nationalNumber}"
                    } else {
                        // Otherwise the option's dial-code string resource is prefixed to the
                        // national number.
                        applyCountryCode(number.nationalNumber.toString(), countryCode!!)
                    }
                    validPhoneNumber = true
                } else {
                    // An unparsable number clears any previously stored phone.
                    validPhoneNumber = false
                    contactPhone = null
                }
            }
        }
    }

    fun resetContactPhone() {
        contactPhone = null
    }

    private fun applyCountryCode(
        phone: String,
        countryCodeOption: CountryOption,
    ) {
        // Resolves the option's code as a string resource and concatenates it directly with the
        // digits.
        contactPhone =
            context.getString(countryCodeOption.code) + phone
    }

    fun setContactName(firstName: String?, lastName: String?) {
        // Trims spaces and control characters (anything up to ' '); a null name becomes an empty
        // string rather than null.
        contactFirstName = firstName?.trim { it <= ' ' } ?: ""
        contactLastName = lastName?.trim { it <= ' ' } ?: ""
    }

    fun resetContactDetails() {
        contactFirstName = ""
        contactLastName = ""
        // Empty rather than null; the post body still treats it as missing and falls back to
        // `DEFAULT_EMAIL`.
        contactEmail = ""
        contactPhone = ""
    }

    private suspend fun getDVT(): String? {
       // Fetches the device verification token for the current member; it is passed to the request
       // factory and used there only when MFA is on.
       return mfaTokenVerifier.getDVT(userInfoManager.memberId)
    }

    fun clearTransferringTickets() {
        transferringTickets = null
    }

    // Built in `createTransferPostBody` and copied into the stored response by
    // `handleTransferResponse`, so the body must be built before the response arrives.
    private var recipient: InitiateTransferPostBody.TransferRecipient? = null

    // Returns the raw response body on success and null on failure; the factory parameter lets
    // tests swap in their own request.
    @VisibleForTesting
    suspend fun initiateTransfer(
        listener: TmxTransferDialogListener?,
        tmxNetworkRequestFactory: (
            url: String,
            requestBody: String?,
            listener: TmxNetworkRequestListener,
            isMfaEnabled: Boolean,
            dvt: String?,
        ) -> TmxNetworkRequest = this::getNewInitiateTransferNetworkRequest
    ): String? {
        tmxTransferDialogListener = listener

        // Fetched before suspending, so the token is ready when the request is built inside the
        // callback block.
        val dvt = getDVT()

        // Bridges the callback-based queue to a suspend call; the request is queued only when
        // `selectedTickets` is non-empty.
        val networkResult = suspendCancellableCoroutine<BaseResult<String?, Exception>> { continuation ->
            val transferTicketNetworkListener = object : TmxNetworkRequestListener {
                override fun onResponse(result: String?) {
                    // Runs before resuming so that `transferInitiateResponseBody` is already set
                    // when the success branch below reads it.
                    handleTransferResponse(result)
                    continuation.resume(result.toSuccessResult())
                }

                override fun onError(statusCode: Int, error: String?) {
                    Log.e("TmxTransferDialogModel", "Transfer failed:$error")
                    // Maps the failure, tells the listener, and resumes with an error so this
                    // method returns null.
                    val transferError = handleTransferErrorResponse(statusCode, error)
                    tmxTransferDialogListener?.onTransferFailed(transferError)
                    continuation.resume(BaseResult.GenericError("TmxTransferError: $transferError"))
                }
            }

            val tickets = selectedTickets
            if (!tickets.isNullOrEmpty()) {
                val ticket = tickets.first()
                val postBody = createTransferPostBody(tickets)
                // No source, or MFA off for it, gives the non-MFA URL and a non-private request.
                val isMfaEnabled = (source?.let {
                    configManager.isMfaEnabledForSource(it)
                }) ?: false
                val transferUrl = if (isMfaEnabled) {
                    TransferUrlUtils.getTransferUrlForMfa(ticket)
                } else {
                    TransferUrlUtils.getTransferUrl(ticket)
                }
                val request = tmxNetworkRequestFactory(
                    transferUrl,
                    postBody,
                    transferTicketNetworkListener,
                    isMfaEnabled,
                    dvt
                ).also {
                    // Tags the request as a transfer start in the queue.
                    it.tag = RequestTag.START_TRANSFER
                }
                requestQueue.addNewRequest(request)
            }
        }

        when (networkResult) {
            is BaseResult.Success -> {
                when (source) {
                    EventSource.HOST, EventSource.MICROFLEX -> {
                        // Polling needs an ACCEPTED status, a non-empty key and a rate; any
                        // missing piece means the transfer is reported complete at once.
                        if (
                            PollingTransferStatus.ACCEPTED ==  transferInitiateResponseBody?.pollingStatus &&
                            !transferInitiateResponseBody?.pollingKey.isNullOrEmpty() &&
                            transferInitiateResponseBody?.pollingRate != null
                        ) {
                            val pollingStatus: PollingTransferStatus = PollingTransferStatus.ACCEPTED
                            val pollingKey: String? = transferInitiateResponseBody?.pollingKey
                            val pollingRate: Long? = transferInitiateResponseBody?.pollingRate
                            // The nested lets only unwrap values the condition above already
                            // proved non-null.
                            pollingStatus.let { status ->
                                pollingKey?.let { key ->
                                    pollingRate?.let { rate ->
                                        pollUntilTransferCompletion(
                                            source = source!!,
                                            pollingKey = key,
                                            pollingRate = rate
                                        )
                                    }
                                }
                            }
                        } else {
                            tmxTransferDialogListener?.onTransferCompleted()
                        }
                    }

                    EventSource.ARCHTICS -> {
                        // Completion is signalled asynchronously by `transferDetailsListener`,
                        // whatever that request's outcome.
                        getTransferDetailsArchtics(transferDetailsListener)
                    }
                    // Neither SportXR nor third-party sources trigger a completion callback from
                    // here.
                    EventSource.SPORTXR -> {}

                    EventSource.THIRD_PARTY,
                    EventSource.THIRD_PARTY_AGENT,
                    EventSource.THIRD_PARTY_PRIMARY,
                    null -> {}
                }
            }

            is BaseResult.NetworkError, is BaseResult.GenericError, is BaseResult.SpecificError<*> -> {
                Log.e("TmxTransferDialogModel", "TransferInitiateRequest error: $networkResult")
                // The listener was already told of the failure in `onError`.
                return null
            }
        }

        return networkResult.value
    }

    // Calls the listener's completion whether polling succeeded or not; on success it only updates
    // the stored response's `transferUrl`.
    suspend fun pollUntilTransferCompletion(source: EventSource, pollingKey: String,pollingRate:Long) {
        when (val result = createTransferPollingUseCase(source, pollingKey,pollingRate)) {
            is BaseResult.Success -> {
                transferInitiateResponseBody =
                    this.transferInitiateResponseBody?.copy(transferUrl = (result.value as TransferPollingResponse.Create).transferUrl)
            }

            else -> {
                Log.e("TmxTransferDialogModel", "pollForTransferCompletion error: $result")
            }
        }
        tmxTransferDialogListener?.onTransferCompleted()

    }

    // Default request factory; it also attaches per-backend credentials for each backend that has
    // a ticket in `eventTickets`.
    private fun getNewInitiateTransferNetworkRequest(
        url: String,
        requestBody: String?,
        listener: TmxNetworkRequestListener,
        isMfaEnabled: Boolean,
        dvt: String?
    ): TmxNetworkRequest {
        return InitiateTransferNetworkRequest(
            configManager,
            url,
            requestBody,
            listener,
            isPrivate = isMfaEnabled,
            dvt = dvt,
            eventSource = source,
            backendDataHost = makeBackendData(
                TMLoginApi.BackendName.HOST,
                eventTickets?.firstOrNull { it.source == EventSource.HOST }?.source
            ),
            backendDataArchtics = makeBackendData(
                TMLoginApi.BackendName.ARCHTICS,
                eventTickets?.firstOrNull {
                    it.source == EventSource.ARCHTICS
                }?.source
            ),
            backendDataMicroflex = makeBackendData(
                TMLoginApi.BackendName.MICROFLEX,
                eventTickets?.firstOrNull {
                    it.source == EventSource.MICROFLEX
                }?.source
            ),
            backendDataSportXR = makeBackendData(
                TMLoginApi.BackendName.SPORTXR,
                eventTickets?.firstOrNull {
                    it.source == EventSource.SPORTXR
                }?.source
            ),
            globalUserId = userInfoManager.globalUserId
        )
    }

    // Returns credentials only when stored member info exists, the access token is non-empty and
    // the source maps to this backend; a null source always gives null.
    private fun makeBackendData(
        backendName: TMLoginApi.BackendName,
        source: EventSource?,
    ): TmxNetworkRequest.BackendData? {
        val memberInfoFromStorage = userInfoManager.getMemberInfoFromStorage(backendName)
        val accessToken = tokenManager.getAccessToken(backendName)
        return if (memberInfoFromStorage != null &&
            accessToken.isNotEmpty() &&
            source?.toBackendName() == backendName
        ) {
            TmxNetworkRequest.BackendData(memberInfoFromStorage, accessToken)
        } else {
            null
        }
    }

    @VisibleForTesting
    internal fun createTransferPostBody(tickets: List<EventTicket>): String? {
        if (tickets.isEmpty()) {
            return null
        }
        val firstTicket = tickets.first()
        val orderToken = firstTicket.orderToken
        val encodedOrderId = firstTicket.mEncodedOrderId

        var tmxEventId: String? = null

        // The key grouping tickets of one order or event differs by source; third-party sources
        // get no key.
        when (firstTicket.source) {
            EventSource.HOST, EventSource.SPORTXR -> tmxEventId = firstTicket.mOrderId
            EventSource.MICROFLEX -> tmxEventId = firstTicket.mUniqueId
            EventSource.ARCHTICS -> tmxEventId = firstTicket.mEventId
            EventSource.THIRD_PARTY,
            EventSource.THIRD_PARTY_AGENT,
            EventSource.THIRD_PARTY_PRIMARY,
            null -> {}
        }

        // Seat IDs are sent only for Host and Microflex, taken from tickets whose key matches the
        // first ticket ignoring case.
        val seatTransferIds = when (firstTicket.source) {
            EventSource.HOST -> tickets.filter {
                it.mOrderId.equals(tmxEventId, ignoreCase = true)
            }.mapNotNull { it.mSeatTransferId }
            EventSource.MICROFLEX -> tickets.filter {
                it.mUniqueId.equals(tmxEventId, ignoreCase = true)
            }.mapNotNull { it.mSeatId }
            EventSource.ARCHTICS, EventSource.SPORTXR, EventSource.THIRD_PARTY,
            EventSource.THIRD_PARTY_AGENT, EventSource.THIRD_PARTY_PRIMARY,
            null -> null
        }

        val ticketIds = when (firstTicket.source) {
            // For Archtics, tickets with event IDs "E1", "e1" and "E2" and first ticket "E1" send
            // the first two, minus product items.
            EventSource.ARCHTICS -> tickets.filter {
                it.mEventId.equals(tmxEventId, ignoreCase = true) && !it.isProductItem
            }.mapNotNull { it.mTicketId }
            EventSource.HOST, EventSource.MICROFLEX, EventSource.SPORTXR, EventSource.THIRD_PARTY,
            EventSource.THIRD_PARTY_AGENT, EventSource.THIRD_PARTY_PRIMARY,
            null -> tickets.filter { !it.isProductItem }.mapNotNull { it.mTicketId }
        }

        // The default branch matches on order ID, which covers Host and SportXR.
        transferringTickets = when(firstTicket.source){
            EventSource.MICROFLEX ->  tickets.filter{
                it.mUniqueId.equals(tmxEventId,ignoreCase = true)
            }
            EventSource.ARCHTICS -> tickets.filter {
                it.mEventId.equals(tmxEventId,ignoreCase = true)
            }
            else ->  tickets.filter {
                it.mOrderId.equals(tmxEventId,ignoreCase = true)
            }
        }

        // Formats the stored phone for SMS transfers; for email transfers the field is cleared to
        // null here.
        contactPhone = if (transferRecipientType == TransferRecipientType.RECIPIENT_TYPE_SMS) {
            contactPhone?.let { PhoneNumberHelper.validateAndFormatPhoneNumber(it) }
        } else null
        // An empty email is replaced by a fixed default address, so the recipient always carries
        // an email.
        val target = if (contactEmail.isNullOrEmpty()) DEFAULT_EMAIL else contactEmail
        recipient = InitiateTransferPostBody.TransferRecipient(
            firstName = contactFirstName,
            lastName = contactLastName,
            email = target,
            phone = contactPhone,
        )
        // Product items are included only when ticket ID, product ID and variant SKU are all
        // present, which makes the `!!` below hold.
        val listOfTickets = tickets.filter {
            it.isProductItem && it.mTicketId != null && it.productId != null && it.variantSKU != null
        }.map {
            InitiateTransferPostBody.ProductItem(
                it.mTicketId!!,
                it.productId!!,
                it.variantSKU!!
            )
        }

        // Falls back to the unique ID when the event ID is null or empty.
        val eventId = if (firstTicket.mEventId.isNullOrEmpty()) {
            firstTicket.mUniqueId
        } else {
            firstTicket.mEventId
        }
        // The flag is true for Archtics and Microflex and null otherwise, so Gson's default
        // settings leave it out of the JSON.
        val alleventIdTypes = firstTicket.source == EventSource.ARCHTICS ||
                firstTicket.source == EventSource.MICROFLEX

        val transferBody = InitiateTransferPostBody(
            eventId = eventId,
            orderToken = orderToken,
            orderId = encodedOrderId,
            seatIds = seatTransferIds,
            ticketIds = ticketIds,
            useEventId = if (alleventIdTypes) true else null,
            products = listOfTickets,
            notes = note,
            recipient = recipient
        )

        // HTML escaping is off so characters such as '<', '&' or '=' in names or notes are sent as
        // they are.
        return GsonBuilder().disableHtmlEscaping().create().toJson(transferBody)
    }

    // Every outcome ends the dialog flow; a failed details request just leaves transfer IDs unset.
    val transferDetailsListener: TmxNetworkRequestListener = object : TmxNetworkRequestListener {

        override fun onResponse(result: String?) {
            result?.let {
                processTransferDetailsResponse(it)
            }
            tmxTransferDialogListener?.onTransferCompleted()
        }

        override fun onError(statusCode: Int, error: String?) {
            tmxTransferDialogListener?.onTransferCompleted()
        }
    }

    fun getTransferDetailsArchtics(tmxNetworkRequestListener: TmxNetworkRequestListener) {
        // Uses the event ID of the first transferring ticket; without one, no request is made and
        // no completion fires.
        val eventTicket = transferringTickets?.firstOrNull()
        eventTicket?.mEventId?.let {
            transferDetailsRepo.getTransferDetailsArchtics(it, tmxNetworkRequestListener)
        }
    }

    @VisibleForTesting
    fun handleTransferErrorResponse(statusCode: Int, error: String?): TmxTransferError {
        // A failed transfer drops the tickets recorded while the body was built.
        transferringTickets = null

        val source = source

        // A 400 whose body mentions "Unauthorized" refreshes the token for the selected tickets'
        // backend, but the user still gets a generic error.
        if (statusCode == UNAUTHORIZED_ERROR_CODE && error?.contains("Unauthorized") == true) {
            // Refresh the access token for the backend of the selected tickets
            source?.toBackendName()?.let { backendName ->
                TokenManager.getInstance().refreshAccessToken(backendName)
            }
            return TmxTransferError.GENERIC
        }

        if (statusCode == FORBIDDEN_ERROR_CODE) {
            // A 403 is read as a rejected device token only when MFA is enabled for the source.
            return if (source?.let { configManager.isMfaEnabledForSource(it) } == true) {
                TmxTransferError.INVALID_DVT
            } else {
                TmxTransferError.GENERIC
            }
        }

        // All other errors
        return TmxTransferError.GENERIC
    }

    @VisibleForTesting
    fun handleTransferResponse(result: String?) {
        // Merges the locally known recipient, note and type into the server response, since `copy`
        // replaces those fields.
        val body = Gson().fromJson(result, TmxInitiateTransferResponseBody::class.java)

        transferInitiateResponseBody = body.copy(
            recipient = recipient,
            note = note,
            transferType = transferRecipientType,
        )
    }

    fun processTransferDetailsResponse(response: String) {
        try {
            // The response is a JSON array of detail items; each item's tickets are paired with
            // that item's transfer ID.
            val type = object : TypeToken<List<TmxTransferDetailsResponseBody.TmxTransferDetailItem>>() {}.type
            val transferDetailItems =
                Gson().fromJson<List<TmxTransferDetailsResponseBody.TmxTransferDetailItem>>(response, type)

            // Each ticket of an item is paired with that item's transfer id.
            transferringTickets?.let { tickets ->
                val zippedList = transferDetailItems.flatMap { item ->
                    item.tickets.orEmpty().map { it to item.transferId }
                }

                // Each returned seat is matched against every local ticket, so later pairs
                // overwrite earlier IDs for the same seat.
                zippedList.forEach { pair ->
                    val ticket = pair.first
                    val transferId = pair.second
                    val resultSeatLabel = ticket.seatLabel
                    val resultSectionLabel = ticket.sectionLabel
                    val resultRowLabel = ticket.rowLabel

                    tickets.forEach { eventTicket ->
                        val ticketLocationString = String.format(
                            Locale.getDefault(),
                            "%s-%s-%s",
                            eventTicket.mSeatLabel,
                            eventTicket.mSectionLabel,
                            eventTicket.mRowLabel
                        )
                        val resultTicketLocationString = String.format(
                            Locale.getDefault(),
                            "%s-%s-%s",
                            resultSeatLabel,
                            resultSectionLabel,
                            resultRowLabel
                        )
                        if (ticketLocationString.equals(resultTicketLocationString, ignoreCase = true)) {
                            // Mutates the shared `EventTicket` objects in place.
                            eventTicket.mTransferId = transferId
                        }
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            // Do nothing
        }
    }

    /**
     * Recipient = Sender check.
     */

    fun isRecipientEqualSender(): Boolean =
        userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)?.email
            .orEmpty().equals(contactEmail, ignoreCase = true)

    // Lets tests provide the config and token managers in place of their singletons.
    internal data class Factories(
        val configManagerFactory: () -> ConfigManager,
        val tokenManagerFactory: () -> TokenManager
    )

    companion object {
        // Recipient email used when no contact email is set.
        private const val DEFAULT_EMAIL = "noreply@tickets.example"

        private const val FORBIDDEN_ERROR_CODE = 403
        private const val UNAUTHORIZED_ERROR_CODE = 400

        // Phone input must be longer than this to be parsed.
        private const val SMALLEST_PHONE_LENGTH=5
    }
}
