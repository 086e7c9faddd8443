/*
 * Holds the fixed values that the tickets code shares: ISO date and time formatters, file names
 * for serialized caches, keys for preferences, bundles and intents, HTTP header names and values,
 * URL query parameter names, status strings, and lists of cookie domains. The nested objects group
 * these values by feature and are read directly, because a Kotlin object is a singleton created on
 * first access. Most entries are const vals, which the compiler inlines at each call site, so
 * changing one means recompiling every caller. The plain val members are computed when their
 * object first loads. The var members are mutable process-wide state that any caller can reassign.
 */
package com.dranotix.tickets

import java.time.format.DateTimeFormatter
import java.util.UUID

object TmxConstants {
    /**
     * ISO_DATE_TIME parses a local date-time with an optional offset and an optional bracketed
     * zone ID, so it accepts both zoned and unzoned strings; when formatting, it leaves out any
     * part the value lacks.
     */
    val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
    /**
     * ISO_LOCAL_DATE is year-month-day with no offset, so input that carries a time or zone fails
     * to parse.
     */
    val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    /**
     * ISO_LOCAL_TIME treats seconds and fractions as optional when parsing, so "10:15" and
     * "10:15:30.5" both parse.
     */
    val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME
    /**
     * The Global file names below already end in this suffix, so appending it to them would double
     * it.
     */
    const val SERIALIZED_FILE_EXTENSION = ".ser"
    const val PSDK_SHARED_PREFERENCES_FILE = "psdk_shared_preferences_file"
    const val PSDK_SHARED_TRANSER_POPUP_NEED_TO_SHOW = "psdk_shared_transfer_popup_need_to_show"
    const val TMX_ALERT_MESSAGE_BARCODE_SHOWN_BEFORE = "alert_message_barcode_shown_before"
    const val LOGIN_LANDING_PAGE_NAME_AND_VERSION = "LOGIN_LANDING_PAGE_NAME_AND_VERSION"
    const val PSDK_CACHE_FOLDER = "presence_sdk_cache"
    /**
     * Together with the timeout below, this gives one retry of 30000 ms, or 30 seconds.
     */
    const val DEFAULT_TMX_MAX_RETRIES = 1
    const val DEFAULT_TMX_TIMEOUT_MS = 30000

    /**
     * This is a var on a singleton, so an assignment changes the host for every later reader in
     * the process; set it before any code reads it.
     */
    var sNtpHost = "pool.ntp.org"
    /**
     * These three flags start false and stay global once set, so each one holds for the rest of
     * the process unless something resets it.
     */
    var sForceTmApp = false
    var sForceFlashSeats = false
    var sForceUps = false

    object Global {
        /**
         * This is a Float const, not a Double, so it can be passed straight to APIs that take a
         * float multiplier.
         */
        const val DEFAULT_TMX_BACKOFF_MULTIPLIER = 0.0f
        /**
         * These strings equal the Login keys for host and archtics tokens, so a value stored under
         * either constant is found under the other.
         */
        const val ARCHTICS_ACCESS_TOKEN = "archtics_access_token"
        const val MFX_ACCESS_TOKEN = "mfx_access_token"
        const val HOST_ACCESS_TOKEN = "host_access_token"
        /**
         * Each name here already includes the ".ser" suffix, unlike the Login config name, which
         * has no extension.
         */
        const val TICKETS_STORE_FOR_SEND_FLOW_FILE_NAME = "presence_sdk_tickets_store_for_send_flow.ser"
        const val TICKETS_STORE_FOR_RESELL_FLOW_FILE_NAME = "presence_sdk_tickets_store_for_resell_flow.ser"
        const val SELECTED_TICKETS_STORE_FOR_RESELL_FLOW_FILE_NAME = "presence_sdk_tickets_store_for_selected_ticket_in_resell_flow.ser"
        const val TICKETS_FOR_BARCODE_VIEW_FILE_NAME = "presence_sdk_tickets_for_barcode_view.ser"
        const val VOUCHERS_FOR_BARCODE_VIEW_FILE_NAME = "presence_sdk_vouchers_for_barcode_view.ser"
    }

    object Contracts {
        /**
         * These request codes must stay distinct from each other and from any other codes in the
         * same result channel, or results would be routed to the wrong handler.
         */
        const val RESET_EVENTS = 4
        const val GO_BACK_MY_EVENTS = 5
    }

    object Login {
        const val HOST_ACCESS_TOKEN_KEY = "host_access_token"
        const val ARCHTICS_ACCESS_TOKEN_KEY = "archtics_access_token"
        /**
         * Unlike the Global file names, this one carries no extension.
         */
        const val APIGEE_SERIALIZED_FILE_NAME = "ApigeeConfig"
    }

    object AccountDetails {
        const val HEADER_KEY_INTEGRATION_CLIENT = "Integration-Client"
        const val HEADER_KEY_ACCEPT = "Accept"
        const val HEADER_KEY_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_KEY_CONTENT_TYPE = "Content-Type"
        const val HEADER_KEY_ACCESS_TOKEN_HOST = "Access-Token-Host"
        const val HEADER_KEY_ACCESS_TOKEN_ARCHTICS = "Access-Token-Archtics"
        const val HEADER_KEY_EMAIL_HOST = "x-tmx-email-host"
        const val HEADER_KEY_EMAIL_ARCHTICS = "x-tmx-email-archtics"
        const val HEADER_KEY_SESSION_ID_HOST = "Session-Id-Host"
        const val HEADER_KEY_MEMBER_ID = "Member-Id"
        /**
         * A versioned vendor media type; raising the version here changes the response format that
         * every request using this header asks for.
         */
        const val HEADER_VALUE_ACCEPT = "application/vnd.amgr.v1.2+json"
        /**
         * With these q-weights, en-US (1.0) ranks above fr-CA (0.9), so a server that offers both
         * chooses en-US.
         */
        const val HEADER_VALUE_ACCEPT_LANGUAGE = "en-US;q=1.0, fr-CA;q=0.9"
        const val HEADER_VALUE_CONTENT_TYPE = "application/json"
        /**
         * This is not const because it is generated at runtime: it is created once when
         * AccountDetails first loads, then stays the same for the life of the process and changes
         * on each new process.
         */
        val HEADER_VALUE_SESSION_ID_VALUE = UUID.randomUUID().toString()
        const val HOST_MEMBER_INFO_SERIALIZED_FILE_NAME = "host_member_info.ser"
        const val ARCHTICS_MEMBER_INFO_SERIALIZED_FILE_NAME = "archtics_member_info.ser"
    }

    object Safetix {
        const val SAFETIX_URL_DEVICE_KEY_ID = "deviceKeyId"
        const val SAFETIX_URL_DEVICE_KEY_SIGNATURE = "deviceKeySignature"
    }

    object Events {
        const val IS_HOST_EVENT = "is_host_event"
        const val SHOULD_USE_DEPENDENT_MESSAGE = "should_use_dependent_message"
        /**
         * The bracketed names carry repeated array parameters, for example
         * orderIds[]=1&orderIds[]=2 for two orders.
         */
        const val TICKETS_URL_PARAM_ORDER_IDS = "orderIds[]"
        const val TICKETS_URL_PARAM_TAPORDER_IDS = "tapOrderIds[]"
        const val TICKETS_URL_PARAM_EVENT_IDS = "eventIds[]"
        const val TICKETS_URL_TAP_EVENT_IDS = "tapEventIds[]"
        const val TICKETS_URL_PARAM_NFC_CAPABLE_DEVICE = "nfcCapableDevice"
        const val POLLING_URL_PARAM = "pollingUrl"

        /**
         * This is a var, so code can point event-list persistence at another file name at runtime;
         * readers see whatever was assigned last.
         */
        var EVENTLIST_SER_FILENAME = "TmxEventList.ser"

        object EventStatus {
            /**
             * These status values are upper-case literals, so any comparison with them must match
             * case exactly.
             */
            const val POSTPONED = "POSTPONED"
            const val ONSALE = "ONSALE"
            const val OFFSALE = "OFFSALE"
            const val RESCHEDULED = "RESCHEDULED"
            const val CANCELLED = "CANCELLED"
            const val NEWDATE = "NEWDATE"
            const val ACTIVE = "ACTIVE"
        }
    }

    object Tickets {
        const val EXTRA_JUMPTOEVENT_ID_TYPE = "JUMPTOEVENT_id_type"
        const val EXTRA_JUMPTOEVENT_ACTION_TYPE = "JUMPTOEVENT_action_type"
        const val EXTRA_JUMPTOEVENT_SEARCH_STRING = "JUMPTOEVENT_search_string"

        const val JUMPTOEVENT_INTENT_ACTION = "android.intent.action.VIEW_EVENT"
        /**
         * This string equals the platform's Intent.ACTION_VIEW value, so any activity that handles
         * standard view intents can receive it.
         */
        const val JUMPTOORDER_INTENT_ACTION = "android.intent.action.VIEW"

        const val TICKET_INFOS = "ticket_infos"
        const val TICKET_INFO_POSITION_KEY = "ticket_position"
        const val TICKET_INFO_OBJECT_KEY = "ticket_info_object_key"
        const val IS_SERIES_CHILD = "is_series_child"
        const val SELECTED_EVENT_KEY = "selected_event"
        const val IS_TICKETS_LOADING = "is_loading"
        const val IS_TICKETS_LOADING_ACTION = "is_loading_action"
        const val TICKET_TO_SELECT = "ticket_to_select"
        /**
         * Delivery-type and status strings are plain literals with no shared prefix, so "UNKNOWN"
         * and "NONE" are separate values and must not be merged.
         */
        const val TICKET_TYPE_UPSELL = "UPSELL"
        const val TICKET_DETAILS_DIALOG_FRAGMENT_TAG = "ticket_details_dialog"
        const val TICKET_DELIVERY_MAIL = "MAIL"
        const val TICKET_DELIVERY_PRINT_AT_HOME = "PRINTER"
        const val TICKET_DELIVERY_PICKUP_INFO = "BOXOFFICE"
        const val TICKET_DELIVERY_CREDIT_CARD = "CREDITCARD"
        const val TICKET_DELIVERY_UNKNOWN = "UNKNOWN"
        const val TICKET_DELIVERY_NONE = "NONE"
        const val TICKET_DELIVERY_TYPE_FLASH_SEAT = "FLASH"
        const val TICKET_DELIVERY_TYPE_SUPERBOWL = "WILLCALL"
        const val TICKET_DELIVERY_TYPE_THIRD_PARTY = "THIRDPARTY"
        const val TICKET_DELIVERY_STATUS_DELAYED = "DELAYED"
        const val SELECTED_TICKETS = "selected_tickets"
        const val IS_POSTING_FLOW = "is_posting_flow"
        const val TRANSFERRABLE_TICKETS = "transferrable_tickets"
        const val RESELLABLE_TICKETS = "resellable_tickets"
        const val EVENT_TICKETS = "event_tickets"
        const val TICKET_DISPLAY_FROM_START = "ticket_display_from_start"
        const val CANCELLED_EVENT_TICKET = "cancelled_event_ticket"
        const val PREFETCH_TICKETS_SERIALIZED_FILE = "prefetch_tickets.ser"
        const val GOOGLE_WALLET_URL = "GOOGLE_WALLET_URL"
        /**
         * The trailing slash lets a path segment be concatenated directly.
         */
        const val SAVE_TO_ANDROID_PAY_URL = "https://pay.google.com/gp/v/save/"
        const val VOIDED_ORDER_SERIALIZED_FILE = "VOIDED_ORDERS.ser"

        const val UPS_DEFAULT_URL = "http://wwwapps.ups.com/"
        const val COP_ORDER_PREFIX = "cop-order-"
        const val MFX_TRANSFER_DETAILS_FILE_NAME_MARKER = "mfx_transferdetails"
        const val ARCHTICS_TRANSFER_DETAILS_FILE_NAME_MARKER = "archtics_transferdetails"

        const val FILTER_SUPERBOWL_ONLY_KEY = "filter_for_superbowl_only"

        const val TICKET_DELIVERY_TYPE_UPS = "UPS"
        const val TICKET_DELIVERY_TYPE_MOBILE_TRANSFER = "MOBILE_TRANSFER"
        const val RENDER_STATUS_AVAILABLE = "AVAILABLE"
        /**
         * The value contains a space, "NOT AVAILABLE", so it differs from an underscore form of
         * the constant's name; the Resale and Transfer objects define the same string.
         */
        const val RENDER_STATUS_NOT_AVAILABLE = "NOT AVAILABLE"
        const val POSTING_VERIFICATION_ERROR = "customer need to link account"
        const val TMX_ALLOW_TICKETSTUB_SHARE = "allow_ticketstub_share"
        /**
         * The scheme and authority are kept as separate parts, and the scheme has no "://", so
         * they suit a URI builder that adds the separators itself.
         */
        const val JTO_URI_AUTHORITY = "www.dranotix.com"
        const val JTO_URI_SCHEME = "https"

        object ThirdPartyTickets {
            /**
             * The value ends in "id=", so appending a package name such as
             * FLASH_SEATS_APP_SIGNATURE produces the store page for that package.
             */
            const val MARKET_URL = "https://play.google.com/store/apps/details?id="
            const val THIRD_PARTY_BARCODE_CONSTANT = "thirdPartyPrimaryUrl"
            const val FLASH_SEATS_APP_SIGNATURE = "com.flashseats.v2"
            const val THIRD_PARTY_CONTACT_US_URL = "https://help.dranotix.com/hc/en-us/articles/9605825450129-How-to-Contact-Us"

            object OrderStatus {
                const val CONFIRMED = "CONFIRMED"
                const val COMPLETED = "COMPLETED"
                const val FAILED = "FAILED"
                const val REFUNDED = "REFUNDED"
                const val TICKET_NOTIFICATION = "TICKET_NOTIFICATION"
                /**
                 * 72 hours is three days.
                 */
                const val DELIVERY_DATE_DIFF_HOURS = 72
                /**
                 * Help and support links come in US and CA pairs; the matching pair is chosen by
                 * region.
                 */
                const val TICKET_NOTIFICATION_HELP_CENTER_US =
                        "https://help.dranotix.com/s/article/resale"
                const val TICKET_NOTIFICATION_HELP_CENTER_CA =
                        "https://help.ticketmaster.ca/s/article/resale?language=FR"
                const val TICKET_NOTIFICATION_CONTACT_US_URL =
                        "http://www.dranotix.com/h/customer-service.html?tm_link=help_nav_4_contact"
                const val TICKET_NOTIFICATION_FAN_SUPPORT_US =
                        "https://help.dranotix.com/s/article/How-do-I-contact-Customer-Service?language=en_US"
                const val TICKET_NOTIFICATION_FAN_SUPPORT_CA =
                        "https://help.ticketmaster.ca/s/article/How-do-I-contact-Customer-Service?language=fr"
                /**
                 * This string is identical to the FAN_SUPPORT_US value, but the two constants are
                 * separate, so changing one leaves the other as it is.
                 */
                const val TICKET_NOTIFICATION_CONTACT_FUN_SUPPORT_US =
                        "https://help.dranotix.com/s/article/How-do-I-contact-Customer-Service?language=en_US"
                const val TICKET_NOTIFICATION_CONTACT_FUN_SUPPORT_CA =
                        "https://www.google.com/url?q=https://www.ticketmaster.ca/h/customer-service.html?tm_link%3Dhelp_nav_4_contact&sa=D&ust=1551305892589000&usg=AFQjCNF9bb_4MEXKyxj41S5LCjLS0Yq-8g"
            }
        }
    }

    object Member {
        const val ARCHTICS_HEADER_KEY_CLIENT_ID = "X-Client"
        const val ARCHTICS_HEADER_API_KEY = "X-Api-Key"
        const val ARCHTICS_HEADER_OS_NAME_KEY = "X-OS-Name"
        /**
         * The OS name is a fixed value; only the OS version header is expected to vary by device.
         */
        const val ARCHTICS_HEADER_OS_NAME_VALUE = "Android"
        const val ARCHTICS_HEADER_OS_VERSION_KEY = "X-OS-Version"
        const val HEADER_KEY_GET_MEMBER_AUTH_TOKEN = "X-Auth-Token"
        const val UMEMBER_TOKEN = "umember_token"
    }

    object Resale {
        /**
         * These posting statuses include space-separated pending forms such as "PENDING SOLD",
         * which are distinct from their settled counterparts.
         */
        const val POSTING_STATUS_AVAILABLE = "AVAILABLE"
        const val POSTING_STATUS_NOT_AVAILABLE = "NOT AVAILABLE"
        const val POSTING_STATUS_POSTED = "POSTED"
        const val POSTING_STATUS_PENDING_POSTED = "PENDING POSTED"
        const val POSTING_STATUS_SOLD = "SOLD"
        const val POSTING_STATUS_PENDING_SOLD = "PENDING SOLD"
        /**
         * The value is spelled "CANCELED" with a single L, so it must be matched through this
         * constant and not through a literal copied from the constant's name.
         */
        const val POSTING_STATUS_CANCELLED = "CANCELED"
        const val POSTING_STATUS_PENDING_CANCELLED = "PENDING CANCELED"
        const val POSTING_DISABLED_ON_SERVER = 32.0

        object Posting {
            const val TMX_RESALE_EVENT_ID_KEY = "event_id"
            const val TMX_RESALE_SEAT_IDS_KEY = "ticket_ids[]"
            const val RESALE_TICKETS = "resale_tickets"
            const val POSTING_PRICE = "posting_price"
            const val LISTING_PRICE = "listing_price"
            const val TMX_IS_RESALE_EDIT = "is_resale_edit"
            const val TMX_RESALE_SECTION_KEY = "section"
        }

        object Payment {
            const val BREAKDOWN_PRICE_TYPE_FACE_VALUE = "FACE_VALUE"
        }
    }

    object Transfer {
        const val NEED_TO_LINK_ACCOUNT_ERROR_CODE = 5001
        const val TRANSFER_DISABLED_ON_SERVER = 33.0
        const val TM_TRANSFER_ID = "transfer_id"
        const val IS_GLOBAL = "is_global"
        const val TM_ORDER_ID = "order_id"
        const val TM_EVENT_SOURCE = "event_source"
        const val TM_EVENT_ID = "event_id"
        const val TM_BULK_TRANSFER_ENABLED = "bulk_transfer_enabled"
        const val TM_IS_STREAMING_EVENT = "is_streaming_event"
        const val TM_EVENT_CODE = "event_code"
        const val TM_ENCODE_ORDER_ID = "encode_order_id"
        /**
         * TRANSFER_STATUS_AVAILABLE and STATUS_AVAILABLE are the same string, so either matches an
         * available status.
         */
        const val TRANSFER_STATUS_AVAILABLE = "AVAILABLE"
        const val TRANSFER_STATUS_PENDING = "TRANSFER PENDING"
        const val TRANSFER_STATUS_COMPLETE = "TRANSFER COMPLETE"
        const val TRANSFER_STATUS_NOT_AVAILABLE = "NOT AVAILABLE"
        const val STATUS_AVAILABLE = "AVAILABLE"

        /**
         * These detail statuses are lower case, unlike the upper-case transfer statuses above, so
         * the two sets cannot be compared with each other.
         */
        const val DETAIL_STATUS_PENDING = "pending"
        const val DETAIL_STATUS_COMPLETE = "complete"
        const val KEY_TRANSFER_QUANTITY = "transfer_quantity"

        object Params {
            /**
             * This is the same string as Events.TICKETS_URL_PARAM_ORDER_IDS, so both build the
             * same repeated query parameter.
             */
            const val ORDER_IDS = "orderIds[]"
            const val ORDER_ID = "orderId"
            const val ENCODED_ORDER_ID = "encodedOrderId"
            const val ORDER_TOKEN = "orderToken"
            const val EVENT_ID = "eventId"
            const val EVENT_CODE = "eventCode"
            const val STREAMING_EVENT = "streamingEvent"
        }
    }

    object HostSeatUpgrades {
        const val HOST_UPGRADE_ELIGIBLE = "ELIGIBLE"
    }

    object FragmentResult {
        const val RESET_EVENT_FRAGMENT = "reset_event_fragment"
        const val RESET_USER_FRAGMENT = "reset_user_fragment"
        const val SHOW_ERROR_FRAGMENT = "show_error_fragment"
        const val LOGOUT_REQUEST_KEY = "logout_start_login"
    }

    object AuthDomainCaches {
        /**
         * There are two cookie names, one general and one for archtics, so each name is looked up
         * separately in the domains below.
         */
        const val COOKIE_NAME = "SOTC"
        const val ARCHTICS_COOKIE_NAME = "amsotc"
        /**
         * Under RFC 6265 a leading dot in a cookie domain is ignored, and the cookie applies to
         * that domain and all of its subdomains.
         */
        const val NA_DOMAIN = ".dranotix.com"
        const val UK_DOMAIN = ".ticketmaster.co.uk"
        const val IE_DOMAIN = ".ticketmaster.ie"
        const val AU_DOMAIN = ".dranotix.com.au"

        /**
         * The first entry of each regional list reuses the named domain constant, so the list and
         * the constant stay in step.
         */
        val NORTH_AMERICA_DOMAINS = listOf(NA_DOMAIN, ".ticketmaster.ca", ".dranotix.com.mx")
        val EUROPE_UK_DOMAINS = listOf(UK_DOMAIN, IE_DOMAIN)
        val ASIA_PACIFIC_DOMAINS = listOf(AU_DOMAIN, ".ticketmaster.co.nz", ".ticketmaster.ae")
        val MICROFLEX_DOMAINS = listOf(
            ".ticketmaster.at",
            ".ticketmaster.pl",
            ".ticketmaster.no",
            ".ticketmaster.fi",
            ".ticketmaster.be",
            ".ticketmaster.cz",
            ".ticketmaster.se",
            ".ticketmaster.co.za",
            ".ticketmaster.es",
            ".ticketmaster.de",
            ".ticketmaster.nl",
            ".ticketmaster.ch",
            ".ticketmaster.dk"
        )
        /**
         * This joins the four lists in order, 3 + 2 + 3 + 13 = 21 entries, into a new list. It
         * must stay below the regional lists, because object properties are initialized in
         * declaration order.
         */
        val ALL_DOMAINS = NORTH_AMERICA_DOMAINS + EUROPE_UK_DOMAINS + ASIA_PACIFIC_DOMAINS + MICROFLEX_DOMAINS
    }
}
