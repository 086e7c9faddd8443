/*
 * Binds a claimed-transfer layout: its LinearLayout root and four TextViews for claimed date,
 * ticket title, recipient and order number, all exposed as public final fields. Unlike the other
 * bindings here it has no caption-bar view. inflate hands the detached tree to bind, which looks
 * the four ids up in that order and throws at the first absent one instead of returning a partial
 * object.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_transfer_completed: a claimed transfer: date, title, recipient, order.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketTransferCompletedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvClaimedDate;

    @NonNull
    public final TextView ticketsTvClaimedTicketTitle;

    @NonNull
    public final TextView ticketsTvClaimedRecipient;

    @NonNull
    public final TextView ticketsTvOrderNumberCompletedTransfer;

    // Only bind constructs this, after each of the four TextViews has passed its null check.
    private TicketsViewTicketTransferCompletedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvClaimedDate,
        @NonNull TextView ticketsTvClaimedTicketTitle,
        @NonNull TextView ticketsTvClaimedRecipient,
        @NonNull TextView ticketsTvOrderNumberCompletedTransfer
    ) {
        this.rootView = rootView;
        this.ticketsTvClaimedDate = ticketsTvClaimedDate;
        this.ticketsTvClaimedTicketTitle = ticketsTvClaimedTicketTitle;
        this.ticketsTvClaimedRecipient = ticketsTvClaimedRecipient;
        this.ticketsTvOrderNumberCompletedTransfer = ticketsTvOrderNumberCompletedTransfer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketTransferCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach; the inflated root's layout_ attributes have no container
        // to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketTransferCompletedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is false so the inflater returns the new LinearLayout, not parent; parent only
        // helps build LayoutParams.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_transfer_completed, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes this throw NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketTransferCompletedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_tv_claimed_date;
        final var ticketsTvClaimedDate = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvClaimedDate == null) {
            break missingId;
        }

        id = R.id.tickets_tv_claimed_ticket_title;
        final var ticketsTvClaimedTicketTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvClaimedTicketTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_claimed_recipient;
        final var ticketsTvClaimedRecipient = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvClaimedRecipient == null) {
            break missingId;
        }

        // Last of four checks. If only the order-number view is missing, the three earlier lookups
        // succeed and id is set to R.id.tickets_tv_order_number_completed_transfer; the lookup
        // returns null and the throw names it.
        id = R.id.tickets_tv_order_number_completed_transfer;
        final var ticketsTvOrderNumberCompletedTransfer = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvOrderNumberCompletedTransfer == null) {
            break missingId;
        }

            return new TicketsViewTicketTransferCompletedBinding(
                (LinearLayout) view,
                ticketsTvClaimedDate,
                ticketsTvClaimedTicketTitle,
                ticketsTvClaimedRecipient,
                ticketsTvOrderNumberCompletedTransfer
            );
        }
        // The exception type is NullPointerException though nothing was dereferenced;
        // getResourceName supplies the readable package:type/name for id.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
