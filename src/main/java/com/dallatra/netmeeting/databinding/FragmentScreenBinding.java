/*
 * Wraps the fragment_screen layout so callers reach its views through typed fields instead of
 * repeated findViewById calls. inflate builds the view tree, adds it to a parent only when asked,
 * and hands it to bind. bind looks up each required child by ID, casts the root to ClickLayout,
 * and throws naming the first absent ID. The binding holds the root twice, privately for getRoot
 * and publicly as rootView, and both refer to the same view.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.widgets.ClickLayout;
import com.dallatra.netmeeting.widgets.VideoContainer;

import net.csdn.roundview.RoundImageView;

public final class FragmentScreenBinding implements ViewBinding {
  @NonNull
  private final ClickLayout rootView_;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final RoundImageView ivScreenEnlargeOrReduce;

  @NonNull
  public final ClickLayout rootView;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final VideoContainer videoContainer;

  private FragmentScreenBinding(@NonNull ClickLayout rootView_,
      @NonNull LinearLayout coffeeLayout, @NonNull RoundImageView ivScreenEnlargeOrReduce,
      @NonNull ClickLayout rootView, @NonNull TextView tvCoffee,
      @NonNull VideoContainer videoContainer) {
    this.rootView_ = rootView_;
    this.coffeeLayout = coffeeLayout;
    this.ivScreenEnlargeOrReduce = ivScreenEnlargeOrReduce;
    this.rootView = rootView;
    this.tvCoffee = tvCoffee;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ClickLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it to the parent. Attaching, when requested, happens below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, with
    // iv_screen_enlarge_or_reduce absent, coffee_layout is found, the break fires at that lookup,
    // and tv_coffee and video_container are never searched.
    missingId: {
      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = (LinearLayout) rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.iv_screen_enlarge_or_reduce;
      RoundImageView ivScreenEnlargeOrReduce = (RoundImageView) rootView.findViewById(id);
      if (ivScreenEnlargeOrReduce == null) {
        break missingId;
      }

      // The root is the rootView field itself and needs no lookup; a root that is not a
      // ClickLayout throws ClassCastException here.
      ClickLayout rootView_ = (ClickLayout) rootView;

      id = R.id.tv_coffee;
      TextView tvCoffee = (TextView) rootView.findViewById(id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.video_container;
      VideoContainer videoContainer = (VideoContainer) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new FragmentScreenBinding((ClickLayout) rootView, coffeeLayout,
          ivScreenEnlargeOrReduce, rootView_, tvCoffee, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
