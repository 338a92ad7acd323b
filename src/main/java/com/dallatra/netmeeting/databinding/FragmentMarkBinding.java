/*
 * Binds the fragment_mark layout: a FrameLayout root holding a container FrameLayout, the view
 * under empty_layout kept as a plain View, and the iv_screenshot ImageView. Both inflate overloads
 * inflate the layout unattached and pass it to bind, which resolves the three children in a fixed
 * order and throws naming the first id it cannot find.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class FragmentMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as View, so any widget class under this id satisfies the lookup.
   */
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final ImageView ivScreenshot;

  private FragmentMarkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull View emptyLayout, @NonNull ImageView ivScreenshot) {
    this.rootView = rootView;
    this.container = container;
    this.emptyLayout = emptyLayout;
    this.ivScreenshot = ivScreenshot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the root is attached afterwards so bind always sees
    // the layout root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = rootView.findViewById(id);
      if (ivScreenshot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentMarkBinding((FrameLayout) rootView, container, emptyLayout, ivScreenshot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
