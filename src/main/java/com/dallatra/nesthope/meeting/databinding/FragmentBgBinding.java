/*
 * Binds the fragment_bg layout: a FrameLayout root with btn_end and iv_unlock_camera_ar as
 * RoundImageViews and iv_image as a plain ImageView. inflate builds the tree and delegates to
 * bind, which resolves the three IDs in field order. It returns a holder only if all three are
 * found and otherwise throws naming the first missing one.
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

import net.csdn.roundview.RoundImageView;

public final class FragmentBgBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the root for both.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  /**
   * Exposes the root FrameLayout under a public name. It is not looked up by ID but taken from the
   * root itself.
   */
  @NonNull
  public final FrameLayout rootView;

  private FragmentBgBinding(@NonNull FrameLayout root, @NonNull RoundImageView btnEnd,
      @NonNull ImageView ivImage, @NonNull RoundImageView ivUnlockCameraAr,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.btnEnd = btnEnd;
    this.ivImage = ivImage;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      // rootView needs no lookup, so this cast runs only after all three children have been found.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new FragmentBgBinding((FrameLayout) rootView, btnEnd, ivImage, ivUnlockCameraAr,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
