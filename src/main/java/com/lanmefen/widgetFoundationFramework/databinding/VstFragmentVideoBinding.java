/*
 * Binds the vst_fragment_video layout, a LinearLayout root holding one media3 PlayerView. inflate
 * builds the view tree and passes its root to bind. bind requires the player_view child and throws
 * a NullPointerException naming it when it is absent.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class VstFragmentVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final PlayerView playerView;

    private VstFragmentVideoBinding(@NonNull LinearLayout rootView,
            @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually below rather than by the inflater; attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.vst_fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstFragmentVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout here; a ConstraintLayout or any other root makes
            // this cast throw ClassCastException.
            return new VstFragmentVideoBinding((LinearLayout) rootView, playerView);
        }
        // The id still holds R.id.player_view, the only id checked, so it is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
