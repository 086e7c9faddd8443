/*
 * Binds a PDF-ticket layout with a LinearLayout root and ten typed children. They are title and
 * subtitle TextViews, a FrameLayout and a LinearLayout named as the download and view buttons, an
 * image and scan-barcode text, a downloading row with its ProgressBar and TextView, and the
 * caption bar. The inflate overloads build the tree and hand it to bind, which resolves all ten
 * ids in order and throws at the first one the tree lacks. Otherwise bind builds the instance
 * through the private constructor. Instances hold only these final references, so showing or
 * hiding the download progress is left to whoever holds them.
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
 * Binds tickets_view_ticket_third_party_pdf: a PDF ticket: title, download/view button with its progress, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyPdfBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsViewPdfTitle;

    @NonNull
    public final TextView ticketsViewPdfSubtitle;

    // Typed as a FrameLayout, not a Button, so callers get only View and ViewGroup methods such as
    // setOnClickListener, not Button-specific ones.
    @NonNull
    public final FrameLayout ticketsBtnDownloadPdf;

    // Like the download control, this is a layout rather than a Button; its lookup casts to
    // LinearLayout, so changing the XML element type requires changing this field.
    @NonNull
    public final LinearLayout ticketsBtnViewPdf;

    @NonNull
    public final ImageView ticketsBtnCombinedViewDeliveryImage;

    @NonNull
    public final TextView ticketsBtnCombinedViewMobileDeliveryTextScanBarcode;

    @NonNull
    public final LinearLayout ticketsLlDownloadingPdf;

    // The ProgressBar, the downloading row and its label are three separate fields; nothing in
    // this class ties their visibility together.
    @NonNull
    public final ProgressBar ticketsPbDownloadingPdf;

    @NonNull
    public final TextView ticketsTvDownloadingPdf;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Private; bind passes the ten looked-up views in the same order as the fields, after each has
    // passed its null check.
    private TicketsViewTicketThirdPartyPdfBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsViewPdfTitle,
        @NonNull TextView ticketsViewPdfSubtitle,
        @NonNull FrameLayout ticketsBtnDownloadPdf,
        @NonNull LinearLayout ticketsBtnViewPdf,
        @NonNull ImageView ticketsBtnCombinedViewDeliveryImage,
        @NonNull TextView ticketsBtnCombinedViewMobileDeliveryTextScanBarcode,
        @NonNull LinearLayout ticketsLlDownloadingPdf,
        @NonNull ProgressBar ticketsPbDownloadingPdf,
        @NonNull TextView ticketsTvDownloadingPdf,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsViewPdfTitle = ticketsViewPdfTitle;
        this.ticketsViewPdfSubtitle = ticketsViewPdfSubtitle;
        this.ticketsBtnDownloadPdf = ticketsBtnDownloadPdf;
        this.ticketsBtnViewPdf = ticketsBtnViewPdf;
        this.ticketsBtnCombinedViewDeliveryImage = ticketsBtnCombinedViewDeliveryImage;
        this.ticketsBtnCombinedViewMobileDeliveryTextScanBarcode = ticketsBtnCombinedViewMobileDeliveryTextScanBarcode;
        this.ticketsLlDownloadingPdf = ticketsLlDownloadingPdf;
        this.ticketsPbDownloadingPdf = ticketsPbDownloadingPdf;
        this.ticketsTvDownloadingPdf = ticketsTvDownloadingPdf;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the layout_ attributes on the XML root get no
        // container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyPdfBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating detached makes the call return the LinearLayout root rather than parent, and
        // that root is what bind casts and stores.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_pdf, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise this throws
            // NullPointerException before bind runs.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyPdfBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        // Worked case: if only tickets_pb_downloading_pdf is missing, the seven lookups before it
        // succeed and the eighth returns null. The break skips the last two lookups and the
        // return, and the exception names the progress bar's id.
        id = R.id.tickets_view_pdf_title;
        final var ticketsViewPdfTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewPdfTitle == null) {
            break missingId;
        }

        id = R.id.tickets_view_pdf_subtitle;
        final var ticketsViewPdfSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewPdfSubtitle == null) {
            break missingId;
        }

        // Cast to FrameLayout: if the XML declares a different class for this id, the cast throws
        // ClassCastException instead of the missing-view exception.
        id = R.id.tickets_btn_download_pdf;
        final var ticketsBtnDownloadPdf = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnDownloadPdf == null) {
            break missingId;
        }

        id = R.id.tickets_btn_view_pdf;
        final var ticketsBtnViewPdf = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnViewPdf == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_delivery_image;
        final var ticketsBtnCombinedViewDeliveryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewDeliveryImage == null) {
            break missingId;
        }

        id = R.id.tickets_btn_combined_view_mobile_delivery_text_scan_barcode;
        final var ticketsBtnCombinedViewMobileDeliveryTextScanBarcode = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnCombinedViewMobileDeliveryTextScanBarcode == null) {
            break missingId;
        }

        id = R.id.tickets_ll_downloading_pdf;
        final var ticketsLlDownloadingPdf = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlDownloadingPdf == null) {
            break missingId;
        }

        id = R.id.tickets_pb_downloading_pdf;
        final var ticketsPbDownloadingPdf = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (ticketsPbDownloadingPdf == null) {
            break missingId;
        }

        id = R.id.tickets_tv_downloading_pdf;
        final var ticketsTvDownloadingPdf = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvDownloadingPdf == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // Runs only when none of the ten checks broke out; the root cast assumes the inflated
            // layout's top element is a LinearLayout.
            return new TicketsViewTicketThirdPartyPdfBinding(
                (LinearLayout) view,
                ticketsViewPdfTitle,
                ticketsViewPdfSubtitle,
                ticketsBtnDownloadPdf,
                ticketsBtnViewPdf,
                ticketsBtnCombinedViewDeliveryImage,
                ticketsBtnCombinedViewMobileDeliveryTextScanBarcode,
                ticketsLlDownloadingPdf,
                ticketsPbDownloadingPdf,
                ticketsTvDownloadingPdf,
                ticketsViewCaptionBar
            );
        }
        // getResourceName turns the integer id into its package:type/name form for the message;
        // the exception is a NullPointerException even though nothing was dereferenced.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
