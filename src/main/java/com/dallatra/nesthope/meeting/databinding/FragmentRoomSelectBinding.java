/*
 * Binds the fragment_room_select layout, whose root is a FrameLayout, to typed fields for its six
 * views: btnEnd, coffeeLayout, emptyView, errorLayout, tvCoffee and tvError. inflate builds the
 * tree and hands the root to bind, and bind searches for each id in turn. bind throws on the first
 * missing one, so a returned binding never has a null field.
 */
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

import net.csdn.roundview.RoundImageView;

public final class FragmentRoomSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given root, so a root that is not a
   * FrameLayout raises ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final LinearLayout coffeeLayout;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

  /**
   * Only bind creates instances, and only once all six lookups have succeeded.
   */
  private FragmentRoomSelectBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView btnEnd,
      @NonNull LinearLayout coffeeLayout, @NonNull View emptyView,
      @NonNull LinearLayout errorLayout, @NonNull TextView tvCoffee, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.coffeeLayout = coffeeLayout;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.tvCoffee = tvCoffee;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attachToRoot false keeps the returned view as the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_room_select, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each search, so a break carries the failing id out of the block. If only
    // empty_view were missing, btn_end and coffee_layout would pass and the error would name
    // empty_view.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Typed as plain View, so a view of any class with this id satisfies the check.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = ViewBindings.findChildViewById(rootView, id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentRoomSelectBinding((FrameLayout) rootView, btnEnd, coffeeLayout, emptyView,
          errorLayout, tvCoffee, tvError);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
