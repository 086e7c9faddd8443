/*
 * Turns the streaming ticket layout into a typed holder for its title text and its watch and
 * details buttons. Inflating builds the views from the layout resource and hands the root to bind,
 * which finds each child by id in turn and throws a NullPointerException naming the first missing
 * one. Callers then set text and attach click handlers through the final fields.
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
 * Binds tickets_view_streaming_ticket: a streaming ticket: title, watch button, details.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewStreamingTicketBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvTitle;

    @NonNull
    public final Button ticketsBtnWatchLiveStream;

    @NonNull
    public final Button ticketsBtnDetails;

    // Reached only from bind once every lookup has succeeded, so all three fields are non-null.
    private TicketsViewStreamingTicketBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvTitle,
        @NonNull Button ticketsBtnWatchLiveStream,
        @NonNull Button ticketsBtnDetails
    ) {
        this.rootView = rootView;
        this.ticketsTvTitle = ticketsTvTitle;
        this.ticketsBtnWatchLiveStream = ticketsBtnWatchLiveStream;
        this.ticketsBtnDetails = ticketsBtnDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewStreamingTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewStreamingTicketBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is forced to false, so parent only supplies layout parameters; a true
        // attachToParent with a null parent fails at addView below.
        final var view = inflater.inflate(R.layout.tickets_view_streaming_ticket, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewStreamingTicketBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Checks go title, watch button, then details button; with the watch button missing, the
        // title lookup succeeds and the message names tickets_btn_watch_live_stream.
        missingId: {
        id = R.id.tickets_tv_title;
        final var ticketsTvTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvTitle == null) {
            break missingId;
        }

        id = R.id.tickets_btn_watch_live_stream;
        final var ticketsBtnWatchLiveStream = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnWatchLiveStream == null) {
            break missingId;
        }

        id = R.id.tickets_btn_details;
        final var ticketsBtnDetails = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnDetails == null) {
            break missingId;
        }

            // The root is cast to LinearLayout, so a view with another root type throws
            // ClassCastException.
            return new TicketsViewStreamingTicketBinding(
                (LinearLayout) view,
                ticketsTvTitle,
                ticketsBtnWatchLiveStream,
                ticketsBtnDetails
            );
        }
        // Reached only by a break, with id still set to the id whose lookup returned null.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
