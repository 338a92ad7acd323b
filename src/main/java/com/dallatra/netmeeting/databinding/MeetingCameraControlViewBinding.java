/*
 * Holds typed references to the views of the meeting_camera_control_view layout, so callers reach
 * them without doing their own lookups. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each required child by ID in a fixed order and builds the binding
 * through the private constructor. bind also works on a view that is already inflated. Every field
 * is final and set once, so a binding always reflects the view tree it was built from.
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
import com.dallatra.netmeeting.widgets.MyButton;
import com.dallatra.netmeeting.widgets.RockerView;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundImageView;

public final class MeetingCameraControlViewBinding implements ViewBinding {
  /**
   * Root of the view tree, returned by getRoot with its concrete RoundFrameLayout type.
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
   * Same object as rootView: the layout's root fills this role, so bind casts the root instead of
   * searching for a child.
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

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private MeetingCameraControlViewBinding(@NonNull RoundFrameLayout rootView,
      @NonNull MyButton btnEnlarge, @NonNull MyButton btnFocusEnlarge,
      @NonNull MyButton btnFocusReduce, @NonNull MyButton btnLifterDown,
      @NonNull MyButton btnLifterUp, @NonNull MyButton btnReduce,
      @NonNull MyButton btnRobotControl, @NonNull RoundFrameLayout cameraControlView,
      @NonNull RoundImageView ivClose, @NonNull ImageView ivRobotControl,
      @NonNull RockerView rockerView, @NonNull TextView tvRobotControl) {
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
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static MeetingCameraControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCameraControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still saying false lets the inflater build the root's layout params
    // from the parent without adding it; attaching happens next, and only on request. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.meeting_camera_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCameraControlViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a failed lookup it still names that view, so
    // the error below reports the first missing child.
    int id;
    // Each break jumps past the return to the error path; only a run where every lookup succeeds
    // reaches the constructor.
    missingId: {
      id = R.id.btn_enlarge;
      MyButton btnEnlarge = rootView.findViewById(id);
      if (btnEnlarge == null) {
        break missingId;
      }

      id = R.id.btn_focus_enlarge;
      MyButton btnFocusEnlarge = rootView.findViewById(id);
      if (btnFocusEnlarge == null) {
        break missingId;
      }

      id = R.id.btn_focus_reduce;
      MyButton btnFocusReduce = rootView.findViewById(id);
      if (btnFocusReduce == null) {
        break missingId;
      }

      id = R.id.btn_lifter_down;
      MyButton btnLifterDown = rootView.findViewById(id);
      if (btnLifterDown == null) {
        break missingId;
      }

      id = R.id.btn_lifter_up;
      MyButton btnLifterUp = rootView.findViewById(id);
      if (btnLifterUp == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MyButton btnReduce = rootView.findViewById(id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btn_robot_control;
      MyButton btnRobotControl = rootView.findViewById(id);
      if (btnRobotControl == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type fails here with
      // ClassCastException, after the seven button lookups above have already passed.
      RoundFrameLayout cameraControlView = (RoundFrameLayout) rootView;

      id = R.id.iv_close;
      RoundImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_robot_control;
      ImageView ivRobotControl = rootView.findViewById(id);
      if (ivRobotControl == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      RockerView rockerView = rootView.findViewById(id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.tv_robot_control;
      TextView tvRobotControl = rootView.findViewById(id);
      if (tvRobotControl == null) {
        break missingId;
      }

      return new MeetingCameraControlViewBinding((RoundFrameLayout) rootView, btnEnlarge,
          btnFocusEnlarge, btnFocusReduce, btnLifterDown, btnLifterUp, btnReduce,
          btnRobotControl, cameraControlView, ivClose, ivRobotControl, rockerView, tvRobotControl);
    }
    // Turns the numeric ID into its full resource name. Example: if btn_focus_reduce is absent,
    // the later lookups never run and the message ends with id/btn_focus_reduce.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
