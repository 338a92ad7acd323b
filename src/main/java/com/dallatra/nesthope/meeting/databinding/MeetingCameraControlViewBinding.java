/*
 * Binds the meeting_camera_control_view layout. inflate builds the tree from that layout, and bind
 * collects its eleven required children by id into final fields. The root is exposed both through
 * getRoot and as cameraControlView. bind checks the children in a fixed order and aborts on the
 * first one missing, naming it in a NullPointerException, so a returned binding never holds a null
 * view. The private constructor leaves inflate and bind as the only ways to get an instance.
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
import com.dallatra.nesthope.meeting.widgets.MyButton;
import com.dallatra.nesthope.meeting.widgets.RockerView;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundImageView;

public final class MeetingCameraControlViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete RoundFrameLayout type, which narrows
   * the View return type of the ViewBinding interface.
   */
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final MyButton btnEnlarge;

  @NonNull
  public final MyButton btnFocusEnlarge;

  @NonNull
  public final MyButton btnFocusReduce;

  @NonNull
  public final MyButton btnLifterDown;

  @NonNull
  public final MyButton btnLifterUp;

  @NonNull
  public final MyButton btnReduce;

  @NonNull
  public final MyButton btnRobotControl;

  /**
   * Holds the same object as rootView, exposed as a public field. It comes from casting the root,
   * since findChildViewById searches only below the root and cannot return the root itself.
   */
  @NonNull
  public final RoundFrameLayout cameraControlView;

  @NonNull
  public final RoundImageView ivClose;

  @NonNull
  public final ImageView ivRobotControl;

  @NonNull
  public final RockerView rockerView;

  @NonNull
  public final TextView tvRobotControl;

  private MeetingCameraControlViewBinding(@NonNull RoundFrameLayout rootView,
      @NonNull MyButton btnEnlarge, @NonNull MyButton btnFocusEnlarge,
      @NonNull MyButton btnFocusReduce, @NonNull MyButton btnLifterDown,
      @NonNull MyButton btnLifterUp, @NonNull MyButton btnReduce, @NonNull MyButton btnRobotControl,
      @NonNull RoundFrameLayout cameraControlView, @NonNull RoundImageView ivClose,
      @NonNull ImageView ivRobotControl, @NonNull RockerView rockerView,
      @NonNull TextView tvRobotControl) {
    this.rootView = rootView;
    this.btnEnlarge = btnEnlarge;
    this.btnFocusEnlarge = btnFocusEnlarge;
    this.btnFocusReduce = btnFocusReduce;
    this.btnLifterDown = btnLifterDown;
    this.btnLifterUp = btnLifterUp;
    this.btnReduce = btnReduce;
    this.btnRobotControl = btnRobotControl;
    this.cameraControlView = cameraControlView;
    this.ivClose = ivClose;
    this.ivRobotControl = ivRobotControl;
    this.rockerView = rockerView;
    this.tvRobotControl = tvRobotControl;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no parent-based layout params for the root and
   * leaves it detached.
   */
  @NonNull
  public static MeetingCameraControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCameraControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater make the root's layout params
    // for that parent. Attaching happens only in the addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_camera_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The seven button lookups come first. If, say, btn_focus_reduce is absent, the block exits with
   * id equal to R.id.btn_focus_reduce, and the remaining eight lookups and the root cast are
   * skipped.
   */
  @NonNull
  public static MeetingCameraControlViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_enlarge;
      MyButton btnEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (btnEnlarge == null) {
        break missingId;
      }

      id = R.id.btn_focus_enlarge;
      MyButton btnFocusEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusEnlarge == null) {
        break missingId;
      }

      id = R.id.btn_focus_reduce;
      MyButton btnFocusReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusReduce == null) {
        break missingId;
      }

      id = R.id.btn_lifter_down;
      MyButton btnLifterDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLifterDown == null) {
        break missingId;
      }

      id = R.id.btn_lifter_up;
      MyButton btnLifterUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLifterUp == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MyButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btn_robot_control;
      MyButton btnRobotControl = ViewBindings.findChildViewById(rootView, id);
      if (btnRobotControl == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of the wrong type therefore throws
      // ClassCastException only after all seven buttons were found, and before iv_close is
      // checked.
      RoundFrameLayout cameraControlView = (RoundFrameLayout) rootView;

      id = R.id.iv_close;
      RoundImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_robot_control;
      ImageView ivRobotControl = ViewBindings.findChildViewById(rootView, id);
      if (ivRobotControl == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      RockerView rockerView = ViewBindings.findChildViewById(rootView, id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.tv_robot_control;
      TextView tvRobotControl = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotControl == null) {
        break missingId;
      }

      // The root is cast once more for rootView. Both casts yield the same object, so rootView and
      // cameraControlView are identical.
      return new MeetingCameraControlViewBinding((RoundFrameLayout) rootView, btnEnlarge,
          btnFocusEnlarge, btnFocusReduce, btnLifterDown, btnLifterUp, btnReduce, btnRobotControl,
          cameraControlView, ivClose, ivRobotControl, rockerView, tvRobotControl);
    }
    // Reached only through a break, when id holds the first missing child's id. getResourceName
    // turns that id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
