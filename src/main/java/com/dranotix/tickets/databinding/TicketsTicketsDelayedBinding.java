/*
 * Gives typed access to the delayed ticket layout: a LinearLayout root holding a title TextView
 * and two Buttons, one for the barcode and one for the details. inflate passes the view to bind,
 * which resolves the title, then the barcode button, then the details button, and wraps the root
 * only if all three are found. A missing id throws a NullPointerException naming the first one
 * absent; a wrong widget type throws a ClassCastException.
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
 * Binds tickets_tickets_delayed: a delayed ticket: try the barcode, or see the details.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsTicketsDelayedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Uses the id tickets_ticket_not_ready_title, which the redirect layout also uses; each bind
    // searches only its own view, so the two do not clash.
    @NonNull
    public final TextView ticketsTicketNotReadyTitle;

    // Non-null after bind, so a click listener can be set on it directly.
    @NonNull
    public final Button ticketsTicketNotReadyButtonBarcode;

    // Found last in bind, so it is reported only when the title and the barcode button are both
    // present.
    @NonNull
    public final Button ticketsTicketNotReadyButtonDetails;

    // Private; bind is the only caller, after all three views have been found.
    private TicketsTicketsDelayedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTicketNotReadyTitle,
        @NonNull Button ticketsTicketNotReadyButtonBarcode,
        @NonNull Button ticketsTicketNotReadyButtonDetails
    ) {
        this.rootView = rootView;
        this.ticketsTicketNotReadyTitle = ticketsTicketNotReadyTitle;
        this.ticketsTicketNotReadyButtonBarcode = ticketsTicketNotReadyButtonBarcode;
        this.ticketsTicketNotReadyButtonDetails = ticketsTicketNotReadyButtonDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsTicketsDelayedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // attachToParent decides whether the inflated view is added to parent; when it is true, parent
    // must be non-null.
    @NonNull
    public static TicketsTicketsDelayedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_tickets_delayed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsTicketsDelayedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Example: if the title is found but the barcode button is missing, the second lookup
        // breaks with id on tickets_ticket_not_ready_button_barcode, and the details button is
        // never searched.
        missingId: {
        id = R.id.tickets_ticket_not_ready_title;
        final var ticketsTicketNotReadyTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketNotReadyTitle == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_not_ready_button_barcode;
        final var ticketsTicketNotReadyButtonBarcode = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketNotReadyButtonBarcode == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_not_ready_button_details;
        final var ticketsTicketNotReadyButtonDetails = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketNotReadyButtonDetails == null) {
            break missingId;
        }

            // The root is cast to LinearLayout only after all three children are found; any other
            // root type throws here.
            return new TicketsTicketsDelayedBinding(
                (LinearLayout) view,
                ticketsTicketNotReadyTitle,
                ticketsTicketNotReadyButtonBarcode,
                ticketsTicketNotReadyButtonDetails
            );
        }
        // Only a break reaches this line; the message carries the full resource name of the first
        // missing view.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
