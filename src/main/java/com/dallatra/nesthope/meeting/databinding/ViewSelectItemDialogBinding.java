/*
 * Binds view_select_item_dialog, a LinearLayout root holding three RTextView entries. inflate
 * builds the tree, and bind finds tv_panorama, tv_screen_share and tv_select_model in that order,
 * throwing on the first that is absent. The binding then holds all three alongside the root.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.R;

/**
 * @noinspection ALL
 */
public final class ViewSelectItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvPanorama;

  @NonNull
  public final RTextView tvScreenShare;

  @NonNull
  public final RTextView tvSelectModel;

  private ViewSelectItemDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView tvPanorama, @NonNull RTextView tvScreenShare,
      @NonNull RTextView tvSelectModel) {
    this.rootView = rootView;
    this.tvPanorama = tvPanorama;
    this.tvScreenShare = tvScreenShare;
    this.tvSelectModel = tvSelectModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_select_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectItemDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that could not be found.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the shared error path after the block can name the
      // exact view that failed.
      id = R.id.tv_panorama;
      RTextView tvPanorama = ViewBindings.findChildViewById(rootView, id);
      if (tvPanorama == null) {
        break missingId;
      }

      id = R.id.tv_screen_share;
      // Reached only after tv_panorama was found. Example: a layout lacking both tv_screen_share
      // and tv_select_model fails here, and the message names only tv_screen_share.
      RTextView tvScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShare == null) {
        break missingId;
      }

      id = R.id.tv_select_model;
      RTextView tvSelectModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectModel == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all three lookups, so a root of another type fails
      // with ClassCastException rather than with a missing-view NullPointerException.
      return new ViewSelectItemDialogBinding((LinearLayout) rootView, tvPanorama, tvScreenShare,
          tvSelectModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
