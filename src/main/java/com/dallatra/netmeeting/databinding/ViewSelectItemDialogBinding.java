/*
 * Binds the view_select_item_dialog layout: a LinearLayout root holding three RTextViews found by
 * id. bind looks them up in a fixed order, tv_panorama, tv_screen_share, then tv_select_model. It
 * returns a binding only when all three exist; otherwise it throws with the resource name of the
 * first one missing.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.RTextView;
import com.dallatra.netmeeting.R;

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
    // Inflated against parent for layout params but attached only through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_select_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectItemDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set to that view, so no later ids are checked.
    missingId: {
      id = R.id.tv_panorama;
      RTextView tvPanorama = (RTextView) rootView.findViewById(id);
      if (tvPanorama == null) {
        break missingId;
      }

      id = R.id.tv_screen_share;
      RTextView tvScreenShare = (RTextView) rootView.findViewById(id);
      if (tvScreenShare == null) {
        break missingId;
      }

      id = R.id.tv_select_model;
      RTextView tvSelectModel = (RTextView) rootView.findViewById(id);
      if (tvSelectModel == null) {
        break missingId;
      }

      return new ViewSelectItemDialogBinding((LinearLayout) rootView, tvPanorama, tvScreenShare,
          tvSelectModel);
    }
    // Reached only by a break. With tv_panorama present and tv_screen_share missing, the message
    // names tv_screen_share even if tv_select_model is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
