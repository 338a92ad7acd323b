/*
 * Lets the user pick cameras from an expandable list of groups and passes the chosen set to a
 * confirm listener. setData puts the phone's own camera group first and, if the USB manager holds
 * devices, a USB group second. Selection lives in two shared structures that the list rows and the
 * confirm button both read and write: selectedGroupItems holds the ids of groups shown as fully
 * ticked, and selectedItems maps a group id to its ticked devices. Search text runs a filter over
 * a JSON copy of the groups and swaps the filtered list into the adapter, which clears all
 * selection. While the dialog is showing, addUsbDevice and removeUsbDevice edit the USB group in
 * place.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.AddCameraDialogBinding;
import com.dallatra.nesthope.meeting.entity.DeviceGroupInfo;
import com.dallatra.nesthope.meeting.entity.DeviceInfo;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.uvc.UsbDeviceManager;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.csdn.roundview.RoundView;

import org.apache.commons.collections.CollectionUtils;

/**
 * 摄像头选择
 */
public class AddDeviceDialog extends BaseDialog implements View.OnClickListener, TextWatcher, DialogInterface.OnDismissListener {
    /**
     * Serves as both the USB group's id and its key in selectedItems.
     */
    private static final String USB_ID = "USB";
    private static final String USB_NAME = "USB设备";

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private AddCameraDialogBinding binding;
    private TextView btnCancel;
    private TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private EquipmentGroupExpandListAdapter adapter;

    /**
     * Ids of groups whose group checkbox renders as checked; kept in step with selectedItems by
     * the checkbox listeners.
     */
    private final Set<String> selectedGroupItems = new HashSet<>();
    /**
     * Group id to the devices ticked in that group; sets are created lazily, including when a
     * child row is merely drawn.
     */
    private final Map<String, Set<DeviceInfo>> selectedItems = new HashMap<>();

    /**
     * Set only while onDismiss clears the search box, so that clearing does not start a filter
     * pass.
     */
    private boolean ignored;

    public AddDeviceDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init();
    }

    private void init() {
        binding = AddCameraDialogBinding.inflate(getLayoutInflater());
        binding.etSearch.addTextChangedListener(this);
        // The title's right-hand drawable works as a close button.
        binding.tvTitle.setDrawableRightListener(view -> dismiss());
        LinearLayout root = binding.getRoot();
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // Starts with a null list; getGroupCount reports 0 until setData or a USB update supplies
        // groups.
        adapter = new EquipmentGroupExpandListAdapter(getContext(), null);
        binding.rvEquipmentGroupList.setAdapter(adapter);
        setContentView(root);
        setOnDismissListener(this);
    }

    public void setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // A non-empty map can still hold only empty sets, because drawing a child row creates
            // its group's set. For example, {USB: {}} has size 1 but yields an empty union, which
            // shows the toast and leaves the dialog open.
            if (confirmBtnOnClickListener != null && selectedItems.size() > 0) {
                Set<DeviceInfo> res = new HashSet<>();
                // The union across groups collapses duplicates by DeviceInfo equality.
                for (Set<DeviceInfo> set : selectedItems.values()) {
                    res.addAll(set);
                }
                if (res.isEmpty()) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.please_almost_select_one_camera));
                } else {
                    // The dialog is not dismissed on this path.
                    confirmBtnOnClickListener.onClick(v, res);
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * 设置默认数据
     *
     * @param equipmentGroups 数据
     */
    public void setData(List<DeviceGroupInfo> equipmentGroups) {
        // The list passed in is modified in place, since the phone group, and possibly the USB
        // group, are inserted into it.
        if (equipmentGroups == null) {
            equipmentGroups = new ArrayList<>();
        }
        DeviceGroupInfo groupInfo = getDetailDeviceCameraGroupInfo();
        // Building this device can preselect it, keyed under the user id, which is also the id
        // given to the phone group.
        DeviceInfo cameraInfo = getDetailDeviceCameraInfo();
        // The phone group has one device, so its available count is 1 or 0.
        groupInfo.setAvailableCount(cameraInfo.availableFlag() ? 1 : 0);
        groupInfo.setGroups(Collections.singletonList(cameraInfo));
        equipmentGroups.add(0, groupInfo);

        if (!UsbDeviceManager.getInstance().isEmpty()) {
            DeviceGroupInfo usbGroupInfo = getUsbDeviceCameraGroupInfo();
            // The available count is raised once for each USB device whose availableFlag is true.
            usbGroupInfo.setGroups(UsbDeviceManager.getInstance().getAll().stream().map(v -> {
                DeviceInfo usbDeviceCameraInfo = getUsbDeviceCameraInfo(v.getUsbDevice());
                if (usbDeviceCameraInfo.availableFlag()) {
                    usbGroupInfo.setAvailableCount(usbGroupInfo.getAvailableCount() + 1);
                }
                return usbDeviceCameraInfo;
            }).collect(Collectors.toList()));
            equipmentGroups.add(1, usbGroupInfo);
        }
        // Passing false keeps the preselection that getDetailDeviceCameraInfo may have made.
        adapter.setEquipmentGroups(equipmentGroups, false);
    }

    private DeviceGroupInfo getDetailDeviceCameraGroupInfo() {
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.setId(userInfo.getUserId());
        deviceGroupInfo.setLabel(getContext().getString(R.string.phone_camera));
        return deviceGroupInfo;
    }

    private DeviceInfo getDetailDeviceCameraInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(userInfo.getUserId());
        deviceInfo.setDeviceSerial(userInfo.getUserUUId());
        deviceInfo.setLabel(getContext().getString(R.string.detail_camera));
        deviceInfo.setType(Constant.DeviceType.APP_DETAIL_CAMERA.getCode());
        // A null LiveData value counts as not in use.
        deviceInfo.setUsed(meetingViewModel.getHasPersonalCamera().getValue() != null && meetingViewModel.getHasPersonalCamera().getValue());
        // If the user lacks the highest auth and the phone camera is not already in use, the
        // camera starts out ticked and its group starts out checked.
        if (!AuthManager.getInstance().isHighestAuth() && !deviceInfo.isUsed()) {
            getSelectedCameraInfoSet(getDetailDeviceCameraGroupInfo()).add(deviceInfo);
            selectedGroupItems.add(userInfo.getUserId());
        }
        // APP相机默认可用
        deviceInfo.setAlive(true);
        return deviceInfo;
    }

    public void addUsbDevice(UsbDevice usbDevice) {
        // Hot-plug events are ignored while the dialog is hidden; the next setData rebuilds the
        // USB group from the manager.
        if (!isShowing() || adapter == null) {
            return;
        }
        // After a search this is the filtered list set by filterResults, so the edit applies to
        // it, and setEquipmentGroups then makes it the source for the next filter.
        List<DeviceGroupInfo> infos = adapter.getData();
        if (CollectionUtils.isNotEmpty(infos)) {
            DeviceGroupInfo usbInfo = infos.stream().filter(v -> TextUtils.equals(USB_ID, v.getId())).findFirst().orElse(null);
            if (usbInfo == null) {
                usbInfo = getUsbDeviceCameraGroupInfo();
                usbInfo.setGroups(new ArrayList<>());
                // A new USB group goes to index 1, just after the phone group that setData puts at
                // index 0.
                infos.add(1, usbInfo);
            }
            DeviceInfo usbDeviceCameraInfo = getUsbDeviceCameraInfo(usbDevice);
            if (usbDeviceCameraInfo.availableFlag()) {
                usbInfo.setAvailableCount(usbInfo.getAvailableCount() + 1);
            }
            usbInfo.getGroups().add(usbDeviceCameraInfo);
        }
        adapter.setEquipmentGroups(infos, false);
    }

    public void removeUsbDevice(UsbDevice usbDevice) {
        if (!isShowing() || adapter == null) {
            return;
        }
        List<DeviceGroupInfo> infos = adapter.getData();
        if (CollectionUtils.isNotEmpty(infos)) {
            DeviceGroupInfo usbInfo = infos.stream().filter(v -> TextUtils.equals(USB_ID, v.getId())).findFirst().orElse(null);
            if (usbInfo != null && CollectionUtils.isNotEmpty(usbInfo.getGroups())) {
                usbInfo.getGroups().removeIf(v -> {
                    // Devices are matched by the string form of the UsbDevice id, which is the
                    // same id getUsbDeviceCameraInfo assigns.
                    if (!TextUtils.equals(v.getId(), String.valueOf(usbDevice.getDeviceId()))) {
                        return false;
                    }
                    // The available count is lowered only for a removed device that was counted as
                    // available.
                    if (v.availableFlag()) {
                        usbInfo.setAvailableCount(usbInfo.getAvailableCount() - 1);
                    }
                    return true;
                });
                Set<DeviceInfo> selectedUsb = selectedItems.get(USB_ID);
                if (selectedUsb != null) {
                    // The unplugged device is also dropped from the USB selection, so confirm
                    // cannot return it.
                    selectedUsb.removeIf(v -> TextUtils.equals(v.getId(), String.valueOf(usbDevice.getDeviceId())));
                }
                // A USB group left with no devices is removed from the list.
                if (usbInfo.getGroups().isEmpty()) {
                    infos.remove(usbInfo);
                }
            }
        }
        adapter.setEquipmentGroups(infos, false);
    }

    private DeviceGroupInfo getUsbDeviceCameraGroupInfo() {
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.setId(USB_ID);
        deviceGroupInfo.setLabel(USB_NAME);
        return deviceGroupInfo;
    }

    private DeviceInfo getUsbDeviceCameraInfo(UsbDevice usbDevice) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(String.valueOf(usbDevice.getDeviceId()));
        deviceInfo.setDeviceSerial(deviceInfo.getId());
        deviceInfo.setLabel(usbDevice.getProductName());
        deviceInfo.setType(Constant.DeviceType.APP_USB_CAMERA.getCode());
        // The device counts as used when the USB manager reports its id as already in the meeting.
        deviceInfo.setUsed(UsbDeviceManager.getInstance().isInMeeting(deviceInfo.getId()));
        deviceInfo.setAlive(true);
        return deviceInfo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ignored) {
            return;
        }
        if (adapter != null) {
            // Each edit filters with the whole current text, not just the changed span.
            adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is set around setText("") because setText fires afterTextChanged synchronously.
        ignored = true;
        binding.etSearch.setText("");
        binding.etSearch.clearFocus();
        ignored = false;
    }

    /**
     * Returns the live set for the group's id and creates it on first request, so callers' changes
     * go straight into selectedItems.
     */
    private Set<DeviceInfo> getSelectedCameraInfoSet(DeviceGroupInfo equipmentGroupInfo) {
        Set<DeviceInfo> deviceInfoSet = selectedItems.get(equipmentGroupInfo.getId());
        if (deviceInfoSet == null) {
            deviceInfoSet = new HashSet<>();
            selectedItems.put(equipmentGroupInfo.getId(), deviceInfoSet);
        }
        return deviceInfoSet;
    }

    /**
     * Also runs on every filter result, so a search discards all ticks, including the initial
     * phone camera preselection.
     */
    public void clear() {
        selectedGroupItems.clear();
        selectedItems.clear();
    }

    /**
     * Used as a convertView tag holder only; the RecyclerView base class just supplies the
     * itemView field.
     */
    private static class EquipmentGroupViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tv_label;
        public ImageView iv_arrow;

        public EquipmentGroupViewHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkbox);
            tv_label = v.findViewById(R.id.tv_label);
            iv_arrow = v.findViewById(R.id.iv_arrow);
        }
    }

    private static class EquipmentViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tv_label;
        public RoundView iv_status;

        public EquipmentViewHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.checkbox);
            tv_label = v.findViewById(R.id.tv_label);
            iv_status = v.findViewById(R.id.iv_status);
        }
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View view, Set<DeviceInfo> cameras);
    }

    private class EquipmentGroupExpandListAdapter extends BaseExpandableListAdapter implements Filterable, MyFilter.FilterListener<DeviceGroupInfo> {
        private final Context context;
        private List<DeviceGroupInfo> deviceGroupInfos;
        private CameraGroupFilter filter;

        public EquipmentGroupExpandListAdapter(Context context, List<DeviceGroupInfo> deviceGroupInfoList) {
            this.context = context;
            this.deviceGroupInfos = deviceGroupInfoList;
        }

        /**
         * Setting the list drops the cached filter, so the next search copies this new list.
         */
        public void setEquipmentGroups(List<DeviceGroupInfo> deviceGroupInfos, boolean clearSelected) {
            this.deviceGroupInfos = deviceGroupInfos;
            filter = null;
            if (clearSelected) {
                selectedItems.clear();
            }
            notifyDataSetChanged();
            // 展开第一层
            binding.rvEquipmentGroupList.expandGroup(0);
        }

        public List<DeviceGroupInfo> getData() {
            return deviceGroupInfos;
        }

        @Override
        public int getGroupCount() {
            return deviceGroupInfos == null ? 0 : deviceGroupInfos.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return deviceGroupInfos.get(i).getGroups() == null ? 0 : deviceGroupInfos.get(i).getGroups().size();
        }

        @Override
        public Object getGroup(int i) {
            return deviceGroupInfos.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return deviceGroupInfos.get(i).getGroups().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // The group id is the hash of the group's string id, which matches hasStableIds; child
            // ids are just child positions.
            return Objects.hashCode(deviceGroupInfos.get(i).getId());
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            EquipmentGroupViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.camera_group_list_item, parent, false);
                viewHolder = new EquipmentGroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EquipmentGroupViewHolder) convertView.getTag();
            }
            DeviceGroupInfo equipmentGroupInfo = deviceGroupInfos.get(groupPosition);
            viewHolder.tv_label.setText(equipmentGroupInfo.getLabel());
            if (isExpanded) {
                Drawable drawable = AppCompatResources.getDrawable(context, R.mipmap.vector);
                // The expanded state shows the same arrow rotated by 180 degrees.
                viewHolder.iv_arrow.setImageDrawable(BitmapUtils.rotate(getContext(), drawable, 180));
            } else {
                viewHolder.iv_arrow.setImageResource(R.mipmap.vector);
            }
            float alpha = 0.5f;
            // A group with no available devices gets a disabled, unchecked checkbox with no
            // listener, drawn at half opacity.
            boolean enable = equipmentGroupInfo.getAvailableCount() > 0;
            viewHolder.checkBox.setEnabled(enable);
            if (enable) {
                viewHolder.checkBox.setChecked(selectedGroupItems.contains(equipmentGroupInfo.getId()));
                viewHolder.checkBox.setOnClickListener(v -> {
                    // The group is looked up again at click time, not taken from the value
                    // captured when the row was bound.
                    DeviceGroupInfo equipmentGroupInfo1 = (DeviceGroupInfo) getGroup(groupPosition);
                    String id = equipmentGroupInfo1.getId();
                    if (viewHolder.checkBox.isChecked()) {
                        Set<DeviceInfo> deviceInfos = getSelectedCameraInfoSet(equipmentGroupInfo1);
                        selectedGroupItems.add(id);
                        // Ticking a group selects only its available devices; unavailable ones are
                        // skipped.
                        for (DeviceInfo deviceInfo : equipmentGroupInfo1.getGroups()) {
                            if (!deviceInfo.availableFlag()) {
                                continue;
                            }
                            deviceInfos.add(deviceInfo);
                        }
                    } else {
                        selectedGroupItems.remove(id);
                        // Unticking a group removes both its mark and its whole selection set.
                        selectedItems.remove(id);
                    }
                    notifyDataSetChanged();
                });
                alpha = 1f;
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setOnClickListener(null);
            }
            viewHolder.checkBox.setAlpha(alpha);
            viewHolder.tv_label.setAlpha(alpha);
            viewHolder.iv_arrow.setAlpha(alpha);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            EquipmentViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item, parent, false);
                viewHolder = new EquipmentViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EquipmentViewHolder) convertView.getTag();
            }
            DeviceGroupInfo equipmentGroupInfo = (DeviceGroupInfo) getGroup(groupPosition);
            DeviceInfo deviceInfo = (DeviceInfo) getChild(groupPosition, childPosition);
            // This call creates an empty set for the group if none exists yet, which is why
            // confirm checks whether the union is empty.
            Set<DeviceInfo> deviceInfos = getSelectedCameraInfoSet(equipmentGroupInfo);
            boolean isAvailable = deviceInfo.availableFlag();
            // Green when the device is alive and red otherwise; both camera kinds are set alive
            // when built.
            viewHolder.iv_status.setBackgroundResource(deviceInfo.isAlive() ? R.color.green : R.color.red);
            viewHolder.tv_label.setText(deviceInfo.getLabel());
            viewHolder.checkBox.setEnabled(isAvailable);
            viewHolder.checkBox.setChecked(deviceInfos.contains(deviceInfo));
            float alpha = 0.5f;
            if (isAvailable) {
                viewHolder.checkBox.setOnClickListener(v -> {
                    if (viewHolder.checkBox.isChecked()) {
                        deviceInfos.add(deviceInfo);
                        // The group becomes checked once its ticked count reaches its available
                        // count. For example, with 2 available and 1 already ticked, ticking the
                        // second gives 2 == 2.
                        if (deviceInfos.size() == equipmentGroupInfo.getAvailableCount()) {
                            selectedGroupItems.add(equipmentGroupInfo.getId());
                            notifyDataSetChanged();
                        }
                    } else {
                        // The size is taken before removal, so the group mark is cleared only when
                        // the group had been full, for example 2 == 2 before unticking one.
                        int i = deviceInfos.size();
                        deviceInfos.remove(deviceInfo);
                        if (i == equipmentGroupInfo.getAvailableCount()) {
                            selectedGroupItems.remove(equipmentGroupInfo.getId());
                            notifyDataSetChanged();
                        }
                    }
                });
                alpha = 1f;
            } else {
                viewHolder.checkBox.setOnClickListener(null);
            }
            viewHolder.iv_status.setAlpha(alpha);
            viewHolder.tv_label.setAlpha(alpha);
            viewHolder.checkBox.setAlpha(alpha);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Rows are never selectable as list items; choices happen only through the checkboxes.
            return false;
        }

        @Override
        public CameraGroupFilter getFilter() {
            // Built lazily from the list held at first use after the data was last set, then reused.
            if (filter == null) {
                filter = new CameraGroupFilter(deviceGroupInfos);
                filter.setFilterListener(this);
            }
            return filter;
        }

        @Override
        public boolean compareToConstraint(DeviceGroupInfo c, CharSequence constraint) {
            // Rewrites the group it is given: its child list becomes the devices whose label
            // contains the text, and its available count is recounted from those.
            List<DeviceInfo> modes = c.getGroups();
            c.setAvailableCount(0);
            if (modes != null) {
                c.setGroups(modes.stream().filter(model -> {
                    // The match is a case-sensitive substring test, and null labels never match.
                    // For example, "Cam" keeps "USB Cam" and drops "Front". Empty text keeps every
                    // labelled device.
                    if (model.getLabel() != null && model.getLabel().contains(constraint)) {
                        if (model.availableFlag()) {
                            c.setAvailableCount(c.getAvailableCount() + 1);
                        }
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList()));
            }
            // A group stays in the results only if at least one device still matches.
            return CollectionUtils.isNotEmpty(c.getGroups());
        }

        @Override
        public void filterResults(List<DeviceGroupInfo> results) {
            // Selection is wiped before the filtered groups replace the shown list.
            clear();
            deviceGroupInfos = results;
            notifyDataSetChanged();
        }
    }

    private static class CameraGroupFilter extends MyFilter<DeviceGroupInfo> {

        public CameraGroupFilter(List<DeviceGroupInfo> srcData) {
            super(srcData);
        }

        /**
         * Serializing to JSON and parsing back builds new group and device objects, so changes
         * compareToConstraint makes to the returned groups do not touch the objects in the input
         * list.
         */
        @Override
        protected List<DeviceGroupInfo> formatOriginal(List<DeviceGroupInfo> c) {
            return JsonUtil.string2Obj(JsonUtil.obj2String(c), new TypeReference<List<DeviceGroupInfo>>() {
            });
        }
    }
}
