/*
 * Binds the fragment_screen layout, whose root is a ClickLayout, to typed fields for coffeeLayout,
 * ivScreenEnlargeOrReduce, tvCoffee and videoContainer. The root is held twice: in the private
 * rootView_ that getRoot returns and in the public rootView field. bind passes the same object for
 * both. inflate builds the tree and defers to bind, which throws on the first missing child view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.ClickLayout;
import com.dallatra.nesthope.meeting.widgets.VideoContainer;

import net.csdn.roundview.RoundImageView;

public final class FragmentScreenBinding implements ViewBinding {
  /**
   * Backs getRoot; holds the same object as the public rootView field.
   */
  @NonNull
  private final ClickLayout rootView_;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final RoundImageView ivScreenEnlargeOrReduce;

  /**
   * Public copy of the root. bind fills it from the same cast as rootView_, so both fields always
   * refer to one view.
   */
  @NonNull
  public final ClickLayout rootView;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final VideoContainer videoContainer;

  private FragmentScreenBinding(@NonNull ClickLayout rootView_, @NonNull LinearLayout coffeeLayout,
      @NonNull RoundImageView ivScreenEnlargeOrReduce, @NonNull ClickLayout rootView,
      @NonNull TextView tvCoffee, @NonNull VideoContainer videoContainer) {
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
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // ClickLayout.
    View root = inflater.inflate(R.layout.fragment_screen, parent, false);
    // A null parent here with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup records its id first, so a null result breaks out with that id. For example, a
    // layout missing tv_coffee gets past the first two lookups and the cast, then breaks with id
    // equal to R.id.tv_coffee.
    missingId: {
      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.iv_screen_enlarge_or_reduce;
      RoundImageView ivScreenEnlargeOrReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenEnlargeOrReduce == null) {
        break missingId;
      }

      // The root is cast, not looked up, because it is the view passed in. The cast runs after the
      // first two lookups, so a missing coffee_layout or iv_screen_enlarge_or_reduce is reported
      // before a wrong root type would raise ClassCastException.
      ClickLayout rootLayout = (ClickLayout) rootView;

      id = R.id.tv_coffee;
      TextView tvCoffee = ViewBindings.findChildViewById(rootView, id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.video_container;
      VideoContainer videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Passes the cast root twice, once for rootView_ and once as rootLayout for rootView.
      return new FragmentScreenBinding((ClickLayout) rootView, coffeeLayout, ivScreenEnlargeOrReduce,
          rootLayout, tvCoffee, videoContainer);
    }
    // Names the missing view's resource in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
