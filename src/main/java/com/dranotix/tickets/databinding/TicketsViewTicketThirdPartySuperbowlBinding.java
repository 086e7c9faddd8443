/*
 * Binds a location-pickup layout: its LinearLayout root, a location label and location TextView, a
 * view-tickets Button and the caption bar. inflate produces a detached tree and optionally adds it
 * to parent before bind resolves the four ids. bind either returns an instance with every field
 * filled or throws with the first id it could not find.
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
 * Binds tickets_view_ticket_third_party_superbowl: a third-party ticket picked up at a location: label, location, view-tickets button, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartySuperbowlBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvThirdPartyLocationLabel;

    @NonNull
    public final TextView ticketsTvThirdPartyLocation;

    @NonNull
    public final Button ticketsTicketViewSuperbowlBtn;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Reached only from bind, so the four children and the root arrive non-null.
    private TicketsViewTicketThirdPartySuperbowlBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvThirdPartyLocationLabel,
        @NonNull TextView ticketsTvThirdPartyLocation,
        @NonNull Button ticketsTicketViewSuperbowlBtn,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvThirdPartyLocationLabel = ticketsTvThirdPartyLocationLabel;
        this.ticketsTvThirdPartyLocation = ticketsTvThirdPartyLocation;
        this.ticketsTicketViewSuperbowlBtn = ticketsTicketViewSuperbowlBtn;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartySuperbowlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes from the XML are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartySuperbowlBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates without attaching so the returned view is the layout root that bind casts;
        // passing parent still lets the inflater build matching LayoutParams.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_superbowl, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartySuperbowlBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        // Lookups go label, location, button, caption bar. With only the button missing, the first
        // two succeed and id is R.id.tickets_ticket_view_superbowl_btn when the third returns
        // null, so the caption lookup is skipped.
        id = R.id.tickets_tv_third_party_location_label;
        final var ticketsTvThirdPartyLocationLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyLocationLabel == null) {
            break missingId;
        }

        id = R.id.tickets_tv_third_party_location;
        final var ticketsTvThirdPartyLocation = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyLocation == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_view_superbowl_btn;
        final var ticketsTicketViewSuperbowlBtn = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketViewSuperbowlBtn == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            return new TicketsViewTicketThirdPartySuperbowlBinding(
                (LinearLayout) view,
                ticketsTvThirdPartyLocationLabel,
                ticketsTvThirdPartyLocation,
                ticketsTicketViewSuperbowlBtn,
                ticketsViewCaptionBar
            );
        }
        // Only reached by a break; getResourceName reports the id as package:type/name so the
        // message shows which view the layout lacks.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
