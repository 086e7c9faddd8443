/*
 * Binds the vst_page_gallery layout: a ConstraintLayout root with a Barrier, a text view and two
 * image views. bind checks the text view and both image views in order and throws a
 * NullPointerException naming the first one missing. The barrier is looked up without a check, so
 * its absence never stops binding. Both inflate overloads end in the same bind call.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class VstPageGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind stores whatever the lookup returns for this field without checking it, so unlike the
     * other fields this one holds null when the layout has no barrier2 child.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final Barrier barrier2;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final AppCompatTextView description;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final AppCompatImageView landscapeImage;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final AppCompatImageView portraitImage;

    private VstPageGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
            @NonNull AppCompatTextView description, @NonNull AppCompatImageView landscapeImage,
            @NonNull AppCompatImageView portraitImage) {
        this.rootView = rootView;
        this.barrier2 = barrier2;
        this.description = description;
        this.landscapeImage = landscapeImage;
        this.portraitImage = portraitImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstPageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstPageGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the root; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.vst_page_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstPageGalleryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id variable is not set for this lookup, so the barrier can never be the name
            // reported in the exception.
            Barrier barrier2 = ViewBindings.findChildViewById(rootView, R.id.barrier2);

            // From here, the first missing view among description, landscape_image and
            // portrait_image decides the message; for example, if both images are absent,
            // landscape_image is reported.
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.landscape_image;
            AppCompatImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
            if (landscapeImage == null) {
                break missingId;
            }

            id = R.id.portrait_image;
            AppCompatImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
            if (portraitImage == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new VstPageGalleryBinding((ConstraintLayout) rootView, barrier2, description,
                    landscapeImage, portraitImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
