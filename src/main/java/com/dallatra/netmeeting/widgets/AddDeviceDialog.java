/*
 * Lets the user pick cameras to add from an expandable list of groups: the phone's own camera
 * first, USB cameras second when any exist, then the groups the caller passes to setData.
 * Selection lives in the dialog, not in the views. selectedItems maps a group id to its chosen
 * devices, selectedGroupItems holds the ids of groups whose header box is ticked, and the inner
 * adapter reads and updates both while binding rows and on checkbox clicks. Typing in the search
 * box filters the groups through CameraGroupFilter, and addUsbDevice and removeUsbDevice patch the
 * USB group while the dialog is showing. The confirm button hands the union of all chosen devices
 * to ConfirmBtnOnClickListener.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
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
import com.jiangdg.ausbc.MultiCameraClient;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.AddCameraDialogBinding;
import com.dallatra.netmeeting.entity.DeviceGroupInfo;
import com.dallatra.netmeeting.entity.DeviceInfo;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.uvc.UsbDeviceManager;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import n0.a.a.b.a_2;

import net.csdn.roundview.RoundView;

/**
 * 用于选择要添加的设备，按设备分组展示（手机相机、USB设备及其他分组），支持搜索过滤。
 */
public class AddDeviceDialog extends BaseDialog implements View.OnClickListener, TextWatcher,
        DialogInterface.OnDismissListener {
    private AddCameraDialogBinding binding;
    /**
     * Group id for the USB camera group, also used as that group's key in selectedItems.
     */
    private static final String USB_ID = "USB";

    private static final String USB_NAME = "USB设备";

    /**
     * True only inside onDismiss, so clearing the search text there does not start a filter pass.
     */
    private boolean ignored;
    private TextView btnCancel;
    private TextView btnConfirm;
    private final UserInfo userInfo;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private EquipmentGroupExpandListAdapter adapter;
    /**
     * Ids of groups whose header checkbox is shown ticked; getGroupView reads this set when
     * binding a header.
     */
    private final Set<String> selectedGroupItems = new HashSet<>();
    /**
     * Maps a group id to the devices chosen in that group. Entries are created lazily by
     * getSelectedCameraInfoSet, even when a child row is merely drawn, so an entry may be an empty
     * set.
     */
    private final Map<String, Set<DeviceInfo>> selectedItems = new HashMap<>();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public AddDeviceDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        // Read once; the phone camera group and its device take their ids from this user.
        userInfo = App.getInstance().getUserInfo();
        init();
    }

    private void onTitleIconClick(View view) {
        dismiss();
    }

    /**
     * Used while mapping the connected USB cameras in setData. Besides building the row, it raises
     * the group's available count for each available camera, so the count is complete once the
     * stream has run.
     */
    private DeviceInfo countUsbCamera(DeviceGroupInfo deviceGroupInfo, MultiCameraClient.Camera camera) {
        DeviceInfo deviceInfo = getUsbDeviceCameraInfo(camera.getUsbDevice());
        if (deviceInfo.availableFlag()) {
            deviceGroupInfo.setAvailableCount(deviceGroupInfo.getAvailableCount() + 1);
        }
        return deviceInfo;
    }

    /**
     * The phone camera group takes the user id as its id, the same id given to its single device.
     */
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
        deviceInfo.setUsed(meetingViewModel.getHasPersonalCamera().getValue() != null
                && meetingViewModel.getHasPersonalCamera().getValue());
        // 不是最高权限的，同时不是当前在使用的 默认勾选
        if (!AuthManager.getInstance().isHighestAuth() && !deviceInfo.isUsed()) {
            // The group built here only supplies the id under which the selection is stored, so
            // the phone camera is preselected again each time setData runs.
            Set<DeviceInfo> deviceInfos = getSelectedCameraInfoSet(getDetailDeviceCameraGroupInfo());
            deviceInfos.add(deviceInfo);
            selectedGroupItems.add(userInfo.getUserId());
        }
        deviceInfo.setAlive(true);
        return deviceInfo;
    }

    /**
     * @param deviceGroupInfo 设备分组
     * @return 该分组中选中的设备，没有时新建并记录
     */
    private Set<DeviceInfo> getSelectedCameraInfoSet(DeviceGroupInfo deviceGroupInfo) {
        Set<DeviceInfo> deviceInfos = selectedItems.get(
                deviceGroupInfo.getId());
        if (deviceInfos == null) {
            deviceInfos = new HashSet<>();
            selectedItems.put(deviceGroupInfo.getId(), deviceInfos);
        }
        return deviceInfos;
    }

    private DeviceGroupInfo getUsbDeviceCameraGroupInfo() {
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.setId(USB_ID);
        deviceGroupInfo.setLabel(USB_NAME);
        return deviceGroupInfo;
    }

    /**
     * Id and serial are both the system's USB device id as text, e.g. device id 1003 becomes
     * "1003"; removeUsbDevice matches on that same text. getProductName may return null, which
     * compareToConstraint reads as an empty label.
     */
    private DeviceInfo getUsbDeviceCameraInfo(UsbDevice device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        String deviceId = String.valueOf(device.getDeviceId());
        deviceInfo.setId(deviceId);
        deviceInfo.setDeviceSerial(deviceId);
        deviceInfo.setLabel(device.getProductName());
        deviceInfo.setType(Constant.DeviceType.APP_USB_CAMERA.getCode());
        deviceInfo.setUsed(UsbDeviceManager.getInstance().isInMeeting(deviceId));
        deviceInfo.setAlive(true);
        return deviceInfo;
    }

    /**
     * Builds the view tree once, from the constructor. The adapter starts with no groups until
     * setData supplies them.
     */
    private void init() {
        binding = AddCameraDialogBinding.inflate(getLayoutInflater());
        binding.etSearch.addTextChangedListener(this);
        // Tapping the title's right-hand drawable closes the dialog.
        binding.tvTitle.setDrawableRightListener(this::onTitleIconClick);
        LinearLayout linearLayout = binding.getRoot();
        btnCancel = linearLayout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = linearLayout.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        adapter = new EquipmentGroupExpandListAdapter(getContext(), null);
        binding.rvEquipmentGroupList.setAdapter(adapter);
        setContentView(linearLayout);
        setOnDismissListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped while onDismiss resets the text; otherwise every edit re-filters the groups
        // against the full text typed so far.
        if (!ignored && adapter != null) {
            adapter.getFilter().filter(editable.toString());
        }
    }

    public void addUsbDevice(UsbDevice device) {
        // USB changes are ignored while the dialog is hidden; the next setData rebuilds the USB
        // group from UsbDeviceManager.
        if (!isShowing()) {
            return;
        }
        if (adapter != null) {
            List<DeviceGroupInfo> deviceGroupInfos = adapter.getData();
            if (a_2.b(deviceGroupInfos)) {
                // The USB group is looked up by its fixed id rather than by position, since
                // filtering or removal can change where it sits.
                DeviceGroupInfo usbCameraInfo = deviceGroupInfos.stream().filter(deviceGroupInfo
                        -> TextUtils.equals(USB_ID, deviceGroupInfo.getId())).findFirst().orElse(null);
                List<DeviceInfo> cameraInfos;
                if (usbCameraInfo == null) {
                    usbCameraInfo = getUsbDeviceCameraGroupInfo();
                    cameraInfos = new ArrayList<>();
                    usbCameraInfo.setGroups(cameraInfos);
                    // A new USB group goes at index 1, right after the phone camera group that
                    // setData puts at index 0.
                    deviceGroupInfos.add(1, usbCameraInfo);
                } else {
                    cameraInfos = usbCameraInfo.getGroups();
                }
                DeviceInfo deviceInfo = getUsbDeviceCameraInfo(device);
                // The group's available count has to track its rows, because getGroupView enables
                // the header box only when the count is above zero and onChildCheckChanged
                // compares the selection size against it.
                if (deviceInfo.availableFlag()) {
                    usbCameraInfo.setAvailableCount(usbCameraInfo.getAvailableCount() + 1);
                }
                cameraInfos.add(deviceInfo);
            }
            // Drops the cached filter so the next search starts from the updated groups, keeps the
            // selection, and re-expands the first group.
            adapter.setEquipmentGroups(deviceGroupInfos, false);
        }
    }

    /**
     * Drops every selection, including a preselected phone camera; filterResults calls this on
     * each search result.
     */
    public void clear() {
        selectedGroupItems.clear();
        selectedItems.clear();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // selectedItems can hold empty sets just from drawing rows, so the union is checked as
            // well: keys present but nothing chosen shows a toast and keeps the dialog open. With
            // no listener or no keys the button only dismisses; on success the dialog stays open
            // for the listener to handle.
            if (confirmBtnOnClickListener != null && selectedItems.size() > 0) {
                Set<DeviceInfo> deviceInfos = new HashSet<>();
                for (Set<DeviceInfo> items : selectedItems.values()) {
                    deviceInfos.addAll(items);
                }
                if (deviceInfos.isEmpty()) {
                    ToastUtil.showToast(getContext(), getContext().getString(
                            R.string.please_almost_select_one_camera));
                } else {
                    confirmBtnOnClickListener.onClick(v, deviceInfos);
                }
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ignored = true;
        // Clearing the text fires afterTextChanged, which the ignored flag turns into a no-op.
        binding.etSearch.setText("");
        binding.etSearch.clearFocus();
        ignored = false;
    }

    public void removeUsbDevice(UsbDevice device) {
        if (!isShowing()) {
            return;
        }
        if (adapter != null) {
            List<DeviceGroupInfo> deviceGroupInfos = adapter.getData();
            if (a_2.b(deviceGroupInfos)) {
                DeviceGroupInfo usbCameraInfo = deviceGroupInfos.stream().filter(deviceGroupInfo
                        -> TextUtils.equals(USB_ID, deviceGroupInfo.getId())).findFirst().orElse(null);
                if (usbCameraInfo != null && a_2.b(usbCameraInfo.getGroups())) {
                    String removedId = String.valueOf(device.getDeviceId());
                    // Removes every row whose id matches the device's id text and lowers the
                    // available count once for each available row removed, e.g. a group counting 2
                    // whose matching row is available drops to 1.
                    usbCameraInfo.getGroups().removeIf(deviceInfo -> {
                        if (!TextUtils.equals(deviceInfo.getId(), removedId)) {
                            return false;
                        }
                        if (deviceInfo.availableFlag()) {
                            usbCameraInfo.setAvailableCount(usbCameraInfo.getAvailableCount() - 1);
                        }
                        return true;
                    });
                    // The device is also dropped from the USB selection, so confirm cannot return
                    // a camera that has been unplugged.
                    Set<DeviceInfo> selectedUsb = selectedItems.get(USB_ID);
                    if (selectedUsb != null) {
                        selectedUsb.removeIf(deviceInfo -> TextUtils.equals(deviceInfo.getId(), removedId));
                    }
                    // An empty USB group is removed altogether; addUsbDevice re-creates it at
                    // index 1 when a camera returns.
                    if (usbCameraInfo.getGroups().isEmpty()) {
                        deviceGroupInfos.remove(usbCameraInfo);
                    }
                }
            }
            adapter.setEquipmentGroups(deviceGroupInfos, false);
        }
    }

    public void setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
    }

    /**
     * The list must be mutable, since the phone group is inserted at 0 and, when USB cameras
     * exist, the USB group at 1; a null list starts empty. Calling this again builds fresh group
     * objects but keeps the existing selection, apart from re-adding the phone camera under the
     * preselect rule.
     */
    public void setData(List<DeviceGroupInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // 添加手机相机设备
        DeviceGroupInfo deviceGroupInfo = getDetailDeviceCameraGroupInfo();
        DeviceInfo deviceInfo = getDetailDeviceCameraInfo();
        // The phone group holds exactly one device, so its available count is 1 or 0, and its
        // child list is an immutable singleton.
        deviceGroupInfo.setAvailableCount(deviceInfo.availableFlag() ? 1 : 0);
        deviceGroupInfo.setGroups(Collections.singletonList(deviceInfo));
        list.add(0, deviceGroupInfo);
        if (!UsbDeviceManager.getInstance().isEmpty()) {
            DeviceGroupInfo usbdeviceGroup = getUsbDeviceCameraGroupInfo();
            usbdeviceGroup.setGroups(UsbDeviceManager.getInstance().getAll().stream()
                    .map(camera -> countUsbCamera(usbdeviceGroup, camera)).collect(Collectors.toList()));
            list.add(1, usbdeviceGroup);
        }

        adapter.setEquipmentGroups(list, false);
    }

    /**
     * Receives the confirm button and the union of chosen devices across all groups, which onClick
     * never passes when empty.
     */
    public interface ConfirmBtnOnClickListener {

        void onClick(View originView, Set<DeviceInfo> selectedItems);
    }

    /**
     * Row views for one device; iv_status is coloured by the device's alive flag.
     */
    private static class EquipmentViewHolder extends RecyclerView.ViewHolder {
        RoundView iv_status;
        TextView tv_label;
        CheckBox checkBox;

        public EquipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }


    /**
     * Header views for one group: its label, its select-all checkbox and the expand arrow.
     */
    private static class EquipmentGroupViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView iv_arrow;
        TextView tv_label;

        public EquipmentGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * 搜索条件匹配 {@link EquipmentGroupExpandListAdapter#compareToConstraint(DeviceGroupInfo, CharSequence)}
     */
    private static class CameraGroupFilter extends MyFilter<DeviceGroupInfo> {

        public CameraGroupFilter(List<DeviceGroupInfo> list) {
            super(list);
        }

        /**
         * Gives the filter a copy made by writing the list to JSON text and reading it back, so
         * the groups that compareToConstraint trims and recounts are separate objects from the
         * groups passed in.
         */
        @Override
        protected List<DeviceGroupInfo> formatOriginal(List<DeviceGroupInfo> list) {
            return JsonUtil.string2Obj(JsonUtil.obj2String(list), new TypeReference<List<DeviceGroupInfo>>() {
            });
        }
    }

    /**
     * 对应顶层的设备分组列表
     */
    private class EquipmentGroupExpandListAdapter extends BaseExpandableListAdapter implements Filterable
            , MyFilter.FilterListener<DeviceGroupInfo> {
        /**
         * Cached until setEquipmentGroups clears it, so a search starts from the groups set last,
         * not from an earlier filtered result.
         */
        private CameraGroupFilter filter;
        /**
         * Holds either the groups last passed to setEquipmentGroups or the latest filter result.
         */
        private List<DeviceGroupInfo> deviceGroupInfos;
        private final Context context;

        public EquipmentGroupExpandListAdapter(Context context, List<DeviceGroupInfo> cameraGroupInfos) {
            this.context = context;
            deviceGroupInfos = cameraGroupInfos;
        }

        /**
         * Keeps the group header in step with its rows. Ticking the row that brings the selection
         * size up to the available count ticks the header, and unticking from a full selection
         * unticks it. E.g. with 3 available and 2 chosen, ticking the third gives 3 == 3 and the
         * header is ticked; unticking any row then finds 3 before removal and clears it. Other
         * changes need no refresh, because the row's own box already shows them.
         */
        private void onChildCheckChanged(EquipmentViewHolder holder, Set<DeviceInfo> deviceInfoSet,
                                         DeviceInfo deviceInfo, DeviceGroupInfo deviceGroupInfo, View v) {

            if (holder.checkBox.isChecked()) {
                deviceInfoSet.add(deviceInfo);
                if (deviceInfoSet.size() == deviceGroupInfo.getAvailableCount()) {
                    selectedGroupItems.add(deviceGroupInfo.getId());
                    notifyDataSetChanged();
                }
            } else {
                int beforeRemoveSize = deviceInfoSet.size();
                deviceInfoSet.remove(deviceInfo);
                if (beforeRemoveSize == deviceGroupInfo.getAvailableCount()) {
                    selectedGroupItems.remove(deviceGroupInfo.getId());
                    notifyDataSetChanged();
                }
            }
        }


        /**
         * Ticking selects every available device of the group at once; unticking removes the
         * group's whole entry from selectedItems, which the next child bind re-creates empty.
         */
        private void onGroupCheckChanged(int groupPosition, EquipmentGroupViewHolder holder, View v) {
            DeviceGroupInfo deviceGroupInfo = (DeviceGroupInfo) getGroup(groupPosition);
            String groupId = deviceGroupInfo.getId();
            if (holder.checkBox.isChecked()) {
                Set<DeviceInfo> deviceInfoSet = getSelectedCameraInfoSet(deviceGroupInfo);
                selectedGroupItems.add(groupId);
                for (DeviceInfo deviceInfo : deviceGroupInfo.getGroups()) {
                    if (deviceInfo.availableFlag()) {
                        deviceInfoSet.add(deviceInfo);
                    }
                }
            } else {
                selectedGroupItems.remove(groupId);
                selectedItems.remove(groupId);
            }
            notifyDataSetChanged();
        }

        @Override
        public void filterResults(List<DeviceGroupInfo> list) {
            // clear() here is the dialog's, so each search result wipes all selections before the
            // filtered groups replace the shown ones; anything chosen must be chosen again after
            // searching.
            clear();
            deviceGroupInfos = list;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return deviceGroupInfos.get(groupPosition).getGroups().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions, while group ids hash the group's id; hasStableIds reports
            // both as stable.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            EquipmentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.camera_list_item,
                        parent, false);
                holder = new EquipmentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EquipmentViewHolder) convertView.getTag();
            }
            DeviceGroupInfo deviceGroupInfo = (DeviceGroupInfo) getGroup(groupPosition);
            DeviceInfo deviceInfo = (DeviceInfo) getChild(groupPosition, childPosition);
            // Also creates the group's selection entry when it is missing.
            final Set<DeviceInfo> deviceInfoSet = getSelectedCameraInfoSet(deviceGroupInfo);
            // Rows that are not available are disabled, lose their click listener and are drawn at
            // half alpha. The listener is replaced on every bind because a recycled view may have
            // served another row.
            boolean isUsed = deviceInfo.availableFlag();
            holder.iv_status.setBackgroundResource(deviceInfo.isAlive() ? R.color.green : R.color.red);
            holder.tv_label.setText(deviceInfo.getLabel());
            holder.checkBox.setEnabled(isUsed);
            // The checked state comes from the selection set, not from whatever the recycled view
            // last showed.
            holder.checkBox.setChecked(deviceInfoSet.contains(deviceInfo));

            float alpha = 1.0f;
            if (isUsed) {
                holder.checkBox.setOnClickListener(v -> onChildCheckChanged(holder, deviceInfoSet, deviceInfo,
                        deviceGroupInfo, v));
            } else {
                holder.checkBox.setOnClickListener(null);
                alpha = 0.5f;
            }
            holder.iv_status.setAlpha(alpha);
            holder.tv_label.setAlpha(alpha);
            holder.checkBox.setAlpha(alpha);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<DeviceInfo> cameraInfos = deviceGroupInfos.get(groupPosition).getGroups();
            // A group with no child list shows no rows.
            return cameraInfos == null ? 0 : cameraInfos.size();
        }

        public List<DeviceGroupInfo> getData() {
            return deviceGroupInfos;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return deviceGroupInfos.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return deviceGroupInfos == null ? 0 : deviceGroupInfos.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return Objects.hashCode(deviceGroupInfos.get(groupPosition).getId());
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            EquipmentGroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.camera_group_list_item,
                        parent, false);
                holder = new EquipmentGroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EquipmentGroupViewHolder) convertView.getTag();
            }
            DeviceGroupInfo deviceGroupInfo = deviceGroupInfos.get(groupPosition);
            holder.tv_label.setText(deviceGroupInfo.getLabel());
            if (isExpanded) {
                // While expanded, the arrow is the same icon rotated 180 degrees.
                holder.iv_arrow.setImageDrawable(BitmapUtils.rotate(getContext(), AppCompatResources.getDrawable(context,
                        R.mipmap.vector), 180));
            } else {
                holder.iv_arrow.setImageResource(R.mipmap.vector);
            }
            // Groups with nothing available get a disabled, unticked header box, whatever
            // selectedGroupItems holds.
            boolean isEnable = deviceGroupInfo.getAvailableCount() > 0;
            holder.checkBox.setEnabled(isEnable);
            float alpha = 1.0f;
            if (isEnable) {
                holder.checkBox.setChecked(selectedGroupItems.contains(deviceGroupInfo.getId()));
                holder.checkBox.setOnClickListener(v -> onGroupCheckChanged(groupPosition, holder, v));
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setOnClickListener(null);
                alpha = 0.5f;
            }
            holder.checkBox.setAlpha(alpha);
            holder.tv_label.setAlpha(alpha);
            holder.iv_arrow.setAlpha(alpha);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows react only through their checkbox.
            return false;
        }

        /**
         * Every call in this dialog passes false for clearSelection. Dropping the filter makes the
         * next search rebuild it from the new list, and expandGroup(0) opens the phone camera
         * group.
         */
        public void setEquipmentGroups(List<DeviceGroupInfo> list, boolean clearSelection) {

            this.deviceGroupInfos = list;
            filter = null;
            if (clearSelection) {
                selectedItems.clear();
            }
            notifyDataSetChanged();
            binding.rvEquipmentGroupList.expandGroup(0);
        }

        @Override
        public boolean compareToConstraint(DeviceGroupInfo filterConstraint, CharSequence userInputText) {
            List<DeviceInfo> deviceInfos = filterConstraint.getGroups();
            filterConstraint.setAvailableCount(0);
            if (deviceInfos != null) {
                List<DeviceInfo> filterList = deviceInfos.stream()
                        .filter(deviceInfo -> {
                            if ((deviceInfo.getLabel() == null ? "" : deviceInfo.getLabel()).contains(userInputText)) {
                                if (deviceInfo.availableFlag()){
                                    filterConstraint.setAvailableCount(filterConstraint.getAvailableCount() + 1);
                                }
                                return true;
                            } else {
                                return false;
                            }
                        })
                        .collect(Collectors.toList());
                filterConstraint.setGroups(filterList);
            }
            return a_2.b(filterConstraint.getGroups());
        }

        @Override
        public CameraGroupFilter getFilter() {
            if (filter == null) {
                // Created from the groups present at the first call after the data was last set.
                filter = new CameraGroupFilter(deviceGroupInfos);
                // Filter results come back to this adapter through filterResults.
                filter.setFilterListener(this);
            }
            return filter;
        }
    }
}
