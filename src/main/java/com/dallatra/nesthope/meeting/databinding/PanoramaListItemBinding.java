/*
 * Binds the panorama_list_item layout: a RoundLinearLayout root with a thumbnail ImageView and a
 * name TextView. inflate produces the view tree, and bind resolves both children by id. bind
 * throws when either child is missing, so a returned binding has every field set to a found view.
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

import net.csdn.roundview.RoundLinearLayout;

/**
 * @noinspection ALL
 */
public final class PanoramaListItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * itemLayout is the root itself, cast again in bind, so it and getRoot() return the same
   * instance.
   */
  @NonNull
  public final RoundLinearLayout itemLayout;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvName;

  private PanoramaListItemBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout itemLayout, @NonNull ImageView ivThumb, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivThumb = ivThumb;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanoramaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanoramaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back from inflate unattached because false is passed. Only the attachToParent
    // branch below adds it to parent.
    View root = inflater.inflate(R.layout.panorama_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanoramaListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that could not be found.
    int id;
    missingId: {
      RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // Reached only when iv_thumb was found. If tv_name is missing, the message names tv_name,
      // because id now holds R.id.tv_name.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new PanoramaListItemBinding((RoundLinearLayout) rootView, itemLayout, ivThumb, tvName);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message ends
    // with <package>:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
