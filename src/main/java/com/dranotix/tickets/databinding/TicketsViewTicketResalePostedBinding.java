/*
 * Gives typed access to the ten child views of a posted-resale ticket row under a LinearLayout
 * root: four TextViews, a LinearLayout, a FrameLayout, three Buttons and a ProgressBar. inflate
 * builds the tree and hands it to bind, which resolves each id in field order and throws at the
 * first one absent. The binding sets no listeners, text or visibility; changing which of these
 * views shows, or reacting to the buttons, is left to whoever holds it.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_resale_posted: a ticket listed for resale: listed price, title, payout, order; cancel/edit/manage buttons.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketResalePostedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvPostedTicketDate;

    @NonNull
    public final TextView ticketsTvPostedTicketTitle;

    @NonNull
    public final TextView ticketsTvPostedTicketDescr;

    @NonNull
    public final TextView ticketsTvPostedTicketOrderNumber;

    @NonNull
    public final LinearLayout ticketsLlButtonWrapperPostedResale;

    @NonNull
    public final Button ticketsBtnCancelPosting;

    @NonNull
    public final FrameLayout ticketsFlEditListing;

    @NonNull
    public final Button ticketsBtnEditPosting;

    @NonNull
    public final ProgressBar ticketsProgressbarForEditPosting;

    @NonNull
    public final Button ticketsBtnManagePosting;

    // Private, so each instance comes out of bind with all ten child references already checked
    // non-null; the arguments are stored as given, with no further checks.
    private TicketsViewTicketResalePostedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvPostedTicketDate,
        @NonNull TextView ticketsTvPostedTicketTitle,
        @NonNull TextView ticketsTvPostedTicketDescr,
        @NonNull TextView ticketsTvPostedTicketOrderNumber,
        @NonNull LinearLayout ticketsLlButtonWrapperPostedResale,
        @NonNull Button ticketsBtnCancelPosting,
        @NonNull FrameLayout ticketsFlEditListing,
        @NonNull Button ticketsBtnEditPosting,
        @NonNull ProgressBar ticketsProgressbarForEditPosting,
        @NonNull Button ticketsBtnManagePosting
    ) {
        this.rootView = rootView;
        this.ticketsTvPostedTicketDate = ticketsTvPostedTicketDate;
        this.ticketsTvPostedTicketTitle = ticketsTvPostedTicketTitle;
        this.ticketsTvPostedTicketDescr = ticketsTvPostedTicketDescr;
        this.ticketsTvPostedTicketOrderNumber = ticketsTvPostedTicketOrderNumber;
        this.ticketsLlButtonWrapperPostedResale = ticketsLlButtonWrapperPostedResale;
        this.ticketsBtnCancelPosting = ticketsBtnCancelPosting;
        this.ticketsFlEditListing = ticketsFlEditListing;
        this.ticketsBtnEditPosting = ticketsBtnEditPosting;
        this.ticketsProgressbarForEditPosting = ticketsProgressbarForEditPosting;
        this.ticketsBtnManagePosting = ticketsBtnManagePosting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketResalePostedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root is detached and its layout_
        // attributes are not yet turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketResalePostedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach false and then calling addView separately keeps the return value
        // the inflated root in both cases; passing true to the inflater would make it return
        // parent instead, which bind could not use.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_resale_posted, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketResalePostedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The labeled block replaces ten nested ifs: every failed lookup breaks to the throw
        // below, and the only other way out is the return, so the throw runs only after a break.
        missingId: {
        id = R.id.tickets_tv_posted_ticket_date;
        final var ticketsTvPostedTicketDate = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvPostedTicketDate == null) {
            break missingId;
        }

        id = R.id.tickets_tv_posted_ticket_title;
        final var ticketsTvPostedTicketTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvPostedTicketTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_posted_ticket_descr;
        final var ticketsTvPostedTicketDescr = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvPostedTicketDescr == null) {
            break missingId;
        }

        id = R.id.tickets_tv_posted_ticket_order_number;
        final var ticketsTvPostedTicketOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvPostedTicketOrderNumber == null) {
            break missingId;
        }

        id = R.id.tickets_ll_button_wrapper_posted_resale;
        final var ticketsLlButtonWrapperPostedResale = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlButtonWrapperPostedResale == null) {
            break missingId;
        }

        id = R.id.tickets_btn_cancel_posting;
        final var ticketsBtnCancelPosting = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCancelPosting == null) {
            break missingId;
        }

        id = R.id.tickets_fl_edit_listing;
        final var ticketsFlEditListing = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsFlEditListing == null) {
            break missingId;
        }

        id = R.id.tickets_btn_edit_posting;
        final var ticketsBtnEditPosting = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnEditPosting == null) {
            break missingId;
        }

        // Example: if tickets_progressbar_for_edit_posting were absent, the eight lookups before
        // it succeed, id is left at its value, the break skips tickets_btn_manage_posting
        // altogether, and the message names the progress bar even if the manage button is missing
        // too.
        id = R.id.tickets_progressbar_for_edit_posting;
        final var ticketsProgressbarForEditPosting = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (ticketsProgressbarForEditPosting == null) {
            break missingId;
        }

        id = R.id.tickets_btn_manage_posting;
        final var ticketsBtnManagePosting = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnManagePosting == null) {
            break missingId;
        }

            // Several parameters share a type, four TextViews and three Buttons, so swapping two
            // of them here still compiles and would bind the wrong view to a field; keep this
            // order matched to the constructor's.
            return new TicketsViewTicketResalePostedBinding(
                (LinearLayout) view,
                ticketsTvPostedTicketDate,
                ticketsTvPostedTicketTitle,
                ticketsTvPostedTicketDescr,
                ticketsTvPostedTicketOrderNumber,
                ticketsLlButtonWrapperPostedResale,
                ticketsBtnCancelPosting,
                ticketsFlEditListing,
                ticketsBtnEditPosting,
                ticketsProgressbarForEditPosting,
                ticketsBtnManagePosting
            );
        }
        // The type thrown is NullPointerException rather than a resource exception, so callers
        // that want to recover from a mismatched layout have to catch that.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
