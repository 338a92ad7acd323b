/*
 * Binds screen_select_view_list_item, a layout made of one TextView. inflate creates that view and
 * optionally adds it to parent. bind wraps it so that tvName and getRoot() refer to the same view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class ScreenSelectViewListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private ScreenSelectViewListItemBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSelectViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSelectViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation because passing true to the inflater would return
    // parent instead of the TextView, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.screen_select_view_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSelectViewListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is made: the root TextView is the name field.
    TextView tvName = (TextView) rootView;

    return new ScreenSelectViewListItemBinding((TextView) rootView, tvName);
  }
}
