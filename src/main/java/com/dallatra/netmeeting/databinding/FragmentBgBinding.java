/*
 * Binds the fragment_bg layout, exposing its FrameLayout root, the iv_image ImageView and the two
 * RoundImageView controls as typed fields. inflate builds the tree without attaching it first,
 * then bind looks up each child by id and builds the holder only when all three are found. The
 * root is held twice: the private rootView_ served by getRoot and the public rootView field refer
 * to the same FrameLayout.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RoundImageView ivUnlockCameraAr;

  /**
   * Same object that getRoot() returns; it is the cast root itself, not a child found by id.
   */
  @NonNull
  public final FrameLayout rootView;

  private FragmentBgBinding(@NonNull FrameLayout rootView_, @NonNull RoundImageView btnEnd,
      @NonNull ImageView ivImage, @NonNull RoundImageView ivUnlockCameraAr,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.btnEnd = btnEnd;
    this.ivImage = ivImage;
    this.ivUnlockCameraAr = ivUnlockCameraAr;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bg, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException here; the view is
    // added only after inflation, so its layout params still come from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      // Lookups run in order, so if both iv_image and iv_unlock_camera_ar are missing, only
      // iv_image is named in the error.
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_unlock_camera_ar;
      RoundImageView ivUnlockCameraAr = rootView.findViewById(id);
      if (ivUnlockCameraAr == null) {
        break missingId;
      }

      FrameLayout rootLayout = (FrameLayout) rootView;

      return new FragmentBgBinding((FrameLayout) rootView, btnEnd, ivImage, ivUnlockCameraAr,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
