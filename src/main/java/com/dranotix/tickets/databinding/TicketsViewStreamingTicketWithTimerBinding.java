/*
 * Turns the layout for a streaming ticket with a timer into a typed holder for a
 * CountdownTimerView and a details button. Inflating builds the views and passes the root to bind,
 * which looks up the timer first and the button second. It throws a NullPointerException that
 * names the first one missing.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;
import com.dranotix.tickets.event_tickets.CountdownTimerView;

/**
 * Binds tickets_view_streaming_ticket_with_timer: a streaming ticket before the stream: countdown, details.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewStreamingTicketWithTimerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Typed as the custom CountdownTimerView, so bind's cast fails with ClassCastException if the
    // layout puts another view type under tickets_cdt_watch_on.
    @NonNull
    public final CountdownTimerView ticketsCdtWatchOn;

    @NonNull
    public final Button ticketsBtnDetails;

    private TicketsViewStreamingTicketWithTimerBinding(
        @NonNull LinearLayout rootView,
        @NonNull CountdownTimerView ticketsCdtWatchOn,
        @NonNull Button ticketsBtnDetails
    ) {
        this.rootView = rootView;
        this.ticketsCdtWatchOn = ticketsCdtWatchOn;
        this.ticketsBtnDetails = ticketsBtnDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewStreamingTicketWithTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is built without a container's layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewStreamingTicketWithTimerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_view_streaming_ticket_with_timer, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; a null one with attachToParent true throws a
            // NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewStreamingTicketWithTimerBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // If both children are missing, the timer is checked first, so the message names
        // tickets_cdt_watch_on only.
        missingId: {
        id = R.id.tickets_cdt_watch_on;
        final var ticketsCdtWatchOn = (CountdownTimerView) ViewBindings.findChildViewById(view, id);
        if (ticketsCdtWatchOn == null) {
            break missingId;
        }

        id = R.id.tickets_btn_details;
        final var ticketsBtnDetails = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnDetails == null) {
            break missingId;
        }

            return new TicketsViewStreamingTicketWithTimerBinding(
                (LinearLayout) view,
                ticketsCdtWatchOn,
                ticketsBtnDetails
            );
        }
        // The message carries the full resource name of the missing id, as returned by
        // getResourceName.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
