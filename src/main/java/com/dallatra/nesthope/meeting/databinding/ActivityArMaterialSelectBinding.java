/*
 * Binds the AR material select layout to typed fields: inflate creates the view tree, optionally
 * adds it to a parent, and hands it to bind, which looks up seven views by id under the root in a
 * fixed order. Binding succeeds only when all seven are found; the first absent one ends the
 * search and is reported by resource name in a NullPointerException.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.component.tablayout.SlidingTabLayout;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.widgets.NoScrollViewPager;

/**
 * Holds the views of the AR material select screen: toolbar, resource library switch, tabs and
 * pages. Every field is non-null once bind returns.
 */
public final class ActivityArMaterialSelectBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SlidingTabLayout tl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvResourceLibrary;

  @NonNull
  public final TextView tvSwitchResourceLibrary;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as NoScrollViewPager, so callers get that widget's own API without a cast.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityArMaterialSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull SlidingTabLayout tl, @NonNull Toolbar toolbar,
      @NonNull TextView tvResourceLibrary, @NonNull TextView tvSwitchResourceLibrary,
      @NonNull TextView tvTitle, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tl = tl;
    this.toolbar = toolbar;
    this.tvResourceLibrary = tvResourceLibrary;
    this.tvSwitchResourceLibrary = tvSwitchResourceLibrary;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type narrows ViewBinding's View to LinearLayout, so callers can use layout
    // methods on it directly.
    return rootView;
  }

  @NonNull
  public static ActivityArMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ar_material_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArMaterialSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // The lookups run in the order of the field list, so with both tv_title and view_pager absent
    // the message names only tv_title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tl;
      SlidingTabLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_resource_library;
      TextView tvResourceLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceLibrary == null) {
        break missingId;
      }

      id = R.id.tv_switch_resource_library;
      TextView tvSwitchResourceLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchResourceLibrary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; a root of another type fails here
      // with ClassCastException instead of the missing view message.
      return new ActivityArMaterialSelectBinding((LinearLayout) rootView, ivBack, tl, toolbar,
          tvResourceLibrary, tvSwitchResourceLibrary, tvTitle, viewPager);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing tl is reported as a
    // name ending in ":id/tl" rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
