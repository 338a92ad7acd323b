/*
 * Wraps the layout_video_player view tree, exposing its control LinearLayout, SurfaceView, the
 * ImageViews tvBackward, playOrPause and tvForward, a SeekBar and three time TextViews as typed
 * fields. inflate creates the tree under an optional parent and hands it to bind. bind looks up
 * each child by ID in a fixed order and stops at the first one absent. The root RelativeLayout is
 * itself exposed as rootRl, so rootRl and getRoot() return the same object.
 */
package com.dallatra.nesthope.meeting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class LayoutVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final ImageView playOrPause;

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

  /**
   * Holds a SeekBar, not a TextView; it is found by the ID tv_progess.
   */
  @NonNull
  public final SeekBar tvProgess;

  @NonNull
  public final TextView tvSeparateTime;

  @NonNull
  public final TextView tvStartTime;

  private LayoutVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout controlLl,
      @NonNull ImageView playOrPause, @NonNull RelativeLayout rootRl,
      @NonNull SurfaceView surfaceView, @NonNull ImageView tvBackward, @NonNull TextView tvEndTime,
      @NonNull ImageView tvForward, @NonNull SeekBar tvProgess, @NonNull TextView tvSeparateTime,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.layout_video_player, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Nine children are searched in the order below, and the first missing one ends the search;
    // e.g. if control_ll and playOrPause exist but surfaceView does not, the block breaks with id
    // equal to R.id.surfaceView, the two found views are dropped, and tv_backward onward is never
    // looked up.
    missingId: {
      id = R.id.control_ll;
      LinearLayout controlLl = ViewBindings.findChildViewById(rootView, id);
      if (controlLl == null) {
        break missingId;
      }

      id = R.id.playOrPause;
      ImageView playOrPause = ViewBindings.findChildViewById(rootView, id);
      if (playOrPause == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out of the block; it only reuses the root.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_backward;
      ImageView tvBackward = ViewBindings.findChildViewById(rootView, id);
      if (tvBackward == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      ImageView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_progess;
      SeekBar tvProgess = ViewBindings.findChildViewById(rootView, id);
      if (tvProgess == null) {
        break missingId;
      }

      id = R.id.tv_separate_time;
      TextView tvSeparateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparateTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, once as rootView
      // and once as rootRl.
      return new LayoutVideoPlayerBinding((RelativeLayout) rootView, controlLl, playOrPause, rootRl,
          surfaceView, tvBackward, tvEndTime, tvForward, tvProgess, tvSeparateTime, tvStartTime);
    }
    // id names the first view that was not found, since each lookup sets id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
