/*
 * Holds typed references to the pending-transfer layout's root and its six child views, so callers
 * skip id lookups. Both inflate overloads end in bind. bind resolves the children in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws, naming the first
 * missing id. The constructor is private, so bind is the one way to get an instance.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_transfer_pending: a sent transfer waiting for its recipient: date, title, recipient, order, cancel.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketTransferPendingBinding implements ViewBinding {

    // Kept private and reached through getRoot; typed as LinearLayout because bind casts the
    // inflated root to it.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvTransferDate;

    @NonNull
    public final TextView ticketsTvTransferredTicketTitle;

    @NonNull
    public final TextView ticketsTvTransferredTicketRecipient;

    @NonNull
    public final TextView ticketsTvTransferredTicketDesc;

    @NonNull
    public final TextView ticketsTvOrderNumber;

    // The only Button; the other five children are TextViews, and bind casts each lookup to
    // exactly these types.
    @NonNull
    public final Button ticketsBtnCancelTransfer;

    private TicketsViewTicketTransferPendingBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvTransferDate,
        @NonNull TextView ticketsTvTransferredTicketTitle,
        @NonNull TextView ticketsTvTransferredTicketRecipient,
        @NonNull TextView ticketsTvTransferredTicketDesc,
        @NonNull TextView ticketsTvOrderNumber,
        @NonNull Button ticketsBtnCancelTransfer
    ) {
        this.rootView = rootView;
        this.ticketsTvTransferDate = ticketsTvTransferDate;
        this.ticketsTvTransferredTicketTitle = ticketsTvTransferredTicketTitle;
        this.ticketsTvTransferredTicketRecipient = ticketsTvTransferredTicketRecipient;
        this.ticketsTvTransferredTicketDesc = ticketsTvTransferredTicketDesc;
        this.ticketsTvOrderNumber = ticketsTvOrderNumber;
        this.ticketsBtnCancelTransfer = ticketsBtnCancelTransfer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketTransferPendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketTransferPendingBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false even when attaching, but a non-null parent still supplies the
        // root's layout params; the attaching happens below only when asked.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_transfer_pending, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Runs the same checks as a direct bind call on an inflated view.
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketTransferPendingBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Each failed lookup breaks out of this block past the return and lands on the throw with
        // id set to that view's R.id. For example, if the title is absent, id is
        // R.id.tickets_transferred_ticket_title and the four later lookups never run.
        missingId: {
        id = R.id.tickets_tv_transfer_date;
        final var ticketsTvTransferDate = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvTransferDate == null) {
            break missingId;
        }

        id = R.id.tickets_tv_transferred_ticket_title;
        final var ticketsTvTransferredTicketTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvTransferredTicketTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_transferred_ticket_recipient;
        final var ticketsTvTransferredTicketRecipient = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvTransferredTicketRecipient == null) {
            break missingId;
        }

        id = R.id.tickets_tv_transferred_ticket_desc;
        final var ticketsTvTransferredTicketDesc = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvTransferredTicketDesc == null) {
            break missingId;
        }

        id = R.id.tickets_tv_order_number;
        final var ticketsTvOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvOrderNumber == null) {
            break missingId;
        }

        id = R.id.tickets_btn_cancel_transfer;
        final var ticketsBtnCancelTransfer = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCancelTransfer == null) {
            break missingId;
        }

            // Reached only when all six lookups succeeded; the root cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new TicketsViewTicketTransferPendingBinding(
                (LinearLayout) view,
                ticketsTvTransferDate,
                ticketsTvTransferredTicketTitle,
                ticketsTvTransferredTicketRecipient,
                ticketsTvTransferredTicketDesc,
                ticketsTvOrderNumber,
                ticketsBtnCancelTransfer
            );
        }
        // A layout out of step with these fields fails here at bind time rather than on first use
        // of a field.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
