/*
 * Wraps the room select layout, giving typed access to the end button, coffee and error containers
 * with their texts, a placeholder view and the FrameLayout root. inflate builds the root and bind
 * resolves the six children in order, throwing with the first missing child's resource name, so a
 * returned holder has all fields set.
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

import net.csdn.roundview.RoundImageView;

public final class FragmentRoomSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final LinearLayout coffeeLayout;

  /**
   * Typed as plain View, so the lookup accepts whatever view type the layout uses for this id.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView tvCoffee;

  @NonNull
  public final TextView tvError;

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
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually, keeping root as the layout itself;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_room_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSelectBinding bind(@NonNull View rootView) {
    // Records the id being sought, so the break leaves it pointing at the missing child, for
    // example R.id.empty_view when only that view is absent.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.coffee_layout;
      LinearLayout coffeeLayout = rootView.findViewById(id);
      if (coffeeLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = rootView.findViewById(id);
      if (tvCoffee == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root of another type throws ClassCastException after
      // all six lookups succeed.
      return new FragmentRoomSelectBinding((FrameLayout) rootView, btnEnd, coffeeLayout, emptyView,
          errorLayout, tvCoffee, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
