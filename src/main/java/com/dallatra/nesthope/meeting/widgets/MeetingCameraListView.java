/*
 * Shows the meeting's camera list from the shared MeetingViewModel in a RecyclerView and passes
 * user actions to a CameraListItemOnClickListener. initView inflates the layout and builds a
 * CommonAdapter whose bind callback sets each row's label, thumbnail, highlight stroke and which
 * action icons show. It also subscribes the adapter to getMeetingCameraInfoList, so each emission
 * replaces the rows. Clicks on a row's select area and on its delete and info icons come back to
 * this view's onClick, which tells them apart by view id and reads the row's MeetingDevice from
 * the view tag. The enabledCameraDel flag is only read while binding, so changing it forces a full
 * rebind.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import net.csdn.roundview.RoundRelativeLayout;

public class MeetingCameraListView extends LinearLayout implements View.OnClickListener {

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private TextView tvAddCamera;
    private CommonAdapter<MeetingDevice> adapter;
    private CameraListItemOnClickListener cameraListItemOnClickListener;
    /**
     * Defaults to false; when true it shows the rename icon on PC-detail and USB cameras and the
     * delete icon on every row.
     */
    private boolean enabledCameraDel;
    /**
     * Captured once at construction; its UUID is compared with each device's owner to decide
     * whether that row may be deleted.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Created lazily by getCameraInfoDialog and reused for every info click.
     */
    private MeetingDialog cameraInfoDialog;

    public MeetingCameraListView(Context context) {
        this(context, null);
    }

    public MeetingCameraListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingCameraListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout and attaches it to this view, so the findViewById calls below search
        // inside it.
        inflate(context, R.layout.meeting_camera_list_draw_layout, this);
        DrawableClickableTextView tvTitle = findViewById(R.id.tv_title);
        // The title's right drawable acts as the panel's close button.
        tvTitle.setDrawableRightListener(v -> {
            if (null != cameraListItemOnClickListener) {
                cameraListItemOnClickListener.onClose();
            }
        });
        RecyclerView rvCameraList = findViewById(R.id.rv_camera_list);
        tvAddCamera = findViewById(R.id.tv_add_camera);
        // Starts with no data; the LiveData observer at the end of initView supplies the rows.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<MeetingDevice>() {
            @Override
            public void onBindViewHolder(MeetingDevice meetingDevice, CommonViewHolder viewHolder, int type, int position) {
                RoundRelativeLayout rlItem = viewHolder.getView(R.id.view_item);
                View clickView = viewHolder.getView(R.id.click_view);
                ImageView ivDelete = viewHolder.getView(R.id.iv_delete);
                ImageView ivInfo = viewHolder.getView(R.id.iv_info);
                ImageView ivEdit = viewHolder.getView(R.id.iv_edit);
                ImageView ivThumb = viewHolder.getView(R.id.iv_thumb);
                EditText tvLabel = viewHolder.getView(R.id.tv_label);
                tvLabel.setText(meetingDevice.getDeviceName());
                // With no thumbnail URL, the three camera types listed get the default device
                // image and every other type gets a plain placeholder; otherwise the URL is loaded
                // through Glide.
                if (TextUtils.isEmpty(meetingDevice.getThumb())) {
                    if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), meetingDevice.getType())
                            || TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), meetingDevice.getType())
                            || TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), meetingDevice.getType())
                    ) {
                        ivThumb.setImageResource(R.mipmap.default_device_bg);
                    } else {
                        ivThumb.setImageResource(R.drawable.meeting_camera_list_item_thumb_background);
                    }
                } else {
                    GlideHelper.loadUrl(MeetingCameraListView.this.getContext(), meetingDevice.getThumb(), ivThumb);
                }
                // Both branches are set explicitly because rows are recycled: the active camera
                // gets a 2-pixel stroke, and every other row must clear a stroke left over from a
                // previous bind.
                rlItem.setStrokeWidth(meetingDevice.isActivate() ? 2 : 0);
                clickView.setTag(meetingDevice);
                clickView.setOnClickListener(MeetingCameraListView.this);
                ivEdit.setTag(meetingDevice);
                // The rename icon shows only when deletion is enabled and the camera is a
                // PC-detail or USB type.
                ivEdit.setVisibility(enabledCameraDel &&
                        (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), meetingDevice.getType())
                                || TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), meetingDevice.getType())) ? VISIBLE : GONE);
                // Starts inline renaming by enabling the label and focusing it. The caret is
                // capped at 20, so a 25-character name puts it at position 20. A new focus
                // listener replaces the previous one on each edit click.
                ivEdit.setOnClickListener(view -> {
                    tvLabel.setEnabled(true);
                    int selection = Math.min(tvLabel.getText().length(), 20);
                    tvLabel.setSelection(selection);
                    tvLabel.requestFocus();

                    tvLabel.setOnFocusChangeListener((v, hasFocus) -> {
                        // On focus loss the label is locked again. An empty entry reverts to the
                        // stored name, and a changed name is reported through onItemNameChange.
                        // Text equal to the stored name reports nothing.
                        if (!hasFocus) {
                            tvLabel.setEnabled(false);
                            if (TextUtils.isEmpty(tvLabel.getText())) {
                                tvLabel.setText(meetingDevice.getDeviceName());
                            } else {
                                if (!TextUtils.equals(tvLabel.getText(), meetingDevice.getDeviceName())) {
                                    if (cameraListItemOnClickListener != null) {
                                        cameraListItemOnClickListener.onItemNameChange(meetingDevice, tvLabel.getText().toString());
                                    }
                                }
                            }
                        }
                    });
                    // Opens the soft keyboard on the label, because enabling and focusing it alone
                    // does not do so.
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(tvLabel, 0);
                });
                ivDelete.setTag(meetingDevice);
                // The delete icon shows when deletion is enabled globally or when the device
                // belongs to the current user, matched by UUID. Its drawable is tinted with the
                // text6 color.
                if (enabledCameraDel || TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                    ivDelete.setVisibility(VISIBLE);
                    Drawable deleteDrawable = AppCompatResources.getDrawable(MeetingCameraListView.this.getContext(), R.mipmap.camera_delete);
                    ColorStateList colorStateList = ColorStateList.valueOf(context.getColor(R.color.text6));
                    ivDelete.setImageDrawable(BitmapUtils.tintDrawable(deleteDrawable, colorStateList));
                    ivDelete.setOnClickListener(MeetingCameraListView.this);
                } else {
                    ivDelete.setVisibility(GONE);
                }
                ivInfo.setTag(meetingDevice);
                // The info icon, which opens the camera-details dialog, appears only for network
                // cameras.
                if (TextUtils.equals(meetingDevice.getType(), Constant.DeviceType.NET_CAMERA.getCode())) {
                    ivInfo.setVisibility(VISIBLE);
                    ivInfo.setOnClickListener(MeetingCameraListView.this);
                } else {
                    ivInfo.setVisibility(GONE);
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.meeting_camera_list_item;
            }

            @Override
            public boolean areItemsTheSame(MeetingDevice oldItem, MeetingDevice newItem) {
                // Identity is the device id; a null id on the old item throws a
                // NullPointerException here.
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(MeetingDevice oldItem, MeetingDevice newItem) {
                // Content equality is delegated to equals2 on the device entity.
                return oldItem.equals2(newItem);
            }
        });
        rvCameraList.setLayoutManager(new LinearLayoutManager(context));
        rvCameraList.setAdapter(adapter);
        // The context must be a LifecycleOwner or this cast throws. The observer then lives as
        // long as that owner.
        meetingViewModel.getMeetingCameraInfoList().observe((LifecycleOwner) context, listWithActive -> {
            if (null != adapter) {
                adapter.setData(listWithActive);
            }
        });
    }

    /**
     * Overridden so a click listener given to this view goes to the add-camera button, not to the
     * whole panel.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        tvAddCamera.setOnClickListener(l);
    }

    public void setCameraListItemOnClickListener(CameraListItemOnClickListener cameraListItemOnClickListener) {
        this.cameraListItemOnClickListener = cameraListItemOnClickListener;
    }

    public void setEnabledCameraAdd(boolean enabled) {
        tvAddCamera.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setEnabledCameraDel(boolean enabledCameraDel) {
        // notifyDataSetChanged rebinds every row, so the rename and delete icons follow the new
        // flag at once.
        this.enabledCameraDel = enabledCameraDel;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private MeetingDialog getCameraInfoDialog() {
        if (cameraInfoDialog == null) {
            cameraInfoDialog = new MeetingDialog(getContext());
        }
        return cameraInfoDialog;
    }

    @Override
    public void onClick(View view) {
        // Tells the shared click handler's sources apart by id; each row view carries its
        // MeetingDevice as the tag.
        if (view.getId() == R.id.click_view) {
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            if (null != cameraListItemOnClickListener) {
                cameraListItemOnClickListener.onItemSelected(meetingDevice);
            }
        } else if (view.getId() == R.id.iv_delete) {
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            if (null != cameraListItemOnClickListener) {
                cameraListItemOnClickListener.onItemDelete(meetingDevice);
            }
        } else if (view.getId() == R.id.iv_info) {
            MeetingDevice meetingDevice = (MeetingDevice) view.getTag();
            // The info text is the camera name; when the model name is non-empty it is appended
            // after a blank line.
            String content = getContext().getString(R.string.camera_name, meetingDevice.getDeviceName());
            if (!TextUtils.isEmpty(meetingDevice.getModelName())) {
                content = content + "\n\n" + getContext().getString(R.string.model_name, meetingDevice.getModelName());
            }

            MeetingDialog cameraInfoDialog = getCameraInfoDialog();
            cameraInfoDialog.setContent(content).show();
        }
    }

    public interface CameraListItemOnClickListener {
        void onItemSelected(MeetingDevice meetingDevice);

        void onItemDelete(MeetingDevice meetingDevice);

        void onItemNameChange(MeetingDevice meetingDevice, String name);

        void onClose();
    }

}
