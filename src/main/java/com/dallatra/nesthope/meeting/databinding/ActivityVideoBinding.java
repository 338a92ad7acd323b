/*
 * Binds the video screen layout, whose FrameLayout root holds one VideoView. inflate always goes
 * through bind, which checks the single videoview_video id. When that id is absent, bind throws a
 * NullPointerException naming it.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class ActivityVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final VideoView videoviewVideo;

    private ActivityVideoBinding(@NonNull FrameLayout rootView,
        @NonNull VideoView videoviewVideo) {
        this.rootView = rootView;
        this.videoviewVideo = videoviewVideo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        // addView on a null parent throws, so attachToParent true needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first missing view for the error.
        int id;
        missingId: {
            id = R.id.videoview_video;
            VideoView videoviewVideo = ViewBindings.findChildViewById(rootView, id);
            if (videoviewVideo == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds; a root that is not a FrameLayout
            // but does contain the video view fails here with a ClassCastException.
            return new ActivityVideoBinding((FrameLayout) rootView, videoviewVideo);
        }
        // id can only be R.id.videoview_video here, since that is the only lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
