/*
 * Turns the available-soon ticket layout into a typed holder for a CountdownTimerView and a
 * caption bar. Inflating builds the views and hands the root to bind, which looks up the timer and
 * then the caption bar. It throws a NullPointerException naming the first one missing.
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
import com.dranotix.tickets.event_tickets.CountdownTimerView;

/**
 * Binds tickets_view_ticket_available_soon: a ticket whose barcode is not ready yet: countdown, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketAvailableSoonBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Typed as CountdownTimerView; a different view under tickets_barcode_timer makes bind throw
    // ClassCastException.
    @NonNull
    public final CountdownTimerView ticketsBarcodeTimer;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Only bind calls this, after both lookups succeeded.
    private TicketsViewTicketAvailableSoonBinding(
        @NonNull LinearLayout rootView,
        @NonNull CountdownTimerView ticketsBarcodeTimer,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsBarcodeTimer = ticketsBarcodeTimer;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketAvailableSoonBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated without a container's layout parameters and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketAvailableSoonBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached even when attachToParent is true; the addView below then requires
        // parent to be non-null.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_available_soon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketAvailableSoonBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // With both children missing, the timer is checked first, so only tickets_barcode_timer is
        // named in the message.
        missingId: {
        id = R.id.tickets_barcode_timer;
        final var ticketsBarcodeTimer = (CountdownTimerView) ViewBindings.findChildViewById(view, id);
        if (ticketsBarcodeTimer == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // The root is cast to LinearLayout; another root type throws ClassCastException.
            return new TicketsViewTicketAvailableSoonBinding(
                (LinearLayout) view,
                ticketsBarcodeTimer,
                ticketsViewCaptionBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
