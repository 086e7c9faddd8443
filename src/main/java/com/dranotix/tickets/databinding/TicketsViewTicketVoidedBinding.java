/*
 * Gives typed access to the voided-ticket layout's root and its two text views. Both inflate
 * overloads hand the inflated root to bind. bind checks the title first and then the order number,
 * and throws naming the first one missing. The constructor is private, so bind is the one path to
 * an instance.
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
 * Binds tickets_view_ticket_voided: a voided ticket with its order numbers.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketVoidedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvVoidedTitle;

    @NonNull
    public final TextView ticketsTvVoidedOrderNumber;

    private TicketsViewTicketVoidedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvVoidedTitle,
        @NonNull TextView ticketsTvVoidedOrderNumber
    ) {
        this.rootView = rootView;
        this.ticketsTvVoidedTitle = ticketsTvVoidedTitle;
        this.ticketsTvVoidedOrderNumber = ticketsTvVoidedOrderNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketVoidedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built without container layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketVoidedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false even when attaching; a non-null parent still gives the root its
        // layout params, and addView below does the attaching.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_voided, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketVoidedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // A missing title breaks out with id still R.id.tickets_tv_voided_title, so the
        // order-number lookup is skipped and the throw names the title.
        missingId: {
        id = R.id.tickets_tv_voided_title;
        final var ticketsTvVoidedTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvVoidedTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_voided_order_number;
        final var ticketsTvVoidedOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvVoidedOrderNumber == null) {
            break missingId;
        }

            // Casts the root to LinearLayout; any other root type throws ClassCastException here.
            return new TicketsViewTicketVoidedBinding(
                (LinearLayout) view,
                ticketsTvVoidedTitle,
                ticketsTvVoidedOrderNumber
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
