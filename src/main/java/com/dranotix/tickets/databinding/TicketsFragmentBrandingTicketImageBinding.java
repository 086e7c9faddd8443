/*
 * Gives typed access to the branded ticket image layout: a ConstraintLayout root holding an event
 * ImageView and a sponsor ImageView. Both inflate overloads end in bind, which finds the event
 * image, then the sponsor image, and then wraps the root. If either is missing, a
 * NullPointerException names the first one not found; a different widget type fails with a
 * ClassCastException.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_fragment_branding_ticket_image: the branded ticket image: event image with the sponsor's image over its corner.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsFragmentBrandingTicketImageBinding implements ViewBinding {

    // Typed as ConstraintLayout because bind casts the given view to it; getRoot returns this
    // field.
    @NonNull
    private final ConstraintLayout rootView;

    // Looked up first, so when both images are missing the error names this one.
    @NonNull
    public final ImageView ticketsIvEventImage;

    // Non-null once bind returns, like the event image, so callers need no check before loading
    // into it.
    @NonNull
    public final ImageView ticketsIvSponsorImage;

    private TicketsFragmentBrandingTicketImageBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView ticketsIvEventImage,
        @NonNull ImageView ticketsIvSponsorImage
    ) {
        this.rootView = rootView;
        this.ticketsIvEventImage = ticketsIvEventImage;
        this.ticketsIvSponsorImage = ticketsIvSponsorImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsFragmentBrandingTicketImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // Inflation uses the parent only for layout params; the view joins parent only when
    // attachToParent is true, which needs a non-null parent.
    @NonNull
    public static TicketsFragmentBrandingTicketImageBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_fragment_branding_ticket_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsFragmentBrandingTicketImageBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Example: with the event image present and the sponsor image absent, the second lookup
        // returns null, id still holds tickets_iv_sponsor_image, and the throw below reports that
        // name.
        missingId: {
        id = R.id.tickets_iv_event_image;
        final var ticketsIvEventImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsIvEventImage == null) {
            break missingId;
        }

        id = R.id.tickets_iv_sponsor_image;
        final var ticketsIvSponsorImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsIvSponsorImage == null) {
            break missingId;
        }

            // Runs only when both images are found; the root must be a ConstraintLayout, or this
            // cast throws.
            return new TicketsFragmentBrandingTicketImageBinding(
                (ConstraintLayout) view,
                ticketsIvEventImage,
                ticketsIvSponsorImage
            );
        }
        // getResourceName turns the id of the missing view into its full name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
