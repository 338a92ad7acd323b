/*
 * Gives typed access to the btn_end TextView inside the fragment_ar_sub layout, whose root is a
 * PercentFrameLayout. inflate builds the tree and defers to bind, which either returns the holder
 * or throws naming the missing ID.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class FragmentArSubBinding implements ViewBinding {
  @NonNull
  private final PercentFrameLayout rootView;

  @NonNull
  public final TextView btnEnd;

  private FragmentArSubBinding(@NonNull PercentFrameLayout rootView, @NonNull TextView btnEnd) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
  }

  /**
   * The return type is narrowed to PercentFrameLayout, so callers get that layout type without
   * casting.
   */
  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ar_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_end;
      TextView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      // The root is cast to PercentFrameLayout. A layout with another root type fails here with
      // ClassCastException.
      return new FragmentArSubBinding((PercentFrameLayout) rootView, btnEnd);
    }
    // The resource name is read from the root's Resources, so the message ends with something like
    // id/btn_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
