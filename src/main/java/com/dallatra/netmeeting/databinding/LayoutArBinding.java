/*
 * Wraps the layout_ar view tree and exposes each child as a final field, so callers skip repeated
 * lookups. The tree is a PercentRelativeLayout root holding a close ImageView, a FrameLayout
 * preview area and ten TextViews. Both inflate overloads end in bind, which resolves every child
 * by id against the root and builds the object only once all twelve are found. A missing child
 * stops binding with a NullPointerException naming the resource, so a layout edit that drops or
 * renames an id fails at bind time instead of later.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class LayoutArBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the passed view to
   * PercentRelativeLayout, so a different root type in the layout throws ClassCastException.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvContentCameraModel;

  @NonNull
  public final TextView tvContentCameraPos;

  @NonNull
  public final TextView tvContentPresetName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLabelCameraModel;

  @NonNull
  public final TextView tvLabelCameraPos;

  @NonNull
  public final TextView tvLabelPresetName;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under the root
   * for every argument.
   */
  private LayoutArBinding(@NonNull PercentRelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull FrameLayout previewLayout, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvContentCameraModel, @NonNull TextView tvContentCameraPos,
      @NonNull TextView tvContentPresetName, @NonNull TextView tvDesc,
      @NonNull TextView tvLabelCameraModel, @NonNull TextView tvLabelCameraPos,
      @NonNull TextView tvLabelPresetName, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.previewLayout = previewLayout;
    this.tvBasicInfo = tvBasicInfo;
    this.tvContentCameraModel = tvContentCameraModel;
    this.tvContentCameraPos = tvContentCameraPos;
    this.tvContentPresetName = tvContentPresetName;
    this.tvDesc = tvDesc;
    this.tvLabelCameraModel = tvLabelCameraModel;
    this.tvLabelCameraPos = tvLabelCameraPos;
    this.tvLabelPresetName = tvLabelPresetName;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. A non-null
    // parent still supplies layout params for that root, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.layout_ar, parent, false);
    if (attachToParent) {
      // Calls straight into parent, so a non-null parent is required whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are missing the message names the
      // earliest. For example, with both tv_desc and tv_title absent, the exception reports
      // tv_desc.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = rootView.findViewById(id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tv_content_camera_model;
      TextView tvContentCameraModel = rootView.findViewById(id);
      if (tvContentCameraModel == null) {
        break missingId;
      }

      id = R.id.tv_content_camera_pos;
      TextView tvContentCameraPos = rootView.findViewById(id);
      if (tvContentCameraPos == null) {
        break missingId;
      }

      id = R.id.tv_content_preset_name;
      TextView tvContentPresetName = rootView.findViewById(id);
      if (tvContentPresetName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_label_camera_model;
      TextView tvLabelCameraModel = rootView.findViewById(id);
      if (tvLabelCameraModel == null) {
        break missingId;
      }

      id = R.id.tv_label_camera_pos;
      TextView tvLabelCameraPos = rootView.findViewById(id);
      if (tvLabelCameraPos == null) {
        break missingId;
      }

      id = R.id.tv_label_preset_name;
      TextView tvLabelPresetName = rootView.findViewById(id);
      if (tvLabelPresetName == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the bound view is the
      // layout's PercentRelativeLayout root.
      return new LayoutArBinding((PercentRelativeLayout) rootView, ivClose, previewLayout,
          tvBasicInfo, tvContentCameraModel, tvContentCameraPos, tvContentPresetName, tvDesc,
          tvLabelCameraModel, tvLabelCameraPos, tvLabelPresetName, tvSecondTitle, tvTitle);
    }
    // Turns the numeric id left by the break into its resource name, so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
