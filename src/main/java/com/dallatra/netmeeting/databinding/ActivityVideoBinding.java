/*
 * Binds the video layout, a FrameLayout root containing one VideoView, to a typed field. inflate
 * builds the layout and passes its root to bind. bind looks up the VideoView by ID and throws,
 * naming that ID, if it is absent; otherwise it casts the root to FrameLayout and builds the
 * binding.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView videoviewVideo;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoviewVideo) {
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
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its ID.
    int id;
    missingId: {
      id = R.id.videoview_video;
      VideoView videoviewVideo = rootView.findViewById(id);
      if (videoviewVideo == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after the VideoView is found, so a missing VideoView is
      // reported before a wrong root type would be.
      return new ActivityVideoBinding((FrameLayout) rootView, videoviewVideo);
    }
    // Reached only through the break above, so id is always R.id.videoview_video here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
