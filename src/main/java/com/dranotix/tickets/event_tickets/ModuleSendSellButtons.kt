/*
 * A horizontal strip of ticket action buttons (send, sell, experience, more options, orders) whose
 * state a presenter controls through setters. Every constructor calls init, which only inflates
 * the layout. The lateinit view fields are bound later in setViews, so setViews must run before
 * any other method here, or reading a field throws UninitializedPropertyAccessException. setViews
 * also routes clicks to the presenter or to caller callbacks and colours the buttons from the
 * client colours in TicketsSDKSingleton. The send and sell buttons each have a progress bar that
 * replaces the label while loading.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.RestrictTo
import androidx.compose.ui.graphics.toArgb

import com.google.android.material.button.MaterialButton
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.CommonUtils

class ModuleSendSellButtons : LinearLayout {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(context: Context) : super(context) {
        init()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Bound only in setViews, not in init; each button has a FrameLayout wrapper that the display
     * methods hide or show as a whole.
     */
    private lateinit var flSendTicketsWrapper: FrameLayout
    private lateinit var btnSendTickets: MaterialButton
    private lateinit var btnSendProgress: ProgressBar

    private lateinit var flSellTicketsWrapper: FrameLayout
    private lateinit var btnSellTickets: MaterialButton
    private lateinit var btnSellProgress: ProgressBar

    private lateinit var flExperienceWrapper: FrameLayout
    private lateinit var btnExperience: MaterialButton

    private lateinit var flMoreOptionsWrapper: FrameLayout
    private lateinit var btnMoreOptions: MaterialButton

    private lateinit var flOrdersWrapper: FrameLayout
    private lateinit var btnOrders: MaterialButton

    /**
     * Passing this as the root attaches the inflated children directly to this LinearLayout; no
     * views are looked up here.
     */
    fun init() {
        inflate(context, R.layout.tickets_action_buttons_events, this)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setViews(
        presenter: TmxTicketsPagerContract.Presenter,
        onTransferTicketsClick: () -> Unit,
        onOrdersTapped: () -> Unit
    ) {
        // requireViewById throws if the inflated layout lacks the id, so a layout change that
        // drops a view fails here rather than later.
        flSendTicketsWrapper = requireViewById(R.id.tickets_fl_send_tickets_wrapper)
        btnSendTickets = requireViewById(R.id.tickets_btn_send_tickets)
        // Send and orders clicks go to the caller's lambdas, while sell, experience and more
        // options go to the presenter.
        btnSendTickets.setOnClickListener {
            onTransferTicketsClick()
        }
        btnSendProgress = requireViewById(R.id.tickets_btn_send_progress)

        flSellTicketsWrapper = requireViewById(R.id.tickets_fl_sell_tickets_wrapper)
        btnSellTickets = requireViewById(R.id.tickets_btn_sell_tickets)
        btnSellTickets.setOnClickListener {
            presenter.handleSell()
        }
        btnSellProgress = requireViewById(R.id.tickets_btn_sell_progress)

        flExperienceWrapper = requireViewById(R.id.tickets_fl_experience_wrapper)
        btnExperience = requireViewById(R.id.tickets_btn_experience)
        btnExperience.setOnClickListener {
            presenter.experienceBtnClick()
        }

        flMoreOptionsWrapper = requireViewById(R.id.tickets_fl_more_options_wrapper)
        btnMoreOptions = requireViewById(R.id.tickets_btn_more_options)
        btnMoreOptions.setOnClickListener {
            presenter.onMoreOptionsTapped()
        }

        flOrdersWrapper = requireViewById(R.id.tickets_fl_orders_wrapper)
        btnOrders = requireViewById(R.id.tickets_btn_orders)
        btnOrders.setOnClickListener {
            onOrdersTapped()
        }

        // All five buttons share one tint list, so each shows the same colour when enabled and the
        // same faded colour when disabled.
        setButtonTheme(
            btnSendTickets,
            btnSellTickets,
            btnExperience,
            btnMoreOptions,
            btnOrders
        )

        tintProgressIndicators()
    }

    /**
     * Loading blanks the label so only the spinner shows; finishing resets it to the fixed string
     * resource, replacing any other text the button had.
     */
    fun setTransferButtonProgress(isLoading: Boolean) {
        if (isLoading) {
            btnSendTickets.setText("")
        } else {
            btnSendTickets.setText(R.string.tickets_send_tickets)
        }

        btnSendProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setResaleButtonProgress(isLoading: Boolean) {
        if (isLoading) {
            btnSellTickets.setText("")
        } else {
            btnSellTickets.setText(R.string.tickets_sell_tickets)
        }

        btnSellProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setSendTicketsState(enabled: Boolean) {
        // A disabled button takes the second colour of the tint list built in setButtonTheme.
        btnSendTickets.isEnabled = enabled
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setSellButtonState(enabled: Boolean) {
        btnSellTickets.isEnabled = enabled
    }

    fun setSendButtonVisibility(
        visible: Boolean
    ) {
        // Hides only the button; its wrapper keeps its own visibility, unlike
        // displaySendActionButton.
        btnSendTickets.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSellButtonVisibility(
        visible: Boolean
    ) {
        btnSellTickets.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setExperienceButtonState(enabled: Boolean) {
        btnExperience.isEnabled = enabled
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setMoreOptionsButtonState(enabled: Boolean) {
        btnMoreOptions.isEnabled = enabled
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setOrdersButtonState(enabled: Boolean) {
        btnOrders.isEnabled = enabled
    }

    /**
     * Toggle the visibility of the send action button (FrameLayout container)
     *
     * @param display whether the send action button is shown
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun displaySendActionButton(display: Boolean) {
        // GONE frees the space in the row, so the remaining buttons take up the room.
        flSendTicketsWrapper.visibility = if (display) View.VISIBLE else View.GONE
    }

    /**
     * Toggle the visibility of the sell action button (FrameLayout container)
     *
     * @param display whether the sell action button is shown
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun displaySellActionButton(display: Boolean) {
        flSellTicketsWrapper.visibility = if (display) View.VISIBLE else View.GONE
    }

    /**
     * Toggle the visibility of the Experience action button (FrameLayout container)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun displayExperienceActionButton(display: Boolean) {
        flExperienceWrapper.visibility = if (display) VISIBLE else GONE
    }

    /**
     * Toggle the visibility of the More Options action button (FrameLayout container)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun displayMoreOptionsButton(display: Boolean) {
        flMoreOptionsWrapper.visibility = if (display) VISIBLE else GONE
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun displayOrdersButton(display: Boolean) {
        flOrdersWrapper.visibility = if (display) VISIBLE else GONE
    }

    fun getSendBtnLocationOnScreen(screenPos: IntArray) {
        // Writes into the caller's array: x at index 0, y at index 1, so it needs at least two
        // slots.
        btnSendTickets.getLocationOnScreen(screenPos)
    }

    fun getSendTicketsButton(): Button {
        return btnSendTickets
    }

    /**
     * Set the background tint and the text color for the buttons in the module
     *
     * @param buttons those buttons which require a back tint and the text color
     */
    private fun setButtonTheme(vararg buttons: Button) {
        // Index 0 is the primary colour for the enabled state; index 1 is the same colour passed
        // through getColorWithAlpha with 0.5f for the disabled state, paired by position with
        // states below.
        val colors = intArrayOf(
            TicketsSDKSingleton.getClientColors().primary.toArgb(),
            CommonUtils.getColorWithAlpha(
                TicketsSDKSingleton.getClientColors().primary.toArgb(),
                0.5f
            )
        )
        // The negative attribute matches any state without state_enabled, so the second entry
        // covers disabled buttons.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val myList = ColorStateList(states, colors)
        // Text uses onPrimary so it contrasts with the primary background.
        val textColor = TicketsSDKSingleton.getClientColors().onPrimary.toArgb()

        buttons.forEach { button ->
            button.backgroundTintList = myList
            button.setTextColor(textColor)
        }
    }

    private fun tintProgressIndicators() {
        // The spinners use the same onPrimary colour as the label they replace, so they stay
        // visible on the primary tint.
        val textColor = TicketsSDKSingleton.getClientColors().onPrimary.toArgb()
        btnSendProgress.indeterminateTintList = ColorStateList.valueOf(textColor)
        btnSellProgress.indeterminateTintList = ColorStateList.valueOf(textColor)
    }

    fun startTransfer(
        eventId: String,
        transferSellHandler: TransferSellHandler,
    ): Intent {
        // Only delegates to the handler; the returned Intent is not launched here, so the caller
        // must start it.
        return transferSellHandler.transfer(eventId)
    }

    fun startResale(eventId: String, transferSellHandler: TransferSellHandler): Intent {
        return transferSellHandler.sell(eventId)
    }

    /**
     * Enables the sell button and routes its clicks for SeatGeek resale
     *
     * @param clickListener Click listener for seat geek resale buttons click
     */
    fun setupSellForSeatgeek(clickListener: OnClickListener) {
        // Replaces the sell listener set in setViews, so presenter.handleSell is no longer called,
        // and enables the button whatever setSellButtonState last set; calling setViews afterwards
        // would restore the presenter listener.
        btnSellTickets.isEnabled = true
        btnSellTickets.setOnClickListener(clickListener)
    }

}
