package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.VideoContainer;

import net.csdn.roundview.RoundImageView;

/**
 * Binds the fragment_screen_viewer1 layout, whose root is a FrameLayout, to typed fields for
 * coffeeLayout, ivAvatar, ivScreenEnlargeOrReduce, tvName and videoContainer. The root is held in
 * both the private rootView_ returned by getRoot and the public rootView field, and bind supplies
 * the same object to each. inflate builds the tree and hands it to bind. bind searches the five
 * ids in order and throws on the first that is missing.
 */
public final class FragmentScreenViewer1Binding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same view as the public rootView.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RoundImageView ivScreenEnlargeOrReduce;

  /**
   * Public copy of the root, filled from the same cast as rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VideoContainer videoContainer;

  /**
   * Private, so instances come only from bind after every child lookup succeeded.
   */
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
    // attachToRoot is false so the layout root is returned for bind to cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_screen_viewer1, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenViewer1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each search, and a null result breaks out with it. For example, if only
    // video_container is absent, the first four ids pass and the error names video_container.
    missingId: {
      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_screen_enlarge_or_reduce;
      RoundImageView ivScreenEnlargeOrReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenEnlargeOrReduce == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since it is the view passed in. A root that is
      // not a FrameLayout throws ClassCastException here, after the first three lookups have
      // passed.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.video_container;
      VideoContainer videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast root goes in twice, as rootView_ and as rootLayout for rootView.
      return new FragmentScreenViewer1Binding((FrameLayout) rootView, coffeeLayout, ivAvatar,
          ivScreenEnlargeOrReduce, rootLayout, tvName, videoContainer);
    }
    // Reports the missing view by resource name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
