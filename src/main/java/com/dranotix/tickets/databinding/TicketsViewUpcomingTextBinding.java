/*
 * Typed access to the upcoming heading layout: its LinearLayout root and one TextView. Inflation
 * goes through bind, which looks up that single view and builds the binding, or throws with the
 * id's resource name when the view is absent.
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
 * Binds tickets_view_upcoming_text: the "upcoming" heading row of the event list.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewUpcomingTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView upcomingEvents;

    private TicketsViewUpcomingTextBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView upcomingEvents
    ) {
        this.rootView = rootView;
        this.upcomingEvents = upcomingEvents;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewUpcomingTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent to supply layout params; the caller adds the root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewUpcomingTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent is passed only for layout params; the addView below attaches when attachToParent
        // is set.
        final var view = inflater.inflate(R.layout.tickets_view_upcoming_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewUpcomingTextBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // With one lookup, any failure names R.id.upcoming_events in the message.
        missingId: {
        id = R.id.upcoming_events;
        final var upcomingEvents = (TextView) ViewBindings.findChildViewById(view, id);
        if (upcomingEvents == null) {
            break missingId;
        }

            // The root must be a LinearLayout or this cast throws.
            return new TicketsViewUpcomingTextBinding(
                (LinearLayout) view,
                upcomingEvents
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
