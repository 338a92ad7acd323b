/*
 * Binds the video player layout: a RelativeLayout root containing a SurfaceView, a control
 * LinearLayout with three ImageViews, a SeekBar and three TextViews. inflate and bind share one
 * path: bind resolves eight children by id in a fixed order and builds the binding only when all
 * are present. The rootRl field is not a separate child but the root itself, so rootRl and
 * getRoot() return the same object.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class LayoutVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final ImageView playOrPause;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView tvBackward;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final ImageView tvForward;

  @NonNull
  public final SeekBar tvProgess;

  @NonNull
  public final TextView tvSeparateTime;

  @NonNull
  public final TextView tvStartTime;

  private LayoutVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout controlLl, @NonNull ImageView playOrPause,
      @NonNull RelativeLayout rootRl, @NonNull SurfaceView surfaceView,
      @NonNull ImageView tvBackward, @NonNull TextView tvEndTime, @NonNull ImageView tvForward,
      @NonNull SeekBar tvProgess, @NonNull TextView tvSeparateTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.controlLl = controlLl;
    this.playOrPause = playOrPause;
    this.rootRl = rootRl;
    this.surfaceView = surfaceView;
    this.tvBackward = tvBackward;
    this.tvEndTime = tvEndTime;
    this.tvForward = tvForward;
    this.tvProgess = tvProgess;
    this.tvSeparateTime = tvSeparateTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes give no LayoutParams until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind requires; any attach happens
    // by hand below.
    View root = inflater.inflate(R.layout.layout_video_player, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before each lookup. If control_ll and playOrPause resolve but surfaceView
    // does not, the break leaves id as R.id.surfaceView, and that name appears in the message.
    missingId: {
      id = R.id.control_ll;
      LinearLayout controlLl = rootView.findViewById(id);
      if (controlLl == null) {
        break missingId;
      }

      id = R.id.playOrPause;
      ImageView playOrPause = rootView.findViewById(id);
      if (playOrPause == null) {
        break missingId;
      }

      // No id is set or searched for rootRl: the root is cast directly. This line throws
      // ClassCastException for a root that is not a RelativeLayout before surfaceView is even
      // checked, while id still holds R.id.playOrPause.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_backward;
      ImageView tvBackward = rootView.findViewById(id);
      if (tvBackward == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      ImageView tvForward = rootView.findViewById(id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_progess;
      SeekBar tvProgess = rootView.findViewById(id);
      if (tvProgess == null) {
        break missingId;
      }

      id = R.id.tv_separate_time;
      TextView tvSeparateTime = rootView.findViewById(id);
      if (tvSeparateTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as rootRl. The second cast cannot fail,
      // because the cast above already confirmed the type.
      return new LayoutVideoPlayerBinding((RelativeLayout) rootView, controlLl, playOrPause,
          rootRl, surfaceView, tvBackward, tvEndTime, tvForward, tvProgess, tvSeparateTime,
          tvStartTime);
    }
    // Reached only through a break, so id always names the first of the eight lookups that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
