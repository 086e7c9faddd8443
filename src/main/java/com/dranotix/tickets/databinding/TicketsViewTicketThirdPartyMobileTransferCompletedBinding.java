/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout: an
 * entry-description TextView, a get-tickets Button and a caption-bar TextView. Both inflate
 * overloads end in bind. bind looks up every child once and throws before building anything if one
 * is absent; only then does it call the private constructor. getRoot returns the LinearLayout for
 * the caller to place on screen.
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
 * Binds tickets_view_ticket_third_party_mobile_transfer_completed: a third-party ticket sent by mobile transfer: entry gate, get-tickets button, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyMobileTransferCompletedBinding implements ViewBinding {

    // Private and final; callers read it only through getRoot, which the ViewBinding interface
    // requires.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvEntryDescription;

    @NonNull
    public final Button ticketsBtnGetTickets;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Only bind calls this, after checking each argument, so every field is non-null for the life
    // of the object.
    private TicketsViewTicketThirdPartyMobileTransferCompletedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvEntryDescription,
        @NonNull Button ticketsBtnGetTickets,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvEntryDescription = ticketsTvEntryDescription;
        this.ticketsBtnGetTickets = ticketsBtnGetTickets;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyMobileTransferCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build LayoutParams from, so the
        // layout_ attributes on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyMobileTransferCompletedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates with attach set to false, so the call returns the new LinearLayout
        // itself rather than parent; parent, when given, only supplies LayoutParams.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_mobile_transfer_completed, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyMobileTransferCompletedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        // Lookups run in a fixed order and stop at the first miss. If only tickets_btn_get_tickets
        // is absent, this lookup succeeds, id becomes that button's R.id, the next lookup returns
        // null and the break skips to the throw.
        id = R.id.tickets_tv_entry_description;
        final var ticketsTvEntryDescription = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvEntryDescription == null) {
            break missingId;
        }

        id = R.id.tickets_btn_get_tickets;
        final var ticketsBtnGetTickets = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnGetTickets == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            return new TicketsViewTicketThirdPartyMobileTransferCompletedBinding(
                (LinearLayout) view,
                ticketsTvEntryDescription,
                ticketsBtnGetTickets,
                ticketsViewCaptionBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
