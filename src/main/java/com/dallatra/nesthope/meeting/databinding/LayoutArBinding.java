/*
 * Binds the layout_ar layout, whose root is a PercentRelativeLayout holding a close ImageView, a
 * preview FrameLayout and ten TextViews. The TextViews cover titles, a description, and label and
 * content pairs for camera model, camera position and preset name. bind resolves these twelve
 * children by id in alphabetical order of their ids and creates the binding only when all exist.
 * The first absent one ends the search with a NullPointerException that names it, and the inflate
 * overloads inflate the layout and pass the result to bind.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public final class LayoutArBinding implements ViewBinding {
  /**
   * The root type differs from the other bindings here; getRoot returns PercentRelativeLayout, so
   * callers get that type without casting.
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
   * Takes thirteen views in the same order bind passes them; since ten are TextViews, swapping two
   * TextView arguments would still compile but bind the wrong view to a field.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind can check the tree; the parent, when present, still
    // decides the layout parameters.
    View root = inflater.inflate(R.layout.layout_ar, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so the exception below names the exact missing view. For
    // example, if only tv_desc is absent, the first six lookups succeed, the seventh breaks, and
    // id holds R.id.tv_desc.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      // The generic lookup result is cast to the declared local type, so an id attached to a
      // different widget class throws ClassCastException here rather than breaking out.
      FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tv_content_camera_model;
      TextView tvContentCameraModel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCameraModel == null) {
        break missingId;
      }

      id = R.id.tv_content_camera_pos;
      TextView tvContentCameraPos = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCameraPos == null) {
        break missingId;
      }

      id = R.id.tv_content_preset_name;
      TextView tvContentPresetName = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPresetName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_label_camera_model;
      TextView tvLabelCameraModel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCameraModel == null) {
        break missingId;
      }

      id = R.id.tv_label_camera_pos;
      TextView tvLabelCameraPos = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCameraPos == null) {
        break missingId;
      }

      id = R.id.tv_label_preset_name;
      TextView tvLabelPresetName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPresetName == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a PercentRelativeLayout.
      return new LayoutArBinding((PercentRelativeLayout) rootView, ivClose, previewLayout,
          tvBasicInfo, tvContentCameraModel, tvContentCameraPos, tvContentPresetName, tvDesc,
          tvLabelCameraModel, tvLabelCameraPos, tvLabelPresetName, tvSecondTitle, tvTitle);
    }
    // getResourceName yields the full resource name, so the message reads Missing required view
    // with ID: followed by a name ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
