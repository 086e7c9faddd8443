/*
 * Wraps one inflated ticket row, a LinearLayout root with two TextViews, so callers get typed
 * fields instead of repeated view lookups. Both inflate overloads end in bind, which resolves the
 * children by id in a fixed order and either builds the binding or throws for the first id it
 * cannot find. The class sets no text, listeners or visibility; it only holds the references.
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
 * Binds tickets_view_ticket_fake: an invalid ticket with its order numbers.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketFakeBinding implements ViewBinding {

    // Private and reached only through getRoot, which returns it already typed as LinearLayout so
    // callers need no cast.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvFakeTicketTitle;

    @NonNull
    public final TextView ticketsTvFakeTicketOrderNumber;

    private TicketsViewTicketFakeBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvFakeTicketTitle,
        @NonNull TextView ticketsTvFakeTicketOrderNumber
    ) {
        this.rootView = rootView;
        this.ticketsTvFakeTicketTitle = ticketsTvFakeTicketTitle;
        this.ticketsTvFakeTicketOrderNumber = ticketsTvFakeTicketOrderNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketFakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketFakeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is always told not to attach; parent, when given, only shapes the
        // LayoutParams, and attaching happens just below. With attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_fake, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketFakeBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_tv_fake_ticket_title;
        final var ticketsTvFakeTicketTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvFakeTicketTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_fake_ticket_order_number;
        final var ticketsTvFakeTicketOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvFakeTicketOrderNumber == null) {
            break missingId;
        }

            // Reached only after both lookups returned a view, so both child fields are non-null;
            // the root is cast without a check, so a root of another class fails here with
            // ClassCastException.
            return new TicketsViewTicketFakeBinding(
                (LinearLayout) view,
                ticketsTvFakeTicketTitle,
                ticketsTvFakeTicketOrderNumber
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
