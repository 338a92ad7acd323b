/*
 * Holds typed references to the views of the fragment_one_to_one_screen_share layout: a
 * PercentRelativeLayout root, an end button, a coffee image and text, and a percent-based share
 * container. inflate builds the layout and passes its root to bind. bind resolves the four
 * children by ID and builds the binding only when all are found, so each public field is non-null
 * on an instance. The root is exposed twice, through getRoot and through the public rootView
 * field, and both refer to the same view.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import net.csdn.roundview.RoundImageView;

public final class FragmentOneToOneScreenShareBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object that bind also stores in the public rootView field.
   */
  @NonNull
  private final PercentRelativeLayout root;

  @NonNull
  public final RoundImageView btnEnd;

  @NonNull
  public final ImageView ivCoffee;

  /**
   * Not looked up among the children: bind fills it with the root view itself, so it is identical
   * to the private root field.
   */
  @NonNull
  public final PercentRelativeLayout rootView;

  @NonNull
  public final PercentLinearLayout shareLayout;

  @NonNull
  public final TextView tvCoffee;

  private FragmentOneToOneScreenShareBinding(@NonNull PercentRelativeLayout root,
      @NonNull RoundImageView btnEnd, @NonNull ImageView ivCoffee,
      @NonNull PercentRelativeLayout rootView, @NonNull PercentLinearLayout shareLayout,
      @NonNull TextView tvCoffee) {
    this.root = root;
    this.btnEnd = btnEnd;
    this.ivCoffee = ivCoffee;
    this.rootView = rootView;
    this.shareLayout = shareLayout;
    this.tvCoffee = tvCoffee;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is left to addView so the call returns the
    // layout root that bind expects; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_one_to_one_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneToOneScreenShareBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing child in
    // the order btn_end, iv_coffee, share_layout, tv_coffee.
    missingId: {
      id = R.id.btn_end;
      RoundImageView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.iv_coffee;
      ImageView ivCoffee = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffee == null) {
        break missingId;
      }

      // This step does no lookup and does not change id, so it can never trigger the missing-view
      // error; if the root is not a PercentRelativeLayout, the cast throws ClassCastException.
      PercentRelativeLayout rootView_ = (PercentRelativeLayout) rootView;

      id = R.id.share_layout;
      PercentLinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tv_coffee;
      TextView tvCoffee = ViewBindings.findChildViewById(rootView, id);
      if (tvCoffee == null) {
        break missingId;
      }

      // The same root is passed twice, once as getRoot's value and once as the public rootView
      // field.
      return new FragmentOneToOneScreenShareBinding((PercentRelativeLayout) rootView, btnEnd,
          ivCoffee, rootView_, shareLayout, tvCoffee);
    }
    // id holds the lookup that broke out, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
