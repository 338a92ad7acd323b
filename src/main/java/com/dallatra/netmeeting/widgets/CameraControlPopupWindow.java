/*
 * Camera and robot control panel shown as a popup. The rocker and the press-and-hold buttons
 * become callback calls carrying a command name, an axis group and a signed speed, and a speed of
 * 0 stops. The robot and lifter buttons send the robot id of the activated camera on the currently
 * selected channel. Robot buttons are hidden whenever the selected channel changes and come back
 * only when updateRobotState reports on that channel's robot. Without a callback, the controls
 * only change the UI.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.MeetingCameraControlViewBinding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class CameraControlPopupWindow extends BasePopupWindow {

    /**
     * These values are both received in updateRobotState and sent through onLifterControl;
     * updateRobotState handles state 3 separately.
     */
    public static final int TASK_STATE_RUNNING = 0;
    public static final int TASK_STATE_PAUSE = 1;
    public static final int TASK_STATE_RETURNING = 2;

    /**
     * Magnitude of every move command, with the direction carried by the sign: for example,
     * ZOOM_OUT sends -55 and ZOOM_IN sends 55.
     */
    private static final int CAMERA_MOVE_SPEED = 55;
    public static final int CAMERA_STOP_SPEED = 0;
    private MeetingCameraControlViewBinding binding;
    @Nullable
    private ICameraControlCallback callback;
    /**
     * Holds the last rocker direction other than RESET, so a RESET knows which axis to stop. It
     * starts as RESET, so a reset before any move sends nothing.
     */
    private RockerView.Direction currentDirection = RockerView.Direction.RESET;
    /**
     * Channel whose activated camera supplies the robot id; it stays null until the first channel
     * value is delivered.
     */
    private String currentSelectedChannel;

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public CameraControlPopupWindow(@NonNull Context context) {
        super(context);

        init(context);
    }

    public void setCallback(@Nullable ICameraControlCallback callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is neither focusable nor outside-touchable, touches outside it reach
        // the views behind and do not close it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setOutsideTouchable(false);

        binding = MeetingCameraControlViewBinding.inflate(LayoutInflater.from(context));
        // The cast assumes the close icon sits in a FrameLayout. The negative top and right
        // margins push the icon past the panel's top-right corner.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivClose.getLayoutParams();
        layoutParams.topMargin = -context.getResources().getDimensionPixelSize(R.dimen.qb_px_11);
        layoutParams.rightMargin = -context.getResources().getDimensionPixelSize(R.dimen.qb_px_7);
        binding.ivClose.setLayoutParams(layoutParams);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        // The zoom and focus handlers send the move speed on state 0 and the stop speed on state
        // 1, and ignore any other state. Zoom uses axis group 2 and focus group 3, with zoom out
        // and focus far as the negative directions.
        binding.btnEnlarge.setOnClickListener((MyButton.OnClickListener) this::onZoomInControl);
        binding.btnReduce.setOnClickListener((MyButton.OnClickListener) this::onZoomOutControl);
        binding.btnFocusEnlarge.setOnClickListener((MyButton.OnClickListener) this::onFocusNearControl);
        binding.btnFocusReduce.setOnClickListener((MyButton.OnClickListener) this::onFocusFarControl);

        binding.btnLifterUp.setOnClickListener((MyButton.OnClickListener) this::onLifterUpControl);
        binding.btnLifterDown.setOnClickListener((MyButton.OnClickListener) this::onLifterDownControl);
        binding.btnRobotControl.setOnClickListener((MyButton.OnClickListener) this::onRobotControlClick);

        binding.rockerView.setRockerDirectionChangeListener(this::onRockerDirectionChanged);

        // The context must be a LifecycleOwner, or this cast throws. Observation lasts as long as
        // that owner's lifecycle.
        meetingViewModel.getCurrentSelectedChannel()
                .observe((LifecycleOwner) context, this::onSelectedChannelChanged);
        setContentView(binding.getRoot());
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a repeated value leaves the buttons
     * untouched. A real change hides all three robot buttons until updateRobotState shows them for
     * the new robot.
     */
    private void onSelectedChannelChanged(String channel) {
        if (!TextUtils.equals(currentSelectedChannel, channel)) {
            binding.btnRobotControl.setVisibility(View.GONE);
            binding.btnLifterUp.setVisibility(View.GONE);
            binding.btnLifterDown.setVisibility(View.GONE);
            this.currentSelectedChannel = channel;
        }
    }

    private void onFocusFarControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onCameraControl("FOCUS_FAR", 3, CAMERA_STOP_SPEED);
                }
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onCameraControl("FOCUS_FAR", 3, -CAMERA_MOVE_SPEED);
                }
                break;
            }
        }
    }

    private void onFocusNearControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onCameraControl("FOCUS_NEAR", 3, CAMERA_STOP_SPEED);
                }
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onCameraControl("FOCUS_NEAR", 3, CAMERA_MOVE_SPEED);
                }
                break;
            }
        }
    }

    private void onZoomOutControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onCameraControl("ZOOM_OUT", 2, CAMERA_STOP_SPEED);
                }
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onCameraControl("ZOOM_OUT", 2, -CAMERA_MOVE_SPEED);
                }
                break;
            }
        }
    }

    private void onZoomInControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onCameraControl("ZOOM_IN", 2, CAMERA_STOP_SPEED);
                }
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onCameraControl("ZOOM_IN", 2, CAMERA_MOVE_SPEED);
                }
                break;
            }
        }
    }

    private void onCloseClick(View view) {
        if (callback != null) {
            callback.close();
        }
    }

    /**
     * Pan uses axis group 0 and tilt group 1; up and right are positive, down and left negative.
     * RESET stops only the remembered direction: UP then RESET sends TILT_UP at 55, then TILT_UP
     * at 0. currentDirection is kept after a RESET, so a later RESET sends the same stop again.
     */
    private void onRockerDirectionChanged(RockerView.Direction direction) {
        switch (direction) {
            case UP: {
                currentDirection = direction;
                if (callback != null) {
                    callback.onCameraControl("TILT_UP", 1, CAMERA_MOVE_SPEED);
                }
                break;
            }
            case DOWN: {
                currentDirection = direction;
                if (callback != null) {
                    callback.onCameraControl("TILT_DOWN", 1, -CAMERA_MOVE_SPEED);
                }
                break;
            }
            case LEFT: {
                currentDirection = direction;
                if (callback != null) {
                    callback.onCameraControl("PAN_LEFT", 0, -CAMERA_MOVE_SPEED);
                }
                break;
            }
            case RIGHT: {
                currentDirection = direction;
                if (callback != null) {
                    callback.onCameraControl("PAN_RIGHT", 0, CAMERA_MOVE_SPEED);
                }
                break;
            }
            case RESET: {
                switch (currentDirection) {
                    case UP: {
                        if (callback != null) {
                            callback.onCameraControl("TILT_UP", 1, CAMERA_STOP_SPEED);
                        }
                        break;
                    }
                    case DOWN: {
                        if (callback != null) {
                            callback.onCameraControl("TILT_DOWN", 1, CAMERA_STOP_SPEED);
                        }
                        break;
                    }
                    case LEFT: {
                        if (callback != null) {
                            callback.onCameraControl("PAN_LEFT", 0, CAMERA_STOP_SPEED);
                        }
                        break;
                    }
                    case RIGHT: {
                        if (callback != null) {
                            callback.onCameraControl("PAN_RIGHT", 0, CAMERA_STOP_SPEED);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * The button is disabled on every state, not only on the one that sends. updateRobotState
     * enables it again when the robot reports running or paused. The robot id sent may be null
     * when no camera is activated.
     */
    private void onRobotControlClick(int state) {
        binding.btnRobotControl.setEnabled(false);
        if (state == 0) {
            if (callback != null) {
                callback.onRobotControl(getCurrentRobotId());
            }
        }
    }

    /**
     * State 1 sends TASK_STATE_RUNNING and state 0 sends TASK_STATE_PAUSE for the current robot;
     * other states send nothing.
     */
    private void onLifterDownControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onLifterControl(getCurrentRobotId(), TASK_STATE_RUNNING);
                }
                // 按钮松开，发送————停止控制策略
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onLifterControl(getCurrentRobotId(), TASK_STATE_PAUSE);
                }
                break;
            }
        }
    }

    /**
     * State 0 sends TASK_STATE_RETURNING. State 1 sends TASK_STATE_RUNNING, the same value the
     * down button sends on state 1.
     */
    private void onLifterUpControl(int state) {
        switch (state) {
            case 1: {
                if (callback != null) {
                    callback.onLifterControl(getCurrentRobotId(), TASK_STATE_RUNNING);
                }
                // 按钮松开，发送————停止控制策略
                break;
            }
            case 0: {
                if (callback != null) {
                    callback.onLifterControl(getCurrentRobotId(), TASK_STATE_RETURNING);
                }
                // 按钮按住，发送————向上控制策略
                break;
            }
        }
    }

    /**
     * Implemented by the popup's owner to carry commands out. For onCameraControl, cmd is the
     * command name, type the axis group and param the signed speed, where 0 means stop.
     */
    public interface ICameraControlCallback {
        void close();

        void onCameraControl(String cmd, int type, int param);

        void onLifterControl(String robotId, int state);

        void onRobotControl(String robotId);
    }

    /**
     * Reports for any robot other than the current one are dropped; with no activated camera, only
     * a null robotId gets through. State 3 shows the lifter buttons and leaves the robot control
     * button as it is.
     */
    public void updateRobotState(String robotId, int state) {
        if (!TextUtils.equals(robotId, getCurrentRobotId())) {
            return;
        }
        if (state == 3) {
            binding.btnLifterUp.setVisibility(View.VISIBLE);
            binding.btnLifterDown.setVisibility(View.VISIBLE);
        } else {
            // States 0 and 1 show and enable the robot control button, and any other state except
            // 3 hides and disables it. Running selects the icon and shows the pause label, paused
            // shows the start label, and other states keep the last label.
            boolean enable = state == TASK_STATE_RUNNING || state == TASK_STATE_PAUSE;
            binding.btnRobotControl.setVisibility(enable ? View.VISIBLE : View.GONE);
            binding.btnRobotControl.setEnabled(enable);
            if (state == TASK_STATE_RUNNING) {
                binding.ivRobotControl.setSelected(true);
                binding.tvRobotControl.setSelected(true);
                binding.tvRobotControl.setText(getContext().getString(R.string.pause));
            } else if (state == TASK_STATE_PAUSE) {
                binding.ivRobotControl.setSelected(false);
                binding.tvRobotControl.setSelected(false);
                binding.tvRobotControl.setText(getContext().getString(R.string.start));
            }
        }
    }

    private String getCurrentRobotId() {
        // Looks up the activated camera for the selected channel and casts it to MeetingDevice.
        // Returns null when that LiveData holds no value.
        MeetingDevice robot = (MeetingDevice) meetingViewModel.getActivatedCamera(currentSelectedChannel).getValue();
        if (robot != null) {
            return robot.getRobotId();
        }
        return null;
    }
}
