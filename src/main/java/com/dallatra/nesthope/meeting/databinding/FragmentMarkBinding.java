/*
 * Binds the fragment_mark layout, a FrameLayout root containing a FrameLayout container, an
 * empty_layout view and the iv_screenshot ImageView. inflate creates the tree and passes it to
 * bind. bind resolves the three IDs one after another and builds the holder only when each is
 * present, so every field is set whenever an instance exists.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

public final class FragmentMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed only as View, so callers get no subclass methods, and a view of any type under
   * empty_layout is accepted.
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
    View root = inflater.inflate(R.layout.fragment_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The result is assigned to a FrameLayout, so a view of another type carrying this ID fails
      // here with ClassCastException instead of the missing-ID message.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      return new FragmentMarkBinding((FrameLayout) rootView, container, emptyLayout, ivScreenshot);
    }
    // id still holds the ID whose lookup failed, for example iv_screenshot when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
