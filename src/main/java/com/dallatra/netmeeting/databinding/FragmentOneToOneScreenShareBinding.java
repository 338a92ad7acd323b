/*
 * Wraps the one-to-one screen share layout so callers reach its end button, coffee icon and text,
 * share container and root through typed fields. Both inflate overloads build the root view and
 * pass it to bind, which looks up each required child in a fixed order. A missing child stops
 * construction with an exception naming its id, so a returned holder has every field set.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneScreenShareBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView_;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final ImageView ivCoffee;

  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final PercentLinearLayout shareLayout;

  @NonNull
  public final TextView tvCoffee;

  private FragmentOneToOneScreenShareBinding(@NonNull PercentRelativeLayout rootView_,
      @NonNull RoundImageView btnEnd, @NonNull ImageView ivCoffee,
      @NonNull PercentRelativeLayout rootView, @NonNull PercentLinearLayout shareLayout,
      @NonNull TextView tvCoffee) {
    this.rootView_ = rootView_;
    this.btnEnd = btnEnd;
    this.ivCoffee = ivCoffee;
    this.rootView = rootView;
    this.shareLayout = shareLayout;
    this.tvCoffee = tvCoffee;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so root is always the layout
    // itself while still getting the parent's layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_one_to_one_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing child.
    int id;
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.iv_coffee;
      ImageView ivCoffee = rootView.findViewById(id);
      if (ivCoffee == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException
      // before the share layout lookup.
      PercentRelativeLayout rootView_ = (PercentRelativeLayout) rootView;

      id = R.id.share_layout;
      PercentLinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = rootView.findViewById(id);
      if (tvCoffee == null) {
        break missingId;
      }

      return new FragmentOneToOneScreenShareBinding((PercentRelativeLayout) rootView, btnEnd,
          ivCoffee, rootView_, shareLayout, tvCoffee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
