/*
 * Binds the model preview layout: a RelativeLayout root with a single ImageView. inflate builds
 * the view tree and delegates to bind, which is also the entry point for a root inflated
 * elsewhere. bind checks that iv_model_preview exists before constructing the binding, whose
 * fields are final.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

public final class LayoutModelPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivModelPreview;

  private LayoutModelPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivModelPreview) {
    this.rootView = rootView;
    this.ivModelPreview = ivModelPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes with no container to interpret them, so
    // the returned root has no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_model_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the @Nullable annotation only holds when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModelPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_model_preview;
      ImageView ivModelPreview = rootView.findViewById(id);
      if (ivModelPreview == null) {
        break missingId;
      }

      // Only the root's type is checked by this cast; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new LayoutModelPreviewBinding((RelativeLayout) rootView, ivModelPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
