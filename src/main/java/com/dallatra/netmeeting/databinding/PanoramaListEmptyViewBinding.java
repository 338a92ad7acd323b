/*
 * Wraps the LinearLayout root of the panorama_list_empty_view layout so callers get it typed
 * without casting. Both inflate overloads go through bind, which only checks for null and casts,
 * because no child views of this layout are looked up by id.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import java.util.Objects;

public final class PanoramaListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PanoramaListEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanoramaListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanoramaListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. Attaching
    // is a separate addView that runs only when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.panorama_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanoramaListEmptyViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new PanoramaListEmptyViewBinding((LinearLayout) rootView);
  }
}
