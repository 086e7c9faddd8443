/*
 * Turns the available-ticket layout into a typed holder for an entry description, a barcode button
 * area, a scanned indicator and a caption bar. The barcode area has its own icon, label and
 * ProgressBar, and the scanned indicator has an image and a text. Inflating builds the view tree
 * from the layout resource and passes the root to bind. bind looks up the ten children by id in
 * declaration order and throws a NullPointerException naming the first one it cannot find. Callers
 * reach every child through the final fields without looking anything up again.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_available: an available ticket: entry gate, view-barcode button (with its progress), scanned mark, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketAvailableBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvEntryDescription;

    // A FrameLayout, not a Button; bind's cast requires that container type under
    // tickets_view_barcode_id.
    @NonNull
    public final FrameLayout ticketsViewBarcodeId;

    @NonNull
    public final LinearLayout ticketsLlViewBarcode;

    @NonNull
    public final ImageView viewBarcodeVectorId;

    @NonNull
    public final TextView tvViewBarcodeId;

    // Bound alongside the barcode icon and label; this holder only exposes it and sets no
    // visibility itself.
    @NonNull
    public final ProgressBar progressViewTicketId;

    @NonNull
    public final LinearLayout ticketsLlScanned;

    @NonNull
    public final ImageView ticketsScannedIndicatorImage;

    @NonNull
    public final TextView ticketsScannedIndicatorText;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Called only from bind once all ten lookups returned non-null, which backs the @NonNull on
    // each field.
    private TicketsViewTicketAvailableBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvEntryDescription,
        @NonNull FrameLayout ticketsViewBarcodeId,
        @NonNull LinearLayout ticketsLlViewBarcode,
        @NonNull ImageView viewBarcodeVectorId,
        @NonNull TextView tvViewBarcodeId,
        @NonNull ProgressBar progressViewTicketId,
        @NonNull LinearLayout ticketsLlScanned,
        @NonNull ImageView ticketsScannedIndicatorImage,
        @NonNull TextView ticketsScannedIndicatorText,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvEntryDescription = ticketsTvEntryDescription;
        this.ticketsViewBarcodeId = ticketsViewBarcodeId;
        this.ticketsLlViewBarcode = ticketsLlViewBarcode;
        this.viewBarcodeVectorId = viewBarcodeVectorId;
        this.tvViewBarcodeId = tvViewBarcodeId;
        this.progressViewTicketId = progressViewTicketId;
        this.ticketsLlScanned = ticketsLlScanned;
        this.ticketsScannedIndicatorImage = ticketsScannedIndicatorImage;
        this.ticketsScannedIndicatorText = ticketsScannedIndicatorText;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout parameters from a container and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketAvailableBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is forced to false, so parent only lends layout parameters; attaching happens
        // below with addView when requested.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_available, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketAvailableBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Lookups follow field order and stop at the first null: if the progress bar and the
        // caption bar are both missing, the message names progress_view_ticket_id, the sixth id
        // checked, and the caption bar is never looked up.
        missingId: {
        id = R.id.tickets_tv_entry_description;
        final var ticketsTvEntryDescription = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvEntryDescription == null) {
            break missingId;
        }

        id = R.id.tickets_view_barcode_id;
        final var ticketsViewBarcodeId = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsViewBarcodeId == null) {
            break missingId;
        }

        id = R.id.tickets_ll_view_barcode;
        final var ticketsLlViewBarcode = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlViewBarcode == null) {
            break missingId;
        }

        id = R.id.view_barcode_vector_id;
        final var viewBarcodeVectorId = (ImageView) ViewBindings.findChildViewById(view, id);
        if (viewBarcodeVectorId == null) {
            break missingId;
        }

        id = R.id.tv_view_barcode_id;
        final var tvViewBarcodeId = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvViewBarcodeId == null) {
            break missingId;
        }

        id = R.id.progress_view_ticket_id;
        final var progressViewTicketId = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressViewTicketId == null) {
            break missingId;
        }

        id = R.id.tickets_ll_scanned;
        final var ticketsLlScanned = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlScanned == null) {
            break missingId;
        }

        id = R.id.tickets_scanned_indicator_image;
        final var ticketsScannedIndicatorImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsScannedIndicatorImage == null) {
            break missingId;
        }

        id = R.id.tickets_scanned_indicator_text;
        final var ticketsScannedIndicatorText = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsScannedIndicatorText == null) {
            break missingId;
        }

        // tickets_view_caption_bar is also bound by the available-soon and with-delivery holders;
        // each one looks the same id name up below the view handed to its own bind.
        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // The root cast to LinearLayout comes only after every child was found, so a wrong
            // root type surfaces as ClassCastException, not as a missing-view error.
            return new TicketsViewTicketAvailableBinding(
                (LinearLayout) view,
                ticketsTvEntryDescription,
                ticketsViewBarcodeId,
                ticketsLlViewBarcode,
                viewBarcodeVectorId,
                tvViewBarcodeId,
                progressViewTicketId,
                ticketsLlScanned,
                ticketsScannedIndicatorImage,
                ticketsScannedIndicatorText,
                ticketsViewCaptionBar
            );
        }
        // id is the last value set before the break, that is, the id whose lookup returned null.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
