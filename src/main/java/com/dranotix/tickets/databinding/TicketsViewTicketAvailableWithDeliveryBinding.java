/*
 * Turns the layout for a ticket with another delivery method into a typed holder for an entry
 * description, a delivery button and a caption bar. The delivery button is built from a container,
 * an image and two texts. Inflating builds the view tree and hands the root to bind. bind looks up
 * the seven children by id in declaration order and throws a NullPointerException naming the first
 * one missing. Callers set the delivery image and texts and attach handlers through the final
 * fields, without further lookups.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_available_with_delivery: a ticket delivered another way (card, print, box office, mail): its delivery button, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketAvailableWithDeliveryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvEntryDescription;

    // Typed as a LinearLayout, not a Button, because bind casts the view under this id to
    // LinearLayout; callers treat it as a container and set click handling through the View API.
    @NonNull
    public final LinearLayout ticketsBtnCombinedViewDeliveryButton;

    @NonNull
    public final ImageView ticketsBtnCombinedViewDeliveryImage;

    // Holds the two delivery texts; those are bound separately and found from the root, not
    // through this container.
    @NonNull
    public final LinearLayout ticketsLlDeliveryTexts;

    @NonNull
    public final TextView ticketsBtnCombinedViewNonMobileDeliveryTextType;

    @NonNull
    public final TextView ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Private; bind calls it only after all seven lookups succeeded, so every field is non-null.
    private TicketsViewTicketAvailableWithDeliveryBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvEntryDescription,
        @NonNull LinearLayout ticketsBtnCombinedViewDeliveryButton,
        @NonNull ImageView ticketsBtnCombinedViewDeliveryImage,
        @NonNull LinearLayout ticketsLlDeliveryTexts,
        @NonNull TextView ticketsBtnCombinedViewNonMobileDeliveryTextType,
        @NonNull TextView ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvEntryDescription = ticketsTvEntryDescription;
        this.ticketsBtnCombinedViewDeliveryButton = ticketsBtnCombinedViewDeliveryButton;
        this.ticketsBtnCombinedViewDeliveryImage = ticketsBtnCombinedViewDeliveryImage;
        this.ticketsLlDeliveryTexts = ticketsLlDeliveryTexts;
        this.ticketsBtnCombinedViewNonMobileDeliveryTextType = ticketsBtnCombinedViewNonMobileDeliveryTextType;
        this.ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure = ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketAvailableWithDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is built without a container's layout parameters and returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketAvailableWithDeliveryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach stays false during inflation, so parent only lends layout parameters; addView
        // below does the attaching and needs a non-null parent.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_available_with_delivery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketAvailableWithDeliveryBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The first null lookup breaks out to the throw: with both delivery texts missing, the
        // message names tickets_btn_combined_view_non_mobile_delivery_text_type, the fifth id
        // checked, and the disclosure text is never looked up.
        missingId: {
        id = R.id.tickets_tv_entry_description;
        final var ticketsTvEntryDescription = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvEntryDescription == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_delivery_button;
        final var ticketsBtnCombinedViewDeliveryButton = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewDeliveryButton == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_delivery_image;
        final var ticketsBtnCombinedViewDeliveryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewDeliveryImage == null) {
            break missingId;
        }

        id = R.id.tickets_ll_delivery_texts;
        final var ticketsLlDeliveryTexts = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlDeliveryTexts == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_non_mobile_delivery_text_type;
        final var ticketsBtnCombinedViewNonMobileDeliveryTextType = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewNonMobileDeliveryTextType == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_non_mobile_delivery_text_disclosure;
        final var ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure == null) {
            break missingId;
        }

        // Same id name as the caption bar bound by the available and available-soon holders; each
        // holder looks it up only below the view passed to its own bind.
        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // The root cast to LinearLayout happens only once all seven children were found;
            // another root type throws ClassCastException.
            return new TicketsViewTicketAvailableWithDeliveryBinding(
                (LinearLayout) view,
                ticketsTvEntryDescription,
                ticketsBtnCombinedViewDeliveryButton,
                ticketsBtnCombinedViewDeliveryImage,
                ticketsLlDeliveryTexts,
                ticketsBtnCombinedViewNonMobileDeliveryTextType,
                ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure,
                ticketsViewCaptionBar
            );
        }
        // getResourceName renders the missing id as its resource name, and throws
        // Resources.NotFoundException if view's resources have no entry for it.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
