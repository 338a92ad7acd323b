/*
 * Binds the fragment_screen_share layout, exposing its root RelativeLayout and the btnEnd image
 * view as typed fields. inflate creates the tree, attaches it to a parent only on request, and
 * delegates to bind, which checks that btn_end exists and casts the root.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundImageView;

public final class FragmentScreenShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final RelativeLayout rootView;

  private FragmentScreenShareBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoundImageView btnEnd, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.btnEnd = btnEnd;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root to it happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenShareBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up so a missing one can be named in the error.
    int id;
    // btn_end is the only child looked up, so a failure here always reports that ID.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = (RoundImageView) rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      // rootView and getRoot return the same RelativeLayout; a root of any other type throws
      // ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new FragmentScreenShareBinding((RelativeLayout) rootView, btnEnd, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
