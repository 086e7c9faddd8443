/*
 * Binds the vst_fragment_yt_video layout, a LinearLayout root holding a YouTubePlayerView from the
 * android-youtube-player library. Both inflate overloads end in bind, which requires the
 * youtube_player child. When that child is missing, bind throws a NullPointerException carrying
 * its resource name instead of returning a partial object.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class VstFragmentYtVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final YouTubePlayerView youtubePlayer;

    private VstFragmentYtVideoBinding(@NonNull LinearLayout rootView,
            @NonNull YouTubePlayerView youtubePlayer) {
        this.rootView = rootView;
        this.youtubePlayer = youtubePlayer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstFragmentYtVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root stays detached and
        // has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstFragmentYtVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; the addView below does it instead, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.vst_fragment_yt_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstFragmentYtVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.youtube_player;
            // The search skips rootView itself and matches the first descendant with this id.
            YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new VstFragmentYtVideoBinding((LinearLayout) rootView, youtubePlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
