/*
 * Binds the mark_select_view layout, a RoundLinearLayout that holds ten ImageView buttons. inflate
 * creates the tree and can attach it, then bind finds each button by ID in a fixed order and keeps
 * the buttons and the root in final fields. The first ID that is not found stops binding with a
 * NullPointerException naming that ID, so callers get either every button or no binding.
 */
package com.dallatra.netmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatra.netmeeting.R;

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

  /**
   * Not looked up by ID: bind casts the root itself, so this always refers to the view getRoot
   * returns.
   */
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
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only supplies layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.mark_select_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkSelectViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so a break leaves it holding the failing ID; lookups run
    // from arrow to withdraw, so if two buttons are missing only the earlier one is reported.
    missingId: {
      id = R.id.btn_arrow;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type, so an ID on a view of another class raises ClassCastException instead of the
      // missing-ID error.
      ImageView btnArrow = rootView.findViewById(id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btn_color;
      ImageView btnColor = rootView.findViewById(id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_move;
      ImageView btnMove = rootView.findViewById(id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btn_oval;
      ImageView btnOval = rootView.findViewById(id);
      if (btnOval == null) {
        break missingId;
      }

      id = R.id.btn_paintbrush;
      ImageView btnPaintbrush = rootView.findViewById(id);
      if (btnPaintbrush == null) {
        break missingId;
      }

      id = R.id.btn_rectangular;
      ImageView btnRectangular = rootView.findViewById(id);
      if (btnRectangular == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      ImageView btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      // This cast runs only after all ten buttons are found; a root of another class fails here
      // with ClassCastException.
      RoundLinearLayout itemLayout = (RoundLinearLayout) rootView;

      return new MarkSelectViewBinding((RoundLinearLayout) rootView, btnArrow, btnColor, btnDelete,
          btnDownload, btnMove, btnOval, btnPaintbrush, btnRectangular, btnText, btnWithdraw,
          itemLayout);
    }
    // Reached only via break; the numeric ID becomes its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
