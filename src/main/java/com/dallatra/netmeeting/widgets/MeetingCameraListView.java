/*
 * Shows the meeting's cameras as a panel that lists devices and lets the user select, delete,
 * rename or inspect each one, reporting those actions to a CameraListItemOnClickListener. Every
 * constructor funnels into the three-argument one, which inflates the layout, builds the adapter
 * and subscribes to the view model's camera list, so rows are replaced whenever that LiveData
 * emits. Per-row controls depend on the device type, on the owner's user id and on the
 * enabledCameraDel flag, which triggers a full rebind when changed. Row clicks carry the bound
 * MeetingDevice in the clicked view's tag, and onClick dispatches on the view id.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.List;

import net.csdn.roundview.RoundRelativeLayout;

public class MeetingCameraListView extends LinearLayout implements View.OnClickListener {

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private TextView tvAddCamera;
    private CommonAdapter<MeetingDevice> adapter;
    /**
     * Grants edit and delete controls on every row; read during binding, so changing it needs a
     * rebind.
     */
    private boolean enabledCameraDel;
    private CameraListItemOnClickListener cameraListItemOnClickListener;
    /**
     * Created lazily by getCameraInfoDialog and reused for every info click.
     */
    private MeetingDialog cameraInfoDialog;

    public MeetingCameraListView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Bound to the right-hand drawable of the title, which acts as the panel's close control.
     */
    private void onTitleRightClick(View v) {
        if (cameraListItemOnClickListener != null) {
            cameraListItemOnClickListener.onClose();
        }
    }

    /**
     * Receives each emission of the view model's camera list and replaces the whole adapter data
     * with it.
     */
    private void updateDeviceList(List<MeetingDevice> meetingDeviceList) {
        if (adapter != null) {
            adapter.setData(meetingDeviceList);
        }
    }

    private MeetingDialog getCameraInfoDialog() {
        if (cameraInfoDialog == null) {
            cameraInfoDialog = new MeetingDialog(getContext());
        }
        return cameraInfoDialog;
    }

    private void initView(Context context) {
        inflate(context, R.layout.meeting_camera_list_draw_layout, this);
        DrawableClickableTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setDrawableRightListener(this::onTitleRightClick);
        RecyclerView rvCameraList = findViewById(R.id.rv_camera_list);
        tvAddCamera = findViewById(R.id.tv_add_camera);
        // Starts with no data; rows only appear once the observed camera list delivers a value.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<MeetingDevice>() {
            @Override
            public int getLayoutId(int i) {
                return R.layout.meeting_camera_list_item;
            }

            @Override
            public void onBindViewHolder(MeetingDevice meetingDevice,
                                         CommonViewHolder commonViewHolder, int i, int i1) {
                RoundRelativeLayout viewItem = (RoundRelativeLayout) commonViewHolder.getView(
                        R.id.view_item);
                View clickItem = commonViewHolder.getView(R.id.click_view);
                ImageView ivDel = commonViewHolder.getView(R.id.iv_delete);
                ImageView ivCameraInfo = commonViewHolder.getView(R.id.iv_info);
                ImageView ivCameraEdit = commonViewHolder.getView(R.id.iv_edit);
                ImageView ivCameraThumb = commonViewHolder.getView(R.id.iv_thumb);
                EditText tvLabel = commonViewHolder.getView(R.id.tv_label);

                tvLabel.setText(meetingDevice.getDeviceName());
                // Thumbnail choice: with no thumb URL, the three detail and USB camera types get
                // the default device image and every other type a plain background; otherwise the
                // URL is loaded into the row.
                if (TextUtils.isEmpty(meetingDevice.getThumb())) {
                    if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(),
                            meetingDevice.getType()) ||
                            TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(),
                                    meetingDevice.getType()) ||
                            TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(),
                                    meetingDevice.getType())) {
                        ivCameraThumb.setImageResource(R.mipmap.default_device_bg);
                    } else {
                        ivCameraThumb.setImageResource(R.drawable.meeting_camera_list_item_thumb_background);
                    }
                } else {
                    GlideHelper.loadUrl(getContext(), meetingDevice.getThumb(), ivCameraThumb);
                }
                // A 2 px outline marks the active device; inactive rows get no outline.
                viewItem.setStrokeWidth(meetingDevice.isActivate() ? 2 : 0);
                // The tag is how onClick learns which device a row belongs to, since the listener
                // is this view for all rows.
                clickItem.setTag(meetingDevice);
                clickItem.setOnClickListener(MeetingCameraListView.this);
                ivCameraEdit.setTag(meetingDevice);
                // The rename pencil needs both the privileged flag and a PC detail or USB camera
                // type; any other type hides it even for privileged users.
                ivCameraEdit.setVisibility(enabledCameraDel &&
                        (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), meetingDevice.getType()) ||
                                TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(),
                                        meetingDevice.getType())) ?
                        View.VISIBLE : View.GONE);
                // The listener is set even when the pencil is hidden, so it only fires for rows
                // where it is visible.
                ivCameraEdit.setOnClickListener(view -> showEditor(tvLabel, meetingDevice, view));
                ivDel.setTag(meetingDevice);
                // Delete is offered to privileged users on all rows, and otherwise only on devices
                // whose owner id matches the signed-in user.
                if (enabledCameraDel ||
                        TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                    ivDel.setVisibility(View.VISIBLE);
                    ivDel.setImageDrawable(BitmapUtils.tintDrawable(AppCompatResources.getDrawable(getContext(),
                            R.mipmap.camera_delete), ColorStateList.valueOf(context.getColor(R.color.text6))));
                    ivDel.setOnClickListener(MeetingCameraListView.this);
                } else {
                    ivDel.setVisibility(View.GONE);
                }

                ivCameraInfo.setTag(meetingDevice);
                // Only network cameras have an info button, which opens the name and model dialog.
                if (TextUtils.equals(meetingDevice.getType(), Constant.DeviceType.NET_CAMERA.getCode())) {
                    ivCameraInfo.setVisibility(View.VISIBLE);
                    ivCameraInfo.setOnClickListener(MeetingCameraListView.this);
                } else {
                    ivCameraInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean areContentsTheSame(MeetingDevice meetingDevice,
                                              MeetingDevice t1) {
                return meetingDevice.equals2(t1);
            }

            // Rows are matched by device id, while content equality is left to equals2.
            @Override
            public boolean areItemsTheSame(MeetingDevice meetingDevice,
                                           MeetingDevice t1) {
                return meetingDevice.getId().equals(t1.getId());
            }

            // Ends an inline rename when the label loses focus: the field is locked again, an
            // empty entry restores the old name, and only a non-empty, different name is reported
            // through onItemNameChange; the local device name is not changed here.
            private void onFocusChanged(EditText tvLabel, MeetingDevice meetingDevice,
                                        View view, boolean hasFocus) {
                if (!hasFocus) {
                    tvLabel.setEnabled(false);
                    if (TextUtils.isEmpty(tvLabel.getText())) {
                        tvLabel.setText(meetingDevice.getDeviceName());
                    } else if (!TextUtils.equals(tvLabel.getText(),
                            meetingDevice.getDeviceName())) {
                        if (cameraListItemOnClickListener != null) {
                            cameraListItemOnClickListener.onItemNameChange(meetingDevice,
                                    tvLabel.getText().toString());
                        }
                    }
                }
            }

            // Unlocks the label for editing, focuses it and opens the keyboard; the focus listener
            // attached here is what later commits or reverts the edit.
            private void showEditor(EditText tvLabel, MeetingDevice meetingDevice, View view) {
                tvLabel.setEnabled(true);
                // The caret goes to the end of the text but no further than position 20, e.g. a
                // 12-character name puts it at 12 and a 30-character name at 20.
                tvLabel.setSelection(Math.min(tvLabel.getText().length(), 20));
                tvLabel.requestFocus();
                tvLabel.setOnFocusChangeListener((view1, hasFocus) ->
                        onFocusChanged(tvLabel, meetingDevice, view1, hasFocus));
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tvLabel, 0);
            }
        });

        rvCameraList.setLayoutManager(new LinearLayoutManager(context));
        rvCameraList.setAdapter(adapter);
        // The context is cast to LifecycleOwner, so this view must be created with a
        // lifecycle-aware context such as an activity, and updates stop with that owner's
        // lifecycle.
        meetingViewModel.getMeetingCameraInfoList().observe(((LifecycleOwner) context),
                this::updateDeviceList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.click_view) {
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            if (cameraListItemOnClickListener != null) {
                cameraListItemOnClickListener.onItemSelected(meetingDevice);
            }
        } else if (view.getId() == R.id.iv_delete) {
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            if (cameraListItemOnClickListener != null) {
                cameraListItemOnClickListener.onItemDelete(meetingDevice);
            }
        } else if (view.getId() == R.id.iv_info) {
            // Builds the info text from the device name, adding the model on a line after a blank
            // line only when a model name is present.
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            String info = getContext().getString(R.string.camera_name, meetingDevice.getDeviceName());
            if (!TextUtils.isEmpty(meetingDevice.getModelName())) {
                info += "\n\n" + getContext().getString(R.string.model_name, meetingDevice.getModelName());
            }
            getCameraInfoDialog().setContent(info).show();
        }
    }

    public void setCameraListItemOnClickListener(CameraListItemOnClickListener cameraListItemOnClickListener) {
        this.cameraListItemOnClickListener = cameraListItemOnClickListener;
    }

    /**
     * tvAddCamera is always set, because every constructor runs initView before this can be
     * called.
     */
    public void setEnabledCameraAdd(boolean enabledCameraAdd) {
        tvAddCamera.setVisibility(enabledCameraAdd ? View.VISIBLE : View.GONE);
    }

    /**
     * notifyDataSetChanged rebinds every row so the edit and delete icons follow the new flag at
     * once.
     */
    public void setEnabledCameraDel(boolean enabledCameraDel) {
        this.enabledCameraDel = enabledCameraDel;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redirects click listeners to the add-camera button only; clicks on the panel itself no
     * longer reach the caller.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        tvAddCamera.setOnClickListener(onClickListener);
    }

    public MeetingCameraListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run before initView here, so the view model and user info are ready when
     * rows are bound.
     */
    public MeetingCameraListView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The callbacks the host implements; every call is skipped while no listener is set.
     */
    public interface CameraListItemOnClickListener {
        void onItemSelected(MeetingDevice meetingDevice);

        void onItemDelete(MeetingDevice meetingDevice);

        void onItemNameChange(MeetingDevice meetingDevice, String newName);

        void onClose();
    }
}
