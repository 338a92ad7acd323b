/*
 * Binds the fragment_screen_viewer1 layout: a FrameLayout root holding coffeeLayout, the ivAvatar
 * and ivScreenEnlargeOrReduce image views, the tvName label and a VideoContainer. inflate builds
 * the tree, adds it to a parent only on request, and passes it to bind. bind finds each child by
 * ID and throws naming the first one absent. The same root view backs both getRoot and the public
 * rootView field.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.VideoContainer;

import net.csdn.roundview.RoundImageView;

public final class FragmentScreenViewer1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RoundImageView ivScreenEnlargeOrReduce;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VideoContainer videoContainer;

  private FragmentScreenViewer1Binding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout coffeeLayout, @NonNull RoundImageView ivAvatar,
      @NonNull RoundImageView ivScreenEnlargeOrReduce, @NonNull FrameLayout rootView,
      @NonNull TextView tvName, @NonNull VideoContainer videoContainer) {
    this.rootView_ = rootView_;
    this.coffeeLayout = coffeeLayout;
    this.ivAvatar = ivAvatar;
    this.ivScreenEnlargeOrReduce = ivScreenEnlargeOrReduce;
    this.rootView = rootView;
    this.tvName = tvName;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentScreenViewer1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenViewer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // Callers asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_viewer1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenViewer1Binding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups go in a fixed order and stop at the first null. For example, with iv_avatar missing,
    // coffee_layout is found and the break fires at iv_avatar. iv_screen_enlarge_or_reduce,
    // tv_name and video_container are then never searched.
    missingId: {
      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = (LinearLayout) rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = (RoundImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_screen_enlarge_or_reduce;
      RoundImageView ivScreenEnlargeOrReduce = (RoundImageView) rootView.findViewById(id);
      if (ivScreenEnlargeOrReduce == null) {
        break missingId;
      }

      // The root is taken directly as rootView rather than searched for; a root of another type
      // fails with ClassCastException.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.video_container;
      VideoContainer videoContainer = (VideoContainer) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new FragmentScreenViewer1Binding((FrameLayout) rootView, coffeeLayout, ivAvatar,
          ivScreenEnlargeOrReduce, rootView_, tvName, videoContainer);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
