/*
 * Binds the panorama_list_item layout: its RoundLinearLayout root, plus a thumbnail ImageView and
 * a name TextView found by id. inflate builds the view tree and hands it to bind. bind looks up
 * each child in order and either returns a binding holding all of them or throws, naming the first
 * id it could not find.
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

import net.csdn.roundview.RoundLinearLayout;

public final class PanoramaListItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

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
    View root = inflater.inflate(R.layout.panorama_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanoramaListItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as itemLayout, so itemLayout and getRoot return the same object. A
      // root of any other type fails here with ClassCastException.
      RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new PanoramaListItemBinding((RoundLinearLayout) rootView, itemLayout, ivThumb, tvName);
    }
    // id still holds whichever lookup failed. For example, if iv_thumb exists but tv_name does
    // not, the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
