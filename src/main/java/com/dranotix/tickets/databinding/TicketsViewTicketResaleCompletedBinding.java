/*
 * Holds typed references to the four TextViews of a resold-ticket row under a LinearLayout root.
 * Callers obtain it either from inflate, which creates the view tree and may add it to a parent,
 * or from bind on a tree that already exists; both paths end in bind, so the same checks apply.
 * bind fetches the children in the order the fields are declared and stops at the first one
 * missing.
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
 * Binds tickets_view_ticket_resale_completed: a resold ticket: price, title, payout, order.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketResaleCompletedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvSoldDate;

    @NonNull
    public final TextView ticketsTvSoldTicketTitle;

    @NonNull
    public final TextView ticketsTvSoldTicketDesc;

    @NonNull
    public final TextView ticketsTvSoldTicketOrderNumber;

    private TicketsViewTicketResaleCompletedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvSoldDate,
        @NonNull TextView ticketsTvSoldTicketTitle,
        @NonNull TextView ticketsTvSoldTicketDesc,
        @NonNull TextView ticketsTvSoldTicketOrderNumber
    ) {
        this.rootView = rootView;
        this.ticketsTvSoldDate = ticketsTvSoldDate;
        this.ticketsTvSoldTicketTitle = ticketsTvSoldTicketTitle;
        this.ticketsTvSoldTicketDesc = ticketsTvSoldTicketDesc;
        this.ticketsTvSoldTicketOrderNumber = ticketsTvSoldTicketOrderNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketResaleCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent leaves the root's layout_ attributes unresolved by the inflater;
        // the container that later adds the view supplies its own default LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketResaleCompletedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_view_ticket_resale_completed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // The view passed in becomes rootView and is searched for the four ids; nothing checks that it
    // really came from tickets_view_ticket_resale_completed, only that the ids exist with the
    // expected classes.
    @NonNull
    public static TicketsViewTicketResaleCompletedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_tv_sold_date;
        // A view carrying this id but not a TextView makes the cast throw ClassCastException
        // instead of taking the missing-view path.
        final var ticketsTvSoldDate = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvSoldDate == null) {
            break missingId;
        }

        id = R.id.tickets_tv_sold_ticket_title;
        final var ticketsTvSoldTicketTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvSoldTicketTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_sold_ticket_desc;
        final var ticketsTvSoldTicketDesc = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvSoldTicketDesc == null) {
            break missingId;
        }

        id = R.id.tickets_tv_sold_ticket_order_number;
        final var ticketsTvSoldTicketOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvSoldTicketOrderNumber == null) {
            break missingId;
        }

            return new TicketsViewTicketResaleCompletedBinding(
                (LinearLayout) view,
                ticketsTvSoldDate,
                ticketsTvSoldTicketTitle,
                ticketsTvSoldTicketDesc,
                ticketsTvSoldTicketOrderNumber
            );
        }
        // Example: with the date and desc both absent, the first lookup already breaks, so only
        // tickets_tv_sold_date is reported, as a name of the form package:id/tickets_tv_sold_date
        // from getResourceName.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
