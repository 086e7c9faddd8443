/*
 * Binds a parking-pass layout: from its LinearLayout root it resolves a gate LinearLayout and gate
 * TextView, a more-info ImageView, a Button and the caption-bar TextView, exposing them as public
 * final fields. inflate creates the tree without attaching, optionally adds it to parent, then
 * passes it to bind. bind resolves the five ids in declaration order and refuses to build a
 * half-populated object, throwing on the first absent view.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_third_party_parkwhiz: a parking pass held by the parking seller: gate, view-pass button, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyParkwhizBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ticketsLlThirdPartyGate;

    @NonNull
    public final TextView ticketsTvThirdPartyGate;

    @NonNull
    public final ImageView ticketsViewMoreInfo;

    @NonNull
    public final Button ticketsTicketViewParkwhizBtn;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Only bind reaches this constructor, so each of the five child fields is non-null once an
    // object exists.
    private TicketsViewTicketThirdPartyParkwhizBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout ticketsLlThirdPartyGate,
        @NonNull TextView ticketsTvThirdPartyGate,
        @NonNull ImageView ticketsViewMoreInfo,
        @NonNull Button ticketsTicketViewParkwhizBtn,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsLlThirdPartyGate = ticketsLlThirdPartyGate;
        this.ticketsTvThirdPartyGate = ticketsTvThirdPartyGate;
        this.ticketsViewMoreInfo = ticketsViewMoreInfo;
        this.ticketsTicketViewParkwhizBtn = ticketsTicketViewParkwhizBtn;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyParkwhizBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, so the root gets no
        // LayoutParams from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyParkwhizBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false here keeps the inflater from adding the view and makes it return the
        // inflated root, which bind needs; parent only shapes LayoutParams.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_parkwhiz, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent with true
            // throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyParkwhizBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_ll_third_party_gate;
        final var ticketsLlThirdPartyGate = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlThirdPartyGate == null) {
            break missingId;
        }

        id = R.id.tickets_tv_third_party_gate;
        final var ticketsTvThirdPartyGate = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyGate == null) {
            break missingId;
        }

        // Worked case: with both gate views present but tickets_view_more_info absent, id holds
        // R.id.tickets_view_more_info when the lookup returns null. The break then skips the
        // button and caption lookups, and the throw reports this id.
        id = R.id.tickets_view_more_info;
        final var ticketsViewMoreInfo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewMoreInfo == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_view_parkwhiz_btn;
        final var ticketsTicketViewParkwhizBtn = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketViewParkwhizBtn == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // Reached only when all five lookups succeed; the cast requires the inflated root to
            // be a LinearLayout.
            return new TicketsViewTicketThirdPartyParkwhizBinding(
                (LinearLayout) view,
                ticketsLlThirdPartyGate,
                ticketsTvThirdPartyGate,
                ticketsViewMoreInfo,
                ticketsTicketViewParkwhizBtn,
                ticketsViewCaptionBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
