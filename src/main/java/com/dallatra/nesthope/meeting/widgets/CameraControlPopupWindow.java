/*
 * Floating camera control panel that turns button holds and joystick moves into commands for a
 * callback set by the caller. Hold buttons send a command with a nonzero speed on press and the
 * same command with speed 0 on release. The joystick does the same by remembering its last
 * direction. Robot and lifter buttons target the robot of the activated camera on the currently
 * selected channel; they are hidden whenever that channel changes and shown again through
 * updateRobotState. While no callback is set, every event is dropped.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.MeetingCameraControlViewBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class CameraControlPopupWindow extends BasePopupWindow {

    /**
     * 摄像头停止转动速度值
     */
    public static final int CAMERA_STOP_SPEED = 0;

    /**
     * Robot task state for which the robot-control button is shown with the pause label.
     */
    public static final int TASK_STATE_RUNNING = 0;

    /**
     * 暂停
     */
    public static final int TASK_STATE_PAUSE = 1;

    /**
     * 返航
     */
    public static final int TASK_STATE_RETURNING = 2;

    /**
     * 摄像头转动速度值
     */
    private static final int CAMERA_MOVE_SPEED = 55;
    private MeetingCameraControlViewBinding binding;

    /**
     * Channel number last received from the view model, and the channel whose activated camera
     * getCurrentRobotId reads. It stays null until a value is observed.
     */
    private String currentSelectedChannel;

    private final MeetingViewModel meetingViewModel;

    private ICameraControlCallback callback;

    /**
     * Last joystick direction. A RESET event carries no direction, yet the stop command must name
     * the axis that was moving.
     */
    private RockerView.Direction currentDirection = RockerView.Direction.RESET;

    public CameraControlPopupWindow(@NonNull Context context) {
        super(context);
        meetingViewModel = MeetingViewModel.getInstance();
        init(context);
    }

    public void setCallback(ICameraControlCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor outside-touchable, so touches outside the panel reach the screen
        // below instead of dismissing it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        binding = MeetingCameraControlViewBinding.inflate(LayoutInflater.from(context));
        // Negative margins push the close icon past the top-right corner of its frame.
        FrameLayout.LayoutParams ivCloseLayoutParams = (FrameLayout.LayoutParams) binding.ivClose.getLayoutParams();
        // 向上偏移 qb_px_11
        ivCloseLayoutParams.topMargin = -context.getResources().getDimensionPixelSize(R.dimen.qb_px_11);
        // 向右偏移 qb_px_7
        ivCloseLayoutParams.rightMargin = -context.getResources().getDimensionPixelSize(R.dimen.qb_px_7);
        binding.ivClose.setLayoutParams(ivCloseLayoutParams);
        // Only notifies the callback; closing the window is left to the callback.
        binding.ivClose.setOnClickListener(v -> {
            if (callback != null) {
                callback.close();
            }
        });
        // 按钮状态：0 按下，1 抬起
        binding.btnEnlarge.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onCameraControl("ZOOM_IN", 2, CAMERA_MOVE_SPEED);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onCameraControl("ZOOM_IN", 2, CAMERA_STOP_SPEED);
                    }
                    break;
            }
        });
        binding.btnReduce.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onCameraControl("ZOOM_OUT", 2, -CAMERA_MOVE_SPEED);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onCameraControl("ZOOM_OUT", 2, CAMERA_STOP_SPEED);
                    }
                    break;
            }
        });
        binding.btnFocusEnlarge.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onCameraControl("FOCUS_NEAR", 3, CAMERA_MOVE_SPEED);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onCameraControl("FOCUS_NEAR", 3, CAMERA_STOP_SPEED);
                    }
                    break;
            }
        });
        binding.btnFocusReduce.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onCameraControl("FOCUS_FAR", 3, -CAMERA_MOVE_SPEED);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onCameraControl("FOCUS_FAR", 3, CAMERA_STOP_SPEED);
                    }
                    break;
            }
        });
        // Lifter actions: 2 while up is held, 1 while down is held, 0 on releasing either button.
        // The robot id is null when the channel has no activated camera device.
        binding.btnLifterUp.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onLifterControl(getCurrentRobotId(), 2);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onLifterControl(getCurrentRobotId(), 0);
                    }
                    break;
            }
        });
        binding.btnLifterDown.setOnClickListener((MyButton.OnClickListener) state -> {
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onLifterControl(getCurrentRobotId(), 1);
                    }
                    break;
                case 1:
                    if (callback != null) {
                        callback.onLifterControl(getCurrentRobotId(), 0);
                    }
                    break;
            }
        });
        binding.btnRobotControl.setOnClickListener((MyButton.OnClickListener) state -> {
            // Disabled on every state callback, but only a press sends the command. It is enabled
            // again only through updateRobotState with a running or paused state, which blocks
            // repeat commands until the robot reports back.
            binding.btnRobotControl.setEnabled(false);
            switch (state) {
                case 0:
                    if (callback != null) {
                        callback.onRobotControl(getCurrentRobotId());
                    }
                    break;
            }
        });
        // UP and DOWN drive tilt (type 1), LEFT and RIGHT drive pan (type 0). Up and right use
        // +55, down and left use -55.
        binding.rockerView.setRockerDirectionChangeListener(direction -> {
            switch (direction) {
                case UP:
                    currentDirection = direction;
                    if (callback != null) {
                        callback.onCameraControl("TILT_UP", 1, CAMERA_MOVE_SPEED);
                    }
                    break;
                case DOWN:
                    currentDirection = direction;
                    if (callback != null) {
                        callback.onCameraControl("TILT_DOWN", 1, -CAMERA_MOVE_SPEED);
                    }
                    break;
                case LEFT:
                    currentDirection = direction;
                    if (callback != null) {
                        callback.onCameraControl("PAN_LEFT", 0, -CAMERA_MOVE_SPEED);
                    }
                    break;
                case RIGHT:
                    currentDirection = direction;
                    if (callback != null) {
                        callback.onCameraControl("PAN_RIGHT", 0, CAMERA_MOVE_SPEED);
                    }
                    break;
                // Sends the stop for the remembered direction; after LEFT, for example, it sends
                // PAN_LEFT with speed 0. If no direction was set yet, nothing is sent.
                // currentDirection is not cleared, so a second RESET repeats the same stop.
                case RESET:
                    switch (currentDirection) {
                        case UP:
                            if (callback != null) {
                                callback.onCameraControl("TILT_UP", 1, CAMERA_STOP_SPEED);
                            }
                            break;
                        case DOWN:
                            if (callback != null) {
                                callback.onCameraControl("TILT_DOWN", 1, CAMERA_STOP_SPEED);
                            }
                            break;
                        case LEFT:
                            if (callback != null) {
                                callback.onCameraControl("PAN_LEFT", 0, CAMERA_STOP_SPEED);
                            }
                            break;
                        case RIGHT:
                            if (callback != null) {
                                callback.onCameraControl("PAN_RIGHT", 0, CAMERA_STOP_SPEED);
                            }
                            break;
                    }
                    break;
            }
        });
        // The context must be a LifecycleOwner. The robot and lifter buttons are hidden on a real
        // channel change, and also on the first non-null value, since the stored channel starts
        // null.
        meetingViewModel.getCurrentSelectedChannel().observe(((LifecycleOwner) context), selectedChannelNum -> {
            if (!TextUtils.equals(currentSelectedChannel, selectedChannelNum)) {
                binding.btnRobotControl.setVisibility(View.GONE);
                binding.btnLifterUp.setVisibility(View.GONE);
                binding.btnLifterDown.setVisibility(View.GONE);
                currentSelectedChannel = selectedChannelNum;
            }
        });
        // Set after all listeners are bound to the inflated views.
        setContentView(binding.getRoot());
    }

    /**
     * Returns null when the activated camera has no value yet or that device is null.
     */
    private String getCurrentRobotId() {
        String robotId = null;
        String channelNum = currentSelectedChannel;
        LiveData<MeetingDevice> activatedCamera = meetingViewModel.getActivatedCamera(channelNum);
        MeetingDevice device = activatedCamera.getValue();
        if (device != null) {
            robotId = device.getRobotId();
        }
        return robotId;
    }

    public void updateRobotState(String robotId, int state) {
        // Updates apply only to the robot of the current channel; a null id matches when there is
        // no current robot either.
        if (TextUtils.equals(robotId, getCurrentRobotId())) {
            // State 3 reveals the lifter buttons and leaves the robot-control button as it is.
            if (state == 3) {
                binding.btnLifterUp.setVisibility(View.VISIBLE);
                binding.btnLifterDown.setVisibility(View.VISIBLE);
            } else {
                // Running or paused shows and re-enables the button. Any other state, such as
                // TASK_STATE_RETURNING, hides and disables it and leaves its label unchanged.
                boolean isShowRobotControl = state == TASK_STATE_RUNNING || state == TASK_STATE_PAUSE;
                binding.btnRobotControl.setVisibility(isShowRobotControl ? View.VISIBLE : View.GONE);
                binding.btnRobotControl.setEnabled(isShowRobotControl);
                // Running shows the selected icon with the pause label; paused shows the
                // unselected icon with the start label.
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
    }

    /**
     * Implemented by the owner. cmd is the command name, type the axis number and param the signed
     * speed, matching the calls above; the lifter action is 2, 1 or 0.
     */
    public interface ICameraControlCallback {
        void onCameraControl(String cmd, int type, int param);

        void onRobotControl(String robotId);

        void onLifterControl(String robotId, int action);

        void close();
    }
}
