/*
 * Binds the mark_select_view view tree: a RoundLinearLayout root holding ten ImageViews, btnArrow
 * through btnWithdraw. inflate builds the tree and calls bind, which looks up the ten buttons in
 * alphabetical ID order, breaks at the first missing one and throws naming it. The root is also
 * exposed as itemLayout, so itemLayout and getRoot() return the same object.
 */
package com.dallatra.nesthope.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundLinearLayout;

public final class MarkSelectViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final ImageView btnColor;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnMove;

  @NonNull
  public final ImageView btnOval;

  @NonNull
  public final ImageView btnPaintbrush;

  @NonNull
  public final ImageView btnRectangular;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final ImageView btnWithdraw;

  @NonNull
  public final RoundLinearLayout itemLayout;

  private MarkSelectViewBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView btnArrow,
      @NonNull ImageView btnColor, @NonNull ImageView btnDelete, @NonNull ImageView btnDownload,
      @NonNull ImageView btnMove, @NonNull ImageView btnOval, @NonNull ImageView btnPaintbrush,
      @NonNull ImageView btnRectangular, @NonNull ImageView btnText, @NonNull ImageView btnWithdraw,
      @NonNull RoundLinearLayout itemLayout) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnColor = btnColor;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnMove = btnMove;
    this.btnOval = btnOval;
    this.btnPaintbrush = btnPaintbrush;
    this.btnRectangular = btnRectangular;
    this.btnText = btnText;
    this.btnWithdraw = btnWithdraw;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done just below when asked.
    View root = inflater.inflate(R.layout.mark_select_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkSelectViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup sets id before searching; e.g. if btn_move is missing, the four buttons found
    // before it are dropped, id is R.id.btn_move when the block breaks, and btn_oval through
    // btn_withdraw are never searched.
    missingId: {
      id = R.id.btn_arrow;
      ImageView btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btn_color;
      ImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_move;
      ImageView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_oval;
      ImageView btnOval = ViewBindings.findChildViewById(rootView, id);
      if (btnOval == null) {
        break missingId;
      }

      id = R.id.btn_paintbrush;
      ImageView btnPaintbrush = ViewBindings.findChildViewById(rootView, id);
      if (btnPaintbrush == null) {
        break missingId;
      }

      id = R.id.btn_rectangular;
      ImageView btnRectangular = ViewBindings.findChildViewById(rootView, id);
      if (btnRectangular == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      ImageView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      // This cast runs only after all ten buttons are found, so a missing button is reported as
      // NullPointerException before a wrong root type could raise ClassCastException.
      RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

      // The root is passed twice, as rootView and as itemLayout.
      return new MarkSelectViewBinding((RoundLinearLayout) rootView, btnArrow, btnColor, btnDelete,
          btnDownload, btnMove, btnOval, btnPaintbrush, btnRectangular, btnText, btnWithdraw,
          itemLayout);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
