/*
 * Shows an event's detail screen: a Compose toolbar and summary, the HTML description in a
 * WebView, and a button that adds the event to the device calendar. Each setup method reads the
 * view model's state, and lifecycle-bound flows push effects, loading, refresh and description
 * changes into the view binding. Saving runs from the click handler through a permission check or
 * system prompt, then a duplicate lookup in the calendar provider, then the system insert screen.
 * The isCalendarAddEvent flag carries that hand-off over to onResume, which queries the provider
 * again to confirm the event was really saved.
 */
package com.lanmefen.widgetFramework.ui.eventDetails

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstEventDetailsFragmentBinding
import com.lanmefen.widgetFoundation.ui.shared.goBack
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFoundation.utils.connection.NetworkStatus
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFramework.extensions.toHexString
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.compose.parseGoogleFontNameForWebview
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.widgetFramework.utils.deeplink.openBrowserScreen
import com.lanmefen.widgetFramework.utils.getEventDetailsViewModelFactory
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstEventDetailsFragment :
    WidgetBaseFragment<VstEventDetailsViewModel>(
        VstEventDetailsViewModel::class.java,
    ) {
    /**
     * Assigned in onCreateContentView; every setup method called from onViewCreated reads it, so
     * none of them may run before inflation.
     */
    private lateinit var binding: VstEventDetailsFragmentBinding
    override val viewModelFactory: ViewModelProvider.Factory = getEventDetailsViewModelFactory()
    /**
     * Saving needs both this and the read permission: the duplicate lookup queries the calendar
     * provider, so each check and request uses the pair.
     */
    private val calendarPermission = Manifest.permission.WRITE_CALENDAR
    private val readCalendarPermission = Manifest.permission.READ_CALENDAR
    /**
     * True from the moment the insert screen is launched until onResume finds the event in the
     * calendar; while it stays true, every resume queries the provider again.
     */
    private var isCalendarAddEvent = false

    /**
     * Registered as a property initializer, because activity result launchers must be registered
     * before the fragment is created. The result map is keyed by permission name, and a missing
     * key counts as denied.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { isGranted ->
            val readGranted = isGranted[readCalendarPermission] ?: false
            val writeGranted = isGranted[calendarPermission] ?: false
            // Saving continues only when both are granted; if the state holds no event data at
            // that point, nothing is saved.
            if (readGranted && writeGranted) {
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessGranted())
                viewModel.state.eventData?.let { eventData -> saveEventToCalendar(eventData) }
            } else if (
                shouldShowRequestPermissionRationale(calendarPermission) ||
                shouldShowRequestPermissionRationale(readCalendarPermission)
            ) {
                // Still denied, but the system says a rationale is due for at least one
                // permission, so the in-app explanation is shown; its Allow button asks again.
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessRequested())
                showPermissionDialog()
            } else {
                // Neither permission wants a rationale after a denial, which usually means the
                // system will not prompt again, so only the app settings screen can grant access
                // now.
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessRequested())
                showSettingsDialog()
            }
        }

    companion object {
        fun newInstance(id: String) =
            VstEventDetailsFragment().apply {
                arguments =
                    Bundle().apply {
                        // The event id travels in the fragment arguments under the key "id".
                        putString("id", id)
                    }
            }
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
        // Runs when returning from the calendar app. If the user backed out without saving, no
        // matching row exists, the flag stays true and no message appears; the check simply
        // repeats on the next resume.
        if (isCalendarAddEvent) {
            val eventData = viewModel.state.eventData
            val startDate = eventData?.startDate?.time
            val endDate = eventData?.endDate?.time
            if (eventData != null && startDate != null && endDate != null) {
                if (isEventAlreadyExists(requireContext().contentResolver, eventData.name, startDate, endDate)) {
                    isCalendarAddEvent = false
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarEventAddedSuccessfully(eventData))
                    showAlertDialog(
                        getString(R.string.widget_events_added_success_title),
                        getString(R.string.widget_events_added_success_message),
                    )
                }
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VstEventDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.EventScreenViewed)
        setupView()
        applyInsets()
        setupListeners()
        setupObservers()
        setupCompose()
    }

    private fun applyInsets() {
        // Only the bottom padding follows the navigation bar inset, and the other sides keep their
        // current padding; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            view?.apply {
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                setPadding(paddingLeft, paddingTop, paddingRight, systemBarInsets.bottom)
            }
            insets
        }
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            // The spinner stays up only while connected; offline it drops at once, but the refresh
            // event still goes to the view model.
            binding.swipeRefresh.isRefreshing = viewModel.connectivityStatusFlow.value is NetworkStatus.Connected
            viewModel.handleBaseEvent(WidgetBaseEvent.Refresh(true))
        }
    }

    private fun setupView() {
        // The root takes the toolbar colour, while the WebView and main container take the page
        // background colour.
        binding.root.setBackgroundColor(viewModel.state.appConfiguration.colorConfig.toolbarColor.toArgb())
        binding.description.setBackgroundColor(
            viewModel.state.appConfiguration.colorConfig.backgroundColor.toArgb(),
        )
        binding.mainContainer.setBackgroundColor(
            viewModel.state.appConfiguration.colorConfig.backgroundColor.toArgb(),
        )
    }

    private fun setupCompose() {
        // These composables read viewModel.state during composition, so they redraw when the
        // snapshot state they read changes.
        binding.toolbarCompose.setContent {
            ToolbarSponsorTeamLogoWithBack(
                modifier = Modifier.statusBarsPadding(),
                config = viewModel.state.appConfiguration.toolbarConfig,
                onBackClicked = { viewModel.handleEvent(EventDetailsAction.OnBackClicked) },
                sponsorLogoUrl = WidgetFwkManager.sppSponsor?.menuImage ?: "",
                backButtonAccessibilityId = "events_detailsBackButton",
                onSponsorClicked = { viewModel.handleEvent(EventDetailsAction.SponsorClicked) },
            )
        }
        binding.baseInfoCompose.setContent {
            viewModel.state.eventData?.let { eventData ->
                LaunchedEffect(eventData.id) {
                    VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.EventView(event = eventData))
                }
                EventDetailsBaseInfoSection(
                    event = eventData,
                    colorConfig = viewModel.state.colorConfig,
                    eventHandler = viewModel::handleEvent,
                )
            }
        }
        binding.saveButton.setContent {
            // The save button is composed only once event data exists, so a click always carries a
            // non-null event.
            viewModel.state.eventData?.let { eventData ->
                BottomSection(
                    colorConfig = viewModel.state.colorConfig,
                    onCalendarSaveClicked = { onSaveToCalendarClicked(eventData) },
                )
            }
        }
    }

    private fun setupObservers() {
        // One-shot effects are collected only while the view lifecycle is at least STARTED, in the
        // view's scope, so collection ends when the view is destroyed.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is EventDetailsEffect.OpenLink -> {
                        openBrowserScreen(effect.url)
                    }

                    is EventDetailsEffect.GoBack -> {
                        goBack()
                    }
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // snapshotFlow emits the current value when collected and again only when it changes; each
        // non-null event reloads the WebView description.
        snapshotFlow { viewModel.state.eventData }
            .onEach { eventData ->
                eventData?.let {
                    setUpDescription(it)
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        snapshotFlow { viewModel.state.isLoading }
            .onEach { isLoading ->
                if (!isLoading) {
                    // Hiding waits 800 ms. Values are handled one at a time, so if loading turns
                    // true 300 ms into the wait, the hide still runs at 800 ms and the show
                    // follows immediately after.
                    delay(800L)
                    binding.progress.root.visibility = View.GONE
                } else {
                    binding.progress.root.visibility = View.VISIBLE
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        snapshotFlow { viewModel.state.isPullToRefreshLoadingVisible }
            .onEach { isRefreshing ->
                binding.swipeRefresh.isRefreshing = isRefreshing
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A disconnect clears both indicators whatever the state says; reconnecting restores
        // neither of them.
        viewModel.connectivityStatusFlow
            .onEach { status ->
                if (status is NetworkStatus.Disconnected) {
                    binding.swipeRefresh.isRefreshing = false
                    binding.progress.root.visibility = View.GONE
                }
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @Suppress("SetJavaScriptEnabled")
    private fun setUpDescription(data: EventDataModel) {
        binding.description.settings.javaScriptEnabled = true
        // The foundation configuration's font3 picks the web font, and a fixed name is used when
        // none is configured.
        val remoteFontName =
            WidgetFoundationManager.appConfiguration.googleFonts?.font3 ?: "Montserrat-Regular"

        // For filtration A tag tel: Uri for Call app and https://. Uri for Browser app
        val htmlString =
            buildCustomHtml(data.description, remoteFontName)
        // webUrl is the base URL, so relative links and resources in the description resolve
        // against the event page; the encoding is declared as UTF-8.
        binding.description.loadDataWithBaseURL(data.webUrl ?: "", htmlString, "text/html", "utf-8", "")
        // The client is installed after loading starts and is replaced on each description update.
        binding.description.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    val url = request?.url?.toString()

                    // Every non-empty URL returns true, so the WebView never navigates by itself.
                    // An http prefix covers both http and https and opens the browser screen, tel:
                    // goes to the dialer deep link, and any other scheme is consumed with no
                    // action. A null or empty URL is left to the WebView.
                    return if (!url.isNullOrEmpty()) {
                        if (url.startsWith("http")) {
                            this@VstEventDetailsFragment.openBrowserScreen(url)
                        } else if (url.startsWith("tel:")) {
                            requireActivity().handleWidgetDeepLink(VstDeeplinkRoutes.getDialerDeeplink(url))
                        }
                        true
                    } else {
                        false
                    }
                }
            }
    }

    private fun buildCustomHtml(
        description: String,
        remoteFontName: String,
    ): String {
        // The parsed family and weight feed both the stylesheet URL and the CSS below, so the
        // loaded font and the requested weight match.
        val (fontName, fontWeight) = parseGoogleFontNameForWebview(remoteFontName)
        // Links use a darker blue on the light theme and a lighter blue otherwise.
        val linkColor = if (WidgetFwkManager.appConfiguration.useLightTheme) "#0048C7" else "#428CF4"
        // The description is placed as markup inside a pre-wrap paragraph, so its own tags render
        // while plain-text line breaks and spaces are kept. Images shrink to fit the width, and
        // 'Montserrat' is the fallback family if the web font does not load.
        return """
        <html>
          <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0"/>
<link href="https://fonts.googleapis.com/css2?family=$fontName:wght@$fontWeight&display=swap" rel="stylesheet">
            <style>
              body {
                font-family: '${fontName}', 'Montserrat';
                font-size: 16px;
                line-height: 1.7 !important;
                letter-spacing: 0px;
                color: ${viewModel.state.appConfiguration.colorConfig.mainTextColor.toHexString()};
                font-weight: $fontWeight;
                text-align: left;
              }
              a {
                text-decoration: none;
                color: $linkColor !important;
               }
              img {
                max-width: 100%;
                max-height: 100%;
                width: auto;
                height: auto;
              }
              p {
                white-space: pre-wrap;
              }
            </style>
          </head>
          <body>
            <p>$description</p>
          </body>
        </html>
    """.trimIndent()
    }

    private fun onSaveToCalendarClicked(event: EventDataModel) {
        VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.SaveCalendarClicked(event))
        // TBD events have no fixed time, so the flow stops with a message before any permission
        // prompt.
        if (event.isTbd) {
            showAlertDialog(getString(R.string.vst_sorry), getString(R.string.widget_tbd_save_message))
            return
        }
        val permissionGranted =
            ContextCompat.checkSelfPermission(
                requireContext(),
                calendarPermission,
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    readCalendarPermission,
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED

        when {
            permissionGranted -> {
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessGranted())
                saveEventToCalendar(event)
            }

            // The explanation dialog here needs both permissions to want a rationale. In every
            // other case, including the very first request when neither does, the system prompt is
            // shown directly, and its callback decides what happens next.
            shouldShowRequestPermissionRationale(calendarPermission) &&
                shouldShowRequestPermissionRationale(readCalendarPermission) -> {
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessRequested())
                showPermissionDialog()
            }

            else -> {
                VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.CalendarAccessRequested())
                requestCalendarPermission()
            }
        }
    }

    private fun saveEventToCalendar(event: EventDataModel) {
        // runCatching is inline, so the early return leaves saveEventToCalendar with no message.
        // Any exception thrown inside, such as a SecurityException from a provider query, ends in
        // the generic error dialog.
        kotlin.runCatching {
            if (event.startDate == null) return
            val startMillis: Long = event.startDate.time
            val endMillis: Long = event.endDate.time
            val resolver: ContentResolver = requireContext().contentResolver
            val context = requireContext()

            // The id is only tested for presence, and -1 means no visible calendar or a failed
            // query. It is not placed on the intent, so the calendar app chooses where the event
            // goes.
            val calId = getPrimaryCalendarId(context)
            if (calId != -1L) {
                if (!isEventAlreadyExists(resolver, event.name, startMillis, endMillis)) {
                    val calendarIntent =
                        Intent(Intent.ACTION_INSERT).apply {
                            data = CalendarContract.Events.CONTENT_URI
                            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                            putExtra(CalendarContract.Events.TITLE, event.name)
                            putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                            // Begin and end are absolute epoch milliseconds; the device's default
                            // zone is given for the event's display time zone.
                            putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                            putExtra(CalendarContract.Events._ID, event.id.toString())
                            putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                        }
                    // When no app handles the insert, a toast is shown and the flag stays false.
                    if (calendarIntent.resolveActivity(requireContext().packageManager) != null) {
                        // Set before launching, so that the resume after returning performs the
                        // confirmation check.
                        isCalendarAddEvent = true
                        requireContext().startActivity(calendarIntent)
                    } else {
                        Toast
                            .makeText(getContext(), getString(R.string.widget_no_calendar_found), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    showAlertDialog(
                        getString(R.string.widget_events_already_added_title),
                        getString(R.string.widget_events_already_added_message),
                    )
                }
            } else {
                Toast.makeText(getContext(), "No calendar found on device!", Toast.LENGTH_SHORT).show()
            }
        }.onFailure {
            showAlertDialog(getString(R.string.vst_sorry), getString(R.string.vst_something_went_wrong_try_again))
        }
    }

    private fun isEventAlreadyExists(
        contentResolver: ContentResolver,
        title: String,
        startTime: Long,
        endTime: Long,
    ): Boolean {
        // Only the presence of a row matters, so a single column is fetched.
        val projection = arrayOf(CalendarContract.Events.DTSTART)
        // Title, start and end must all match exactly. For example, an event with the same title
        // starting at 61000 ms instead of 1000 ms counts as new.
        val selection = "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ? AND ${CalendarContract.Events.DTEND} = ?"
        val selectionArgs = arrayOf(title, startTime.toString(), endTime.toString())

        val cursor: Cursor? =
            contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null,
            )

        // use closes the cursor even on the early return, and a null cursor counts as zero rows.
        cursor.use {
            return (it?.count ?: 0) > 0 // Event already exists if there is a result
        }
    }

    private fun requestCalendarPermission() {
        // Both permissions are requested in a single system prompt; the answer arrives in the
        // requestPermissionLauncher callback.
        requestPermissionLauncher.launch(arrayOf(calendarPermission, readCalendarPermission))
    }

    private fun showPermissionDialog() {
        val builder =
            MaterialAlertDialogBuilder(requireContext(), materialAlertDialogStyle)
                .setTitle("")
                .setMessage(getString(R.string.widget_calendar_permisson_info_message))
                .setPositiveButton(getString(R.string.widget_allow).uppercase()) { _, _ ->
                    requestCalendarPermission()
                }.setNegativeButton(getString(R.string.widget_cancel).uppercase()) { dialog, _ ->
                    dialog.dismiss()
                }
        builder.show()
    }

    private fun showSettingsDialog() {
        val builder =
            MaterialAlertDialogBuilder(requireContext(), materialAlertDialogStyle)
                .setTitle("")
                .setMessage(getString(R.string.widget_calendar_permisson_settings))
                .setPositiveButton(getString(R.string.widget_allow_settings).uppercase()) { _, _ ->
                    val intent =
                        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package URI opens this app's own details page, where calendar
                            // access can be switched on by hand.
                            data = Uri.fromParts("package", requireContext().packageName, null)
                        }
                    startActivity(intent)
                }.setNegativeButton(getString(R.string.widget_cancel).uppercase()) { dialog, _ ->
                    dialog.dismiss()
                }

        builder.show()
    }

    private fun showAlertDialog(
        title: String = "",
        message: String = "",
    ) {
        // The title colour follows the foundation configuration's theme flag: black on the light
        // theme, white otherwise.
        val titleColor =
            ColorStateList.valueOf(
                if (WidgetFoundationManager.appConfiguration.useLightTheme) {
                    requireActivity().getColor(R.color.vst_black)
                } else {
                    requireActivity().getColor(R.color.vst_white)
                },
            )
        // A bold 18sp custom title. Its 10 padding and 30 top margin are raw pixels, not dp.
        val titleText =
            TextView(requireContext()).apply {
                text = title
                textSize = 18f
                setPadding(10, 10, 10, 10)
                setTextColor(titleColor)
                setTypeface(null, Typeface.BOLD)
                gravity = Gravity.START
            }
        val frameLayout =
            FrameLayout(requireContext()).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
            }
        // Centred inside a full-width frame, so the title sits horizontally centred across the
        // dialog.
        val layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(0, 30, 0, 0)
                gravity = Gravity.CENTER
            }
        (titleText.parent as? ViewGroup)?.removeView(titleText)
        titleText.layoutParams = layoutParams
        frameLayout.addView(titleText)

        val builder =
            MaterialAlertDialogBuilder(requireContext(), materialAlertDialogStyle)
                .setCustomTitle(frameLayout)
                .setMessage(message)
                .setPositiveButton(getString(R.string.vst_ok)) { dialog, _ ->
                    dialog.dismiss()
                }
        builder.show()
    }

    /**
     * Returns the _ID of the first visible calendar in the provider's default order, since no sort
     * is given. The cursor is closed on both branches, and any Throwable, including a
     * missing-permission error, yields -1, which saveEventToCalendar reports as "No calendar found
     * on device!".
     */
    private fun getPrimaryCalendarId(context: Context): Long {
        return try {
            val projection = arrayOf(CalendarContract.Calendars._ID)
            val selection = CalendarContract.Calendars.VISIBLE + " = ?"
            // VISIBLE is stored as an integer flag, so "1" keeps only visible calendars.
            val selectionArgs = arrayOf("1")
            val cursor: Cursor? =
                context.contentResolver.query(
                    CalendarContract.Calendars.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                )
            if (cursor != null && cursor.moveToFirst()) {
                val calendarId = cursor.getLong(0)
                cursor.close()
                calendarId
            } else {
                cursor?.close()
                -1L
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            -1L
        }
    }
}
